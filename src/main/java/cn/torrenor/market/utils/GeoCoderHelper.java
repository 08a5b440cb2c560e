/*
 * Wraps a Baidu GeoCoder and forwards forward and reverse geocoding results to a listener supplied
 * by the caller, logging an error when a result is missing or failed. onCreate must run first,
 * because geocode, reverseGeoCode and onDestroy all use the geocoder it creates. The helper
 * registers itself as that geocoder's result listener, so every result passes through it before
 * reaching the caller.
 */
package cn.torrenor.market.utils;

import android.util.Log;

import cn.torrenor.android.utils.SystemUtils;
import cn.torrenor.market.TorrenorApplication;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GeoCoderHelper implements OnGetGeoCoderResultListener {
     GeoCoder geocoder;

    OnGetGeoCoderResultListener listener;
    public GeoCoderHelper(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Forwarding happens before the error check, so the caller also gets null or failed
        // results and must check error itself.
        if (listener != null) {
            listener.onGetGeoCodeResult(geoCodeResult);
        }
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e("","未能找到结果");
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (listener != null) {
            listener.onGetReverseGeoCodeResult(result);
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e("","未能找到结果");
        }
    }

    public void onCreate() {
        // The null check keeps repeated calls from creating a second GeoCoder.
        if (geocoder == null) {
            geocoder = GeoCoder.newInstance();
            geocoder.setOnGetGeoCodeResultListener(this);
        }
    }

    public void onDestroy() {
        geocoder.destroy();
    }

    public void reverseGeoCode( double lat, double lon) {
        LatLng ptCenter = new LatLng(lat, lon);
        boolean isNetWorkOnline = SystemUtils.isNetworkConnected(TorrenorApplication.getAppContext());
        // When offline, no request is sent and the listener gets null at once, so this helper's
        // error logging is skipped.
        if(isNetWorkOnline){
            geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }else{
            listener.onGetReverseGeoCodeResult(null);
        }

    }
    public void geocode(String city,String geoCodeKey) {
        geocoder.geocode(new GeoCodeOption().city(city).address(geoCodeKey));
    }
}
