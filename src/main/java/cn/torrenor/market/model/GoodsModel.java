/*
 * Goods-level data layered on ProductModel: goods id, sold-out state, three prices as primitive
 * doubles and a goods picture. These sit alongside the inherited product fields and grid spans.
 */
package cn.torrenor.market.model;

/**
 * 商品
 */
public class GoodsModel extends ProductModel {

    private Long goodsId;
    /**
     * Primitive fields read 0 when never set, so a missing sold-out flag looks like goods on sale
     * and a missing price reads 0.0. goodsId, a Long, stays null instead.
     */
    private int goodsSoldout;//0表示商品正常，1表示商品下架
    private double goodsMarketPrice;//市场价格
    private double goodsShopPrice;//本店价格
    private double goodsFinalPrice;//最终价格(预留)
    private String goodsPicture;//商品主图片

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsSoldout() {
        return goodsSoldout;
    }

    public void setGoodsSoldout(int goodsSoldout) {
        this.goodsSoldout = goodsSoldout;
    }

    public double getGoodsMarketPrice() {
        return goodsMarketPrice;
    }

    public void setGoodsMarketPrice(double goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public double getGoodsShopPrice() {
        return goodsShopPrice;
    }

    public void setGoodsShopPrice(double goodsShopPrice) {
        this.goodsShopPrice = goodsShopPrice;
    }

    public double getGoodsFinalPrice() {
        return goodsFinalPrice;
    }

    public void setGoodsFinalPrice(double goodsFinalPrice) {
        this.goodsFinalPrice = goodsFinalPrice;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }
}
