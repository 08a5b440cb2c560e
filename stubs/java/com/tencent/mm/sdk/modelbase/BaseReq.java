/*
 * Stand-in for the WeChat SDK's BaseReq (the old com.tencent.mm.sdk is served nowhere).
 * Base of the requests the app hands to IWXAPI.sendReq; getType tells which command it is.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
