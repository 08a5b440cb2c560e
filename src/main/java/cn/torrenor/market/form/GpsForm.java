package cn.torrenor.market.form;

/**
 * Request body for the areas nearest to a position (AreaLogic.findNearestAreas).
 */
public class GpsForm {
}
