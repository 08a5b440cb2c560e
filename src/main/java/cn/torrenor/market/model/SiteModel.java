package cn.torrenor.market.model;

/**
 * Pick-up site of a shop.
 */
public class SiteModel {
}
