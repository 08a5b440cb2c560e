/*
 * Holds a user's id, user name and mobile, and can be copied through clone.
 */
package cn.torrenor.market.model;

/**
 * User of the old API (login replies); kept in prefs by util.AppPrefs.
 */
public class User implements Cloneable {

    private Long id;
    private String username;
    private String mobile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public User clone() {
        try {
            // super.clone makes a shallow copy. The fields are a Long and Strings, which are
            // immutable, so the copy shares nothing changeable.
            return (User) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it is turned into an
            // AssertionError rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
