/*
 * Collects consignee, delivery, payment and coupon choices for an order priced elsewhere, submits
 * it and moves on to payment. onCreate injects the views and header form, then loadOrderData fills
 * them from the CalcDetail intent extra, the stored consignee, the login state and the current
 * area. Each server reply comes back through handleMessage, keyed by request code. Saving (10028)
 * leads to applying the selected coupon (10062) when there is one, then to goToPayment. Coupons
 * are fetched (10061) on the first tap of the coupon hint and then cached.
 */
package cn.torrenor.market.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.OrderGoodsAdapter;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.constants.DeliverTypeEnum;
import cn.torrenor.market.constants.PayWayEnum;
import cn.torrenor.market.service.AreaApi;
import cn.torrenor.market.service.CartApi;
import cn.torrenor.market.service.ConsigneeStore;
import cn.torrenor.market.service.GoodsApi;
import cn.torrenor.market.service.UserApi;
import cn.torrenor.market.service.impl.AreaApiImpl;
import cn.torrenor.market.service.impl.CartApiRemote;
import cn.torrenor.market.service.impl.GoodsApiImpl;
import cn.torrenor.market.service.impl.UserApiImpl;
import cn.torrenor.market.util.AppPrefs;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.utils.DialogUtil;
import cn.torrenor.market.utils.RegexUtil;
import cn.torrenor.market.form.SaveOrderForm;
import cn.torrenor.market.form.UseCouponsForm;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.CalcDetail;
import cn.torrenor.market.model.Consignee;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.model.Goods;
import cn.torrenor.market.model.ServiceSite;
import cn.torrenor.market.model.SimpleOrder;
import cn.torrenor.market.model.User;
import cn.torrenor.market.ui.fragment.AlertDialog;
import cn.torrenor.market.ui.fragment.WheelDialog;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_save_order)
public class SaveOrderActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(R.id.title)
	private TextView titleText;

	@ViewInject(R.id.headerText)
	private TextView headerText;

	@ViewInject(R.id.goodsList)
	private ListView goodsList;
	/**
	 * Inflated in initViews and added as the list header; formHolder wraps its input views.
	 */
	private View headerView;

	OrderFormHolder formHolder;
	private OrderGoodsAdapter goodsAdapter;

	@ViewInject(R.id.totalPrice)
	TextView totalPriceText;

	@ResInject(id = R.string.total_price_fmt, type = ResType.String)
	private String totalPriceFormat;

	@ViewInject(R.id.payWayText)
	private TextView payWayText;

	@ViewInject(R.id.payWay)
	private RadioGroup payWayGroup;

	/**
	 * Fields without private, like this one, selectedSite, selectedCoupon, bookDate and bookTime,
	 * can be read and set by other classes in this package. The methods here only read the last
	 * four.
	 */
	Area area;
	/**
	 * Replaced in loadOrderData by the key for the area's delivery type. With the ALL type it
	 * starts as PICK.
	 */
	int deliverType = 1;
	/**
	 * Stays 0 when the area's pay type is not 1, 2 or 3.
	 */
	private int payWay;
	Dialog loadingDialog;

	ServiceSite selectedSite;
	List<ServiceSite> sites;

	List<Coupons> coupons;
	Coupons selectedCoupon;
	/**
	 * Cleared when nobody is logged in or when an activity good refuses coupons. Once false,
	 * tapping the coupon hint fetches nothing.
	 */
	private boolean couponsUsable = true;
	@ViewInject(R.id.couponHint)
	TextView couponHintText;

	private Consignee consignee;

	String bookDate;
	String bookTime;

	Handler handler = new Handler(this);
	private GoodsApi orderApi = new GoodsApiImpl();
	AreaApi areaApi = new AreaApiImpl();
	private CartApi cartApi = new CartApiRemote();
	/**
	 * Null until a save succeeds. While non-null, onSubmit never posts the order again.
	 */
	private SimpleOrder savedOrder;
	private UserApi couponApi = new UserApiImpl();
	/**
	 * First entry of the parsed extra. Its total price is used both for display and for coupon
	 * filtering.
	 */
	CalcDetail calcDetail;

	private void initViews() {
		// Must come first: every @ViewInject field and totalPriceFormat is null until injection.
		ViewUtils.inject(this);
		titleText.setText("");
		headerText.setText("");
		headerView = getLayoutInflater().inflate(R.layout.header_save_order, null);
		formHolder = new OrderFormHolder(this, headerView);
		// The header goes in before setAdapter, which older Android versions require.
		goodsList.addHeaderView(headerView);
		goodsAdapter = new OrderGoodsAdapter(this);
		goodsList.setAdapter(goodsAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadOrderData();
	}

	private void loadOrderData() {
		// Runs before the login check so consignee is already known. The user's mobile fills the
		// field only when no stored consignee exists.
		loadConsignee();
		User user = AppPrefs.getLoginUser();
		String str = getIntent().getStringExtra("CalcDetail");
		List<CalcDetail> calcDetails = JSON.parseArray(str,CalcDetail.class);
		// Only the first element is used. An empty array makes get(0) throw.
		calcDetail = calcDetails.get(0);
		String totalPrice = calcDetail.getOrders().getTotalPrice();
		totalPriceText.setText(String.format(totalPriceFormat, totalPrice));

		List<Goods> goods = calcDetail.getOrderGoodsList();

		if (user == null) {
			couponsUsable = false;
			couponHintText.setText("未登录,不能使用优惠券~");
		} else {
			if (consignee == null) {
				formHolder.mobileInput.setText(user.getMobile());
			}
		}

		cartApi.refresh(goods);

		for (Goods item : goods) {
			// The first activity good whose coupon policy is not "1" disables coupons and puts its
			// title in the hint. The couponsUsable test skips this when login already disabled
			// them, so the login hint is kept.
			if (couponsUsable && item.isActGoods() && !item.getPolicyCoupon().equals("1")) {
				couponsUsable = false;
				couponHintText.setText(item.getProductTitle() + "不能享用优惠券哦~");
				break;
			}
		}

		goodsAdapter.setItems(goods);
		area = CookieUtil.getArea();
		assert area != null;

		// Pay type 1 fixes WECHAT_MOBILE and 2 fixes COD. Type 3 reveals the radio group with
		// WECHAT_MOBILE preselected in payWay. Any other value leaves payWay at 0.
		switch (area.getPayType()) {
			case 1:
				payWayText.setText(getString(R.string.detail_pay_rules_wechat));
				payWay = PayWayEnum.WECHAT_MOBILE.key;
				break;

			case 2:
				payWayText.setText(getString(R.string.detail_pay_rules_cod));
				payWay = PayWayEnum.COD.key;
				break;

			case 3:
				payWayText.setVisibility(View.GONE);
				payWayGroup.setVisibility(View.VISIBLE);
				payWay = PayWayEnum.WECHAT_MOBILE.key;
			default:
				break;
		}
		// HOME keeps the address field. PICK relabels it as a pick point and blanks it, replacing
		// any restored consignee address. ALL shows the delivery radio group and starts from PICK.
		if (area.getDeliverType().equals(DeliverTypeEnum.HOME.key)) {
			formHolder.deliverTypeText.setText(getString(R.string.detail_deliver_rules_home));
			deliverType = DeliverTypeEnum.HOME.key;
		} else if (area.getDeliverType().equals(DeliverTypeEnum.PICK.key)) {
			formHolder.deliverTypeText.setText(getString(R.string.detail_deliver_rules_site));
			formHolder.addressLabel.setText(getString(R.string.pick_point));
			formHolder.addressInput.setText("");
			formHolder.addressInput.setHint(getString(R.string.select_pick_point));
			deliverType = DeliverTypeEnum.PICK.key;
		} else if (area.getDeliverType().equals(DeliverTypeEnum.ALL.key)) {
			formHolder.deliverTypeText.setVisibility(View.GONE);
			formHolder.deliverTypeGroup.setVisibility(View.VISIBLE);
			deliverType = DeliverTypeEnum.PICK.key;
			formHolder.addressLabel.setText(getString(R.string.pick_point));
			formHolder.addressInput.setText("");
		}

	}

	

	private void handleCouponsResult(Result apiResult) {
		DialogUtil.dismissDialog(loadingDialog);
		if (apiResult.success()) {
			List<Coupons> list = apiResult.getDataList();
			this.coupons = new ArrayList<Coupons>();
			// Total in cents, truncated to int. For example, "25.50" becomes 2550.
			int totalPrice = (int) (Double.valueOf(calcDetail.getOrders().getTotalPrice()) * 100);

			// keep coupons that are not expired and whose amounts, in cents, stay below the order total
			for (Coupons item : list) {
				boolean timeout = item.getExpiryDate().getTime() < System.currentTimeMillis();
				// With a total of 2550, a coupon with lower price "20" and money "5" gives 2000
				// and 500, both below the total, so it is kept. A lower price of "30" gives 3000
				// and drops the coupon.
				boolean money = (Double.valueOf(item.getLowerPrice()) * 100 < totalPrice) && Double.valueOf(item.getMoney()) * 100 < totalPrice;
				if (!timeout && money) {
					coupons.add(item);
				}
			}

			// A title-only entry is inserted at index 0, so the picker's first row is always this
			// placeholder. Its title depends on whether any coupon survived the filter.
			Coupons coupon = new Coupons();
			coupon.setTitle(coupons.isEmpty() ? "没有可用的优惠券" : "不使用优惠券");
			coupons.add(0, coupon);
			showCouponPicker();
		} else {
			Toast.makeText(this, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	final void showSitePicker() {
		List<String> items = new ArrayList<String>();
		// Titles are added in the order of sites, so a row's position equals its index in sites.
		for (final ServiceSite item : sites) {
			items.add(item.getTitle());
		}
		new WheelDialog(items, new SitePickListener(this)).show(getSupportFragmentManager(), null);
	}

	private void handleSaveOrderResult(Result apiResult) {
		DialogUtil.dismissDialog(loadingDialog);
		if (apiResult.success()) {
			// The cart is emptied only after the server accepts the order.
			cartApi.deleteAll();
			List<SimpleOrder> orders = apiResult.getDataList();
			savedOrder = orders.get(0);
			// With a coupon chosen, payment waits for the 10062 reply, and handleCouponUseResult
			// then calls goToPayment.
			if (selectedCoupon != null) {
				UseCouponsForm form = new UseCouponsForm();
				form.setOrderId(savedOrder.getOrderId());
				form.setUserCouponId(selectedCoupon.getId());
				couponApi.useCoupons(handler, 10062, form);
			} else {
				goToPayment();
			}
		} else {
			Toast.makeText(this, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void showCouponPicker() {
		List<String> items = new ArrayList<String>();
		for (Coupons item : coupons) {
			items.add(item.getTitle());
		}
		new WheelDialog(items, new CouponPickListener(this)).show(getSupportFragmentManager(), null);
	}

	private boolean validateForm() {
		String mobile = formHolder.mobileInput.getText().toString();

		// Checks run in this order, and only the first failure is toasted.
		if (!RegexUtil.validPhone(mobile)) {
			Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
		} else if (formHolder.consigneeInput.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, "收货人未填写", Toast.LENGTH_SHORT).show();
		} else if (formHolder.addressInput.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, "未填写地址/选择自提点", Toast.LENGTH_SHORT).show();
		} else if (formHolder.bookTimeText.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, "未填写预定时间", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	private void goToPayment() {
		// Needs savedOrder to be set. COD stays on this screen and shows an alert with
		// ResultCallback. Other pay ways open PaymentActivity with the saved order's pay price and
		// close this screen.
		DialogUtil.dismissDialog(loadingDialog);
		if (payWay == PayWayEnum.COD.key) {
			Toast.makeText(this, "下单成功,即将返回", Toast.LENGTH_SHORT).show();
			String[] msg = new String[] { };
			AlertDialog mResultDialog = new AlertDialog(msg);
			mResultDialog.setCallBack(new ResultCallback(this));
			mResultDialog.show(getFragmentManager(), "");
		} else {
			Intent intent = new Intent(SaveOrderActivity.this, PaymentActivity.class);
			intent.putExtra("orderId", savedOrder.getOrderId());
			intent.putExtra("totalPrice", savedOrder.getPayPrice());
			intent.putExtra("from", "");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Replaces consignee and stores it, so the next loadConsignee prefills the same mobile, name
	 * and address.
	 */
	private void saveConsignee() {
		consignee = new Consignee();
		consignee.setMobile(formHolder.mobileInput.getText().toString());
		consignee.setConsignee(formHolder.consigneeInput.getText().toString());
		consignee.setAddress(formHolder.addressInput.getText().toString());
		ConsigneeStore.storyAddress(consignee);
	}

	private void loadConsignee() {
		consignee = ConsigneeStore.findConsignee();
		if (consignee != null) {
			formHolder.mobileInput.setText(consignee.getMobile());
			formHolder.consigneeInput.setText(consignee.getConsignee());
			formHolder.addressInput.setText(consignee.getAddress());
		}
	}

	@OnClick(R.id.saveOrder)
	private void onSubmit(View v) {
		// Posts only while no order has been saved. After a save whose coupon step failed, a new
		// tap takes the branch below and retries just the coupon use. An invalid form with nothing
		// saved does nothing beyond the toast.
		if (validateForm() && savedOrder == null) {
			saveConsignee();
			String mobile = formHolder.mobileInput.getText().toString();
			String consignee = formHolder.consigneeInput.getText().toString();
			String address = formHolder.addressInput.getText().toString();

			SaveOrderForm form = new SaveOrderForm();
			form.setMobile(mobile);
			form.setConsignee(consignee);
			form.setAddress(address);
			form.setBooktime(bookTime);
			// booking is one, two or three days ahead depending on the chosen date
			if (bookDate.equals("")){
				form.setBookedAt(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
			} else if (bookDate.equals("")){
				form.setBookedAt(System.currentTimeMillis() + 48 * 60 * 60 * 1000);
			} else {
				form.setBookedAt(System.currentTimeMillis() + 72 * 60 * 60 * 1000);
			}
			form.setNotes(formHolder.notesInput.getText().toString());
			form.setPayway(payWay);
			form.setDeliverType(deliverType);
			// The site id is sent only for pick-up delivery with a chosen site; otherwise the form
			// carries none.
			if (deliverType == DeliverTypeEnum.PICK.key) {
				if (selectedSite != null)
					form.setServiceSiteId(selectedSite.getId());
			}
			@SuppressWarnings("unchecked")
			Map<String, Integer> map = (Map<String, Integer>) getIntent().getSerializableExtra("goodsMap");
			form.setGoodsMap(map);
			// The 10028 handler dismisses this dialog.
			loadingDialog = DialogUtil.showLoadingDialog(this, false);
			orderApi.saveOrder(handler, 10028, form);
		} else if (savedOrder != null && selectedCoupon != null) {
			UseCouponsForm form = new UseCouponsForm();
			form.setOrderId(savedOrder.getOrderId());
			form.setUserCouponId(selectedCoupon.getId());
			couponApi.useCoupons(handler, 10062, form);
		}
	}

	@OnRadioGroupCheckedChange(R.id.payWay)
	private void setPayWay(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.wechatPay:
				payWay = PayWayEnum.WECHAT_MOBILE.key;
				break;

			case R.id.cod:
				payWay = PayWayEnum.COD.key;
				break;

			default:
				break;
		}
	}

	@OnClick(R.id.title)
	private void upward(View v) {
		finish();
	}

	@OnClick(R.id.couponHint)
	private void useCoupons(View v) {
		// The first tap fetches; later taps reuse the cached list. With coupons unusable and
		// nothing cached, a tap has no effect.
		if (couponsUsable && coupons == null) {
			loadingDialog = DialogUtil.showLoadingDialog(this, false);
			couponApi.findUserCoupons(handler, 10061);
		} else if (coupons != null){
			showCouponPicker();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every request code is expected to carry a Result in obj. The method returns true for all
		// codes.
		Result apiResult = (Result) msg.obj;
		switch (msg.what) {
			case 10010:
				// sites is replaced and the picker shown only when the request succeeds.
				if (apiResult.success()) {
					DialogUtil.dismissDialog(loadingDialog);
					sites = apiResult.getDataList();
					showSitePicker();
				}
				break;

			case 10028:
				handleSaveOrderResult(apiResult);
				break;

			case 10062:
				handleCouponUseResult(apiResult);
				break;

			case 10061:
				handleCouponsResult(apiResult);
				break;

			default:
				break;
		}
		return true;
	}

	private void handleCouponUseResult(Result apiResult) {
		DialogUtil.dismissDialog(loadingDialog);
		if (apiResult.success()) {
			goToPayment();
		} else {
			Toast.makeText(this,  apiResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra counts as failure. The activity finishes either way, and the flag only
		// picks the toast.
		boolean paySuccess = intent.getBooleanExtra("paySuccess", false);
		if (paySuccess) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
		finish();
	}


}
