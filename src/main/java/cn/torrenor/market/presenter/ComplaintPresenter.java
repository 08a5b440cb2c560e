/*
 * Collects a complaint about an order into a ComplaintForm through its setters; the user id is
 * filled in from the logged-in user when the presenter is built.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.form.ComplaintForm;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.ComplainView;
import cn.torrenor.market.utils.CookieUtil;

/**
 * Description: 客诉Presenter
 */

public class ComplaintPresenter implements Presenter<ComplainView> {
    private static final String TAG = "ComplaintPresenter";

    private UserModel user;
    private ComplainView view;
    private ComplaintForm form;

    public ComplaintPresenter(ComplainView view) {
        this.view = view;
        form = new ComplaintForm();
        user = CookieUtil.getLoginUser();
        // A logged-in user is required: the assert runs only when assertions are enabled, and
        // otherwise a null user makes user.getId() throw.
        assert user != null : "user == null: 登录后才能使用";
        form.setUserId(user.getId());
    }

    public void setOrderId(Long orderId) {
        form.setOrderId(orderId);
    }

    public void setComplainContent(String complain) {
        form.setFeedBackContent(complain);
    }

    /**
     * The annotation limits callers to the constants ApiEnum declares for it, and the value goes
     * into the form unchanged.
     */
    public void setComplainType(@ApiEnum.UserComplainTypeInt int complainType) {
        form.setAboutType(complainType);
    }

    public void setOrderSatisfied(@ApiEnum.OrderSatisfiedInt int satisfied) {
        form.setFeedBackFlug(satisfied);
    }

    // TODO: 提交客诉
    public void submitComplain() {
        view.showLoading();
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }
}
