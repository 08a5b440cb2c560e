/*
 * Notice query form with one client type code that starts at 1.
 */
package cn.torrenor.market.form;

public class FindNoticeForm {

    /**
     * 1-安卓， 2-iOS
     */
    private Integer clientType = 1;

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

}
