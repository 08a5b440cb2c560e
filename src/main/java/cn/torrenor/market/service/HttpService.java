package cn.torrenor.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.torrenor.market.api.GoodsApi;
import cn.torrenor.market.api.UserApi;
import cn.torrenor.market.api.impl.GoodsApiImpl;
import cn.torrenor.market.api.impl.UserApiImpl;
import cn.torrenor.market.constants.HandlerConstants;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.util.AppPrefs;

/**
 * 后台网络请求服务,负责自动登录和加载特卖活动
 */
public class HttpService extends Service implements Handler.Callback {
    /**
     * Replies to both API calls below come back to this service's handleMessage, keyed by the
     * request code passed with each call.
     */
    final Handler handler = new Handler(this);

    private UserApi userApi = new UserApiImpl();


    GoodsApi goodsApi = new GoodsApiImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Requests an automatic login only while no casual login user is stored; the reply arrives as
     * message HTTP_LOGIN_AUTO.
     */
    final void ensureLogin() {
        if (AppPrefs.getCasualLoginUser() == null) {
            userApi.loginAuto(handler, HandlerConstants.HTTP_LOGIN_AUTO);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        ensureLogin();
        super.onStart(intent, startId);
        // The action comes from the "HandlerConstants" extra; -1 when absent or when a sticky
        // restart passes no intent, which matches no case, so only the login check above runs.
        int action = intent != null ? intent.getIntExtra("HandlerConstants", -1) : -1;
        switch (action) {
            case HandlerConstants.HTTP_LOGIN_AUTO: // 自动登录: already requested by the login check above
                break;
            case HandlerConstants.HTTP_USER_POLICY_GOODS: // 特卖活动
                goodsApi.userPolicyGoods(handler, HandlerConstants.HTTP_USER_POLICY_GOODS);
                break;
        }
    }

    /**
     * Only failures act here: each failed reply posts one retry task on the same handler after 30
     * seconds; success needs no follow-up.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case HandlerConstants.HTTP_LOGIN_AUTO:
                // 自动登陆失败,30秒后重试
                if (!result.success()) {
                    handler.postDelayed(new LoginRetryTask(this), 30000);
                }
                break;
            case HandlerConstants.HTTP_USER_POLICY_GOODS:
                // 获取激活的特卖活动失败，30秒后重试
                if (!result.success()) {
                    handler.postDelayed(new PolicyRetryTask(this), 30000);
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Pending retries would otherwise keep running against the destroyed service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
