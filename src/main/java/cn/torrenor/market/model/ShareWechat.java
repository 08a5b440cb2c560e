package cn.torrenor.market.model;

/**
 * Content of a WeChat share; also parsed from the H5 call callAppShareWechat (type 0 = report the result to the page).
 */
public class ShareWechat {
    private int type;
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
