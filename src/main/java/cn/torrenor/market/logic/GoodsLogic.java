package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GoodsForm;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.PolicyGoodsModel;

public class GoodsLogic extends BaseLogic {

    public static void findGoodsById(Object ref, GoodsForm goodsForm, Subscriber<PolicyGoodsModel> subscriber) {
        // The form object itself is passed to Param rather than a field map.
        Param param = new Param(goodsForm);
    }
}
