/*
 * Cart row persisted by xUtils into table t_cart. It holds the fields CartMapper copies from
 * policy goods plus the purchase quantity.
 */
package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "t_cart")
public class CartModel {

    @Column
    private String productTitle;//产品名
    @Column
    private String productPicture;//产品主图片
    @Id
    private Long goodsId;//商品ID
    @Column
    private Double goodsShopPrice;//本店价格
    @Column
    private String policyLabel;//标签
    /**
     * Field goodsQuality is stored in column goodsQuantity, the same column Carts reads into its
     * goodsQuantity. Because it is a primitive, it is saved as 0 when never set.
     */
    @Column(column = "goodsQuantity")
    private int goodsQuality;       //商品购买数量

    public int getGoodsQuality() {
        return goodsQuality;
    }

    public void setGoodsQuality(int goodsQuality) {
        this.goodsQuality = goodsQuality;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Double getGoodsShopPrice() {
        return goodsShopPrice;
    }

    public void setGoodsShopPrice(Double goodsShopPrice) {
        this.goodsShopPrice = goodsShopPrice;
    }

    public String getPolicyLabel() {
        return policyLabel;
    }

    public void setPolicyLabel(String policyLabel) {
        this.policyLabel = policyLabel;
    }

}
