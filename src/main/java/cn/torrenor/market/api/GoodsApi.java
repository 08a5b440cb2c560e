package cn.torrenor.market.api;

import android.os.Handler;

/**
 * 商品接口; replies come to the handler as http.Result.
 */
public interface GoodsApi {

    /**
     * 用户的商品,是否有款式(特卖活动)
     */
    void userPolicyGoods(Handler handler, int what);
}
