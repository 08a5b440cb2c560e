/*
 * Carries an order's delivery state, carrier, tracking number and phone, plus a list of TransData
 * steps, each with a description and a time. All values are stored exactly as given. transData
 * stays null until set, so callers that iterate it must check it first.
 */
package cn.torrenor.market.model;

import java.util.List;

/**
 * Delivery info of an order (/order-deliver-info).
 */
public class LogisticsModel {
    /**
     * One tracking step; desc and time stay as the text the setter received, and the time is never
     * parsed.
     */
    public static class TransData {
        private String desc;
        private String time;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    private String orderStatus;
    private String deliverer;
    private String deliverNo;
    private String transTel;
    /**
     * The getter returns the very list that was set, not a copy, so changes made through it show
     * up here.
     */
    private List<TransData> transData;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliverer() {
        return deliverer;
    }

    public void setDeliverer(String deliverer) {
        this.deliverer = deliverer;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public String getTransTel() {
        return transTel;
    }

    public void setTransTel(String transTel) {
        this.transTel = transTel;
    }

    public List<TransData> getTransData() {
        return transData;
    }

    public void setTransData(List<TransData> transData) {
        this.transData = transData;
    }
}
