package cn.torrenor.market.form;

/**
 * Request body for finding the shop at a location.
 */
public class LocationForm {
}
