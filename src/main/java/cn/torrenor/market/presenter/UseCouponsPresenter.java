/*
 * Loads the user's coupons and redeems grant codes through UserLogic, then pushes each result into
 * the attached UseCouponsView. setView must run before getCoupons or grantCoupons, because both
 * use the view inside their callbacks and outside them. The two flows share couponsList:
 * getCoupons replaces it, and grantCoupons adds the granted coupon to it and renders the whole
 * list again.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.ui.UseCouponsView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UseCouponsPresenter implements Presenter<UseCouponsView> {

    private UseCouponsView view;
    /**
     * Starts empty, so a coupon granted before any load can still be added and rendered.
     */
    private List<Coupons> couponsList = new ArrayList<>();

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}


    @Override
    public void onDestroy() {}

    public void setView(UseCouponsView view) {
        this.view = view;
    }


    public void getCoupons() {
        view.showLoading();
        UserLogic.findUserCoupons(new Subscriber<List<Coupons>>() {
            @Override
            public void onNext(List<Coupons> couponses) {
                super.onNext(couponses);
                // The received list becomes the shared list itself, so later grants are added to
                // it.
                couponsList = couponses;
                view.hideLoading();
                view.renderCoupons(couponsList);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoading();
                // The shared list is reset to a new empty one, so a later grant renders only the
                // granted coupon.
                couponsList = new ArrayList<Coupons>();
                view.showMessage("您还没有优惠券");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                view.hideLoading();
                view.showMessage(message);
            }
        });
    }

    public void grantCoupons(String code) {
        GrantCouponsForm form = new GrantCouponsForm();
        form.setGrantCode(code);
        UserLogic.grantCoupons(form, new Subscriber<Coupons>() {
            @Override
            public void onNext(Coupons coupons) {
                super.onNext(coupons);
                couponsList.add(coupons);
                view.renderCoupons(couponsList);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                view.showMessage(message);
            }
        });
        // The analytics event is sent when the request is made, not when the grant succeeds.
        MobclickAgent.onEvent(view.getContext(), "action_coupon_grant");
    }
}
