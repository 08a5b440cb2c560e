package cn.torrenor.market.model;

/**
 * Shop chosen by location; stored as JSON in prefs under "shop".
 */
public class ShopModel {
}
