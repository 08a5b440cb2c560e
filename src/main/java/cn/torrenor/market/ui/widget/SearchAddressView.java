/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package cn.torrenor.market.ui.widget;

public interface SearchAddressView {

}
