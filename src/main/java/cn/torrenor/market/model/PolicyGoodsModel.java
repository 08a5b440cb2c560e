/*
 * Serializable record of one goods item under a policy, carrying product data, shop and market
 * prices, the policy's final price, cut, label and colour, and a few ids. It has no logic of its
 * own. CartEntityMapper reads its product fields and picks policyFinalPrice or shopPrice as a cart
 * row's farm price. The policy label, cut, type and ids, goodsPicture, h5Link, creditPrice and
 * soldout are not carried over.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

public class PolicyGoodsModel implements Serializable {
    private int creditPrice;
    private Long farmGoodsId;
    private Long goodsId;
    private String goodsPicture;
    private String h5Link;
    /**
     * marketPrice is a primitive, so it reads 0 when unset, and the mapper stores it boxed into
     * CartEntity's Double, never as null.
     */
    private double marketPrice;
    /**
     * policyFinalPrice is a primitive that reads 0 when unset. The mapper takes exactly 0 as no
     * final price, so an unset value and a real 0 both fall back to shopPrice.
     */
    private double policyFinalPrice;
    /**
     * Boxed, so null means no cut was given. Unlike policyFinalPrice, the mapper does not read it.
     */
    private Double policyGoodsCutPrice;
    private Long policyId;
    private String policyLabel;
    private String policyLabelColor;
    /**
     * policyType is a boxed Integer with two setters: setPolicyType(int) boxes its argument, while
     * setPolicyType(Integer) also accepts null. A call with an int argument binds to the int
     * overload and a call with null binds to the Integer one. Both store into this same field, and
     * getPolicyType may return null.
     */
    private Integer policyType;
    private int productCateGoryFree;

    public void setPolicyGoodsCutPrice(Double policyGoodsCutPrice) {
        this.policyGoodsCutPrice = policyGoodsCutPrice;
    }

    public void setPolicyLabel(String policyLabel) {
        this.policyLabel = policyLabel;
    }

    public void setPolicyLabelColor(String policyLabelColor) {
        this.policyLabelColor = policyLabelColor;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public Double getPolicyGoodsCutPrice() {
        return policyGoodsCutPrice;
    }

    public String getPolicyLabel() {
        return policyLabel;
    }

    public String getPolicyLabelColor() {
        return policyLabelColor;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public Integer getPolicyType() {
        return policyType;
    }
    /**
     * These fields are declared after the first methods, and in Java that changes neither their
     * defaults nor their use by the methods above.
     */
    private Integer productCategoryId;
    private String productDetail;
    private Long productId;
    private String productIntro;
    private String productPicture;
    private String productSize;
    private String productThumb;
    private String productTitle;
    private Long shopId;
    /**
     * shopPrice is the fallback farm price when policyFinalPrice is 0, so with a final price of 0
     * and a shop price of 9.9 a cart row gets 9.9.
     */
    private double shopPrice;
    private int soldout;

    public int getCreditPrice() {
        return creditPrice;
    }

    public void setCreditPrice(int creditPrice) {
        this.creditPrice = creditPrice;
    }

    public Long getFarmGoodsId() {
        return farmGoodsId;
    }

    public void setFarmGoodsId(Long farmGoodsId) {
        this.farmGoodsId = farmGoodsId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getPolicyFinalPrice() {
        return policyFinalPrice;
    }

    public void setPolicyFinalPrice(double policyFinalPrice) {
        this.policyFinalPrice = policyFinalPrice;
    }

    public void setPolicyType(Integer policyType) {
        this.policyType = policyType;
    }

    public int getProductCateGoryFree() {
        return productCateGoryFree;
    }

    public void setProductCateGoryFree(int productCateGoryFree) {
        this.productCateGoryFree = productCateGoryFree;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getProductThumb() {
        return productThumb;
    }

    public void setProductThumb(String productThumb) {
        this.productThumb = productThumb;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public int getSoldout() {
        return soldout;
    }

    public void setSoldout(int soldout) {
        this.soldout = soldout;
    }
}
