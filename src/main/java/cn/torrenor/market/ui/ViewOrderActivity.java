/*
 * Shows one order's detail and lets the user delete or pay it. onCreate builds a list with header
 * and footer views whose holders are kept as view tags. loadOrder then requests the order (code
 * 10029) with the orderId extra. On success handleMessage fills the goods adapter and calls
 * refreshViews, which reads the holders back from the tags and sets texts and button visibility
 * from order. Deleting posts code 10030. On success it marks the order deleted locally and
 * refreshes without fetching again.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.OrderGoodsAdapter;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.constants.DeliverTypeEnum;
import cn.torrenor.market.constants.OrderStatusEnum;
import cn.torrenor.market.service.GoodsApi;
import cn.torrenor.market.service.impl.GoodsApiImpl;
import cn.torrenor.market.form.ViewOrderForm;
import cn.torrenor.market.model.Order;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_order_detail)
public class ViewOrderActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(R.id.title)
	private TextView titleText;

	@ViewInject(R.id.headerText)
	private TextView headerText;

	@ViewInject(R.id.orderGoods)
	private ListView orderGoodsList;
	private OrderGoodsAdapter goodsAdapter;
	private View headerView;
	private View footerView;

	@ViewInject(R.id.footerButtons)
	private View footerButtonsView;

	@ViewInject(R.id.deleteOrder)
	private Button deleteButton;

	@ViewInject(R.id.pay)
	private Button payButton;

	/**
	 * Null until the first successful 10029 reply. refreshViews, onDeleteOrder and onPay all read
	 * it.
	 */
	private Order order;

	private Handler handler = new Handler(this);
	private GoodsApi orderApi = new GoodsApiImpl();

	private void initViews() {
		ViewUtils.inject(this);
		titleText.setText("");
		headerText.setText("");

		headerView = getLayoutInflater().inflate(R.layout.header_order_detail, null);
		OrderHeaderHolder holder = new OrderHeaderHolder(this, headerView);
		// Storing the holder as the tag lets refreshViews recover it without another field.
		headerView.setTag(holder);

		footerView = getLayoutInflater().inflate(R.layout.footer_order_detail, null);
		OrderFooterHolder footerHolder = new OrderFooterHolder(this, footerView);
		footerView.setTag(footerHolder);

		// Header and footer are added before setAdapter, which older Android versions require.
		orderGoodsList.addHeaderView(headerView);
		orderGoodsList.addFooterView(footerView);

		goodsAdapter = new OrderGoodsAdapter(this);
		orderGoodsList.setAdapter(goodsAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadOrder();
	}

	private void handleDeleteResult(Result apiResult) {
		if (apiResult.success()) {
			// Only the local copy changes. Button visibility then follows the order's deleted
			// status through canDelete and isPayed.
			order.setStatus(OrderStatusEnum.DELETED.key);
			refreshViews();
		} else {
			Toast.makeText(this, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void loadOrder() {
		// A missing extra yields 0, which is still sent as the order id.
		Long orderId = getIntent().getLongExtra("orderId", 0L);
		ViewOrderForm form = new ViewOrderForm(orderId);
		orderApi.viewOrder(handler, 10029, form);
	}

	private void refreshViews() {
		OrderHeaderHolder holder = (OrderHeaderHolder) headerView.getTag();
		holder.orderIdText.setText(String.format(getString(R.string.order_id_fmt), order.getId()));
		holder.statusText.setText(String.format(getString(R.string.order_status_fmt),
				OrderStatusEnum.getValueByKey(order.getStatus())));
		holder.areaText.setText(String.format(getString(R.string.area_fmt), order.getAreaName()));
		holder.consigneeText.setText(String.format(getString(R.string.consignee_fmt), order.getConsignee()));
		holder.mobileText.setText(String.format(getString(R.string.buyer_mobile_fmt), order.getMobile()));
		holder.deliverTypeText.setText(String.format(getString(R.string.deliver_type_fmt),
				DeliverTypeEnum.getValueByKey(order.getDeliverType())));
		holder.addressText.setText(String.format(getString(R.string.address_fmt), order.getAddress()));
		// Booking date and time are joined with two spaces inside one formatted string.
		holder.bookTimeText.setText(String.format(getString(R.string.book_time_fmt), order.getBookedAt() + "  " + order.getBooktime()));

		OrderFooterHolder footerHolder = (OrderFooterHolder) footerView.getTag();
		footerHolder.payWayText.setText(order.getPaywayName());
		footerHolder.totalPriceText.setText(order.getTotalPrice() + "");

		// The delete button and the button bar both follow canDelete, while the pay button follows
		// isPayed. A deletable unpaid order shows both buttons; a non-deletable order hides the
		// bar.
		deleteButton.setVisibility(order.canDelete() ? View.VISIBLE : View.GONE);
		payButton.setVisibility(order.isPayed() ? View.GONE : View.VISIBLE);
		footerButtonsView.setVisibility(order.canDelete() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.deleteOrder)
	private void onDeleteOrder(View v) {
		ViewOrderForm form = new ViewOrderForm(order.getId());
		orderApi.deleteOrder(handler, 10030, form);
	}

	@OnClick(R.id.pay)
	private void onPay(View v) {
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("from", "");
		intent.putExtra("orderId", order.getId());
		intent.putExtra("totalPrice", order.getTotalPrice());
		// This screen stays open, so returning from payment lands back here.
		startActivity(intent);
	}

	@OnClick(R.id.title)
	private void upward(View v) {
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Result apiResult = (Result) msg.obj;
		switch (msg.what) {
			case 10029:
				if (apiResult.success()) {
					List<Order> orders = apiResult.getDataList();
					order = orders.get(0);
					goodsAdapter.setItems(order.getOrderGoodsRspList());
					refreshViews();
				} else {
					// A failed load is only logged, so the header, footer and list stay unfilled
					// and order stays null.
					LogUtils.e(apiResult.getMessage());
				}
				break;

			case 10030:
				handleDeleteResult(apiResult);
				break;

			default:
				break;
		}
		return true;
	}

}
