package cn.torrenor.market.model;

/**
 * Shop notice.
 */
public class Notice {
}
