/*
 * Shows the user's coupons in a pull-to-refresh list, either to browse them or to pick one to use.
 * Arguments from newInstance set the mode and a price, and onCreate passes both to
 * CouponListPresenter. The fragment serves as that presenter's view: it forwards resume, destroy
 * and refresh gestures to the presenter. The presenter calls back renderCoupons, showGuideToLogin
 * or showMessage. In pick mode, tapping a row ends the screen and returns that coupon as the
 * result.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.CouponsAdapter;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.CouponListPresenter;
import cn.torrenor.market.ui.CouponsListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 代金券列表的Fragment
 */

public class CouponsListFragment extends BaseFragment implements CouponsListView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cached so that a later onCreateView call returns the same view, and initializeFragment
     * (injection, adapter setup, presenter.initialize) runs only once per fragment instance.
     */
    private View fragmentView;

    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    @ViewInject(R.id.tv_empty_hint)
    TextView emptyHintTv;

    @ViewInject(R.id.lv_coupons)
    ListView couponsLv;

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * 查看卡券列表
     */
    public static final int CALL_TYPE_VIEW_COUPONS = 0;

    /**
     * 使用卡券
     */
    public static final int CALL_TYPE_USE_COUPONS = 1;

    private static String PARAM_CALL_TYPE = "coupon_call_type";
    private static String PARAM_LEAST_PRICE = "coupon_least_price";

    private CouponsAdapter adapter;

    private CouponListPresenter presenter;

    private int callType;

    private double price;

    /**
     * The values go into the arguments Bundle so they survive recreation of the fragment.
     * putSerializable boxes the int and the double, and getInt and getDouble in onCreate read them
     * back.
     */
    public static CouponsListFragment newInstance(int callType, double price) {
        Logger.d(callType + ":" + price);
        CouponsListFragment fragment = new CouponsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_CALL_TYPE, callType);
        args.putSerializable(PARAM_LEAST_PRICE, price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance. A missing key falls back to view mode and a price
        // of 0.00.
        callType = getArguments().getInt(PARAM_CALL_TYPE, CALL_TYPE_VIEW_COUPONS);
        price = getArguments().getDouble(PARAM_LEAST_PRICE, 0.00);
        presenter = new CouponListPresenter(this,callType,price);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_coupons_list, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The spinner is turned on at every resume; renderCoupons is the call that turns it off
        // again.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void renderCoupons(List<CouponModel> couponsList) {
        // The spinner is stopped before the list is replaced. A null or empty list shows the empty
        // layout instead of rows.
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        adapter.setItems(couponsList);
        if (couponsList == null || couponsList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGuideToLogin() {
        // The dialog cannot be dismissed by tapping outside, so the user has to answer. YES starts
        // login for a result with request code 1, and NO calls finish().
        new MaterialDialog.Builder(getContext())
                .content("查看优惠券需要登录。现在去登录？")
                .positiveText("YES")
                .negativeText("NO")
                .cancelable(false)
                .onPositive((dialog, which) -> Navigator.navigateToLoginForResult(this, 1))
                .onNegative((dialog, which) -> finish())
                .show();
    }

    @Override
    public void onRefresh() {
        presenter.getCoupons();
    }

    @Override
    public void showMessage(String message){
        showSnackBar(message,fragmentView);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void initializeFragment(View rootView) {
        // Must run first: the @ViewInject fields stay null until it binds them to the inflated
        // view.
        ViewUtils.inject(this, rootView);
        // callType was already read in onCreate. Any value other than CALL_TYPE_VIEW_COUPONS gets
        // the pick-mode title and empty hint.
        titleTv.setText(callType == CALL_TYPE_VIEW_COUPONS ? "卡券列表" : "选择卡券");
        emptyHintTv.setText(callType == CALL_TYPE_VIEW_COUPONS ? "您还没有优惠券哦~" : "您没有可用的优惠券");
        emptyLayout.setVisibility(View.GONE);
        adapter = new CouponsAdapter(getContext());
        couponsLv.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnRefreshListener(this);
        presenter.initialize();
    }

    @OnClick(R.id.tv_upward)
    private void onClickUpward(View v) {
        finish();
    }

    @OnItemClick(R.id.lv_coupons)
    void onCouponsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In view mode a tap does nothing. In use mode the tapped coupon goes back under the extra
        // "coupon" with RESULT_OK, and the screen then finishes.
        if (callType == CALL_TYPE_USE_COUPONS) {
            CouponModel coupon = (CouponModel) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("coupon", coupon);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
