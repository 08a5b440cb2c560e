/*
 * Orders coupon models by their money value, largest first, for any sort that accepts a
 * Comparator.
 */
package cn.torrenor.market.utils;

import cn.torrenor.market.model.CouponsModel;

import java.util.Comparator;

public class CouponsComparator  implements Comparator<CouponsModel> {
    // Coupons with the higher amount are placed first
    @Override
    public int compare(CouponsModel lhs, CouponsModel rhs) {
        double lMoney=lhs.getMoney();
        double rMoney=rhs.getMoney();
        // Equal amounts return 0, and so does a NaN on either side.
        if(lMoney>rMoney)
            return -1;
        else
          return  lMoney<rMoney ? 1 : 0;
    }
}
