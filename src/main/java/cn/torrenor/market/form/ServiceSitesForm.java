/*
 * Request form for service sites that wraps one area id string. It has no no-arg constructor, so
 * the id must be given up front.
 */
package cn.torrenor.market.form;

public class ServiceSitesForm {
    private String areasId;

    public ServiceSitesForm(String areasId) {
        this.areasId = areasId;
    }

    public String getAreasId() {
        return areasId;
    }

    public void setAreasId(String areasId) {
        this.areasId = areasId;
    }
}
