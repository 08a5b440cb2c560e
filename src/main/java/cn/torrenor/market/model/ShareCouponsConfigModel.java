package cn.torrenor.market.model;

/**
 * Share-coupons config, stored as JSON in prefs under CookieUtil.KEY_SHARE_COUPONS_CONF.
 */
public class ShareCouponsConfigModel {
    /** True once expiredAt (epoch millis) has passed, i.e. the stored config should be fetched again. */
    public boolean expired() {
        return System.currentTimeMillis() > expiredAt;
    }

    private boolean active;
    private String title;
    private String content;
    private String imageUrl;
    private long expiredAt;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
