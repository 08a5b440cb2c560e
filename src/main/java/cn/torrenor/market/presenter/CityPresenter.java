/*
 * Drives a two-level city picker: the region list is fetched and shown, a province tap swaps in
 * its cities, and back returns to the regions before finishing. At the same time the location
 * manager is asked for the current position, so the located city can be picked directly.
 * initialize starts both, and onDestroy cancels tagged requests and unregisters the location
 * listener.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.ui.CityView;
import cn.torrenor.market.utils.BaiduLocationManager;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Description:城市选择
 */

public class CityPresenter implements  Presenter<CityView>{
    private static final String TAG = "CityPresenter";

    private CityView view;
    /**
     * subCityList is non-null only while a province's cities are shown, which is how onClickBack
     * knows the level on screen.
     */
    private List<CustomCityModel> cityList, subCityList;
    private PoiModel poi;
    private BaiduLocationManager.OnLocationListener locationListener;

    public CityPresenter(CityView view) {
        this.view = view;
    }

    public void initialize() {
        getCityList();
        getPosition();
    }

    public void onClickProvince(CustomCityModel province) {
        subCityList = province.getCitys();
        // A province without cities gets an empty list, not null, so back still returns to the
        // regions.
        if (subCityList == null) subCityList = Collections.emptyList();
        view.renderCityList(subCityList);
    }

    public void onClickCurrCity() {
        // Does nothing until a location has arrived, since poi is set only on success.
        if (poi != null) view.setResult(poi.getCity());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        TorrenorApplication.httpQueue.cancelAll(TAG);
        // This must run before view is nulled, since the manager is looked up through the view's
        // context.
        BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(locationListener);
        view = null;
    }

    public void onClickBack() {
        if (subCityList != null) {
            subCityList = null;
            view.renderCityList(cityList);
        } else {
            view.finish();
        }
    }


    private void getCityList() {
        view.showLoading();
        FarmLogic.getRegions(TAG, new Subscriber<List<CustomCityModel>>() {
            @Override
            public void onNext(List<CustomCityModel> customCityModels) {
                Logger.json(JSON.toJSONString(customCityModels));

                cityList = customCityModels;
                view.renderCityList(cityList);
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

    private void getPosition() {
        BaiduLocationManager bm = BaiduLocationManager.getInstance(view.getContext().getApplicationContext());
        // The listener is stored as it is registered, so onDestroy can remove that same instance.
        bm.addLocationListener(locationListener = new BaiduLocationManager.OnLocationListener() {

            @Override
            public void onLocationSuccess(PoiModel poiModel) {
                poi = poiModel;

                view.renderCurrentCity(poi.getCity());
            }

            @Override
            public void onLocationFailed() {
                // On failure a fixed text replaces the city name, and poi stays unchanged.
                view.renderCurrentCity("定位失败");
            }
        });

        bm.requestLocation();
    }
}
