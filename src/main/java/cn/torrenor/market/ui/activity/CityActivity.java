/*
 * Shows the city screen by placing a new CityFragment into the container of the plain
 * no-action-bar layout.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.fragment.CityFragment;

public class CityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_default_no_actionbar);
        CityFragment fragment = new CityFragment();
        setFragment(R.id.fgmt_container, fragment);
    }
}
