/*
 * Searches the current shop's goods, either by keyword or by a chosen search category, and passes
 * the results to a SearchGoodsView. The login user and the shop are read once in the constructor.
 * The shop is required, so construction throws when CookieUtil has none. Both search methods build
 * a GoodsForm with the shop id and, if logged in, the user id. They send it through GoodsLogic
 * tagged with TAG, showing loading first and hiding it on completion.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GoodsForm;
import cn.torrenor.market.logic.GoodsLogic;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.SearchCategoryModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.SearchGoodsView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class SearchGoodsPresenter implements Presenter<SearchGoodsView> {

    private static final String TAG = "SearchGoodsPresenter";

    private SearchGoodsView view;
    private ShopModel shop;
    /**
     * Read only once, so a login after construction is not seen by this presenter.
     */
    private UserModel user;

    public SearchGoodsPresenter(SearchGoodsView viewImpl) {
        view = viewImpl;
        user = CookieUtil.getLoginUser();
        shop = CookieUtil.getShop();
        if (shop == null) {
            // Fails at construction because both searches call shop.getId() without a null check.
            throw new IllegalArgumentException("shop can't be null");
        }
    }

    public void setView(SearchGoodsView view) {
        this.view = view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Cancels both kinds of search request, since they share TAG.
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }

    public void searchGoods(String keyword) {
        GoodsForm form = new GoodsForm();
        if (user != null) {
            form.setUserId(user.getId());
        }
        form.setShopId(shop.getId());
        // The keyword is sent exactly as given, with no trimming or empty check.
        form.setKeyword(keyword);
        view.showLoading();
        GoodsLogic.findGoodsByAreas(TAG, form, new Subscriber<List<PolicyGoodsModel>>() {

            @Override
            public void onNext(List<PolicyGoodsModel> laravelPolicyGoodsModels) {
                view.renderGoods(laravelPolicyGoodsModels);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

        });
    }
    public void searchGoods(SearchCategoryModel tips) {
        GoodsForm form = new GoodsForm();
        if (user != null) {
            form.setUserId(user.getId());
        }
        form.setShopId(shop.getId());
        // Searches by the tip's id as item category, with no keyword.
        form.setItemCategoryId(tips.getId());
        view.showLoading();
        GoodsLogic.findGoodsByAreas(TAG, form, new Subscriber<List<PolicyGoodsModel>>() {

            @Override
            public void onNext(List<PolicyGoodsModel> laravelPolicyGoodsModels) {
                view.renderGoods(laravelPolicyGoodsModels);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

        });
    }
}
