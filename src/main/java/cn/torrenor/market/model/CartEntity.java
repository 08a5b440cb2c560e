/*
 * Row type of the local t_cart table, mapped through the xUtils database annotations: each
 * annotated field is a column and cartId is the key column cart_id. Besides the column accessors
 * it offers aliases that read and write the same fields under other names, plus two transient
 * fields that hold a related entity and a label. CartEntityMapper fills new rows from goods
 * models.
 */
package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="t_cart")
public class CartEntity {

    @Id(column="cart_id")
    private Long cartId;
    /**
     * count has no initial value, so a row built by CartEntityMapper starts at 0 until a quantity
     * is set.
     */
    @Column(column="count")
    private int count;
    @Column
    private String desc;
    @Column
    private String detail;
    @Column(column="farm_city")
    private String farmCity;
    @Column(column="farm_desc")
    private String farmDesc;
    /**
     * farmId and transNum are primitive ints and cannot be null, unlike goodsId and productId.
     */
    @Column(column="farm_id")
    private int farmId;
    @Column(column="farm_logo")
    private String farmLogo;
    /**
     * The prices and transFee are boxed Doubles, so null marks a value never set, while transPlus
     * is a primitive and reads 0.0 instead.
     */
    @Column(column="farm_price")
    private Double farmPrice;
    @Column(column="farm_title")
    private String farmTitle;
    /**
     * goodsId and productId are boxed Longs copied straight from the mappers' sources, and either
     * may be null when the source leaves it unset.
     */
    @Column(column="goods_id")
    private Long goodsId;
    @Column(column="market_price")
    private Double marketPrice;
    @Column
    private String picture;
    @Column(column="product_id")
    private Long productId;
    @Column
    private String size;
    @Column
    private String thumb;
    @Column
    private String title;
    @Column(column="title_en")
    private String titleEn;
    @Column(column="trans_fee")
    private Double transFee;
    /**
     * transNum starts at 1. The LumenGoods mapper overwrites it, while the PolicyGoodsModel mapper
     * leaves it at 1.
     */
    @Column(column="trans_num")
    private int transNum = 1;
    @Column(column="trans_plus")
    private double transPlus;

    public Long getCartId() {
        return cartId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFarmCity() {
        return farmCity;
    }

    public void setFarmCity(String farmCity) {
        this.farmCity = farmCity;
    }

    public String getFarmDesc() {
        return farmDesc;
    }

    public void setFarmDesc(String farmDesc) {
        this.farmDesc = farmDesc;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public String getFarmLogo() {
        return farmLogo;
    }

    public void setFarmLogo(String farmLogo) {
        this.farmLogo = farmLogo;
    }

    public Double getFarmPrice() {
        return farmPrice;
    }

    public void setFarmPrice(Double farmPrice) {
        this.farmPrice = farmPrice;
    }

    public String getFarmTitle() {
        return farmTitle;
    }

    public void setFarmTitle(String farmTitle) {
        this.farmTitle = farmTitle;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public Double getTransFee() {
        return transFee;
    }

    public void setTransFee(Double transFee) {
        this.transFee = transFee;
    }

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public double getTransPlus() {
        return transPlus;
    }

    public void setTransPlus(double transPlus) {
        this.transPlus = transPlus;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /*
     * Names of the old cart tab (ui/fragment/CartFragment, adapter/CartAdapter) for count,
     * farmPrice, picture and title; policyGoods and policyLabel are no columns.
     */
    private transient CartEntity policyGoods;
    private transient String policyLabel;

    /**
     * Shares its storage with count, so setting either name changes both.
     */
    public int getGoodsQuantity() {
        return count;
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.count = goodsQuantity;
    }

    /**
     * Unboxes farmPrice, so farmPrice must be set before this is called. setGoodsPrice stores into
     * the same field, so after setGoodsPrice(12.5) getFarmPrice also returns 12.5.
     */
    public double getGoodsPrice() {
        return farmPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.farmPrice = goodsPrice;
    }

    /**
     * Read-only aliases of picture and title.
     */
    public String getProductPicture() {
        return picture;
    }

    public String getProductTitle() {
        return title;
    }

    public CartEntity getPolicyGoods() {
        return policyGoods;
    }

    public void setPolicyGoods(CartEntity policyGoods) {
        this.policyGoods = policyGoods;
    }

    public String getPolicyLabel() {
        return policyLabel;
    }
}
