/*
 * Shows the result of a placed order: the order id and payment status from the launching intent
 * are passed to an OrderSuccessFragment in the default container.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.OrderSuccessFragment;

public class OrderSuccessActivity extends BaseActivity {

    public static final String EXTRA_PARAM_KEY_ORDER_ID = "order_id";
    public static final String EXTRA_PARAM_KEY_ORDER_PAY_STATUS = "order_pay_status";

    /**
     * Both values are primitive extras, and payStatus is passed unchanged to the fragment.
     */
    public static Intent getCallingIntent(Context context, long orderId, int payStatus) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra(EXTRA_PARAM_KEY_ORDER_ID, orderId);
        intent.putExtra(EXTRA_PARAM_KEY_ORDER_PAY_STATUS, payStatus);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);
        initializeActivity();
    }

    private void initializeActivity() {
        Intent intent = getIntent();
        long orderId = intent.getLongExtra(EXTRA_PARAM_KEY_ORDER_ID, 0L);
        int payStatus = intent.getIntExtra(EXTRA_PARAM_KEY_ORDER_PAY_STATUS, 0);
        // A missing id extra reads as the default 0 and makes creation fail with
        // IllegalArgumentException, so callers must pass a non-zero id. A missing pay status just
        // becomes 0.
        if (orderId == 0L) {
            throw new IllegalArgumentException("orderId invalid");
        }
        Fragment f = OrderSuccessFragment.newInstance(orderId, payStatus);
        setFragment(R.id.fgmt_container, f);
    }
}
