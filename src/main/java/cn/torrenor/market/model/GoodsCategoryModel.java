package cn.torrenor.market.model;

/**
 * Goods category of a shop.
 */
public class GoodsCategoryModel {
}
