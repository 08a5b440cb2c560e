/*
 * Declares static goods queries, each taking a caller reference and a Subscriber typed to its
 * result: one goods item by id, goods lists by area, goods categories, and search categories. The
 * id and area queries wrap the caller's GoodsForm in a Param, while the category queries take no
 * inputs.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GoodsForm;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.SearchCategoryModel;

import java.util.List;

public class GoodsLogic extends BaseLogic {

    public static void findGoodsById(Object ref, GoodsForm goodsForm, Subscriber<PolicyGoodsModel> subscriber) {
        Param param = new Param(goodsForm);
    }

    public static void findGoodsByAreas(Object ref, GoodsForm goodsForm, Subscriber<List<PolicyGoodsModel>> subscriber) {
        Param param = new Param(goodsForm);
    }

    public static void findGoodsCategory(Object ref, Subscriber<List<GoodsCategoryModel>> subscriber) {
    }

    public static void findGoodsCategoryForSearch(Object ref, Subscriber<List<SearchCategoryModel>> subscriber) {
    }
}
