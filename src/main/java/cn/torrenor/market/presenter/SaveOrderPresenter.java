/*
 * Drives the order confirmation screen from the local cart to payment. initialize must run first:
 * it reads the logged-in user and the cart, computes goods price and transport fee, renders them
 * and looks up an address in the current city. The address and coupon pickers are opened for a
 * result, so the host must forward onActivityResult here, which stores the choice and recomputes
 * the discount. saveOrder posts the order; on success it clears the cart and opens payment, whose
 * result either finishes the screen or shows the saved order.
 */
package cn.torrenor.market.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.AddressLogic;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.SaveOrderView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveOrderPresenter implements Presenter<SaveOrderView> {

    private static final String TAG = "SaveOrderPresenter";

    /**
     * These request codes tell onActivityResult which screen replied.
     */
    public static int REQUEST_CODE_CHOOSE_ADDRESS = 0xfff0;
    public static int REQUEST_CODE_CHOOSE_COUPON = 0xfff1;
    public static int REQUEST_CODE_PAY = 0xfff2;

    private SaveOrderView view;
    private List<CartEntity> cartList;
    /**
     * Set by initialize; the sum of totalPrice and totalFee is the amount coupons apply to and are
     * capped against.
     */
    private double totalPrice;
    private double totalFee;
    /**
     * The discount shown, 0 until a coupon is chosen.
     */
    private double couponMoney;
    private String note;

    private OrderModel order;
    private UserModel user;
    /**
     * Filled by getDefaultAddress or by the address picker; saveOrder refuses to run while it is
     * null.
     */
    private AddressModel address;
    /**
     * Stays null unless one was picked; saveOrder sends the card fields only when it is set.
     */
    private CouponModel coupon;

    public SaveOrderPresenter(SaveOrderView view) {
        this.view = view;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    public void initialize() {
        user = CookieUtil.getLoginUser();
        cartList = CartLogic.findAll();
        totalPrice = CartLogic.calcTotalPrice(cartList);
        totalFee = CartLogic.calcTransFee(cartList);
        couponMoney = 0;
        view.renderGoodsList(cartList);
        view.renderPrice(totalPrice, totalFee, couponMoney);
        getDefaultAddress();
    }

    public void chooseAddress() {
        Navigator.navigateToAddressListForResult((Fragment) view, REQUEST_CODE_CHOOSE_ADDRESS);
    }

    public void chooseCoupon() {
        // The coupon picker gets goods plus fee, the same total the discount is computed on.
        Navigator.navigateToCouponForResult((Fragment) view, REQUEST_CODE_CHOOSE_COUPON
                , totalPrice + totalFee);
    }

    /**
     * The first two branches need RESULT_OK and extras named address and coupon; the pay branch
     * accepts any result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_ADDRESS && resultCode == Activity.RESULT_OK) {
            address = (AddressModel) data.getSerializableExtra("address");
            view.renderAddress(address);
        } else if (requestCode == REQUEST_CODE_CHOOSE_COUPON && resultCode == Activity.RESULT_OK) {
            CouponModel coupon = (CouponModel) data.getSerializableExtra("coupon");
            onChooseCoupon(coupon);
        } else if (requestCode == REQUEST_CODE_PAY) {
            // The order already exists on the server here, so any result other than RESULT_OK
            // shows the saved-order state instead of finishing the screen.
            boolean success = resultCode == Activity.RESULT_OK;
            if (success) {
                //支付成功
                view.finish();
            } else {
                //支付失败
                view.showSaveOrderSuccess();
            }
        }
    }

    private void onChooseCoupon(CouponModel coupon) {

        this.coupon = coupon;

        view.renderCouponTitle(coupon.getCardTitle());

        // A CASH coupon carries reduceCost in hundredths, so 500 gives 5.0; any other type
        // multiplies discount by the total, so 0.1 on 50 gives 5.0.
        if ("CASH".equals(coupon.getCardType())) {
            couponMoney = coupon.getReduceCost() / 100d;
        } else {
            couponMoney = coupon.getDiscount() * (totalPrice + totalFee);
        }

        // The discount may not cover the whole amount: for a total of 30 and a coupon worth 30 or
        // more it becomes 29.99, and for a total of 0 the result -0.01 is raised to 0.
        if (couponMoney >= totalPrice + totalFee) {
            couponMoney = totalPrice + totalFee - 0.01;
            couponMoney = couponMoney < 0 ? 0 : couponMoney;
        }

        view.renderPrice(totalPrice, totalFee, couponMoney);
    }

    public void saveOrder() {
        if (address == null) {
            view.showMessage("请选择收货地址");
        } else {
            view.showLoading();

            Map<String, Object> body = new HashMap<>();
            body.put("userId", user.getId());
            body.put("mobile", address.getMobile());
            body.put("consignee", address.getConsignee());
            // City, district and street detail are joined without separators; the city field below
            // comes from the stored city_name value.
            String addressStr = String.format("%s%s%s", address.getCity(), address.getDistrict(), address.getStreetDetail());
            body.put("address", addressStr);
            String city = CookieUtil.get("city_name", String.class);
            body.put("city", city);
            body.put("cartGoods", buildGoodsMap());

            if (coupon != null) {
                body.put("cardId", coupon.getCardId());
                body.put("cardCode", coupon.getCardCode());
            }
            // Null if setNote was never called.
            body.put("note", note);

            OrderLogic.createOrder(TAG, body, new Subscriber<OrderModel>() {
                @Override
                public void onNext(OrderModel orderModel) {
                    order = orderModel;
                    // The cart is cleared as soon as the order exists, before the payment outcome
                    // is known.
                    CartLogic.deleteAll();
                    pay(order);
                }

                @Override
                public void onError(String message) {
                    view.showMessage(message);
                }

                @Override
                public void onCompleted() {
                    view.hideLoading();
                }
            });
        }
    }

    public void pay(OrderModel order) {
        Navigator.navigateToPaymentForResult((Fragment) view, order.getId(), order.getTotalMoney().doubleValue(), REQUEST_CODE_PAY);
    }

    private void getDefaultAddress() {
        String city = CookieUtil.get("city_name", String.class);
        AddressLogic.findAddressListByUserId(TAG, user.getId(), city, new Subscriber<List<AddressModel>>() {
            @Override
            public void onNext(List<AddressModel> laravelAddressModels) {
                // Cleared first so an address from an earlier lookup is not kept; inside the loop
                // the loop variable shadows this field, hence the explicit
                // SaveOrderPresenter.this.
                address = null;
                for (AddressModel address : laravelAddressModels) {
                    boolean isDefaultAddress = address.getIsDefault() == 1;
                    boolean currCity = address.getCity().equals(CookieUtil.get("city_name", String.class));
                    // The first default address in the current city wins and ends the loop;
                    // otherwise the last current-city address seen is kept. For A in the city and
                    // B as the city's default, B is chosen; for two non-default addresses A and C,
                    // C is.
                    if (isDefaultAddress && currCity) {
                        SaveOrderPresenter.this.address = address;
                        break;
                    } else if (currCity) {
                        SaveOrderPresenter.this.address = address;
                    }
                }
                // After the loop, address names the field again.
                if (address != null) {
                    view.renderAddress(address);
                }
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        });
    }

    private Map<String, Object> buildGoodsMap() {
        Map<String, Object> goodsMap = new HashMap<>();
        for (CartEntity cart : cartList) {
            // Keys are goods ids as strings and values their counts; a goods id that appears twice
            // keeps only its last count.
            goodsMap.put("" + cart.getGoodsId(), cart.getCount());
        }
        return goodsMap;
    }
}
