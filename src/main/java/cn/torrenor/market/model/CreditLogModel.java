/*
 * Plain data holder for one credit log entry: a credit value, a creation time kept as text and a
 * source code, each stored by its setter and read back unchanged.
 */
package cn.torrenor.market.model;

/**
 * One credit log row.
 */
public class CreditLogModel {
    private int creditValue;
    private String createdAt;
    private int comeFrom;

    public int getCreditValue() {
        return creditValue;
    }

    public void setCreditValue(int creditValue) {
        this.creditValue = creditValue;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }
}
