/*
 * Presenter that requests one device location for its view. It registers itself as a listener on
 * the shared location manager, then hands the result to the view as a PoiModel or as a failure
 * message, and stops the locator either way.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.ui.LocationView;
import cn.torrenor.market.utils.BaiduLocationManager;

public class LocationPresenter implements Presenter<LocationView>, BaiduLocationManager.OnLocationListener {
	LocationView view;
	
	public LocationPresenter(LocationView view) {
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
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(this);
		view = null;
	}

	/**
	 * Registers before requesting, so the result of this request reaches onLocationSuccess or
	 * onLocationFailed.
	 */
	public void getLocation() {
		view.showLoading();
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).addLocationListener(this);
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).requestLocation();
	}

	/**
	 * 定位成功；
	 *
	 */
	@Override
	public void onLocationSuccess(PoiModel poiModel) {
		view.hideLoading();
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(this);
		BaiduLocationManager.getInstance(view.getContext()).stop();
		view.showLocationSuccess(poiModel);
	}

	/**
	 * 定位失败；
	 */
	@Override
	public void onLocationFailed() {
		// Stops the locator but does not unregister, so this presenter stays a listener until
		// onDestroy.
		view.hideLoading();
		BaiduLocationManager.getInstance(view.getContext()).stop();
		view.showMessage("定位失败");
	}
}
