/*
 * Receives the WeChat SDK callback at the end of a payment. onResp keeps the response type and
 * error code. onResume forwards both to PaymentActivity and then finishes. The result layout's
 * views and click handlers are bound through xUtils annotations, and the back key leads to the
 * main screen.
 */
package cn.torrenor.market.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.activity.BaseActivity;
import cn.torrenor.market.ui.activity.OrderListActivity;
import cn.torrenor.market.ui.activity.PaymentActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结束后，由微信跳转到该页。再转去PaymentActivity，并转递参数
 */
@ContentView(R.layout.act_wxpayresult)
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@ViewInject(R.id.tv_wxPayResult)
	private TextView payResultTv;
	@ViewInject(R.id.tv_upward)
	private TextView upwardTv;
	@ViewInject(R.id.tv_title)
	private TextView titleTv;
	private IWXAPI api;
	/**
	 * getType and errCode stay 0 until onResp runs. onResume sends whatever values they hold at
	 * that moment.
	 */
	private int getType;
	private int errCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The SDK parses the launching intent and calls onResp here with the payment result.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent=new Intent(this, PaymentActivity.class);
		// If PaymentActivity is already in the task, CLEAR_TOP closes the activities above it and
		// hands it this intent. The result then reaches the payment screen that started the flow.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("getType", getType);
		intent.putExtra("errCode", errCode);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest callback before the SDK parses it.
		setIntent(intent);
        api.handleIntent(intent, this);
        api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		getType = resp.getType();
		errCode = resp.errCode;
	}
	
	//------------------------以下是wiget初始化------------------

	private void initWidget() {
		// Fills the @ViewInject fields and binds the @OnClick methods. It must run before the
		// setText and visibility calls below, or those fields are still null.
		ViewUtils.inject(this);
		titleTv.setText("支付结果");
		upwardTv.setVisibility(View.GONE);
	}

	@OnClick(R.id.rl_backToMain)
	private void toMain(View v) {
		Navigator.navigateToMain(this);
	}

	@OnClick(R.id.rl_backToOrders)
	private void toOrders(View v) {
		startActivity(new Intent(this, OrderListActivity.class));
	}

	@Override
	public void onBackPressed() {
		// The back key goes to the main screen instead of returning to the previous activity.
		toMain(null);
	}

}
