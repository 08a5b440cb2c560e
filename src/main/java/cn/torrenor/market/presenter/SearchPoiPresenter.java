/*
 * Runs Baidu map searches for an address picker and feeds the results to the view. onCreate must
 * be called before any search or onDestroy, since it creates the POI search and the main geocoder,
 * both of which report back to this class. Keyword search goes through PoiSearch, a chosen
 * PoiModel is reverse geocoded to fill in its street address, and nearby places come from a second
 * geocoder and are cached. currentKey is shared by both paths so that nearby results do not
 * replace those of a keyword search started meanwhile.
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

public class SearchPoiPresenter implements Presenter<SearchPoiView>, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

  private SearchPoiView view;

  private PoiSearch poiSearch;

  private GeoCoderUtil geoCoderUtil;

  private GeoCoderUtil nearGeoCoderUtil;

  private List<PoiModel> poiModelList;

  /**
   * The place last passed to reverseCode; the main geocoder callback writes the street into it.
   */
  private PoiModel poiModel;

  /**
   * Caches the first successful nearby lookup; later getNearPoi calls render it whatever point
   * they are given.
   */
  private List<PoiModel> nearPoiList;

  /**
   * Set by a keyword search and cleared by getNearPoi.
   */
  private String currentKey;

  public SearchPoiPresenter(SearchPoiView view) {
    this.view = view;
  }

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
    poiSearch.destroy();
    geoCoderUtil.onDestroy();
    if (nearGeoCoderUtil != null) nearGeoCoderUtil.onDestroy();
    this.view = null;
  }

  /**
   * Only the first page of up to 20 results is requested; the reply arrives in onGetPoiResult.
   */
  public void onSearch(String city, String keyword) {
    PoiCitySearchOption option = new PoiCitySearchOption()
            .city(city)
            .keyword(keyword)
            .pageCapacity(20);
    currentKey = keyword;
    poiSearch.searchInCity(option);
  }

  public void getNearPoi(PoiModel poiModel) {
    // Clearing the keyword lets the nearby results be shown when they arrive.
    currentKey = null;
    if (nearPoiList != null) {
      view.renderPoiResult(nearPoiList);
    } else {
      // A separate geocoder with its own listener, so these results never reach
      // onGetReverseGeoCodeResult below, which fills poiModel. It is made once and destroyed in
      // onDestroy.
      if (nearGeoCoderUtil == null) nearGeoCoderUtil = new GeoCoderUtil();
      nearGeoCoderUtil.setOnGetGeoCoderResultListener(new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
          if (view != null) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
              if (reverseGeoCodeResult.getPoiList() != null && !reverseGeoCodeResult.getPoiList().isEmpty()) {
                nearPoiList = PoiMapper.transform(reverseGeoCodeResult.getPoiList());
                // A keyword search started while this lookup was pending sets currentKey, so its
                // results stay on screen; the nearby list is still cached.
                if (TextUtils.isEmpty(currentKey)) {
                  view.renderPoiResult(nearPoiList);
                }
              }
            }
          }
        }
      });
      nearGeoCoderUtil.reverseGeoCode(Double.valueOf(poiModel.getLatitude()), Double.valueOf(poiModel.getLongitude()));
    }
  }

  /**
   * Stores the place so onGetReverseGeoCodeResult can add the street to it and hand it to
   * setResult.
   */
  public void reverseCode(PoiModel poiModel) {
    geoCoderUtil.reverseGeoCode(Double.valueOf(poiModel.getLatitude()), Double.valueOf(poiModel.getLongitude()));
    this.poiModel = poiModel;
  }

  @Override
  public void onGetPoiResult(PoiResult poiResult) {
    // A failed search renders an empty list, so no earlier results stay shown.
    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
      if (view != null) {
        poiModelList = PoiMapper.transform(poiResult.getAllPoi());
        view.renderPoiResult(poiModelList);
      }
    } else if (view != null) {
      view.renderPoiResult(new ArrayList<PoiModel>());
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
    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
      if (view != null) {
        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
        // The address becomes the street followed by the street number with no separator.
        poiModel.setAddress(addressDetail.street + addressDetail.streetNumber);
        view.setResult(poiModel);
      }
    }
  }
}
