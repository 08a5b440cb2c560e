package cn.torrenor.market.model;

/**
 * Delivery date/time slot of a shop.
 */
public class SendDateModel {
}
