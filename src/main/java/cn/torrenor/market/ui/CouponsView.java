package cn.torrenor.market.ui;

import cn.torrenor.market.model.CouponsModel;

import java.util.List;

/**
 * 描述：优惠券视图
 */
public interface CouponsView extends View {
    /**
     * 显示优惠券列表
     * @param couponsList   优惠券数据列表
     */
    void renderCoupons(List<CouponsModel> couponsList);
}
