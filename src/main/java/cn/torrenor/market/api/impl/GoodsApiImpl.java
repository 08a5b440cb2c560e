/*
 * Implements GoodsApi with one HandlerPost call that sends no body.
 */
package cn.torrenor.market.api.impl;

import android.os.Handler;

import cn.torrenor.market.api.GoodsApi;
import cn.torrenor.market.http.HandlerPost;

public class GoodsApiImpl implements GoodsApi {

    @Override
    public void userPolicyGoods(Handler handler, int what) {
        // With a null dataClass, the Result's data list is left unparsed.
        HandlerPost.post("http://api.shop.example/orderApi/order/list/userPolicyGoods", null, handler, what, null);
    }
}
