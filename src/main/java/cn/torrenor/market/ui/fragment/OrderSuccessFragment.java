/*
 * Shows the screen after an order is placed. The order id from the arguments goes to
 * ShareCouponsPresenter, and the ShareCouponsView callbacks let it show or hide the share-coupons
 * image and post messages. Taps close the activity, share coupons through the presenter, or open
 * the order list.
 */
package cn.torrenor.market.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.ShareCouponsPresenter;
import cn.torrenor.market.ui.ShareCouponsView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrderSuccessFragment extends BaseFragment implements ShareCouponsView {

    public static final String PARAM_KEY_ORDER_ID = "order_id";
    public static final String PARAM_KEY_ORDER_PAY_STATUS = "order_pay_status";

    private ShareCouponsPresenter presenter;

    /**
     * Both values go into the arguments under the public keys above.
     */
    public static OrderSuccessFragment newInstance(long orderId, int orderPayStatus) {
        OrderSuccessFragment fragment = new OrderSuccessFragment();

        Bundle args = new Bundle();
        args.putLong(PARAM_KEY_ORDER_ID, orderId);
        args.putInt(PARAM_KEY_ORDER_PAY_STATUS, orderPayStatus);
        fragment.setArguments(args);

        return fragment;
    }

    @ViewInject(R.id.iv_share_coupons)
    ImageView shareIv;

    private View fragmentView;

    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ShareCouponsPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_order_success, container, false);
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void setSharedButtonVisibility(int visibility) {
        // Takes View visibility constants such as View.VISIBLE or View.GONE.
        shareIv.setVisibility(visibility);
    }

    @Override
    public Context getContext() {
        // Answers the view interface with the hosting activity, which is null while the fragment
        // is detached.
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        titleTv.setText("下单成功");

        // getLong returns 0 when the argument is missing, and that value is passed on unchanged.
        long orderId = getArguments().getLong(PARAM_KEY_ORDER_ID);
        presenter.initialize(orderId);

    }


    @OnClick(R.id.iv_upward_itemDetail)
    private void onClickUpward(View v) {
        // The up arrow finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.iv_share_coupons)
    private void onClickShareCoupons(View view) {
        presenter.sharedCoupons();
    }

    @OnClick(R.id.btn_view_order_list)
    private void onClickViewOrderList(View view) {
        Navigator.navigateToOrderList(getActivity());
    }
}
