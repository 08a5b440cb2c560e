/*
 * Shows the personal page and switches its header between a logged-in view (avatar, nickname,
 * logout button) and a logged-out view, based on the user that CookieUtil holds at each resume.
 * ViewUtils.inject binds the view fields and click handlers when the layout is first inflated, so
 * those fields stay null until onCreateView has run. Clicks go to Navigator or an activity for
 * orders, coupons, about, address list and login, or open a dialog for the contact call or the
 * logout confirmation. Logout clears the stored user and the cart before moving to the login
 * screen.
 */
package cn.torrenor.market.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.activity.OrderListActivity;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import name.zeno.android.util.ShipUtils;

public class PersonalFragment extends BaseFragment {
    public static final String TAG = "PersonalFragment";
    @ViewInject(R.id.tv_username) TextView userNameTv;
    @ViewInject(R.id.btn_logout) Button logoutBtn;
    @ViewInject(R.id.iv_avatar) ImageView avatarIv;
    @ViewInject(R.id.tv_coupons) TextView couponsTv;

    /**
     * String array injected from resources. onClickConnect uses entries 0, 1 and 2 as the dialog
     * content, negative text and positive text, so the array needs at least three items.
     */
    @ResInject(id = R.array.connect, type = ResType.StringArray)
    private String[] connect;
    private View fragmentView;
    private UserModel user;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so injection runs once per inflation.
        // onDestroyView clears it, so the next call inflates and injects again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fgmt_personal, container, false);
            ViewUtils.inject(this, fragmentView);
        }
        return fragmentView;
    }

    @Override public void onResume() {
        super.onResume();
        // The user is read on every resume rather than once, so coming back from login or logout
        // shows the current state.
        user = CookieUtil.getLoginUser();
        renderUserInfo(user);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        fragmentView = null;
    }

    private void renderUserInfo(UserModel user) {
        // With a user, Glide loads the head image and shows avatar_holder both while loading and
        // on error. Without a user, the name and logout button are hidden and the avatar goes back
        // to the holder image.
        if (user != null) {
            Glide.with(this).load(user.getHeadImg())
                    .placeholder(R.drawable.avatar_holder)
                    .error(R.drawable.avatar_holder)
                    .into(avatarIv);

            userNameTv.setVisibility(View.VISIBLE);
            userNameTv.setText(user.getNickName());
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            userNameTv.setVisibility(View.GONE);
            avatarIv.setImageResource(R.drawable.avatar_holder);
            logoutBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_orders) private void onClickOrders(View view) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_coupons) private void onClickCoupons(View view) {
        Navigator.navigateToViewCoupons(this);
    }

    @OnClick(R.id.tv_aboutUs) private void aboutUs(View v) {
        Navigator.navigateToAboutUs(this);
    }

    @OnClick(R.id.layout_connect) private void onClickConnect(View view) {
        // The analytics event is logged when the dialog opens, so it counts taps on the contact
        // row rather than calls made.
        MobclickAgent.onEvent(getActivity(), "action_misc_call_service");
        // The number is dialled only when the positive button is pressed. Cancelling just closes
        // the dialog.
        new MaterialDialog.Builder(getActivity())
                .content(connect[0])
                .negativeText(connect[1])
                .positiveText(connect[2])
                .backgroundColor(Color.WHITE)
                .onPositive((dialog, action) -> ShipUtils.callNumber(getActivity(), "4000000000"))
                .show();
    }

    @OnClick(R.id.layout_address) private void onClickAddress(View v) {
        Navigator.navigateToAddressList(getActivity());
    }

    @OnClick(R.id.btn_logout) private void onLogout(View view) {
        new MaterialDialog.Builder(getContext())
                .content(R.string.confirm_logout)
                .negativeText(R.string.confirm_logout_no)
                .positiveText(R.string.confirm_logout_yes)
                .onPositive((materialDialog, dialogAction) -> {
                    // The steps run in order: clear the stored user, empty the local cart, then go
                    // to login. The login screen therefore starts with no user and no cart.
                    CookieUtil.setLoginUser(null);
                    CartLogic.deleteAll();
                    Navigator.navigateToLogin(this);
                })
                .show();
    }

    @OnClick(R.id.tv_update) private void checkUpdate(View v) {
        ShipUtils.openAppStore(getContext());
    }
}
