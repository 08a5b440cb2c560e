/*
 * A shopping-cart line item mapped to the t_cart table through xUtils database annotations. It is
 * also Serializable and an AsymmetricItem, so an asymmetric grid can size a cell from its
 * category. Its fields carry goods, product and promotion-policy data as Strings and boxed
 * Integers. Several accessors substitute defaults for null (cut price "0.00", policy type -1,
 * channel code ""), and setGoodsPrice rewrites "0" as "0.00". The derived checks isActGoods,
 * onAppActivity and isPreferentialOtherPolicy compare these raw field values, so the exact text
 * and codes stored matter.
 */
package cn.torrenor.market.model;

import android.os.Parcel;
import android.text.TextUtils;

import cn.torrenor.android.widget.asymmetricgridview.AsymmetricItem;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "t_cart")
public class Goods implements AsymmetricItem, Serializable {

    /**
     * Primary key of the cart table row.
     */
    @Id
    private Integer cartId;//购物车Id

    @Column
    private Integer goodsId;//商品Id

    @Column
    private String policyGoodsCutPrice;//节省钱数

    @Column
    private Integer goodsQuantity;//购买数量

    @Column
    private String productId;

    @Column
    private String productTitle;

    @Column
    private String productIntro;

    @Column
    private String productDetail;//商品详情

    @Column
    private String productPicture;//商品图片链接

    @Column
    private String productThumb;

    @Column
    private Integer productCategoryId;

    @Column
    private String goodsShopPrice;

    @Column
    private String goodsMarketPrice;

    @Column
    private String policyGoodsId;

    @Column
    private String policyGoodsGoodsPoliciesName;//套装活动名称

    @Column
    private String policyGoodsGoodsPoliciesDescription;//套装活动说明

    @Column
    private Integer policyGoodsOnactive;//套装活动是否开启

    @Column
    private String policyTitle;

    @Column
    private Integer policyType;//政策类型

    @Column
    private String policyName;

    @Column
    private String policyDescription;

    @Column
    private String policyLabel;

    @Column
    private String policyLabelColor;

    @Column
    private String policyChannelsCode;//可使用优惠的渠道

    @Column
    private Integer policyPermissions;//是否允许其他优惠使用此商品

    @Column
    private Integer policyPreferentialOther;//其他优惠使用标记

    /**
     * Defaults give a newly built instance non-null values for these fields. A setter or a
     * deserialiser can still put null into them.
     */
    @Column
    private String policyCoupon = "";//当前商品优惠券码

    @Column
    private String policyPrice = "0";//优惠政策计算的价格

    @Column
    private String totalPrice = "0";//商品总价

    @Column
    private String cutPrice = "0";

    /**
     * Starts as "0.00" rather than "0", so a fresh item compares equal to a shop price of "0.00"
     * in isActGoods.
     */
    private String goodsPrice = "0.00";//实际售价

    @Column
    private Integer policyMember;//会员等级

    private Goods policyGoods;

    @Column
    private Integer goodsSoldout;

    /**
     * Codes compared against policyGoodsOnactive in onAppActivity.
     */
    public static final int ACTIVITY_TRUE = 1;
    public static final int ACTIVITY_FALSE = 0;

    public Integer getGoodsSoldout() {
        return goodsSoldout;
    }

