package cn.torrenor.market.model;

/**
 * Advertised link (image + redirect).
 */
public class LinkModel {
}
