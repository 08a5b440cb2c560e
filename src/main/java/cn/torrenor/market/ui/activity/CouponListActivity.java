/*
 * Hosts the coupon list: the calling intent carries a call type and a price, and onCreate reads
 * both back and builds a CouponsListFragment with them, which it places in the container. The
 * layout comes from @ContentView through xUtils injection.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.CouponsListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_default_no_actionbar)
public class CouponListActivity extends BaseActivity {

    private static final String INTENT_EXTRA_PARAM_CALL_TYPE = "call_type";
    public static final String INTENT_EXTRA_PARAM_PRICE = "price";

    public static Intent getCallingIntent(Context context, int callType, double price) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra(INTENT_EXTRA_PARAM_CALL_TYPE, callType);
        intent.putExtra(INTENT_EXTRA_PARAM_PRICE, price);
        return intent;
    }

    /**
     * Injected from the shared layout's title bar.
     */
    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity();
    }

    private void initializeActivity() {
        // Injection runs first here because it also applies the @ContentView layout, so the
        // fragment container exists when setFragment runs.
        ViewUtils.inject(this);
        Intent data = getIntent();
        int callType = data.getIntExtra(INTENT_EXTRA_PARAM_CALL_TYPE, 0);
        // Missing extras default to call type 0 and price 0.0.
        double price = data.getDoubleExtra(INTENT_EXTRA_PARAM_PRICE, 0);
        CouponsListFragment fragment = CouponsListFragment.newInstance(callType, price);
        setFragment(R.id.fgmt_container, fragment);
    }
}
