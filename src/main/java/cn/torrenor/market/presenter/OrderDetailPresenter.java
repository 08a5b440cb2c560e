/*
 * Presenter for one order's detail screen. It holds the order passed to initialize and runs cancel
 * or confirm-receipt requests for it. After the server succeeds it changes the local order and
 * renders its status again. initialize must run before the other methods, because they all read
 * order.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.ui.OrderDetailView;

public class OrderDetailPresenter implements Presenter<OrderDetailView> {
	private static final String TAG = "OrderDetailPresenter";
	private OrderDetailView view;
	private OrderModel order;
	
	public OrderDetailPresenter(OrderDetailView view) {
		this.view = view;
	}
	
	public void initialize(OrderModel order) {
		this.order = order;
		view.renderOrder(this.order);
	}

	public Double getOrderTotalPrice() {
		return this.order.getTotalMoney();
	}

	public long getOrderId() {
		return order.getId();
	}

	/**
	 * One subscriber serves both cancel paths. Only after success is the order marked canceled
	 * with "1" and rendered again. An order without a product is canceled through the virtual
	 * order call, and any other order through the real order call.
	 */
	public void cancelOrder() {
		long orderId = order.getId();
		Subscriber<String> subscriber = new Subscriber<String>() {
			@Override
			public void onNext(String s) {
				order.setIsCanceled("1");
				view.showMessage(view.getContext().getString(R.string.toast_operate_success));
				view.renderOrderStatus(order);
			}
			
			@Override
			public void onError(String message) {
				view.showMessage(message);
			}
			
			@Override
			public void onCompleted() {
				view.hideLoading();
			}
		};
		view.showLoading();
		// 没有商品的订单按虚拟订单取消
		if (order.getProduct() == null) {
			OrderLogic.cancelVisualOrder(TAG, orderId, subscriber);
		}else {
			OrderLogic.cancelRealOrder(TAG, orderId, subscriber);
		}
	}

	public void confirmOrder() {
		view.showLoading();
		OrderLogic.confirmReceived(TAG, order.getId(), new Subscriber<String>() {

			@Override
			public void onNext(String s) {
				// After the server confirms receipt, status 4 is set locally so the view updates
				// without reloading the order.
				order.setStatus(4);
				view.renderOrderStatus(order);
				view.showMessage(view.getContext().getString(R.string.toast_operate_success));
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
}
