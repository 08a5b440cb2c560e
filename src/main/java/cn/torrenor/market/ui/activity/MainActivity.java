/*
 * Hosts the app's three main tabs (goods, basket, personal) as fragments that are all added once
 * to one container and then switched by hiding all of them and showing the selected one. The
 * bottom bar reports taps through onTabSelected, which calls changeFragment, and currIndex
 * remembers the shown tab so a repeated tap does nothing. Each time the screen resumes it reads
 * the logged-in user and, if there is none, opens login for a result; a login that does not return
 * OK closes the activity. On creation it also checks a remotely configured minimum version and can
 * block the app behind an update dialog.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.torrenor.android.widget.BottomBar;
import cn.torrenor.market.R;
import cn.torrenor.market.constants.UmengOnlineConfig;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.fragment.BaseFragment;
import cn.torrenor.market.ui.fragment.BasketFragment;
import cn.torrenor.market.ui.fragment.FarmGoodsFragment;
import cn.torrenor.market.ui.fragment.PersonalFragment;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.orhanobut.logger.Logger;

import name.zeno.android.util.ShipUtils;

@ContentView(R.layout.act_main)
public class MainActivity extends BaseActivity implements BottomBar.OnTabSelectedListener {
    public static final String TAG = "MainActivity";
    private static final int FRAGMENT_COUNT = 3;
    /**
     * Tab positions, used as indexes into both fragments and the bottom bar, so they must match
     * the slots filled in addAllFragment.
     */
    public static final int INDEX_GOODS = 0;
    public static final int INDEX_CART = 1;
    public static final int INDEX_PERSONAL = 2;

    public static final String EXTRA_PARAM_TAB_INDEX = "tab_index";
    public static final String EXTRA_PARAM_ACTION = "action";
    public static final String ACTION_EXCHANGE_FRUIT = "exchange_fruit";
    @ViewInject(R.id.bottombar)
    private BottomBar bottomBar;
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab is shown yet, so the first changeFragment call in onCreate never returns
     * early.
     */
    private int currIndex = -1;
    private BaseFragment[] fragments = new BaseFragment[FRAGMENT_COUNT];

    private UserModel user;
    private static final int REQUEST_CODE_LOGIN = 10000;

    /**
     * The tab index put here is only read in onNewIntent; onCreate always opens the goods tab.
     */
    public static Intent getCallingIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PARAM_TAB_INDEX, tabIndex);
        return intent;
    }

    @Override
    public void onTabSelected(int position) {
        changeFragment(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewUtils.inject(this);
        fragmentManager = getSupportFragmentManager();
        // Fragments must exist before the listener is set and the first tab is shown, because
        // changeFragment indexes into the fragments array.
        addAllFragment();
        bottomBar.setOnTabSelectedListener(this);
        changeFragment(INDEX_GOODS);
        validMinVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, including the return from the login screen, so the field
        // follows the latest login state.
        user = CookieUtil.getLoginUser();
        if (null == user) {
            //用户未登录，跳转至登录界面
            Navigator.navigateToLoginForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any login result other than OK, such as the user backing out of login, closes the main
        // screen instead of leaving it open with no user.
        if (REQUEST_CODE_LOGIN == requestCode && RESULT_OK != resultCode) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tabIndex = intent.getIntExtra(EXTRA_PARAM_TAB_INDEX, -1);
        // Only 0 to 2 are accepted; a missing extra reads as -1 and leaves the current tab
        // unchanged.
        if (tabIndex >= 0 && tabIndex <= 2) {
            bottomBar.setCurrent(tabIndex);
        }

        // The action and data are only logged; for example, an action of exchange_fruit with no
        // data logs "exchange_fruit:null".
        String action = intent.getStringExtra(EXTRA_PARAM_ACTION);
        Uri data = intent.getData();
        Logger.v(action + ":" + (data == null ? null : data.getPath()));
    }

    /**
     * 去往Goods界面.
     */
    public void toGoods() {
        bottomBar.setCurrent(INDEX_GOODS);
    }

    private void changeFragment(int position) {
        // Reselecting the tab already shown skips both transactions.
        if (position == currIndex) {
            return;
        }
        // The hide and the show are two separate commits: every fragment is hidden, the target
        // included, and then only the target is shown.
        hideAllFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragments[position]);
        ft.commit();
        currIndex = position;
    }

    private void addAllFragment() {
        fragments[INDEX_GOODS] = new FarmGoodsFragment();
        fragments[INDEX_CART] = new BasketFragment();
        fragments[INDEX_PERSONAL] = new PersonalFragment();
        // After a re-creation the system has already restored the tabs' fragments (tagged with
        // their class names below); those are kept instead of adding new ones over them.
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            Fragment restored = fragmentManager.findFragmentByTag(fragments[i].getClass().getName());
            if (restored != null) {
                fragments[i] = (BaseFragment) restored;
            }
        }
        // The badge view goes on the basket tab, and its TextView is handed to the BasketFragment
        // in that slot. The cast depends on that slot order.
        View basketIcon = getLayoutInflater().inflate(R.layout.widget_indicate, null);
        bottomBar.setIndicate(INDEX_CART, basketIcon);
        TextView tv = (TextView) basketIcon.findViewById(R.id.tv_indicate);
        ((BasketFragment)fragments[INDEX_CART]).setIndicateTv(tv);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (BaseFragment fragment : fragments) {
            // Restored fragments are already added, so only new ones are placed in the container.
            // Each is tagged with its class name so that the lookup above finds it after the next
            // re-creation.
            if (!fragment.isAdded()) {
                ft.add(R.id.fgmt_container, fragment, fragment.getClass().getName());
            }
        }
        ft.commit();
    }

    private void hideAllFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (BaseFragment f : fragments) {
            ft.hide(f);
        }
        ft.commit();
    }

    private void validMinVersion() {
        int minVersion = UmengOnlineConfig.getInstance().getMinVersion();
        // The dialog appears only when the remote minimum is above the hard-coded 15. Because it
        // cannot be cancelled and does not dismiss itself, the positive button opens the app store
        // and leaves the dialog up, and the only way past it is the exit button.
        if (15 < minVersion) {
            new MaterialDialog.Builder(this)
                    .content(R.string.force_update)
                    .positiveText(R.string.update_now)
                    .negativeText(R.string.exit)
                    .cancelable(false)
                    .onPositive((dialog, action) -> {
                        ShipUtils.openAppStore(MainActivity.this);
                    })
                    .onNegative((dialog, action) -> finish())
                    .autoDismiss(false)
                    .show();
        }
    }
}
