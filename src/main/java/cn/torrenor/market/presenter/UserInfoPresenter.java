/*
 * Loads the logged-in user from the cookie store, renders it, and applies nickname or gender edits
 * to that in-memory user after showing the loading indicator. Each edit saves the previous value
 * in a field first. initialize must run before either modify method, because both read the user it
 * sets.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.UserInfoView;
import cn.torrenor.market.utils.CookieUtil;

public class UserInfoPresenter implements Presenter<UserInfoView> {
    private static final String TAG = "UserInfoPresenter";
    private UserInfoView view;
    private UserModel user;
    private String oldName;
    private Integer oldGender, oldProfession;

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    public UserInfoPresenter(UserInfoView view){
        this.view = view;
    }

    public void initialize(){
        user = CookieUtil.getLoginUser();
        // Only checked when assertions are enabled; otherwise a null user goes on to renderUser.
        assert user != null : TAG;
        view.renderUser(user);
    }

    public void modifyUserName(String nickName){
        // An unchanged name skips the loading indicator; a null nickName throws here.
        if(!nickName.equals(user.getNickName())){
            view.showLoading();
            oldName = user.getNickName();
            user.setNickName(nickName);
        }
    }

    public void modifyUserGender(int gender){
        if(gender != user.getGender()){
            view.showLoading();
            oldGender = user.getGender();
            user.setGender(gender);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels queued requests tagged with this class's TAG before dropping the view.
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }
}
