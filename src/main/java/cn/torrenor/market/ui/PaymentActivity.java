/*
 * Lets the user pay for an order passed in by intent, either through Alipay or WeChat Pay. Alipay
 * is started by PaymentService.alipay, and its result string comes back as message 20001 and is
 * read by handleAlipayResult. WeChat Pay first asks the server for a pre-pay order (message 57)
 * while a non-cancelable progress dialog is shown, then fills a PayReq from it and sends the
 * request to WeChat. The WeChat result comes back as a new intent to onNewIntent. Both payment
 * paths end in the same success or cancel dialogs, which send the user to MainActivity or
 * OrderListActivity.
 */
package cn.torrenor.market.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.service.PaymentService;
import cn.torrenor.market.model.Order;
import cn.torrenor.market.model.PayResult;
import cn.torrenor.market.model.PrePayOrder;
import cn.torrenor.market.form.PrePayOrderForm;
import cn.torrenor.market.ui.widget.ChoiceDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ContentView(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(R.id.back_txv)
    private TextView backText;
    @ViewInject(R.id.title_txv)
    private TextView titleText;
    private Handler uiHandler = new Handler(this);
    private Dialog progressDialog;
    private IWXAPI wxApi;
    private PayReq payReq;
    private PrePayOrder prePayOrder;
    
    /**
     * 初始化视图
     */
    private void initViews() {
        ViewUtils.inject(this);
        // The back label is taken from the caller's "from" extra, so it names the screen being
        // returned to.
        String btnText = getIntent().getStringExtra("from");
        backText.setText(btnText);
        titleText.setText("选择支付方式");
    }
    
    /**
     * 处理支付宝返回结果 
     * @param content
     */
    private void handleAlipayResult(String content) {
        PayResult payResult = new PayResult(content);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            showPaySuccessDialog();
        } else {
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                // 其他值判断为支付失败，“6001”为用户取消支付
                if(TextUtils.equals(resultStatus, "6001")) {
                    showPayCancelDialog();
                }
                else if(TextUtils.equals(resultStatus, "6002")) {
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    private void sendWechatPay() {
        // A single PayReq is reused across attempts, and every field is overwritten from the
        // latest pre-pay order.
        if(payReq == null) {
            payReq = new PayReq();
        }
        payReq.appId          = prePayOrder.getAppid();
        payReq.partnerId      = prePayOrder.getPartnerid();
        payReq.prepayId       = prePayOrder.getPrepayid();
        payReq.packageValue   = prePayOrder.getPackage();
        payReq.nonceStr       = prePayOrder.getNoncestr();
        payReq.timeStamp      = prePayOrder.getTimestamp();
        payReq.sign           = prePayOrder.getSign();
        // The app is registered with the appId the server returned in the pre-pay order before the
        // request is sent.
        wxApi.registerApp(payReq.appId);
        wxApi.sendReq(payReq);
    }
    
    private void showPaySuccessDialog() {
        // The array holds an empty first string, the message and two button labels. ok() goes to
        // MainActivity and cancel() to OrderListActivity.
        ChoiceDialog dialog = new ChoiceDialog(this, new String[]{"", "付款成功", "返回主页", "查看订单"});
        dialog.setCallBack(new ChoiceDialog.CallBack() {

            @Override
            public boolean ok() {  
                startActivity(new Intent(PaymentActivity.this, MainActivity.class));
                return true;
            }

            @Override
            public boolean cancel() {
                startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
                return true;
            }
            
        });
        dialog.show();
    }
    
    private void showPayCancelDialog() {
        ChoiceDialog dialog = new ChoiceDialog(this, new String[]{"", "用户取消支付", "返回主页", "继续支付"});
        dialog.setCallBack(new ChoiceDialog.CallBack() {

            @Override
            public boolean ok() {  
                startActivity(new Intent(PaymentActivity.this, MainActivity.class));
                return true;
            }

            // cancel() returns true without navigating, so the user stays here and can pick a
            // payment method again.
            @Override
            public boolean cancel() {
                // nothing to do
                return true;
            }
            
        });
        dialog.show();
    }
    
    @OnClick(R.id.alipay_btn)
    private void onAlipay(View view) {
        final Order order = new Order();
        order.setId(getIntent().getLongExtra("orderId", -1));
        order.setTotalPrice(getIntent().getStringExtra("totalPrice"));
        order.orderType = getIntent().getIntExtra("orderType", 1);
        // A missing orderId (default -1) or an empty totalPrice throws instead of showing a
        // message. orderType falls back to 1 when the extra is absent.
        if(order.getId() == -1 || TextUtils.isEmpty(order.getTotalPrice())) {
            throw new IllegalArgumentException("参数错误");
        }
        PaymentService.alipay(this, this.uiHandler, 20001, order);
    }
    
    @OnClick(R.id.wechat_btn)
    private void onWechatPay(View view) {
        if(wxApi == null) {
            // The API object is created on the first WeChat click and kept for later attempts and
            // for sendWechatPay.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        if(!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PrePayOrderForm form = new PrePayOrderForm();
        form.setOrderId(getIntent().getLongExtra("orderId", 0));
        // The dialog is built once and then reused. Because it cannot be canceled, it stays up
        // until message 57 dismisses it.
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "微信支付", "正在支付中...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        PaymentService.createPreOrder(this.uiHandler, 57, form);
    }
    
    @OnClick(R.id.back_txv)
    private void upward(View v) {
        // With no REQUEST_CODE the user goes to the order list, with HTML_CALL_PAY back to
        // WebActivity. Any other value leaves both back and the back key without effect.
        RequestCode requestCode = (RequestCode) getIntent().getSerializableExtra("REQUEST_CODE");
        if(requestCode == null) {
            startActivity(new Intent(this, OrderListActivity.class));
            finish();
        }
        else if(requestCode == RequestCode.HTML_CALL_PAY) {
            startActivity(new Intent(this, WebActivity.class));
            finish();
        }
    }
    
    @Override
    public void onBackPressed() {
        upward(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch(msg.what) {
            case 20001: {
                // The raw Alipay result string is passed on; success is judged only by its
                // resultStatus.
                handleAlipayResult(result.getReturnData());
                break;
            }
            
            case 57: {
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                progressDialog.dismiss();
                if(result.success()) {
                    // Stored in a field because sendWechatPay reads the pre-pay data from there.
                    this.prePayOrder = (PrePayOrder) result.getDataList().get(0);
                    sendWechatPay();
                }
                else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The defaults -100 match neither branch, so an intent without these extras is ignored.
        // Only type 5 with errCode -2 or 0 opens a dialog.
        int type = intent.getIntExtra("getType", -100);
        int errCode = intent.getIntExtra("errCode", -100);
        if(type == 5 && errCode == -2) {
            // 取消支付
            showPayCancelDialog();
        }
        else if(type == 5 && errCode == 0) {
            // 支付成功
            showPaySuccessDialog();
        }
    }

}
