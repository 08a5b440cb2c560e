/*
 * Feedback request form with the client, user, order, feedback type, purpose and text, serialized
 * by fastjson.
 */
package cn.torrenor.market.form;

import cn.torrenor.market.constants.ApiEnum;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * Sets the order in which fastjson writes these properties when it serializes the form.
 */
@JSONType(orders = {"client", "userId", "aboutType", "orderId", "feedBackFlug", "feedBackContent"})
public class ComplaintForm {
    // Starts at the Android client code from ApiEnum unless a caller overrides it.
    private int client = ApiEnum.Client.ANDROID;
    /**
     * 反馈类型 1:投诉 2:建议
     */
    private int aboutType;
    /**
     * 反馈内容
     */
    private String feedBackContent;
    // Boxed, so it stays null until set. It is then written as a JSON null or omitted, depending
    // on the serializer's settings.
    private Long userId;
    /**
     * 反馈目的 1:投诉配送员 2:系统问题
     */
    private int feedBackFlug;
    // Boxed like userId, so an unset order id is null rather than 0.
    private Long orderId;

    public int getAboutType() {
        return aboutType;
    }

    public void setAboutType(int aboutType) {
        this.aboutType = aboutType;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getFeedBackFlug() {
        return feedBackFlug;
    }

    public void setFeedBackFlug(int feedBackFlug) {
        this.feedBackFlug = feedBackFlug;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }
}
