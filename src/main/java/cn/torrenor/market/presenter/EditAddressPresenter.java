/*
 * Presenter for creating or editing a delivery address. The view writes form input into one
 * AddressModel through chained setters. onClickSave validates that model and then sends it as a
 * new or an existing address. getCityList loads the region list once and keeps it for later
 * dialogs. Each network call is tagged with TAG, so onDestroy can cancel pending calls before it
 * drops the view.
 */
package cn.torrenor.market.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.AddressLogic;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.EditAddressView;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.utils.RegexUtil;

import java.util.ArrayList;
import java.util.List;

public class EditAddressPresenter implements Presenter<EditAddressView> {
	private static final String TAG = "EditAddressPresenter";
	private EditAddressView view;
	private AddressModel address;
	private UserModel user;
	private ArrayList<CustomCityModel> cityList;

	/**
	 * The login user is read once here and reused by saveAddress; a null addressModel is replaced
	 * by an empty one, so address is never null afterwards.
	 */
	public EditAddressPresenter(EditAddressView view, AddressModel addressModel) {
		this.view = view;
		this.user = CookieUtil.getLoginUser();
		this.address = addressModel;
		if (address == null) {
			this.address = new AddressModel();
		}
	}

	public String getMobile() {
		return address.getMobile();
	}

	/**
	 * Each setter writes straight into the shared address and returns this, so calls can be
	 * chained, e.g. setName(n).setMobile(m).
	 */
	public EditAddressPresenter setMobile(String mobile) {
		address.setMobile(mobile);
		return this;
	}

	public String getName() {
		return address.getConsignee();
	}

	public EditAddressPresenter setName(String name) {
		address.setConsignee(name);
		return this;
	}

	public String getAddressDetail() {
		return address.getStreetDetail();
	}

	public EditAddressPresenter setAddressDetail(String addressDetail) {
		address.setStreetDetail(addressDetail);
		return this;
	}

	public String getCity() {
		return address.getCity();
	}

	public EditAddressPresenter setCity(String city) {
		address.setCity(city);
		return this;
	}
	
	public String getProvince() {
		return address.getProvince();
	}
	
	public EditAddressPresenter setProvince(String province) {
		address.setProvince(province);
		return this;
	}

	public EditAddressPresenter setDistrict(String district) {
		address.setDistrict(district);
		return this;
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
		view = null;
	}

	/**
	 * Only an address that already has an id is rendered; a new, empty address leaves the form as
	 * the view built it.
	 */
	public void initialize() {
		if(address != null && address.getId() != null) {
			view.renderAddress(address);
		}
	}

	/**
	 * Nothing is sent unless validForm passes; an id of null or 0 is sent through saveAddress, and
	 * any other id through updateAddress.
	 */
	public void onClickSave() {
		if (validForm()) {
			// 没有id（或id为0）的地址新建，否则更新
			if (address.getId() == null || address.getId() == 0) {
				saveAddress(address);
			} else {
				updateAddress(address);
			}
		}
	}

	/**
	 * Sets the user id from the user read in the constructor, so it needs a logged-in user at
	 * construction time. Success and failure each report to the view, and onCompleted hides the
	 * loading indicator.
	 */
	public void saveAddress(@NonNull AddressModel addressModel) {
		view.showLoading();
		addressModel.setUserId(user.getId());
		AddressLogic.saveOrUpdateAddress(TAG, addressModel, new Subscriber<AddressModel>() {
			@Override
			public void onNext(AddressModel addressModel) {
				view.showOperateSuccess();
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

	/**
	 * Unlike saveAddress, this re-reads the login user at call time; without one it shows the
	 * login message and hides loading itself, because no subscriber exists to do it.
	 */
	public void updateAddress(@NonNull final AddressModel addressModel) {
		view.showLoading();

		UserModel user = CookieUtil.getLoginUser();
		if (user != null) {
			addressModel.setUserId(user.getId());
			Subscriber<AddressModel> subscriber = new Subscriber<AddressModel>() {
				@Override
				public void onNext(AddressModel addressModel) {
		            super.onNext(addressModel);
					view.showOperateSuccess();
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
			};
			AddressLogic.saveOrUpdateAddress(TAG, addressModel, subscriber);
		} else {
			view.showMessage(view.getContext().getString(R.string.need_login));
			view.hideLoading();
		}
	}
	
	/**
	 * The region list is fetched at most once per presenter after a success; later calls reuse
	 * cityList and only show the dialog when showAfterGet is true, so a false flag can be used to
	 * preload.
	 */
	public void getCityList(final boolean showAfterGet) {
		if(cityList != null) {
			if(showAfterGet) {
				view.showCityDialog(cityList);
			}
		} else {
			view.showLoading();
			FarmLogic.getRegions(TAG, new Subscriber<List<CustomCityModel>>() {
				@Override
				public void onNext(List<CustomCityModel> customCityModels) {
					// Casts the result to ArrayList, so the logic layer has to deliver an
					// ArrayList here or this throws ClassCastException.
					cityList = (ArrayList<CustomCityModel>) customCityModels;
					if(showAfterGet) {
						view.showCityDialog(cityList);
					}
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

	/**
	 * Checks fields in a fixed order: name, mobile presence, mobile format, city, district, street
	 * detail. Only the first failure shows a message. Name, mobile and street detail must be
	 * non-blank after trimming, while city and district only need to be non-null.
	 */
	private boolean validForm() {
		boolean validate = false;
		String name = address.getConsignee();
		if (name == null || TextUtils.isEmpty(name.trim())) {
			view.showMessage(view.getContext().getString(R.string.name_toast));
		} else {
			String mobile = address.getMobile();
			if (mobile == null || TextUtils.isEmpty(mobile.trim())) {
				view.showMessage(view.getContext().getString(R.string.mobile_toast));
			} else if (!RegexUtil.validPhone(mobile)) {
				view.showMessage(view.getContext().getString(R.string.mobile_toast_invalid));
			} else {
				String city = address.getCity();
				if (city == null) {
					view.showMessage(view.getContext().getString(R.string.city_toast));
				} else {
					String area = address.getDistrict();
					if (area == null) {
						view.showMessage(view.getContext().getString(R.string.area_toast));
					} else {
						String addressDetail = address.getStreetDetail();
						if (addressDetail == null || TextUtils.isEmpty(addressDetail.trim())) {
							view.showMessage(view.getContext().getString(R.string.address_toast));
						} else {
							validate = true;
						}
					}
				}
			}
		}
		return validate;
	}
}
