/*
 * Stand-in for the WeChat SDK's PayResp: the pay response the stand-in IWXAPI hands to
 * wxapi.WXPayEntryActivity. Command type 5.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
