/*
 * Backs a place-picking screen with three Baidu map searches: keyword search within a city, nearby
 * places around a point, and reverse geocoding of a chosen point to a street address. onCreate
 * must run before any other call, because it creates the city search and the main geocoder and
 * registers this object as their listener. currentKey marks whether a keyword search is active.
 * Nearby results are rendered only while it is empty, so they do not overwrite keyword results.
 * Results are mapped to PoiModel by PoiMapper and dropped once onDestroy has cleared the view.
 */
package cn.torrenor.market.presenter;

import android.text.TextUtils;

import cn.torrenor.market.mapper.PoiMapper;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.ui.SearchPoiView;
import cn.torrenor.market.utils.GeoCoderUtil;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationPresenter implements Presenter<SearchPoiView>, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

    private SearchPoiView view;
    private PoiSearch poiSearch;
    private GeoCoderUtil geoCoderUtil;
    /**
     * Created the first time getNearPoi needs it.
     */
    private GeoCoderUtil nearGeoCoderUtil;
    private PoiModel poiModel;
    private List<PoiModel> poiModelList;
    /**
     * Filled by the first non-empty nearby result. It is not tied to a point, so once it is set,
     * later calls render it whatever point they pass.
     */
    private List<PoiModel> nearPoiList;
    private String currentKey;

    public void onCreate() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoderUtil = new GeoCoderUtil();
        geoCoderUtil.setOnGetGeoCoderResultListener(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Both objects exist only after onCreate, which must therefore have run.
        poiSearch.destroy();
        geoCoderUtil.onDestroy();
        if (nearGeoCoderUtil != null) nearGeoCoderUtil.onDestroy();
        view = null;
    }

    public void setView(SearchPoiView searchLocationActivity) {
        this.view = searchLocationActivity;
    }

    public void onSearch(String city, String keyword) {
        // Asks for up to 20 places per page in the given city.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageCapacity(20));
        // Set when a keyword search starts, so a nearby result that arrives later is cached but
        // not rendered.
        currentKey = keyword;
    }

    public void getNearPoi(PoiModel poiModel) {
        // Clearing the key lets the nearby result render when it arrives.
        currentKey = null;
        if (nearPoiList == null) {
            // A separate geocoder with its own listener, so nearby results do not reach
            // onGetReverseGeoCodeResult below, which writes an address into poiModel. It is made
            // once and destroyed in onDestroy.
            if (nearGeoCoderUtil == null) nearGeoCoderUtil = new GeoCoderUtil();
            nearGeoCoderUtil.setOnGetGeoCoderResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // Failed results, and results that arrive after onDestroy, are ignored without
                    // rendering anything.
                    if (reverseGeoCodeResult == null
                            || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                            || view == null) {
                        return;
                    }
                    // An empty result leaves nearPoiList null, so the next call sends a new
                    // request.
                    if (reverseGeoCodeResult.getPoiList() != null && !reverseGeoCodeResult.getPoiList().isEmpty()) {
                        nearPoiList = PoiMapper.transform(reverseGeoCodeResult.getPoiList());
                        if (TextUtils.isEmpty(currentKey)) {
                            view.renderPoiResult(nearPoiList);
                        }
                    }
                }
            });
            // The point's coordinates are passed through Double.valueOf before the request.
            nearGeoCoderUtil.reverseGeoCode(Double.valueOf(poiModel.getLatitude()), Double.valueOf(poiModel.getLongitude()));
        } else {
            view.renderPoiResult(nearPoiList);
        }
    }

    public void reverseCode(PoiModel poiModel) {
        // The point is kept so the main geocoder's callback can write the address into the point
        // most recently passed here.
        geoCoderUtil.reverseGeoCode(Double.valueOf(poiModel.getLatitude()), Double.valueOf(poiModel.getLongitude()));
        this.poiModel = poiModel;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A failed search renders an empty list, so no earlier results stay shown.
        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            if (view != null) view.renderPoiResult(new ArrayList<PoiModel>());
            return;
        }
        if (view != null) {
            // Keeps the mapped keyword results in poiModelList as well as rendering them.
            poiModelList = PoiMapper.transform(poiResult.getAllPoi());
            view.renderPoiResult(poiModelList);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR && view != null) {
            ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
            // Street and street number are joined with no separator; for example, "Main Rd" and
            // "8" give "Main Rd8".
            poiModel.setAddress(component.street + component.streetNumber);
            view.setResult(poiModel);
        }
    }

}
