/*
 * Wraps a single notice text, stored and returned as given, possibly null.
 */
package cn.torrenor.market.model;

/**
 * Shop notice.
 */
public class Notice {

    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
