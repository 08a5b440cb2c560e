/*
 * Request body for UserApi.grantCoupons, which HandlerPost wraps as the body of Params; both
 * fields stay null until set.
 */
package cn.torrenor.market.form;

/**
 * Request body for granting coupons to a user.
 */
public class GrantCouponsForm {

    private String grantCode;
    private Long userId;

    public String getGrantCode() {
        return grantCode;
    }

    public void setGrantCode(String grantCode) {
        this.grantCode = grantCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
