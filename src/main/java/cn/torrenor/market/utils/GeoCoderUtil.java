/*
 * Wraps one Baidu GeoCoder for forward and reverse geocoding; results come back only through the
 * listener set on it. Set the listener before searching and call onDestroy when done: the coder is
 * created once in the constructor and never recreated, so the helper is not usable afterwards.
 */
package cn.torrenor.market.utils;

import cn.torrenor.market.TorrenorApplication;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import name.zeno.android.util.SystemUtils;

public class GeoCoderUtil {

	private GeoCoder geoCoder;
	private OnGetGeoCoderResultListener listener;

	public GeoCoderUtil() {
		geoCoder = GeoCoder.newInstance();
	}

	public void setOnGetGeoCoderResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
		geoCoder.setOnGetGeoCodeResultListener(this.listener);
	}

	public void reverseGeoCode(double latitude, double longitude) {
		LatLng ptCenter = new LatLng(latitude, longitude);
		// When offline, no search starts and the listener gets a null result at once, so callers
		// must treat null as failure.
		if (SystemUtils.isNetworkConnected(TorrenorApplication.getAppContext())) {
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		} else if (listener != null) {
			listener.onGetReverseGeoCodeResult(null);
		}
	}

	public void onDestroy() {
		listener = null;
		geoCoder.setOnGetGeoCodeResultListener(null);
		geoCoder.destroy();
	}

	public void geocode(String city, String geoCodeKey) {
		geoCoder.geocode(new GeoCodeOption().city(city).address(geoCodeKey));
	}

}
