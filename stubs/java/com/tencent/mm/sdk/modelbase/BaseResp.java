/*
 * Stand-in for the WeChat SDK's BaseResp. Base of the responses that IWXAPI.handleIntent gives to
 * IWXAPIEventHandler.onResp: getType() is the command (1 auth, 5 pay), errCode 0 ok, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
