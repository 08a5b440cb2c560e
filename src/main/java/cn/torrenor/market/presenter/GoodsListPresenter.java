/*
 * Loads the goods of one category for the current shop. For a category without an id, it also
 * loads link items. initialize reads the shop from CookieUtil and issues both requests, while
 * onResume only refreshes the shop field and reloads nothing. Goods are requested only when the
 * shop is open; a missing or closed shop clears both goods and links in the view. Link results are
 * cached together with the shop id they were fetched for, so a repeat call for the same shop
 * reuses them.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.AbsLinkForm;
import cn.torrenor.market.form.GoodsForm;
import cn.torrenor.market.logic.GoodsLogic;
import cn.torrenor.market.logic.OthersLogic;
import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.LinkModel;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.GoodsListView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.Collections;
import java.util.List;

public class GoodsListPresenter implements Presenter<GoodsListView> {

    private static final String TAG = "GoodsListPresenter";

    private GoodsListView view;
    private GoodsCategoryModel category;
    private ShopModel shop;
    private List<LinkModel> absLinkList;
    /**
     * Shop id that absLinkList was fetched for. It is 0 until the first successful fetch.
     */
    private long currAbsShopId;

    public GoodsListPresenter(GoodsCategoryModel indexGoodsCategoryVo) {
        this.category = indexGoodsCategoryVo;
    }

    @Override
    public void onResume() {
        shop = CookieUtil.getShop();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    public void setView(GoodsListView indexView) {
        this.view = indexView;
    }

    public void initialize() {
        shop = CookieUtil.getShop();
        getGoodsList(shop);
        getAbsLinks(shop);
    }

    public void getAbsLinks(final ShopModel shop) {
        // Only a category with a null id shows links; for any other category this method does
        // nothing.
        if (category.getId() == null) {
            // A cache hit needs a matching shop id. For example, if links were fetched for shop
            // 12, a second call with shop 12 re-renders them without a request, while shop 13
            // triggers a new request.
            if (absLinkList != null && shop != null && currAbsShopId == shop.getId()) {
                view.renderAbsLinks(absLinkList);
            } else if (shop != null) {
                AbsLinkForm form = new AbsLinkForm(shop.getId());
                OthersLogic.getAbsLink(TAG, form, new Subscriber<List<LinkModel>>() {

                    @Override
                    public void onNext(List<LinkModel> laravelLinkModels) {
                        // Records the id of the shop captured when the request was made, so the
                        // cache matches the shop that was asked for.
                        currAbsShopId = shop.getId();
                        // A null result is stored as an empty list, so the cache check above sees
                        // a non-null list and does not fetch again.
                        if (laravelLinkModels == null) {
                            laravelLinkModels = Collections.emptyList();
                        }
                        absLinkList = laravelLinkModels;
                        view.renderAbsLinks(laravelLinkModels);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // On error the view gets null and the cache is left as it was.
                        view.renderAbsLinks(null);
                    }
                });

            } else {
                view.renderAbsLinks(null);
            }
        }
    }

    public void setLocation(PoiModel poiModel) {
        CookieUtil.setPoi(poiModel);
    }

    public void getGoodsList(ShopModel shop) {
        // Goods are loaded only for an existing shop whose isopen value equals
        // ApiEnum.ShopIsOpen.OPEN.
        if (shop != null && ApiEnum.ShopIsOpen.OPEN == shop.getIsopen()) {
            GoodsForm form = new GoodsForm();
            form.setShopId(shop.getId());
            // The category id is sent as is, including null for the category that shows links.
            form.setCategoryId(category.getId());
            UserModel user = CookieUtil.getLoginUser();
            if (user != null)
                form.setUserId(user.getId());
            GoodsLogic.findGoodsByAreas(TAG, form, new Subscriber<List<PolicyGoodsModel>>() {

                @Override
                public void onNext(List<PolicyGoodsModel> laravelPolicyGoodsModels) {
                    view.renderGoodsList(laravelPolicyGoodsModels);
                }

                @Override
                public void onError(String message) {
                    view.showMessage(message);
                }

                @Override
                public void onCompleted() {
                    view.onRefreshComplete();
                }
            });
        } else {
            // No request will end the loading or refresh indicators here, so they are stopped
            // directly after goods and links are cleared.
            view.renderGoodsList(null);
            view.renderAbsLinks(null);
            view.hideLoading();
            view.onRefreshComplete();
        }
    }
}
