/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat sign-in and pay; no WeChat app here).
 * The IWXAPI it makes answers like the WeChat app would, without one:
 * - isWXAppInstalled() is true;
 * - sendReq(SendAuth.Req) starts <package>.wxapi.WXEntryActivity, whose handleIntent gives a
 *   SendAuth.Resp with errCode 0, the request's state and a code: the JVM property
 *   "wechat.stub.code" when set, else one "wxcode-<uuid>" kept for the whole process (so the same
 *   device signs in as the same user);
 * - sendReq(SendMessageToWX.Req) (a share) starts <package>.wxapi.WXEntryActivity, whose
 *   handleIntent gives a SendMessageToWX.Resp with errCode 0 (shared);
 * - sendReq(PayReq) starts <package>.wxapi.WXPayEntryActivity, whose handleIntent gives a PayResp
 *   with errCode payResultForTests: -2 (cancelled, unpaid) unless test code changes it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    /** TEST ONLY: errCode of every pay response; -2 (cancelled) by default, tests may set 0 (paid). */
    public static int payResultForTests = -2;

    private static final String PROCESS_CODE = "wxcode-" + UUID.randomUUID();

    private static final String EXTRA_TYPE = "wxstub.type";
    private static final String EXTRA_ERR_CODE = "wxstub.errCode";
    private static final String EXTRA_CODE = "wxstub.code";
    private static final String EXTRA_STATE = "wxstub.state";
    private static final String EXTRA_PREPAY_ID = "wxstub.prepayId";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StubApi(context);
    }

    private static class StubApi implements IWXAPI {
        private final Context context;

        StubApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (req instanceof SendAuth.Req) {
                intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_TYPE, 1);
                intent.putExtra(EXTRA_ERR_CODE, 0);
                intent.putExtra(EXTRA_CODE, System.getProperty("wechat.stub.code", PROCESS_CODE));
                intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_TYPE, 2);
                intent.putExtra(EXTRA_ERR_CODE, 0);
            } else if (req instanceof PayReq) {
                intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_TYPE, 5);
                intent.putExtra(EXTRA_ERR_CODE, payResultForTests);
                intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            } else {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case 1:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                case 5:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
