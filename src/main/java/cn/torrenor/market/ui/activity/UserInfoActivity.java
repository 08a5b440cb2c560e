/*
 * Hosts a UserInfoFragment in the fgmt_container of a layout without an action bar; the fragment
 * does all of the screen's work.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.UserInfoFragment;

public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);

        initializeActivity();
    }

    private void initializeActivity() {
        setFragment(R.id.fgmt_container, new UserInfoFragment());

    }
}
