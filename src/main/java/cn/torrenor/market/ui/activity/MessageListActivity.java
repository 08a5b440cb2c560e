/*
 * Hosts a new MessageListFragment in the no-action-bar default layout; setContentView runs first
 * so that injection and the fragment container find their views.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.MessageListFragment;

import com.lidroid.xutils.ViewUtils;

public class MessageListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);

        initializeActivity();
    }

    private void initializeActivity() {
        ViewUtils.inject(this);
        addFragment(R.id.fgmt_container, new MessageListFragment());
    }
}
