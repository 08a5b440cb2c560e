/*
 * Lists the user's orders on three tabbed pages (waiting for payment, waiting for receipt and
 * paid), each an OrderListFragment built from its title string. The title strings are also the
 * keys under which the fragments are saved into the instance state and found again on re-creation,
 * so titles and fragments share indexes. The up button and the back button both lead to the main
 * screen.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.fragment.OrderListFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.act_orderlist)
public class OrderListActivity extends BaseActivity {
    private String[] titles;
    private OrderListFragment[] fragments;
    private FragmentManager fragmentManager;
    @ViewInject(R.id.tabs)
    TabLayout tabs;
    @ViewInject(R.id.view_pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(savedInstanceState);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        titles = new String[] {
                getString(R.string.order_wait_pay),
                getString(R.string.order_wait_receiver),
                getString(R.string.order_all_payed),
        };
        fragmentManager = getSupportFragmentManager();
        fragments = new OrderListFragment[titles.length];
        // Must come after the array is allocated and before initWidget, whose adapter reads the
        // fragments array.
        createFragment(savedInstanceState);

        initWidget();
    }

    private void createFragment(Bundle savedInstanceState) {
        int size = titles.length;
        // On re-creation each fragment is looked up under its title key. One that was not saved,
        // for example because it was never added, is replaced by a new instance.
        if (savedInstanceState != null) {
            for (int i = 0; i < size; i++) {
                OrderListFragment f = (OrderListFragment) fragmentManager.getFragment(savedInstanceState, titles[i]);
                if (f == null) {
                    f = OrderListFragment.newInstance(titles[i]);
                }
                fragments[i] = f;
            }
        } else {
            for (int i = 0; i < size; i++) {
                fragments[i] = OrderListFragment.newInstance(titles[i]);
            }
        }
    }

    private void initWidget() {
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        // With three titles the limit is 2, so every page stays alive once created instead of
        // being torn down when it leaves the screen.
        pager.setOffscreenPageLimit(fragments.length - 1);
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragments[i];
            // Only fragments attached to the manager can be stored in the bundle; any others are
            // rebuilt by createFragment.
            if (f != null && f.isAdded()) {
                fragmentManager.putFragment(outState, titles[i], f);
            }
        }
    }

    @OnClick(R.id.left_left_container)
    private void onClickUpward(View v) {
        // Opens the main screen through Navigator; this activity is not finished here.
        Navigator.navigateToMain(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the main screen is opened as well.
        super.onBackPressed();
        Navigator.navigateToMain(this);
    }
}
