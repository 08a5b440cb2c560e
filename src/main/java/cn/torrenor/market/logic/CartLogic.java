/*
 * Keeps the locally stored shopping cart through CartDao. It adds or removes quantities,
 * reconciles stored entries with goods data from the server, and computes item counts, subtotals
 * and shipping fees. Removal goes through delete, which also broadcasts CartReceiver.ACTION so
 * listeners learn the cart changed; saves and updates send no broadcast.
 */
package cn.torrenor.market.logic;

import android.content.Intent;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.receiver.CartReceiver;

import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CartLogic {

    /**
     * 添加一个商品
     */
    public static CartEntity addGoods(CartEntity cartEntity, int amount) {
        // Merges by goodsId: with a stored count of 3, amount -3 gives 0 and the entry is deleted,
        // while amount 2 gives 5 and updates it under the stored cartId. The return value is the
        // stored entry as read before the change, the newly saved entry, or null when nothing was
        // stored and amount was not positive.
        CartEntity dbCartEntity = CartDao.findByGoodsId(cartEntity.getGoodsId());
        if (dbCartEntity != null) {
            cartEntity.setCount(dbCartEntity.getCount() + amount);
            cartEntity.setCartId(dbCartEntity.getCartId());
            if (cartEntity.getCount() <= 0) {
                CartLogic.delete(cartEntity);
            } else {
                CartDao.update(cartEntity);
            }
        } else if (amount > 0) {
            cartEntity.setCount(amount);
            CartDao.save(cartEntity);
            dbCartEntity = cartEntity;
        }
        return dbCartEntity;
    }

    /**
     * 获取所有
     */
    public static List<CartEntity> findAll() {
        return CartDao.findAll();
    }

    /**
     * 获取全部的商品数量
     */
    public static int countOf() throws DbException {
        List<CartEntity> cartEntities = findAll();
        int count = 0;
        for (CartEntity cartEntity : cartEntities) {
            count += cartEntity.getCount();
        }
        return count;
    }

    /**
     * 获取购物车列表中的商品数量
     */
    public static int countOf(List<CartEntity> cartEntityList) {
        int count = 0;
        // A null or empty list yields 0 instead of failing.
        if (cartEntityList != null && !cartEntityList.isEmpty()) {
            for (CartEntity cartEntity : cartEntityList) {
                count += cartEntity.getCount();
            }
        }
        return count;
    }

    public static void delete(CartEntity cartEntity) {
        CartDao.delete(cartEntity);
        // 发通知, 购物车数量改变
        Intent intent = new Intent(CartReceiver.ACTION);
        TorrenorApplication.getAppContext().sendBroadcast(intent);
    }

    public static void deleteAll() {
        CartDao.deleteAll();
    }

    public static void updateCartGoodsInfo(List<LumenGoods> serverGoodsList) {
        List<CartEntity> localCartGoodsList = findAll();
        LumenGoods tempGoods = null;
        for (CartEntity cartEntity : localCartGoodsList) {
            tempGoods = null;
            for (LumenGoods goods : serverGoodsList) {
                // The first server entry with a matching goodsId is used.
                if (goods.getGoodsId().equals(cartEntity.getGoodsId())) {
                    tempGoods = goods;
                    break;
                }

            }
            // Goods the server no longer lists are removed from the cart, and each removal
            // broadcasts a change.
            if (tempGoods == null) {
                CartLogic.delete(cartEntity);
            } else if (tempGoods.getSoldOut() == ApiEnum.GoodsSoldOut.TRUE) { // 卖光了
                CartLogic.delete(cartEntity);
            } else {
                // Takes price and other details from the server copy while keeping the local
                // cartId and quantity. addGoods with amount 0 then finds the stored entry and
                // updates it with its unchanged count.
                CartEntity serverCartEntity = CartEntityMapper.transform(tempGoods);
                serverCartEntity.setCartId(cartEntity.getCartId());
                serverCartEntity.setCount(cartEntity.getCount());
                CartLogic.addGoods(serverCartEntity, 0);
            }
        }
    }

    /**
     * 计算商品的总价
     */
    public static double calcTotalPrice(List<CartEntity> cartEntityList) {
        double totalPrice = 0d;
        for (CartEntity cartEntity : cartEntityList) {
            totalPrice += calcTotalPrice(cartEntity);
        }
        return totalPrice;
    }

    public static double calcTotalPrice(CartEntity entity) {
        return entity.getCount() * entity.getFarmPrice();
    }

    /**
     * 计算商品的邮费
     */
    public static double calcTransFee(List<CartEntity> cartEntityList) {
        double transFee = 0d;
        for (CartEntity cartEntity : cartEntityList) {
            transFee += calcTransFee(cartEntity);
        }

        return transFee;
    }

    public static double calcTransFee(CartEntity entity) {
        double transFee = 0d;
        transFee += entity.getTransFee();
        // The fee is the base fee plus transPlus for every transNum extra units beyond the first,
        // truncated to a whole number. For example, transFee 10, transPlus 5, count 4 and transNum
        // 2 give 10 + (int)(5*3/2) = 10 + 7 = 17.
        transFee += (int) (entity.getTransPlus() * (entity.getCount() - 1) / entity.getTransNum());
        return transFee;
    }

}
