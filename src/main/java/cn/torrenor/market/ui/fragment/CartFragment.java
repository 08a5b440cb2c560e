/*
 * Shows the shopping cart: it reads the cart from the local database, switches between the empty
 * and filled layouts, updates a count badge and asks the server to price the cart.
 * refreshLocalCart rebuilds goodsMap (goods id to quantity), and calcPrice sends that map, plus
 * the user id when logged in. resolveCalcResult then renders the priced goods, total and shipping
 * texts. saveOrder marks a pricing started by the submit button, and only then does a result open
 * the save-order screen. onResume and a CartReceiver broadcast both refresh and reprice, while a
 * long-press delete only refreshes. The host must be a MainActivity, which is used to switch to
 * the goods tab.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.CartAdapter;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.CalcPriceForm;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.CalcDetailModel;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.receiver.CartReceiver;
import cn.torrenor.market.ui.activity.LoginActivity;
import cn.torrenor.market.ui.MainActivity;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemLongClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartFragment extends BaseFragment {
    /**
     * Tag for the pricing request, so cancelAll(TAG) drops an older call before a new one and on
     * destroy.
     */
    public static final String TAG = "CartFragment";

    /**
     * 用户登录标志号
     */
    public static final int REQUEST_CODE_LOGIN = 1;

    /**
     * 保存订单请求号
     */
    public static final int REQUEST_CODE_SAVE_ORDER = 2;


    /**
     * 与购物车页面交流的商品数量UI提示文本
     */
    private TextView indicateTv;

    /* UI 元素 */
    private View fragmentView;

    /**
     * emptyLayout and cartLayout are shown one at a time by refreshWidget.
     */
    @ViewInject(R.id.ll_emptyCart)
    LinearLayout emptyLayout;
    @ViewInject(R.id.ll_cart)
    LinearLayout cartLayout;

    @ViewInject(R.id.lv_cart)
    ListView cartsLv;

    @ViewInject(R.id.tv_cart_price)
    TextView cartPriceTv;

    @ViewInject(R.id.btn_submit)
    Button submitBtn;

    @ViewInject(R.id.layout_ship_tip)
    LinearLayout shipTipLayout;

    @ViewInject(R.id.tv_ship_cost_label)
    TextView shipCostLabelTv;

    @ViewInject(R.id.tv_ship_tip)
    TextView shipTipTv;

    /* 数据 */
    /**
     * 提交结算详情后保存订单标志（防止用户在登录状态变换后没有重新计算）
     */
    private boolean saveOrder = false;

    /**
     * 本地已保存的购物车列表
     * 商品价格是商品单价
     */
    private List<CartEntity> localCartList;
    /**
     * Filled with the priced list in resolveCalcResult.
     */
    private CartAdapter adapter;

    /**
     * 提交计算价格后的详细计算明细
     * 商品价格为商品计算后价格
     */
    private CalcDetailModel calcDetail;
    /**
     * 计算价格接口返回的计算商品列表
     * 商品价格为商品计算后价格
     */
    private List<CartEntity> calcCartList;


    /**
     * 删除购物车弹出框选项
     */
    @ResInject(id = R.array.delete_cart, type = ResType.StringArray)
    private String[] deleteStrArray;

    /**
     * Keys are goods ids as strings, values are quantities. It is cleared and refilled on each
     * successful refreshLocalCart, and while it is empty calcPrice sends nothing.
     */
    private HashMap<String, Integer> goodsMap = new HashMap<>();

    /* Utils */
    private MaterialDialog dialog;
    /**
     * Created once, registered in onCreate and unregistered in onDestroy.
     */
    private CartReceiver receiver;

    private MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here pairs with onDestroy, so a rebuilt view does not register the receiver
        // a second time.
        this.registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so injection and initializeFragment run only once
        // per fragment instance.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fgmt_cart, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh must come first so that goodsMap matches the database before pricing; it
        // also resets saveOrder, so a resume never opens the save-order screen.
        refreshLocalCart();
        calcPrice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        // Drops any pending pricing call so that its callbacks do not render into a destroyed
        // fragment.
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The login result needs no branch here because onResume reprices with the logged-in user
        // when the fragment returns.
        if (requestCode == REQUEST_CODE_SAVE_ORDER && resultCode == Activity.RESULT_OK) {
            activity.toGoods(); // 订单提交成功 -> 回到商品 Tab 页面
        }
    }

    /**
     * refreshWidget skips the badge while this is null, so counts show only after it is set.
     */
    public void setIndicateTv(TextView indicateTv) {
        this.indicateTv = indicateTv;
    }

    /* Private Methods */
    private void initializeFragment() {
        // Non-cancelable progress dialog, shown only for submit-triggered pricing and dismissed in
        // onCompleted.
        dialog = new MaterialDialog.Builder(activity)
                .content("计算价格中...")
                .cancelable(false)
                .progress(true, 0).build();

        adapter = new CartAdapter(getActivity());
        cartsLv.setAdapter(adapter);
    }

    /**
     * 从数据库获取最新的购物车商品数据
     */
    private void refreshLocalCart() {
        try {
            // If the database read throws, a db_exception snackbar is shown and goodsMap, the
            // widgets and saveOrder keep their old values.
            localCartList = CartLogic.findAll();

            // 替换本地购物车商品数据
            goodsMap.clear();
            for (CartEntity cart : localCartList) {
                goodsMap.put(String.valueOf(cart.getGoodsId()), cart.getGoodsQuantity());
            }

            // 本地购物车商品刷新完成后更新UI元素
            refreshWidget();
            // Runs only on success, so a later pricing opens the save-order screen only if submit
            // sets the flag again.
            saveOrder = false;
        } catch (Exception e) {
            showSnackBar(getString(R.string.db_exception), fragmentView);
        }
    }

    /**
     * 商品列表更新完成后更新UI元素
     */
    private void refreshWidget() {
        // 更新购物车界面
        if (localCartList == null || localCartList.isEmpty()) {
            // A null list counts as empty here.
            emptyLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
        }

        // 更新购物车商品数量提示
        int count = CartLogic.countOf(localCartList);
        // Example: a count of 3 shows "3" on the badge, and 0 hides it.
        if (indicateTv != null) {
            indicateTv.setText(String.format("%d", count));
            indicateTv.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Adds up unit price times quantity and writes each line total back into goodsPrice. Example:
     * a price of 2.5 with quantity 3 adds 7.5 and stores 7.5. After it returns the entities no
     * longer hold unit prices.
     */
    private double calcTotalPrice(List<CartEntity> cartList) {
        double totalPrice = 0.0d;
        for (CartEntity cart : cartList) {
            // 单品购买数量
            int quantity = cart.getGoodsQuantity();

            // 单品总价格
            double price = cart.getGoodsPrice() * quantity;

            totalPrice += price;

            // 修改单品商品总价
            cart.setGoodsPrice(price);
        }

        return totalPrice;
    }

    /**
     * Confirming with the positive button deletes the adapter's entity at that position and
     * refreshes the local cart. That refresh updates the count and layout but does not call
     * calcPrice.
     */
    @OnItemLongClick(R.id.lv_cart)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 弹出删除框提示，确定后删除(当前位置数据库的购物车数据)、刷新列表
        final CartEntity goods = adapter.getItem(position);
        new MaterialDialog.Builder(getActivity())
                .backgroundColor(Color.WHITE)
                .content(deleteStrArray[0])
                .negativeText(deleteStrArray[1])
                .positiveText(deleteStrArray[2])
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        CartLogic.delete(goods);
                        refreshLocalCart();
                    }
                })
                .show();
        return true; // 此时 ListView 不会再执行短点击事件
    }

    /**
     * 点击空购物车，跳转到购物界面
     */
    @OnClick({R.id.ll_emptyCart, R.id.btn_gotoGoods})
    private void shopping(View view) {
        activity.toGoods();
    }

    /**
     * 用户点击 "去结算" 按钮事件
     */
    @OnClick(R.id.btn_submit)
    private void submit(View view) {
        // 用户未登录时跳转到用户登录界面
        if (CookieUtil.getLoginUser() == null) {
            // saveOrder stays false on this path, so returning from login only reprices and the
            // user must tap submit again to reach the save-order screen.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        } else { // 调用计算购物车价格接口 -> 结算页面
            // Makes the next pricing show the progress dialog and lets its result open the
            // save-order screen.
            saveOrder = true;
            calcPrice();
        }
    }

    /**
     * 调用服务端购物车计算接口
     */
    private void calcPrice() {
        // With an empty map no request is made, so the dialog is never shown and the last rendered
        // prices stay.
        if (goodsMap != null && !goodsMap.isEmpty()) { // 购物车不为空
            if (saveOrder) {
                dialog.show();
            }

            CalcPriceForm form = new CalcPriceForm();
            form.setCartGoods(goodsMap);

            // 用户已登录，计算首单减免信息
            UserModel user = CookieUtil.getLoginUser();
            if (user != null) {
                form.setUserId(user.getId());
            }

            // Cancels any earlier request under TAG so that only the latest result renders.
            TorrenorApplication.httpQueue.cancelAll(TAG);
            calcDetail = null;

            // Errors show the message as a snackbar; the progress dialog is closed in onCompleted.
            OrderLogic.calcPrice(TAG, form, new Subscriber<CalcDetailModel>() {
                @Override
                public void onNext(CalcDetailModel laravelCalcDetail) {
                    resolveCalcResult(laravelCalcDetail);
                }

                @Override
                public void onError(String message) {
                    showSnackBar(message, fragmentView);
                }

                @Override
                public void onCompleted() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private void resolveCalcResult(CalcDetailModel calcDetail) {
        // 判断是否为从结算计算
        if (saveOrder) {
            // Navigation comes before rendering. saveOrder stays true until the next
            // refreshLocalCart, which onResume runs on return.
            Navigator.navigateToSaveOrderForResult(this, goodsMap, calcDetail, REQUEST_CODE_SAVE_ORDER);
        }

        this.calcDetail = calcDetail;

        // 解析计算后的购物车数据
        List<CalcDetailModel.OrderGoods> orderGoodsList = calcDetail.getGoodsList();
        List<CartEntity> cartList = CartEntityMapper.transform(orderGoodsList);
        calcCartList = unitePolicyGoods(cartList); // 合并搭售商品，避免 ListView 显示 bug
        adapter.setItems(calcCartList);

        // 首单免费、原价、配送费
        // Two decimals, so 12.5 shows as "12.50".
        cartPriceTv.setText(String.format("%.02f", calcDetail.getCartPrice()));

        // 首单免费情况则不显示配送费、配送立减文字
        String shipCostLabel = calcDetail.getCostLabel();
        // The label and the tip are rendered as HTML. An empty label clears the text, and an empty
        // tip hides the whole tip row.
        if (!TextUtils.isEmpty(shipCostLabel)) {
            shipCostLabelTv.setText(Html.fromHtml(shipCostLabel));
        } else {
            shipCostLabelTv.setText(null);
        }

        String shipTip = calcDetail.getShipTip();
        if (TextUtils.isEmpty(shipTip)) {
            shipTipLayout.setVisibility(View.GONE);
        } else {
            shipTipTv.setText(Html.fromHtml(shipTip));
            shipTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染本地购物车数据
     */
    private void renderLocalData() {
        // Shows the local entities with a locally computed total. calcTotalPrice turns their
        // prices into line totals, and the shipping label is cleared.
        adapter.setItems(localCartList);
        cartPriceTv.setText(String.format("%.02f", calcTotalPrice(localCartList)));
        shipCostLabelTv.setText(null);
    }

    /**
     * 合并同类商品，使搭售商品为二级显示（只针对 ListView 列表）
     * @param goodsList 商品原始列表
     * @return  二级列表商品数据
     */
    private List<CartEntity> unitePolicyGoods(List<CartEntity> goodsList) {
        // A null list or one with fewer than two entries is returned as it is.
        if (goodsList == null || goodsList.size() < 2) {
            return goodsList;
        }

        List<CartEntity> result = new ArrayList<>();

        // Compares each entry with the previous one. The same id with a different price attaches
        // the entry as the previous entry's policy goods, with no row of its own. The same id with
        // an equal price adds the quantity. A new id starts a new row. Example: [A 5.0×1, A 5.0×2,
        // A 1.0×1, B] gives [A 5.0×3 with policy A 1.0, B]. Only neighbours are compared, and the
        // prices must match exactly.
        CartEntity preCart = goodsList.get(0);
        result.add(preCart);
        for (int i = 1; i < goodsList.size(); ++i) {
            CartEntity cart = goodsList.get(i);

            if (preCart.getGoodsId().equals(cart.getGoodsId())) {
                // 如果是搭售商品
                if (cart.getGoodsPrice() != preCart.getGoodsPrice()) {
                    preCart.setPolicyGoods(cart);
                } else { // 相同商品
                    preCart.setGoodsQuantity(preCart.getGoodsQuantity() + cart.getGoodsQuantity());
                    // The merged row stays the one the next entry is compared with and added to.
                    continue;
                }
            } else {
                result.add(cart);
            }

            // After an attach, preCart moves to the attached policy entry, so the next same-id
            // entry is compared with that entry.
            preCart = cart;
        }

        return result;
    }

    /**
     * 注册广播，接收购物车商品添加更新信息
     */
    private void registerReceiver() {
        // A broadcast resets saveOrder first, so a cart update never opens the save-order screen,
        // and then it refreshes and reprices.
        if (receiver == null) {
            receiver = new CartReceiver() {
                @Override
                protected void onCartUpdate() {
                    saveOrder = false;
                    refreshLocalCart();
                    calcPrice();
                }
            };
        }

        IntentFilter filter =new IntentFilter();
        filter.addAction(CartReceiver.ACTION);
        // Only CartReceiver.ACTION broadcasts reach this receiver.
        getActivity().registerReceiver(receiver, filter);
    }
}
