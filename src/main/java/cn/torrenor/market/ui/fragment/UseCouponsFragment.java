/*
 * Lists the user's coupons and lets the host activity react to the one tapped; in view mode it
 * also lets the user add a coupon by its code. The mode set by newInstance decides whether the add
 * button shows. On each onResume a new UseCouponsPresenter is made and asked for the coupons,
 * which come back in renderCoupons. Row taps go to the activity's UseCouponsListener. The add
 * button opens InputDialog and sends a non-blank code to grantCoupons.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.UseCouponsAdapter;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.presenter.UseCouponsPresenter;
import cn.torrenor.market.ui.UseCouponsView;
import cn.torrenor.market.utils.DialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class UseCouponsFragment extends BaseFragment implements UseCouponsView {

    /**
     * TYPE_VIEW_COUPONS shows the add button; TYPE_USE_COUPONS, like any other value, hides it.
     */
    public static final int TYPE_VIEW_COUPONS = 0;
    public static final int TYPE_USE_COUPONS = 1;

    @ViewInject(R.id.lv_coupons)
    ListView couponsLv;
    @ViewInject(R.id.btn_addCoupons)
    Button addCouponsBtn;

    private UseCouponsListener listener;
    private UseCouponsPresenter presenter;
    private UseCouponsAdapter adapter;
    private View fragmentView;

    private int type = TYPE_VIEW_COUPONS;

    private String orderPrice;

    public static UseCouponsFragment newInstance(int type) {
        UseCouponsFragment fragment = new UseCouponsFragment();
        // The mode lives only in this field, so an instance made through the no-arg constructor
        // keeps TYPE_VIEW_COUPONS.
        fragment.type = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run once; later calls return the view that is held.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_use_coupons, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof UseCouponsListener) {
            listener = (UseCouponsListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter on every resume means the list reloads each time the fragment comes
        // back. The presenter stays null until the first onResume.
        presenter = new UseCouponsPresenter();
        presenter.setView(this);
        presenter.getCoupons();
    }

    @Override
    public void renderCoupons(List<Coupons> couponsList) {
        // Assumes onCreateView ran first, because the adapter is created there.
        adapter.setItems(couponsList);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showRetry() {

    }

    public void hideRetry() {

    }

    @Override
    public void showMessage(String message) {
        DialogUtil.showToast(getContext(), message);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void initializeFragment() {
        adapter = new UseCouponsAdapter(getContext());
        couponsLv.setAdapter(adapter);
        // For example, newInstance(TYPE_USE_COUPONS) makes the button GONE.
        addCouponsBtn.setVisibility(type == TYPE_VIEW_COUPONS ? View.VISIBLE : View.GONE);
    }

    @OnItemClick(value = R.id.lv_coupons)
    void onCouponsItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position indexes the adapter directly, because the list adds no header rows.
            listener.onClickCoupons(adapter.getItem(position));
        }
    }

    @OnClick(value = R.id.btn_addCoupons)
    private void addCoupons(View view) {
        InputDialog dialog = new InputDialog(new String[]{"请填写优惠券编号", "", "取消", "确定"});
        dialog.setCallBack(new InputDialog.CallBack() {
            @Override
            public void onConfirm(boolean confirm, String inputStr) {
                // Cancel does nothing. On confirm, null, empty or space-only input such as "  "
                // trims to empty, shows a message, and sends nothing.
                if (confirm) {
                    if (inputStr == null || inputStr.trim().isEmpty()) {
                        showMessage("未输入优惠券编码");
                        return;
                    }

                    // The untrimmed text is sent, so " AB12 " keeps its spaces.
                    presenter.grantCoupons(inputStr);
                }
            }
        });

        // Shown with no tag, so it can't be looked up by tag later.
        dialog.show(getActivity().getFragmentManager(), null);
    }

    public interface UseCouponsListener {
        void onClickCoupons(Coupons coupons);
    }
}
