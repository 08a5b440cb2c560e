package cn.torrenor.market.form;

import java.util.Map;

/**
 * 计价表单: goods id (as text) to quantity, and the user for first-order offers.
 */
public class CalcPriceForm {

    private Map<String, Integer> cartGoods;
    private Long userId;

    public Map<String, Integer> getCartGoods() {
        return cartGoods;
    }

    public void setCartGoods(Map<String, Integer> cartGoods) {
        this.cartGoods = cartGoods;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
