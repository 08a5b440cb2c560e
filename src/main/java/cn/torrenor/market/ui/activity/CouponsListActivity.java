/*
 * Shows the coupon list inside a CouponsListFragment and, when opened for use, hands a chosen
 * coupon back to the caller. Callers build the launch Intent with getCallingIntent, which carries
 * a call type and the cart total as text. onCreate injects the views and then reads those extras
 * in initializeActivity, which sets the title and places the fragment. A coupon passed to
 * onClickCoupons in use mode is returned as the "coupons" extra with RESULT_OK if the cart total
 * reaches its lower price; in view mode the tap does nothing.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.CouponsModel;
import cn.torrenor.market.ui.fragment.CouponsListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 描述：优惠券列表
 */
@ContentView(R.layout.act_default)
public class CouponsListActivity extends BaseActivity {
    /**
     * 优惠券列表输入参数_购物车总金额
     */
    public static final String INTENT_EXTRA_PARAM_PRICE = "price";

    /**
     * 优惠券列表调用类型_浏览优惠券
     */
    public static final int CALL_TYPE_VIEW_COUPONS = 0;
    /**
     * 优惠券列表调用类型_使用优惠券
     */
    public static final int CALL_TYPE_USE_COUPONS = 1;

    /**
     * 优惠券列表输入参数_调用类型
     */
    private static final String INTENT_EXTRA_PARAM_CALL_TYPE = "call_type";

    @ViewInject(R.id.tv_title)
    TextView titleTv;

    /* Properties */
    private int callType;
    private String price;
    private CouponsListFragment fragment;

    /**
     * type should be CALL_TYPE_VIEW_COUPONS or CALL_TYPE_USE_COUPONS; price stays text and is
     * parsed with Double.valueOf later, so it must be numeric text wherever it gets parsed.
     */
    public static Intent getCallingIntent(Context context, int type, String price) {
        Intent callingIntent = new Intent(context, CouponsListActivity.class);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_CALL_TYPE, type);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_PRICE, price);

        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before initializeActivity, because titleTv is only set by it.
        ViewUtils.inject(this);
        initializeActivity();
    }

    public void onClickCoupons(CouponsModel coupons) {
        if (callType == CALL_TYPE_USE_COUPONS) { // 使用优惠券 -> 判断条件是否满足，满足则设置结果，否则提示条件未满足
            // Example: a lower price of "50" against a cart total of "45.5" shows the toast, while
            // a total of "60" returns the coupon and closes the page.
            if (Double.valueOf(coupons.getLowerPrice()) > Double.valueOf(price)) {
                showToast("不满足使用条件");
            } else {
                Intent data = new Intent();
                data.putExtra("coupons", coupons);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void initializeActivity() {
        Intent data = getIntent();
        // With no call type in the Intent the default 0 means view mode.
        callType = data.getIntExtra(INTENT_EXTRA_PARAM_CALL_TYPE, 0);
        price = data.getStringExtra(INTENT_EXTRA_PARAM_PRICE);

        // 界面标题
        titleTv.setText(getString(R.string.coupons_label));

        // A missing price reaches the fragment as 0.
        fragment = CouponsListFragment.newInstance(callType, price == null ? 0 : Double.valueOf(price));
        setFragment(R.id.fgmt_container, fragment);
    }

    /**
     * 用户按下活动左上角 "返回" 按钮所执行的事件
     * @param view
     */
    @OnClick(R.id.tv_upward)
    private void upward(View view) {
        finish();
    }
}
