/*
 * Shows the shopping cart: the list of cart entries, the total price and shipping fee, an
 * empty-cart state, and a count badge on a view the host hands in. A BasketPresenter loads the
 * cart and shows it through renderCartList. A CartReceiver, registered in onCreate and
 * unregistered in onDestroy, asks the presenter to refresh whenever a cart-update broadcast
 * arrives. A long-press delete goes straight through CartLogic and then triggers the same refresh.
 * The host must be MainActivity, whose toGoods is used after a saved order and from the empty
 * state.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.BasketGoodsAdapter;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.presenter.BasketPresenter;
import cn.torrenor.market.receiver.CartReceiver;
import cn.torrenor.market.ui.BasketView;
import cn.torrenor.market.ui.activity.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemLongClick;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车
 */
public class BasketFragment extends BaseFragment implements BasketView{

    @ViewInject(R.id.tv_upward) TextView upwardTv;                // 导航栏-向上
    @ViewInject(R.id.tv_title) TextView titleTv;                  // 导航栏-标题
    @ViewInject(R.id.lv_cart) ListView cartsLv;                   // 购物车列表
    @ViewInject(R.id.tv_basket_trans_fee) TextView basketTransFeeTv;        // 购物车运费
    @ViewInject(R.id.btn_submit) Button submitBtn;                          // 结算按钮
    @ViewInject(R.id.tv_cart_price) TextView cartPriceTv;         // 购物车中商品总价
    @ViewInject(R.id.ll_emptyCart) LinearLayout emptyLayout;     // 空购物车
    @ViewInject(R.id.ll_cart) LinearLayout cartLayout;           // 购物车

    @ResInject(id = R.array.delete_cart, type = ResType.StringArray)
    private String[] deleteStrArray;

    private View fragmentView;
    private BasketGoodsAdapter adapter;
    private BasketPresenter presenter;
    private MainActivity activity;
    public static final int REQUEST_CODE_SAVE_ORDER = 2;    // 订单请求码
    public static final String TAG = BasketFragment.class.getSimpleName();

    private TextView indicateTv;     // 上层传递值, 在本Fragment对此值进行赋值

    /** 购物车更新广播 */
    private CartReceiver receiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before presenter is assigned. This causes no problem, because broadcasts are
        // delivered on the main thread only after onCreate returns.
        registerReceiver();

        // present init
        this.presenter = new BasketPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and injects once; later calls return the cached view, so the handlers and the
        // adapter keep their state.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fgmt_cart, container, false);
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.presenter.onDestroy();
        // Uses getActivity here, which works because onDetach runs after onDestroy.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only the order request is handled: on RESULT_OK the user is sent to the goods
            // screen.
            case REQUEST_CODE_SAVE_ORDER:
                if(resultCode == Activity.RESULT_OK){
                    activity.toGoods();
                }
                break;
        }
    }

    // MVP操作
    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public void renderCartList(List<CartEntity> cartList) {
        // A null or empty list both show the empty state and clear the adapter with null. The
        // price and fee texts keep their old values, because their layout is hidden.
        if(cartList == null || cartList.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            adapter.setItems(null);
        }else{
            emptyLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            adapter.setItems(cartList);
            // Shown with two decimals; for example, a total of 12.5 appears as "￥12.50". The fee
            // line uses the same format after its prefix.
            cartPriceTv.setText(String.format("￥%.02f", CartLogic.calcTotalPrice(cartList)));
            basketTransFeeTv.setText(String.format("运费: +￥%.02f", CartLogic.calcTransFee(cartList)));
        }

        // The badge is optional: without setIndicateTv only the list is updated. CartLogic.countOf
        // gives the count; for example, 0 hides the badge and 3 shows "3".
        if(indicateTv != null){
            int count = CartLogic.countOf(cartList);
            indicateTv.setText(String.valueOf(count));
            indicateTv.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    // 上层传递值, 在本Freagment对此值进行赋值
    public void setIndicateTv(TextView indicateTv) {
        // Must be set before the presenter first renders the cart, or the first count is not
        // shown.
        this.indicateTv = indicateTv;
    }

    private HashMap<String, Integer> goodsMap = new HashMap<String, Integer>();

    /**
     * init
     */
    private void initializeFragment(View root){
        // Injection also binds the @OnClick and @OnItemLongClick handlers below, so they work only
        // after this call.
        ViewUtils.inject(this, root);
        upwardTv.setVisibility(View.GONE);
        titleTv.setText(R.string.label_cart);

        adapter = new BasketGoodsAdapter(getActivity());
        cartsLv.setAdapter(adapter);
    }

    /**
     * 删除购物车中商品
     */
    @OnItemLongClick(R.id.lv_cart)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
        // The entry is captured now, so the delete acts on the row that was pressed even if the
        // list refreshes before the user confirms.
        final CartEntity goods = adapter.getItem(position);

        new MaterialDialog.Builder(getActivity())
                .backgroundColor(Color.WHITE)
                .content(deleteStrArray[0])
                .negativeText(deleteStrArray[1])
                .positiveText(deleteStrArray[2])
                .onPositive((dialog, which) -> {
                    // Deletes through CartLogic and then reloads through the presenter, so the
                    // list, the totals and the badge all update.
                    CartLogic.delete(goods);
                    presenter.refreshBasketGoodsList();
                }).show();

        // Always consumes the long press, because any row can be deleted.
        return true;
    }

    /**
     * 点击事件 去寻物市场
     */
    @OnClick(R.id.btn_toMarket)
    private void shopping(View v){
        activity.toGoods();
    }

    /**
     * 点击事件: 进行提交订单操作
     */
    @OnClick(R.id.btn_submit)
    private void submit(View v){
        // Checkout is handled by the presenter; onActivityResult reacts to
        // REQUEST_CODE_SAVE_ORDER.
        presenter.createOrder();
    }

    //  广播更新购物车
    private void registerReceiver() {
        // The receiver is created once and reused. Registration runs on every call, and it is
        // called only from onCreate, which matches the single unregister in onDestroy.
        if(receiver == null) {
            // 刷新购物车
            receiver = new CartReceiver() {
                @Override
                protected void onCartUpdate() {
                    presenter.refreshBasketGoodsList();
                }
            };
        }
        IntentFilter filter = new IntentFilter(CartReceiver.ACTION);
        // Listens only for CartReceiver.ACTION. It is registered on the host activity, which is
        // available here because onAttach runs before onCreate.
        getActivity().registerReceiver(receiver, filter);
    }
}
