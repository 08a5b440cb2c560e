/*
 * Orders addresses in the given city before all others, and treats any two addresses on the same
 * side as equal.
 */
package cn.torrenor.market.utils;

import cn.torrenor.market.model.AddressModel;

import java.util.Comparator;

public class AddressComparator implements Comparator<AddressModel> {
    private String city;

    public AddressComparator(String city) {
        this.city = city == null ? "" : city;
    }

    @Override
    public int compare(AddressModel lhs, AddressModel rhs) {
        boolean lCity = city.equals(lhs.getCity());
        boolean rCity = city.equals(rhs.getCity());
        // Example: lhs in the city and rhs not gives -1, the reverse gives 1, and both or neither
        // gives 0.
        return lCity == rCity ? 0 : (lCity ? -1 : 1);
    }
}
