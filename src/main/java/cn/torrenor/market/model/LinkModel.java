/*
 * Holds an image address and the address to open for an advertised link, both plain strings stored
 * without checks.
 */
package cn.torrenor.market.model;

/**
 * Advertised link (image + redirect).
 */
public class LinkModel {

    private String imageUrl;
    private String redirectUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
