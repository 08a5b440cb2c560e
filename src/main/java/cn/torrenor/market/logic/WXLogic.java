package cn.torrenor.market.logic;

import android.content.Context;

import cn.torrenor.market.constants.Constants;
import cn.torrenor.market.model.ShareWechat;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat share. The answer comes back to wxapi.WXEntryActivity.
 */
public class WXLogic {

    /**
     * Shares the page at url with title and content. Type 1 goes to the timeline, any other type
     * to a chat.
     */
    public static void wechatShare(Context context, ShareWechat shareWechat) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WECHAT_APP_ID);
        api.registerApp(Constants.WECHAT_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWechat.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareWechat.getTitle();
        msg.description = shareWechat.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareWechat.getType() == 1 ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
