/*
 * Drives the goods-category screen by showing the location name, the current shop and the category
 * list. initialize runs on every onResume. It reads the saved shop and point from CookieUtil and
 * loads categories once. If neither a point nor a shop is saved, it starts a Baidu location
 * request with this object as the listener. A successful fix leads to getShopByLocation, which
 * clears the cart, looks up the shop for the coordinates and saves both shop and point back to
 * CookieUtil. setView must run before initialize, because it supplies the view and reads the
 * message strings from its context.
 */
package cn.torrenor.market.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.torrenor.android.utils.SystemUtils;
import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.LocationForm;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.GoodsLogic;
import cn.torrenor.market.logic.ShopLogic;
import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.ui.GoodsCategoryView;
import cn.torrenor.market.utils.BaiduLocationManager;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class GoodsCategoryPresenter implements Presenter<GoodsCategoryView>, BaiduLocationManager.OnLocationListener {

    private static final String TAG = "GoodsCategoryPresenter";

    private GoodsCategoryView view;
    private ShopModel shop;
    private PoiModel poi;
    private List<GoodsCategoryModel> categoryList;
    /**
     * These four message strings stay null if setView received a view without a context.
     */
    private String onLocation;
    private String locationFailed;
    private String netWorkInvalid;
    private String netWorkException;

    /**
     * Saves the point to CookieUtil and the field only. It does not trigger a shop lookup.
     */
    public void setPoiModel(@NonNull PoiModel poi) {
        CookieUtil.setPoi(poi);
        this.poi = poi;
    }

    public void setView(GoodsCategoryView viewImpl) {
        this.view = viewImpl;
        Context context = viewImpl.getContext();
        if (context != null) {
            onLocation = context.getString(R.string.string_location_ing);
            locationFailed = context.getString(R.string.string_location_failed);
            netWorkInvalid = context.getString(R.string.error_network_invalid);
            netWorkException = context.getString(R.string.error_network_exception);
        }
    }

    @Override
    public void onResume() {
        initialize();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // The listener is removed before view is cleared, because view supplies the context used
        // to reach the location manager.
        BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(this);
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }


    @Override
    public void onLocationSuccess(PoiModel poiModel) {
        // view is null after onDestroy, so a location callback that arrives late is ignored.
        if (view != null) {
            view.setLocationName(poiModel.getName());
            // Location updates stop after a fix, and the shop is then looked up from that point's
            // coordinates.
            BaiduLocationManager.getInstance(view.getContext()).stop();
            getShopByLocation(poiModel);
        }
    }

    @Override
    public void onLocationFailed() {
        if (view != null) {
            // A failed fix shows the network-exception message and replaces the location label
            // with the failed text. hideLoading undoes the showLoading from initialize.
            view.showMessage(netWorkException);
            BaiduLocationManager.getInstance(view.getContext()).stop();
            view.setLocationName(locationFailed);
            view.hideLoading();
        }
    }

    public void initialize() {
        shop = CookieUtil.getShop();
        poi = CookieUtil.getPoi();
        // Categories are fetched only while categoryList is null, so a failed or null result makes
        // the next onResume try again.
        if (categoryList == null) {
            getGoodsCategory();
        }
        // Label priority: the saved point's name, then the shop's name, then a live location
        // request. For example, with a shop saved but no point, the shop name is shown and no
        // location request is made.
        if (poi != null) {
            view.setLocationName(poi.getName());
        } else if (shop != null) {
            view.setLocationName(shop.getName());
        } else {
            // Location is requested only when the network is connected. Otherwise the
            // invalid-network message and the failed label are shown.
            if (SystemUtils.isNetworkConnected(view.getContext())) {
                view.setLocationName(onLocation);
                BaiduLocationManager.getInstance(view.getContext().getApplicationContext())
                        .addLocationListener(this);
                BaiduLocationManager.getInstance(view.getContext()
                        .getApplicationContext())
                        .requestLocation();
                view.showLoading();
            } else {
                view.showMessage(netWorkInvalid);
                view.setLocationName(locationFailed);
            }
        }
        // Runs in every branch, even with a null shop, before any location result has arrived.
        view.renderShop(this.shop);
    }

    public void getShopByLocation(final PoiModel poiModel) {
        // The cart is emptied before the lookup starts, so it is cleared even when the lookup
        // fails or finds no shop.
        CartLogic.deleteAll();
        view.showLoading();
        LocationForm form = LocationForm.newInstance(poiModel.getLatitude(), poiModel.getLongitude());
        // Tagged with TAG, so onDestroy's cancelAll(TAG) cancels this request.
        ShopLogic.findShopByLocation(TAG, form, new Subscriber<ShopModel>() {

            @Override
            public void onNext(ShopModel laravelShopModel) {
                // Shop and point are saved even when the shop is null. A null shop then leads to
                // the out-of-service view.
                CookieUtil.setShop(laravelShopModel);
                CookieUtil.setPoi(poiModel);
                shop = laravelShopModel;
                view.renderShop(shop);
                if (shop == null)
                    view.showOutOfService();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.hideLoading();
            }
        });
    }

    private void getGoodsCategory() {
        // No onError override here, so failures fall to Subscriber's own handling and categoryList
        // stays null.
        GoodsLogic.findGoodsCategory(TAG, new Subscriber<List<GoodsCategoryModel>>() {
            @Override
            public void onNext(List<GoodsCategoryModel> laravelGoodsCategoryModels) {
                categoryList = laravelGoodsCategoryModels;
                view.renderGoodsCategory(categoryList);
            }
        });
    }
}
