/*
 * Loads the user's coupons into a CouponsListView, either to browse them or to pick one for an
 * order. The caller gives a call type and an order cost. initialize reads the login user and must
 * run before onResume, which fetches the coupons every time it is called. When the call type is
 * CALL_TYPE_USE_COUPONS, the fetched list is narrowed by filterCouponList before rendering.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.CouponsListView;
import cn.torrenor.market.ui.fragment.CouponsListFragment;
import cn.torrenor.market.utils.CookieUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListPresenter implements Presenter<CouponsListView> {
    private static final String TAG = "CouponListPresenter";

    public static final int REQUEST_CODE_LOGIN = 1;

    private List<CouponModel> couponsList = new ArrayList<>();
    private UserModel user;
    private int callType;
    private CouponsListView view;
    private int leastMoney;

    public CouponListPresenter(CouponsListView view, int callType, double cost) {
        this.view = view;
        this.callType = callType;
        // Converts the cost to hundredths, rounded to the nearest cent. For example, 12.5 becomes
        // 1250, the unit compared with getLeastCost().
        this.leastMoney = (int) Math.round(cost * 100);
    }

    public void initialize() {
        user = CookieUtil.getLoginUser();
    }

    @Override
    public void onResume() {
        getCoupons();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }

    public void getCoupons() {
        view.showLoading();

        UserLogic.getCoupons(TAG, user.getId(), new Subscriber<List<CouponModel>>() {
            @Override
            public void onNext(List<CouponModel> laravelCouponsModels) {

                couponsList = laravelCouponsModels;
                // couponsList first holds the full list, so browse mode renders everything;
                // filterCouponList then swaps in the filtered copy.
                if (callType == CouponsListFragment.CALL_TYPE_USE_COUPONS)
                    filterCouponList(laravelCouponsModels);
                view.renderCoupons(couponsList);
            }

            @Override
            public void onError(String message) {
                // On error the last list kept is rendered again, an empty one if nothing has
                // loaded, and one specific server message is replaced by a fixed hint.
                view.renderCoupons(couponsList);
                String s = (message.equals("请关注领券")) ? "使用微信卡券功能需要关注公众号" : message;
                view.showMessage(s);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }
        });

    }

    // keeps discount coupons and cash coupons whose minimum cost is below the order amount
    private void filterCouponList(List<CouponModel> couponList) {
        List<CouponModel> result = new ArrayList<>();
        for (CouponModel coupon : couponList) {
            // A coupon is skipped unless it is DISCOUNT, or CASH with leastMoney above
            // getLeastCost(); any other card type is dropped. With leastMoney 1250, a CASH coupon
            // needing 1000 is kept, but one needing 1250 is not.
            if (!"DISCOUNT".equals(coupon.getCardType())
                    && (!"CASH".equals(coupon.getCardType())
                    || leastMoney <= coupon.getLeastCost())) {
                continue;
            }
            result.add(coupon);
        }
        couponsList = result;
    }
}
