/*
 * Opens the complaint screen for one order: the calling intent carries the order id, and onCreate
 * passes it to a new ComplaintFragment placed in the container.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.ComplaintFragment;

public class ComplaintActivity extends BaseActivity {

    public static final String EXTRA_PARAM_ORDER_ID = "order_id";

    /**
     * A null orderId is stored as null, and the reader below then falls back to 0L.
     */
    public static Intent getCallingIntent(Context context, Long orderId) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(EXTRA_PARAM_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);
        initializeActivity();
    }

    private void initializeActivity() {
        Intent data = getIntent();
        // The 0L default also covers an intent that was not built by getCallingIntent.
        setFragment(R.id.fgmt_container, ComplaintFragment.newInstance(data.getLongExtra(EXTRA_PARAM_ORDER_ID, 0L)));
    }
}
