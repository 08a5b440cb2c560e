/*
 * Shows the order's price and lets the user pay it with Alipay or WeChat, then asks what to do
 * next once a payment is reported as succeeded or canceled. The Alipay button fetches a signed
 * order string through PayLogic, caches it in alipayInfo for later taps, hands it to
 * PayLogic.alipay and parses the returned status. The WeChat button fetches a prepay order using
 * the user's openId, copies it into a PayReq and sends it. The WeChat outcome comes back later
 * through onNewIntent. Both paths share the progress, success and cancel dialogs, which are built
 * once from onCreate.
 */
package cn.torrenor.market.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.PayLogic;
import cn.torrenor.market.model.PayResult;
import cn.torrenor.market.model.PrePayOrder;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 选择支付方式，发起支付宝或微信支付
 */
@ContentView(R.layout.act_payment)
public class PaymentActivity extends BaseActivity {
  /**
   * Extra keys written by getCallingIntent and read back in initializeActivity, so both sides must
   * use the same constants.
   */
  private static final String INTENT_EXTRA_PARAM_ORDER_ID = "order_id";
  private static final String INTENT_EXTRA_PARAM_TOTAL_PRICE = "total_price";

  @ViewInject(R.id.tv_upward) TextView upwardTv;
  @ViewInject(R.id.tv_title) TextView titleTv;
  @ViewInject(R.id.tv_price) TextView priceTv;

  /**
   * Created lazily on the first WeChat tap; sendPayReq only runs after onWechatPay has set it.
   */
  private IWXAPI wxApi;

  private long orderId;
  /**
   * Set by the WeChat prepay callback immediately before sendPayReq reads every field from it.
   */
  private PrePayOrder prePayOrder;
  /**
   * Read once at startup; its second openId is sent with each WeChat prepay request.
   */
  private UserModel user;

  private MaterialDialog payCanceledDialog;
  private MaterialDialog paySuccessDialog;
  /**
   * All three dialogs are built in initDialog before any click can happen, and onDestroy dismisses
   * them unconditionally.
   */
  private MaterialDialog buildPrepayInfoDialog;

  /** 微信支付定义的对象 */
  private PayReq wxReq;
  /** 信息串，直接由接口提供 */
  private String alipayInfo;

  /**
   * If an extra is missing, initializeActivity falls back to order id 0 and price 0.0.
   */
  public static Intent getCallingIntent(Context context, long orderId, double totalPrice) {
    Intent intent = new Intent(context, PaymentActivity.class);
    intent.putExtra(INTENT_EXTRA_PARAM_ORDER_ID, orderId);
    intent.putExtra(INTENT_EXTRA_PARAM_TOTAL_PRICE, totalPrice);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before initializeActivity, which writes to the injected TextViews.
    ViewUtils.inject(this);

    MobclickAgent.onEvent(this, "visit_payment");

    initializeActivity();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps a dialog window from outliving the activity that owns it.
    buildPrepayInfoDialog.dismiss();
    paySuccessDialog.dismiss();
    payCanceledDialog.dismiss();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The default of -100 makes an intent without these extras match neither branch, so it is
    // ignored.
    int getType = intent.getIntExtra("getType", -100);
    int errCode = intent.getIntExtra("errCode", -100);
    // 微信支付回调：getType 为 5 表示支付，errCode -2 为用户取消，0 为成功
    if (5 == getType && errCode == -2) {
      onCancelPay();
    } else if (5 == getType && errCode == 0) {
      onPaySuccess();
    }
  }

  @Override public void onBackPressed() {
    // Back behaves exactly like the title-bar upward link: it reports RESULT_CANCELED and
    // finishes.
    upward(null);
  }

  private void initializeActivity() {

    Intent intent = getIntent();
    orderId = intent.getLongExtra(INTENT_EXTRA_PARAM_ORDER_ID, 0L);
    double totalPrice = intent.getDoubleExtra(INTENT_EXTRA_PARAM_TOTAL_PRICE, 0d);

    user = CookieUtil.getLoginUser();   // 获取微信支付订单时需要提交openId

    upwardTv.setText(null);
    titleTv.setText("选择支付方式");
    // Space flag plus two decimals, e.g. 12.5 is shown as "￥ 12.50".
    priceTv.setText(String.format(Locale.CHINA, "￥% 2.02f", totalPrice));

    initDialog();
  }

  private void initDialog() {
    // Indeterminate, non-cancelable progress shown while a prepay request runs; the Alipay path
    // hides it and the WeChat path dismisses it on completion.
    buildPrepayInfoDialog = new MaterialDialog.Builder(this)
        .progress(true, 0)
        .content("正在支付中")
        .cancelable(false)
        .build();

    paySuccessDialog = new MaterialDialog.Builder(this)
        .content(R.string.confirm_pay_success)
        .negativeText(R.string.confirm_pay_success_yes)
        .positiveText(R.string.confirm_pay_success_no)
        .onNegative((materialDialog, dialogAction) -> {
          // Negative reports RESULT_OK to the caller; positive opens the order list instead and
          // finishes without setting a result.
          setResult(RESULT_OK);
          finish();
        })
        .onPositive((dialog, which) -> {
          Navigator.navigateToOrderList(PaymentActivity.this);
          finish();
        })
        .cancelable(false)
        .build();

    // Unlike the success dialog this one is cancelable, and its positive button has no handler, so
    // only the negative button leaves the activity.
    payCanceledDialog = new MaterialDialog.Builder(this)
        .content(R.string.confirm_pay_canceled)
        .negativeText(R.string.confirm_pay_canceled_yes)
        .positiveText(R.string.confirm_pay_canceled_no)
        .onNegative((materialDialog, dialogAction) -> {
          setResult(RESULT_CANCELED);
          finish();
        })
        .build();
  }

