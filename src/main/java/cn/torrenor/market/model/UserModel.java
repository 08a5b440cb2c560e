/*
 * Holds a user's id, nickname, avatar address, gender code and openId2, each stored and read
 * without checks.
 */
package cn.torrenor.market.model;

/**
 * Logged-in user, from /login; stored as JSON under CookieUtil "laravel_user" and handed to H5.
 */
public class UserModel {
    /**
     * id is a boxed Long and is null until set, while gender is an int that reads 0 when absent;
     * no gender value is interpreted here.
     */
    private Long id;
    private String nickName;
    private String headImg;
    private int gender;
    private String openId2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getOpenId2() {
        return openId2;
    }

    public void setOpenId2(String openId2) {
        this.openId2 = openId2;
    }
}
