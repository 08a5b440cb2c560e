/*
 * Coupon share form with user id, a second id named uniId, and a share rule id. The rule id starts
 * at 2 until a caller sets another code.
 */
package cn.torrenor.market.form;

public class ShareCouponsForm {

    private Long userId;
    private Long uniId;

    /**
     * 5代表领劵中心分享规则，6代表app订单完成分享
     */
    private int shareRuleId = 2;

    public ShareCouponsForm() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns 2 unless setShareRuleId has been called.
     */
    public int getShareRuleId() {
        return shareRuleId;
    }

    public void setShareRuleId(int shareRuleId) {
        this.shareRuleId = shareRuleId;
    }

    public Long getUniId() {
        return uniId;
    }

    public void setUniId(Long uniId) {
        this.uniId = uniId;
    }
}
