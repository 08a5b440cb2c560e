/*
 * Offers static entry points for consignee storage. The first two calls pass straight to
 * ConsigneeLogic. The third fetches the user's consignee list through HandlerPost and saves each
 * entry the same way.
 */
package cn.torrenor.market.service;

import android.os.Handler;

import cn.torrenor.market.http.HandlerPost;
import cn.torrenor.market.logic.ConsigneeLogic;
import cn.torrenor.market.model.Consignee;

import java.util.List;

/**
 * 收货人: the same store as logic.ConsigneeLogic.
 */
public class ConsigneeStore {

    public static void storyAddress(Consignee consignee) {
        ConsigneeLogic.storyAddress(consignee);
    }

    public static Consignee findConsignee() {
        return ConsigneeLogic.findConsignee();
    }

    /**
     * Stores each consignee of the user's list; dataList: Consignee.
     */
    public static void findConsigneeFromService(Handler handler, int what) {
        // Passing Consignee.class asks HandlerPost to build Consignee objects, which is why each
        // item in the success list can be cast.
        HandlerPost.post("http://api.shop.example/commenConsigneeApi/all/findConsignee/list", null, handler, what,
                Consignee.class, new HandlerPost.OnSuccess() {
                    @Override
                    public void onSuccess(List<?> dataList) {
                        // Each consignee is stored in list order through storyAddress; an empty
                        // list stores nothing.
                        for (Object consignee : dataList) {
                            ConsigneeLogic.storyAddress((Consignee) consignee);
                        }
                    }
                });
    }
}
