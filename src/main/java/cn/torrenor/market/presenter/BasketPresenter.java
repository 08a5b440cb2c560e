/*
 * Shows the shopping cart in a BasketView. Each onResume rereads all cart entries through
 * CartLogic.findAll and renders them, and createOrder opens the save-order screen from the view.
 */
package cn.torrenor.market.presenter;

import android.support.v4.app.Fragment;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.BasketView;

import java.util.List;

public class BasketPresenter implements Presenter<BasketView> {
    private static final String TAG = "BasketPresenter";

    private List<CartEntity> cartList;
    private BasketView view;

    public BasketPresenter(BasketView view) {
        this.view = view;
    }

    public void initialize() {
    }

    public void refreshBasketGoodsList() {
        cartList = CartLogic.findAll();
        view.renderCartList(cartList);
    }

    public void createOrder() {
        // The view is cast to Fragment, so this presenter works only when its BasketView is a
        // support Fragment.
        Navigator.navigateToSaveOrder((Fragment) view);
    }


    @Override
    public void onResume() {
        refreshBasketGoodsList();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }
}
