/*
 * Serializable result of an order price calculation: the goods lines, the separate discount
 * amounts, the shipping fee and its text, and the credit value. Only getCartPrice derives
 * anything, and CartEntityMapper turns the goods lines into empty CartEntity objects.
 */
package cn.torrenor.market.model;

import java.io.Serializable;
import java.util.List;

public class CalcDetailModel implements Serializable {
    /**
     * goodsList may be null when never set, and getCartPrice does not read it, so the price
     * figures need not match the lines.
     */
    private List<OrderGoods> goodsList;// 商品列表
    private String costLabel;// 减免名称
    /**
     * creditPrice is an int while every money amount here is a double, so it holds whole numbers
     * only.
     */
    private int creditPrice; // 积分可兑现价格
    private double cutCoupon;// 优惠券优惠价格
    private double cutManjian;// 满减优惠价格
    private double cutPolicy;// 优惠政策价格
    private double originalPrice;// 总价格
    private double shipFee;// 配送费
    private String shipTip;// 配送名称


    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCostLabel() {
        return costLabel;
    }

    public void setCostLabel(String costLabel) {
        this.costLabel = costLabel;
    }

    public int getCreditPrice() {
        return creditPrice;
    }

    public void setCreditPrice(int creditPrice) {
        this.creditPrice = creditPrice;
    }

    public double getCutPolicy() {
        return cutPolicy;
    }

    public void setCutPolicy(double cutPolicy) {
        this.cutPolicy = cutPolicy;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getShipFee() {
        return shipFee;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public String getShipTip() {
        return shipTip;
    }

    public void setShipTip(String shipTip) {
        this.shipTip = shipTip;
    }

    public double getCutCoupon() {
        return cutCoupon;
    }

    public void setCutCoupon(double cutCoupon) {
        this.cutCoupon = cutCoupon;
    }

    public double getCutManjian() {
        return cutManjian;
    }

    public void setCutManjian(double cutManjian) {
        this.cutManjian = cutManjian;
    }

    /**
     * Subtracts only the policy cut from the total, leaving out cutCoupon, cutManjian and shipFee.
     * For example, originalPrice 100, cutPolicy 15, cutCoupon 5 and shipFee 6 give 85.
     */
    public double getCartPrice() {
        return originalPrice - cutPolicy;
    }

    /**
     * A non-static inner class, so each OrderGoods holds a hidden reference to a CalcDetailModel
     * and must be created through one (outer.new OrderGoods()). Serializing a line therefore also
     * writes its enclosing model, which works because that model is Serializable too.
     */
    public class OrderGoods implements Serializable{
        private int creditPrice;// 可兑换积分
        /**
         * goodsId is a boxed Long, so it can be null, and unboxing it to a long needs a check
         * first.
         */
        private Long goodsId;// 商品id
        /**
         * goodsQuantity and the price fields are primitives and read 0 when never set.
         */
        private int goodsQuantity;// 商品数
        private String goodsPicture;// 商品图片
        private double goodsPrice;// 商品价格
        private String goodsTitle;// 商品名称
        private String policyTitle;// 营销活动标签名称
        private int productCateGoryFree;

        public Long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsQuantity() {
            return goodsQuantity;
        }

        public void setGoodsQuantity(int goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }

        public void setGoodsPicture(String goodsPicture) {
            this.goodsPicture = goodsPicture;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getPolicyTitle() {
            return policyTitle;
        }

        public void setPolicyTitle(String policyTitle) {
            this.policyTitle = policyTitle;
        }

        public int getCreditPrice() {
            return creditPrice;
        }

        public void setCreditPrice(int creditPrice) {
            this.creditPrice = creditPrice;
        }

        public int getProductCateGoryFree() {
            return productCateGoryFree;
        }

        public void setProductCateGoryFree(int productCateGoryFree) {
            this.productCateGoryFree = productCateGoryFree;
        }

    }
}