    public void setGoodsSoldout(Integer goodsSoldout) {
        this.goodsSoldout = goodsSoldout;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(Integer goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public String getProductThumb() {
        return productThumb;
    }

    public void setProductThumb(String productThumb) {
        this.productThumb = productThumb;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getGoodsShopPrice() {
        return goodsShopPrice;
    }

    public void setGoodsShopPrice(String goodsShopPrice) {
        this.goodsShopPrice = goodsShopPrice;
    }

    public String getGoodsMarketPrice() {
        return goodsMarketPrice;
    }

    public void setGoodsMarketPrice(String goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public String getPolicyGoodsId() {
        return policyGoodsId;
    }

    public void setPolicyGoodsId(String policyGoodsId) {
        this.policyGoodsId = policyGoodsId;
    }

    /**
     * Compares the two prices as text via TextUtils.equals, which treats two nulls as equal, not
     * as numbers. Any textual difference counts as a promotion. For example, shop price "10" and
     * goods price "10.00" give true, while "0.00" and a goods price set to "0" (normalised to
     * "0.00") give false.
     */
    public Boolean isActGoods() {
        return !TextUtils.equals(goodsShopPrice,goodsPrice);
    }

    /**
     * When the field is null, it is overwritten with "0.00", so the default persists in the object
     * after the first read.
     */
    public String getPolicyGoodsCutPrice() {

        if (policyGoodsCutPrice == null) {
            policyGoodsCutPrice = "0.00";
        }
        return policyGoodsCutPrice;
    }

    public void setPolicyGoodsCutPrice(String policyGoodsCutPrice) {
        this.policyGoodsCutPrice = policyGoodsCutPrice;
    }

    public String getPolicyGoodsGoodsPoliciesName() {
        return policyGoodsGoodsPoliciesName;
    }

    public void setPolicyGoodsGoodsPoliciesName(String policyGoodsGoodsPoliciesName) {
        this.policyGoodsGoodsPoliciesName = policyGoodsGoodsPoliciesName;
    }

    public String getPolicyGoodsGoodsPoliciesDescription() {
        return policyGoodsGoodsPoliciesDescription;
    }

    public void setPolicyGoodsGoodsPoliciesDescription(String policyGoodsGoodsPoliciesDescription) {
        this.policyGoodsGoodsPoliciesDescription = policyGoodsGoodsPoliciesDescription;
    }

    public Integer getPolicyGoodsOnactive() {
        return policyGoodsOnactive;
    }

    public void setPolicyGoodsOnactive(Integer policyGoodsOnactive) {
        this.policyGoodsOnactive = policyGoodsOnactive;
    }

    public String getPolicyTitle() {
        return policyTitle;
    }

    public void setPolicyTitle(String policyTitle) {
        this.policyTitle = policyTitle;
    }

    /**
     * Returns -1 when unset, so callers can compare with ints without unboxing a null.
     */
    public Integer getPolicyType() {
        if (policyType != null) {
            return policyType;
        } else {
            return -1;
        }

    }

    public void setPolicyType(Integer policyType) {
        this.policyType = policyType;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyDescription() {
        return policyDescription;
    }

    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    public String getPolicyLabel() {
        return policyLabel;
    }

    public void setPolicyLabel(String policyLabel) {
        this.policyLabel = policyLabel;
    }

    public String getPolicyLabelColor() {
        return policyLabelColor;
    }

    public void setPolicyLabelColor(String policyLabelColor) {
        this.policyLabelColor = policyLabelColor;
    }

    /**
     * Returns an empty string instead of null so callers can use string methods directly.
     */
    public String getPolicyChannelsCode() {
        if (policyChannelsCode != null) {
            return policyChannelsCode;
        } else {
            return "";
        }
    }

    public void setPolicyChannelsCode(String policyChannelsCode) {
        this.policyChannelsCode = policyChannelsCode;
    }

    /**
     * True only for the value 1. A null or any other code is false.
     */
    public boolean isPreferentialOtherPolicy() {
        return policyPreferentialOther != null ? policyPreferentialOther == 1 : false;
    }

    /**
     * Requires the activity flag to equal ACTIVITY_TRUE and the channel code to contain the
     * character "1" as a substring. For example, "2,1" and "11" both pass, while "2" or a null
     * code fail. A null activity flag is false.
     */
    public boolean onAppActivity() {

        return policyGoodsOnactive != null ? (policyGoodsOnactive == ACTIVITY_TRUE && policyChannelsCode != null && policyChannelsCode.contains("1"))
                : false;
    }

    public Integer getPolicyPermissions() {
        return policyPermissions;
    }

    public void setPolicyPermissions(Integer policyPermissions) {
        this.policyPermissions = policyPermissions;
    }

    public Integer getPolicyPreferentialOther() {
        return policyPreferentialOther;
    }

    public void setPolicyPreferentialOther(Integer policyPreferentialOther) {
        this.policyPreferentialOther = policyPreferentialOther;
    }

    public String getPolicyCoupon() {
        return policyCoupon;
    }

    public void setPolicyCoupon(String policyCoupon) {
        this.policyCoupon = policyCoupon;
    }

    public Integer getPolicyMember() {
        return policyMember;
    }

    public void setPolicyMember(Integer policyMember) {
        this.policyMember = policyMember;
    }

    public Integer getCartId() {
        return cartId;
    }

    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public String getPolicyPrice() {
        return policyPrice;
    }

    public void setPolicyPrice(String policyPrice) {
        this.policyPrice = policyPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(String cutPrice) {
        this.cutPrice = cutPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Only the exact string "0" is rewritten as "0.00". Values such as "0.0" or null are stored as
     * given.
     */
    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
        if(TextUtils.equals("0",this.goodsPrice)){
            this.goodsPrice="0.00";
        }
    }

    public Goods getPolicyGoods() {
        return policyGoods;
    }

    public void setPolicyGoods(Goods policyGoods) {
        this.policyGoods = policyGoods;
    }

    /**
     * Category 1 spans 6 columns and 3 rows; every other category, including a null one, spans 3
     * columns and 5 rows (see getRowSpan).
     */
    @Override
    public int getColumnSpan() {
        return (productCategoryId != null && productCategoryId == 1) ? 6 : 3;
    }

    @Override
    public int getRowSpan() {
        return (productCategoryId != null && productCategoryId == 1) ? 3 : 5;
    }

    /**
     * Reports no special contents, which is what Parcelable expects for a plain object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