  @OnClick(R.id.btn_alipay) private void buildAlipayInfoAndPay(View v) {
    MobclickAgent.onEvent(this, "action_checkout_payment_alipay");
    if (alipayInfo != null) {
      // 如果没退出Activity，保存的alipayInfo是可以直接使用的
      callAlipay(alipayInfo);
    } else {
      buildPrepayInfoDialog.show();
      // On success the string is cached before paying, so a repeat tap skips this request; on
      // error it stays null and the next tap asks again.
      PayLogic.buildAlipayPayInfo(PaymentActivity.this, orderId, new Subscriber<String>() {
        @Override public void onNext(String s) {
          alipayInfo = s;
          callAlipay(alipayInfo);
        }

        @Override public void onError(String message) {
          showToast(message);
        }

        @Override public void onCompleted() {
          buildPrepayInfoDialog.hide();
        }
      });
    }
  }

  private void callAlipay(String alipayInfo) {
    // The raw result string from Alipay is interpreted in onAlipayResult.
    PayLogic.alipay(PaymentActivity.this, alipayInfo, new Subscriber<String>() {
      @Override public void onNext(String s) {
        onAlipayResult(s);
      }

      @Override public void onCompleted() {
        super.onCompleted();

      }
    });
  }

  private void onAlipayResult(String result) {
    // PayResult parses the raw string, but only its status code decides what happens.
    PayResult payResult = new PayResult(result);
    String resultStatus = payResult.getResultStatus();

    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
    if ("9000".equals(resultStatus)) {
      onPaySuccess();
    } else {
      MobclickAgent.onEvent(this, "action_checkout_payment_alipay_error");

      // 判断resultStatus 为非“9000”则代表可能支付失败
      // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
      if ("6001".equals(resultStatus)) {
        onCancelPay();
      } else if ("6002".equals(resultStatus)) {
        Toast.makeText(PaymentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
      } else if ("8000".equals(resultStatus)) {
        Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
      } else {
        // 其他值判断为支付失败
        Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * 为请求体填值
   */
  private void sendPayReq() {
    // One request object is reused across taps, and every field is overwritten from the latest
    // prePayOrder.
    if (wxReq == null)
      wxReq = new PayReq();

    // 应用ID
    wxReq.appId = prePayOrder.getAppid();
    // 商家号
    wxReq.partnerId = prePayOrder.getPartnerid();
    // 预支付号
    wxReq.prepayId = prePayOrder.getPrepayid();
    // 扩展字段
    wxReq.packageValue = prePayOrder.getPackage();
    // 随机字符串
    wxReq.nonceStr = prePayOrder.getNoncestr();
    // 时间戳
    wxReq.timeStamp = prePayOrder.getTimestamp();
    // 签名
    wxReq.sign = prePayOrder.getSign();

    // Registers with the app id returned by the server, then sends the request.
    wxApi.registerApp(wxReq.appId);
    wxApi.sendReq(wxReq);
  }

  @OnClick(R.id.btn_wechat_pay) private void onWechatPay(View v) {
    if (wxApi == null) wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    // Without WeChat installed, no prepay request is made and only a toast is shown.
    if (wxApi.isWXAppInstalled()) {
      buildPrepayInfoDialog.show();
      PayLogic.wechatPrepayOrder(PaymentActivity.this, orderId, user.getOpenId2(), new Subscriber<PrePayOrder>() {
        @Override public void onNext(PrePayOrder prePayOrder) {
          PaymentActivity.this.prePayOrder = prePayOrder;
          sendPayReq();   // 调起微信支付
        }

        @Override public void onError(String message) {
          showToast(message);

          MobclickAgent.onEvent(PaymentActivity.this, "action_checkout_payment_wechat_error");
        }

        @Override public void onCompleted() {
          // Guarded so completion after an earlier dismiss does nothing.
          if (buildPrepayInfoDialog.isShowing())
            buildPrepayInfoDialog.dismiss();
        }
      });
    } else {
      showToast("请安装微信");
    }
  }

  private void onPaySuccess() {
    paySuccessDialog.show();
  }

  private void onCancelPay() {
    // A cancel can arrive from the Alipay callback or onNewIntent after the activity is destroyed,
    // and showing a dialog then is skipped.
    if (!isDestroyed())
      payCanceledDialog.show();
  }

  @OnClick(R.id.tv_upward) private void upward(View view) {
    // The caller sees RESULT_CANCELED, meaning no payment was confirmed.
    setResult(RESULT_CANCELED);

    finish();
  }

}
