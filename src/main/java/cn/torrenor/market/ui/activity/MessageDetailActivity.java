/*
 * Shows one message in full by passing the MessageModel from the launching intent to a
 * MessageDetailFragment placed in the default container.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.torrenor.market.R;
import cn.torrenor.market.model.MessageModel;
import cn.torrenor.market.ui.fragment.MessageDetailFragment;

import com.lidroid.xutils.ViewUtils;

public class MessageDetailActivity extends BaseActivity {
    public static final String EXTRA_PARAM_MESSAGE = "extra_param_message";

    /**
     * The message travels as a Serializable extra, and initializeActivity reads it back with
     * getSerializableExtra and casts it, so MessageModel has to stay serializable.
     */
    public static Intent getCallingIntent(Context context, MessageModel msg) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(EXTRA_PARAM_MESSAGE, msg);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);
        initializeActivity();
    }

    private void initializeActivity() {
        ViewUtils.inject(this);

        MessageModel msg = (MessageModel) getIntent().getSerializableExtra(EXTRA_PARAM_MESSAGE);
        Fragment f = MessageDetailFragment.newInstance(msg);

        setFragment(R.id.fgmt_container, f);
    }
}
