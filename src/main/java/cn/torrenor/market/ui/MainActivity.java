/*
 * Hosts three tab fragments (goods, cart, profile) in one container and switches between them as
 * BottomBar reports tab selections. All three are added once and then only shown or hidden, so
 * each keeps its state across tab switches. onCreate orders the work as follows: inject the views,
 * start silent update and feedback sync, create or recover the fragments, open the launch page on
 * a fresh start, attach the tab listener, show tab 0, and request consignee data. The cart
 * fragment is also given a count TextView that sits over tab 1 of the bar.
 */
package cn.torrenor.market.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.torrenor.android.widget.BottomBar;
import cn.torrenor.market.R;
import cn.torrenor.market.service.ConsigneeStore;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.ui.fragment.CartFragment;
import cn.torrenor.market.ui.fragment.FarmGoodsFragment;
import cn.torrenor.market.ui.fragment.PersonalFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements BottomBar.OnTabSelectedListener {
    @ViewInject(R.id.bottomBar)
    private BottomBar bottomBar;
    /**
     * -1 means no tab has been shown yet, so the first selectTab call always runs a transaction.
     */
    private int currentTab = -1;
    private FragmentManager fragmentManager;
    private Fragment goodsFragment;
    private CartFragment cartFragment;
    private Fragment profileFragment;
    
    private void initUpdateAndFeedback() {
        UmengUpdateAgent.silentUpdate(getApplication());
        new FeedbackAgent(this).sync();
    }
    
    private void selectTab(int index) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        if(index != currentTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            hideFragments(ft);
            // Any index other than 0, 1 or 2 hides every fragment and still records that index as
            // current.
            switch(index) {
                case 0:{
                    ft.show(goodsFragment);
                    break;
                }
                case 1: {
                    ft.show(cartFragment);
                    break;
                }
                case 2: {
                    ft.show(profileFragment);
                    break;
                }
            }
            ft.commit();
            currentTab = index;
        }
    }
    
    /**
     * Hides whichever fragments exist before one is shown, so only a single tab is visible after
     * the commit.
     */
    private void hideFragments(FragmentTransaction ft) {
        if(goodsFragment != null) {
            ft.hide(goodsFragment);
        }
        if(cartFragment != null) {
            ft.hide(cartFragment);
        }
        if(profileFragment != null) {
            ft.hide(profileFragment);
        }
    }
    
    private void openLaunchPage() {
        final Intent intent = new Intent();
        // CookieUtil.firstOpen decides between the guide pager and the welcome screen.
        Class clz = CookieUtil.firstOpen() ? GuideActivity.class : WelcomeActivity.class;
        intent.setClass(this, clz);
        startActivity(intent);
    }
    
    private void initFragments() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // after a recreation the restored fragments are taken again, not added a second time
        goodsFragment = fragmentManager.findFragmentByTag("goods");
        if(goodsFragment == null) {
            goodsFragment = new FarmGoodsFragment();
            ft.add(R.id.container, goodsFragment, "goods");
        }
        cartFragment = (CartFragment) fragmentManager.findFragmentByTag("cart");
        if(cartFragment == null) {
            cartFragment = new CartFragment();
            ft.add(R.id.container, cartFragment, "cart");
        }
        // The indicator is inflated on every creation, even when the cart fragment was restored,
        // so both the bar and the fragment always point at the same new TextView.
        View indicator = getLayoutInflater().inflate(R.layout.textview_indicate_cart, null);
        TextView countTxv = (TextView) indicator.findViewById(R.id.count);
        bottomBar.setIndicate(1, indicator);
        cartFragment.setIndicateTv(countTxv);
        profileFragment = fragmentManager.findFragmentByTag("profile");
        if(profileFragment == null) {
            profileFragment = new PersonalFragment();
            ft.add(R.id.container, profileFragment, "profile");
        }
        // All needed adds go into one commit; when all three fragments were restored, the
        // transaction is empty.
        ft.commit();
    }
    
    public int getCurrIndex() {
        return currentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewUtils.inject(this);
        initUpdateAndFeedback();    
        fragmentManager = getSupportFragmentManager();
        initFragments();
        // savedInstanceState is null only on a first start, so a rotation or process restore does
        // not open the guide or welcome screen again.
        if(savedInstanceState == null) {
            openLaunchPage();
        }
        bottomBar.setOnTabSelectedListener(this);
        // Runs after every creation, so a recreated activity always comes back on tab 0.
        selectTab(0);
        
        // The reply is posted to handler with what = 10072.
        ConsigneeStore.findConsigneeFromService(handler, 10072);
    }

    @Override
    public void onTabSelected(int index) {
        selectTab(index);
    }
    
    public void toGoods() {
        // This only moves the bar to tab 0; the fragment switch happens if BottomBar reports it
        // through onTabSelected.
        bottomBar.setCurrent(0);
    }

}
