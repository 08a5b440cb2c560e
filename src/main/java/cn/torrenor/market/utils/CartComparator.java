package cn.torrenor.market.utils;

import cn.torrenor.market.model.Goods;

import java.util.Comparator;

public class CartComparator implements Comparator<Goods> {
    @Override
    public int compare(Goods lhs, Goods rhs) {
        // Goods of one title stay together, the plain goods before its act goods.
        if (lhs.getProductTitle().equals(rhs.getProductTitle())) {
            return lhs.isActGoods().compareTo(rhs.isActGoods());
        } else {
            return lhs.getProductTitle().compareTo(rhs.getProductTitle());
        }
    }

}
