package cn.torrenor.market.utils;

import cn.torrenor.market.model.Goods;

import java.util.Comparator;

public class CartComparator implements Comparator<Goods> {
    @Override
    public int compare(Goods lhs, Goods rhs) {
        if ((lhs.getProductTitle().equals(rhs.getProductTitle())) && (lhs.isActGoods() && !rhs.isActGoods())) {
            return 0;
        } else {
            return -1;
        }
    }

}
