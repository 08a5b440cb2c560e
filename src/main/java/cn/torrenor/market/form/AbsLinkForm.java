/*
 * Request form carrying a shop id and a client code that starts at the Android value from ApiEnum,
 * with plain getters and setters.
 */
package cn.torrenor.market.form;

import cn.torrenor.market.constants.ApiEnum;

public class AbsLinkForm {
    private Integer client = ApiEnum.Client.ANDROID;//代表原生app
    private Long shopId;

    public AbsLinkForm() {
    }

    public AbsLinkForm(Long shopId) {
        this();
        this.shopId = shopId;
    }

    public Integer getClient() {
        return client;
    }

    public void setClient(Integer client) {
        this.client = client;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
