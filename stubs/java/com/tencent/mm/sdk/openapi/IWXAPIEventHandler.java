/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler: receives what IWXAPI.handleIntent reads
 * from the intent WeChat (here: the stand-in IWXAPI) starts the app's wxapi activities with.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
