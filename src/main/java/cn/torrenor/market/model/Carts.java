/*
 * Full cart row mapped by xUtils to table t_cart, holding product data, prices as text, and the
 * attached policy's type, labels, channels and activity state. CartsDao loads, updates and deletes
 * rows of this class. Several getters replace null with defaults: -1 for policy type, empty text
 * for channels, "0.00" for cut price. The predicates isActGoods, isPreferentialOtherPolicy and
 * onAppActivity derive cart decisions from these fields.
 */
package cn.torrenor.market.model;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "t_cart")
public class Carts {

    /**
     * Values of policyGoodsOnactive; onAppActivity compares the field against ACTIVITY_TRUE.
     */
    public static final int ACTIVITY_FALSE = 0;

    public static final int ACTIVITY_TRUE = 1;

    @Column
    private Integer goodsSoldout;   //商品是否下架,0表示商品上架，1表示下架
    @Column
    private Long goodsId;           //ShowModel商品ID
    /**
     * Same column that CartModel writes from its goodsQuality field.
     */
    @Column
    private Integer goodsQuantity;  //商品购买数量

    @Column
    private String productId;
    @Column
    private String productTitle;
    @Column
    private String productIntro;
    @Column
    private String productDetail;
    @Column
    private String productPicture;//产品主图片
    @Column
    private String productThumb;//产品缩略图
    @Column
    private Integer productCategoryId;//产品主分类
    /**
     * Prices are kept as strings, so the comparison in isActGoods is textual, not numeric.
     */
    @Column
    private String goodsShopPrice;//本店价格
    @Column
    private String goodsMarketPrice;//市场价格
    @Column
    private String policyGoodsId;//政策商品id
    @Column
    private String policyGoodsCutPrice;//优惠价
    @Column
    private String policyGoodsGoodsPoliciesName;//政策商品政策名
    @Column
    private String policyGoodsGoodsPoliciesDescription;//政策商品政策描述
    @Column
    private Integer policyGoodsOnactive;//政策商品是否在活动中 0不在 1在
    @Column
    private String policyTitle;//城市名称
    @Column
    private Integer policyType;//政策类型 1为政策 2为补贴 3为团购
    @Column
    private String policyName;//政策名称（taxRate 1为429，taxRate 0为9.27%，subsidy 1地方优惠 subsidy 0 补贴）
    @Column
    private String policyDescription;//补贴(政策)的描述
    @Column
    private String policyLabel;//标签,多个以|分隔
    @Column
    private String policyLabelColor;//标签颜色
    /**
     * Read directly by onAppActivity, which searches it for the app channel code "1".
     */
    @Column
    private String policyChannelsCode;//支持的渠道，多个以|分隔
    @Column
    private Integer policyPermissions;//权限
    /**
     * isPreferentialOtherPolicy tests only for the value 1.
     */
    @Column
    private Integer policyPreferentialOther;//该政策是否与其它优惠政策叠加,1除other,2除团购
    @Column
    private Integer policyMember;//政策会员的id
    /**
     * Non-null defaults: coupon is empty, and policy, total and cut prices are "0". These getters
     * return text rather than null unless a setter stores null.
     */
    @Column
    private String policyCoupon = "";//选中的优惠券
    @Column
    private String policyPrice = "0";//政策价(政策/补贴的金额)
    @Column
    private String totalPrice = "0";//应付金额
    @Column
    private String cutPrice = "0";//e.g 省了 ￥129
    /**
     * cartId is this class's id column, whereas CartModel, mapped to the same table, uses goodsId.
     */
    @Id
    private Integer cartId;
    //购物车中只保存的是不带政策的商品
    private Carts policyGoods;//带政策的商品
    /**
     * Defaults to "0.00", the same text setGoodsPrice substitutes for "0".
     */
    private String goodsPrice = "0.00";

    /**
     * The public no-argument constructor lets reflection-based mappers such as xUtils create
     * instances.
     */
    public Carts() {
    }

    public Integer getGoodsSoldout() {
        return goodsSoldout;
    }

    public void setGoodsSoldout(Integer goodsSoldout) {
        this.goodsSoldout = goodsSoldout;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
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

    public Boolean isActGoods() {
        // True whenever goodsShopPrice and goodsPrice differ as text; TextUtils.equals treats two
        // nulls as equal. Example: shop "199.00" against goods "179.00" gives true. A null shop
        // price against the default "0.00" also gives true, and so does "199" against "199.00",
        // because no number is parsed.
        return !TextUtils.equals(goodsShopPrice, goodsPrice);
    }

    public String getPolicyGoodsCutPrice() {
        // On the first null read the getter writes "0.00" back into the field, so the object
        // itself changes, not just the returned value. A later update would store that value.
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

    public Integer getPolicyType() {
        // An unset type reads as -1, outside the 1 to 3 range described for the field, so callers
        // can test for it without a null check.
        return policyType != null ? policyType : -1;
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

    public String getPolicyChannelsCode() {
        // Null reads as empty text, so callers can use contains or split on the result without a
        // null check.
        return policyChannelsCode != null ? policyChannelsCode : "";
    }

    public void setPolicyChannelsCode(String policyChannelsCode) {
        this.policyChannelsCode = policyChannelsCode;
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

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
        // "0" is stored as "0.00" so a zero price matches the field's default text in isActGoods.
        // Other spellings such as "0.0" are stored as given.
        if (TextUtils.equals("0", this.goodsPrice)) {
            this.goodsPrice = "0.00";
        }
    }

    public Carts getPolicyGoods() {
        return policyGoods;
    }

    public void setPolicyGoods(Carts policyGoods) {
        this.policyGoods = policyGoods;
    }

    public boolean isPreferentialOtherPolicy() {
        // Only the value 1 counts; null, 2 and every other value give false.
        return this.policyPreferentialOther != null && this.policyPreferentialOther == 1;
    }

    /**
     * 政策是否app内使用
     */
    public boolean onAppActivity() {
        // Reads the fields directly rather than through the null-safe getter, hence the explicit
        // null checks. policyGoodsOnactive must equal 1, and contains is a substring test:
        // channels "2|1" and "12" both pass, while "2|3" fails.
        return this.policyGoodsOnactive != null && this.policyGoodsOnactive == ACTIVITY_TRUE //在政策活动中
                && this.policyChannelsCode != null && policyChannelsCode.contains("1"); //app渠道
    }
}
