/*
 * Product query form holding ids for product, shop, user, category and subcategory, plus a search
 * keyword and a client code. Each filter is optional except shopId, which is primitive.
 */
package cn.torrenor.market.form;

import cn.torrenor.market.constants.ApiEnum;

public class GoodsForm {

    private Long productId;
    /**
     * Primitive long, so an unset shop id reads as 0, while the boxed ids read as null.
     */
    private long shopId;
    /**
     * Starts at the Android client code from ApiEnum.
     */
    private int client = ApiEnum.Client.ANDROID;//代表原生app
    private Long userId;
    /**
     * 分类ID
     */
    private Long categoryId;
    /**
     * 子分类ID
     */
    private Long itemCategoryId;

    /**
     * 关键字
     */
    private String keyword;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * Returns the int field widened to long.
     */
    public long getClient() {
        return client;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(Long itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
