/*
 * Product description fields that also act as an AsymmetricItem, so a grid view can size each
 * product tile from its category. Subclasses such as GoodsModel add goods data and inherit the
 * span rules.
 */
package cn.torrenor.market.model;

import android.os.Parcel;

import cn.torrenor.android.widget.asymmetricgridview.AsymmetricItem;

/**
 * 商品详情
 */
public class ProductModel implements AsymmetricItem {

    private Long productId;
    private String productTitle;//产品名称
    private String productIntro;//产品功能
    private String productSize;//产品规格
    private String productPicture;//商品主图片
    private String productThumb;//商品缩略图
    private String productDetail;//商品信息描述
    private Integer productCategoryId;//商品主分类id

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setProductPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    public void setProductThumb(String productThumb) {
        this.productThumb = productThumb;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public String getProductThumb() {
        return productThumb;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    /**
     * The setter takes a primitive int, so once set the category cannot return to null. Before any
     * call, getProductCategoryId returns null.
     */
    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    @Override
    public int getColumnSpan() {
        // Category 1 gives a wide tile of 6 columns by 3 rows; any other category, including an
        // unset null, gives 3 columns by 5 rows. The null check avoids unboxing a null Integer.
        return productCategoryId != null && productCategoryId == 1 ? 6 : 3;
    }

    @Override
    public int getRowSpan() {
        return productCategoryId != null && productCategoryId == 1 ? 3 : 5;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
