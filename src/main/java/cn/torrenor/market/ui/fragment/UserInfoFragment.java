/*
 * Profile editing screen that sends name and gender changes to a presenter and shows the
 * presenter's messages as a snack bar. The layout is inflated, injected and titled once, and only
 * then is the presenter initialized. Name edits use a text input dialog, gender uses a three-item
 * list, the address row opens the address list screen, and the upward button finishes the host
 * activity.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.UserInfoPresenter;
import cn.torrenor.market.ui.UserInfoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * <h5>UserInfoFragment</h5><br/>
 * 用户编辑，
 */
public class UserInfoFragment extends BaseFragment implements UserInfoView {
    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.iv_user_avatar)
    ImageView avatarIv;
    @ViewInject(R.id.tv_user_name)
    TextView userNameTv;
    @ViewInject(R.id.tv_user_gender)
    TextView userGenderTv;
    @ViewInject(R.id.tv_user_vocation)
    TextView userVocationTv;

    /**
     * Inflated once and reused across onCreateView calls; set back to null in onDestroy.
     */
    private View fragmentView;
    private UserInfoPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onCreateView calls initialize.
        presenter = new UserInfoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_user_info, container, false);
            initializeFragment(fragmentView);
            // Runs only on first inflation and after injection, so the injected views are in place
            // before the presenter can call back.
            presenter.initialize();
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentView = null;
    }

    @Override
    public void renderUser(@NonNull UserModel user) {

    }

    @Override
    public void showMessage(String message) {
        // After onDestroy the root view is null, so messages that arrive late have no view to
        // anchor the snack bar to.
        showSnackBar(message,fragmentView);
    }

    /**
     * <h5>initializeFragment</h5><br/>
     * 初始化fragment
     *
     * @param root rootView
     */
    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);
        titleTv.setText(R.string.btn_user_info);
    }

    @OnClick(R.id.layout_user_name)
    private void onClickUserName(View v) {
        // The dialog starts with the current name and accepts 4 to 8 characters; the entered text
        // goes to the presenter unchanged.
        new MaterialDialog.Builder(getContext())
                .inputRange(4, 8)
                .input(getContext().getString(R.string.hint_user_name), userNameTv.getText(), (dialog, input) -> {
                    presenter.modifyUserName(input.toString());
                })
                .show();
    }

    @OnClick(R.id.layout_user_gender)
    private void onClickUserGender(View v) {
        new MaterialDialog.Builder(getActivity())
                .title("选择性别")
                .titleColor(getColor(R.color.black_a54))
                .items("男","女","保密")
                .itemsCallback((dialog, view, which, text) -> {
                    //列表下标 0-2 转为 1-3
                    presenter.modifyUserGender(which+1);
                })
                .show();
    }

    @OnClick(R.id.layout_user_profession)
    private void onClickUserProfession(View v) {

    }

    @OnClick(R.id.layout_user_address)
    private void onClickAddress(View v) {
        // Opens a separate screen; nothing here waits for a result from it.
        Navigator.navigateToAddressList(getActivity());
    }

    /**
     * <h5>onClickUpward</h5><br/>
     * 向上导航
     *
     * @param v target View
     */
    @OnClick(R.id.btn_upward)
    private void onClickUpward(View v) {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, so the check avoids a crash on a
        // late click.
        if (activity != null) {
            activity.finish();
        }
    }
}
