/*
 * Presenter for the farm goods screen, keyed by a city. The city comes from the stored cookie
 * value, a location lookup, or the city chooser's result. Once a city is known and a user is
 * logged in, it loads the banner and the goods for that city and user. It then updates the cart
 * with the new goods data and broadcasts the cart change. The city field and goodsList decide on
 * each resume whether to locate, fetch or do nothing.
 */
package cn.torrenor.market.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.model.FarmBannerModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.FarmGoodsView;
import cn.torrenor.market.utils.BaiduLocationManager;
import cn.torrenor.market.utils.CookieUtil;

import java.util.ArrayList;
import java.util.List;

public class FarmGoodsPresenter implements Presenter<FarmGoodsView>, BaiduLocationManager.OnLocationListener {
	private static final String TAG = "FarmGoodsPresenter";
	public static final int REQUEST_CODE_CHOOSE_CITY = 1;
	private static final String EXTRA_PARAM_CITY_NAME = "city_name";
	private FarmGoodsView view;
	private List<FarmBannerModel> absLinks;
	private List<LumenGoods> goodsList;
	private String city;
	private UserModel user;

	/**
	 * Builds the result Intent that the city chooser returns; onActivityResult reads the same
	 * extra key back.
	 */
	public static Intent getData(String city) {
		Intent data = new Intent();
		data.putExtra(EXTRA_PARAM_CITY_NAME, city);
		return data;
	}

	public FarmGoodsPresenter(FarmGoodsView view) {
		this.view = view;
	}

	public void initialize() {
		user = CookieUtil.getLoginUser();
	}
	
	/**
	 * Acts only on a successful result for REQUEST_CODE_CHOOSE_CITY and a city different from the
	 * current one. It then stores the city, empties the cart because cart goods depend on the
	 * city, and reloads goods.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK) {
			String selectedCity = data.getStringExtra(EXTRA_PARAM_CITY_NAME);
			if (!selectedCity.equals(city)) {
				city = selectedCity;
				CookieUtil.set("city_name", selectedCity);

				CartLogic.deleteAll();
				getFarmGoods();
				view.setCityName(selectedCity);
			}
		}
	}

	@Override
	public void onDestroy() {
		TorrenorApplication.httpQueue.cancelAll(TAG);
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(this);
		view = null;
	}

	/**
	 * Refreshes the login user on each resume. With no city, it runs the full city lookup; with a
	 * city but no goods yet, for example after a failed load cleared goodsList, it retries the
	 * goods for a logged-in user.
	 */
	@Override
	public void onResume() {
		user = CookieUtil.getLoginUser();
		if (city == null) {
			getCity();
		} else {
			if (goodsList == null) {
				if(user != null) {
					getFarmGoods();
				}
			}
		}
	}

	@Override
	public void onPause() {
	}
	
	/**
	 * The banner is requested whichever way the city is found. With no stored city, it registers
	 * for and requests a location, and the result arrives in onLocationSuccess or
	 * onLocationFailed.
	 */
	public void getCity() {
		city = CookieUtil.get("city_name", String.class);
		getFarmBanner();
		if(city == null) {
			view.showLoading();
			BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).addLocationListener(this);
			BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).requestLocation();
		}else {
			view.setCityName(city);
			getFarmGoods();
		}
	}
	
	/**
	 * 定位失败；
	 */
	@Override
	public void onLocationFailed() {
		// Shows the failure text as the city name too, so city stays null and the next resume or
		// refresh tries locating again.
		view.hideLoading();
		BaiduLocationManager.getInstance(view.getContext()).stop();
		view.showMessage("定位失败");
		view.setCityName("定位失败");
		view.setRefreshing(false);
	}

	/**
	 * 定位成功；
	 *
	 */
	@Override
	public void onLocationSuccess(PoiModel poiModel) {
		view.hideLoading();
		// Unregisters and stops the locator before using the city, so a later fix does not trigger
		// another goods load; the city is saved so later sessions skip locating.
		BaiduLocationManager.getInstance(view.getContext().getApplicationContext()).removeLocationListener(this);
		BaiduLocationManager.getInstance(view.getContext()).stop();
		city = poiModel.getCity();
		view.setCityName(city);
		getFarmGoods();
		CookieUtil.set("city_name", city);
	}
	
	public void refreshGoods() {
		if(city != null) {
			getFarmGoods();
		} else {
			getCity();
		}
	}

	/**
	 * Only onNext is overridden here, so the banner call does not show or hide the loading
	 * indicator.
	 */
	private void getFarmBanner() {
		FarmLogic.getBanner(TAG, new Subscriber<List<FarmBannerModel>>() {

			@Override
			public void onNext(List<FarmBannerModel> linkModels) {
				absLinks = linkModels;
				if (absLinks == null) {
					absLinks = new ArrayList<>();
				}
				// When the banner list is null or empty, one placeholder banner is added, so
				// renderBanners always gets at least one entry.
				if(absLinks.isEmpty()) {
					FarmBannerModel model = new FarmBannerModel();
					model.setImage("http://banner.example/20160217185209_777.jpg");
					absLinks.add(model);
				}
				view.renderBanners(absLinks);
			}
		});
	}

	// 用户选中城市或者重新加载城市，必须是用户登录过的
	private void getFarmGoods() {
		// Without a logged-in user nothing is fetched and only the refresh spinner is stopped.
		// Without a city it falls back to getCity, which calls back here once a city is known.
		if(user != null) {
			if(city == null) {
				getCity();
			} else {
				view.showLoading();
				Long userId = user.getId();
				FarmLogic.getFarmGoods(TAG, city, userId, new Subscriber<List<LumenGoods>>() {
		
					@Override
					public void onNext(List<LumenGoods> goodsModels) {
						goodsList = goodsModels;
						// 更新购物车里面的商品信息；
						CartLogic.updateCartGoodsInfo(goodsList);
						// 购物车改变，发送通知（购物车更新购物车数量）
						Intent intent = new Intent("cn.torrenor.market.receiver.CartReceiver");
						// Sends the broadcast through the view's context, so any receiver
						// registered for this action can update its cart count.
						view.getContext().sendBroadcast(intent);
						view.renderFarmGoods(goodsList);
					}
					
					@Override
					public void onError(String message) {
						// Clearing goodsList makes the next onResume fetch again.
						goodsList = null;
						view.renderFarmGoods(null);
						view.showMessage(message);
					}
					
					@Override
					public void onCompleted() {
						view.hideLoading();
						view.setRefreshing(false);
					}
				});
			}
		} else {
			view.setRefreshing(false);
		}
	}
}
