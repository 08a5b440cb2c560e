/*
 * Drives payment for an order in two steps: a server request returns signed pay data (a
 * PrePayOrder for WeChat, a string for Alipay), and for Alipay that string is then handed to
 * alipay, which runs the Alipay SDK off the main thread. The request methods chain next, error and
 * completed callbacks on a BaseLogic.RequestBuilder before post, forwarding each to the caller's
 * Subscriber with only the first element of the result's data list.
 */
package cn.torrenor.market.logic;

import android.app.Activity;
import android.os.AsyncTask;

import cn.torrenor.market.constants.LumenApi;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.model.PrePayOrder;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

public class PayLogic {


    public static void wechatPrepayOrder(Object tag, long orderId,String openId, final Subscriber<PrePayOrder> subscriber) {
        Map<String,Object> content=new HashMap<>();
        content.put("orderId",orderId);
        content.put("openId",openId);
        LumenParam param=new LumenParam<>(content);
        new BaseLogic.RequestBuilder<>(tag, LumenApi.PAY_WECHAT_SIGN,param ,PrePayOrder.class)
                .next(result->subscriber.onNext(result.getDataList().get(0)))
                .error(s -> subscriber.onError(s))
                .completed(() -> subscriber.onCompleted())
                .post();
    }

    public static void buildAlipayPayInfo(Object tag, long orderId, final Subscriber<String> subscriber) {
        Map<String,Object> content=new HashMap<>();
        content.put("orderId",orderId);
        LumenParam param=new LumenParam<>(content);
        new BaseLogic.RequestBuilder<>(tag, LumenApi.PAY_ALIPAY_SIGN,param ,String.class)
                .next(result->subscriber.onNext(result.getDataList().get(0)))
                .error(s -> subscriber.onError(s))
                .completed(() -> subscriber.onCompleted())
                .post();
    }

    public static  void alipay(final Activity activity, final String payInfo, final Subscriber<String> subscriber){
        // PayTask.pay blocks until the payment screen finishes, so it runs in doInBackground; the
        // activity and pay string reach it through the execute arguments rather than through the
        // captured finals.
        AsyncTask<Object,Object,String> alipayTask=new AsyncTask<Object,Object,String>(){
            @Override
            protected String doInBackground(Object... params) {
                Activity act= (Activity) params[0];
                String alipayInfo=(String)params[1];
                PayTask alipay = new PayTask(act);
                return alipay.pay(alipayInfo);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the subscriber receives the raw status
                // string returned by pay there, followed by onCompleted.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        };
        alipayTask.execute(activity,payInfo);
    }

}
