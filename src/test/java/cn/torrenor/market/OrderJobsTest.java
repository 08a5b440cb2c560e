/*
 * Robolectric tests drive checkout, payment, order lists, order detail and logistics, each
 * starting logged in with two units of each of two goods in the basket. Requests to the logic
 * classes go through run and call, which return once the Subscriber has seen onCompleted; screens
 * are built from intents captured with next and started by build. ShopServer.markPaid and
 * shipOrder move orders on the server between creation and the screen under test, while the static
 * pay results on WXAPIFactory and PayTask decide what the payment screens report.
 */
package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.android.widget.RefreshListView;
import cn.torrenor.market.constants.DeliverTypeEnum;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.AddressLogic;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.activity.AddressListActivity;
import cn.torrenor.market.ui.activity.CouponListActivity;
import cn.torrenor.market.ui.activity.MainActivity;
import cn.torrenor.market.ui.activity.OrderDetailActivity;
import cn.torrenor.market.ui.activity.OrderListActivity;
import cn.torrenor.market.ui.activity.PaymentActivity;
import cn.torrenor.market.ui.activity.SaveOrderActivity;
import cn.torrenor.market.ui.fragment.BasketFragment;
import cn.torrenor.market.ui.fragment.OrderListFragment;
import cn.torrenor.market.ui.fragment.WheelDialog;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.wxapi.WXPayEntryActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Jobs 10-14: checkout, pay, order lists, order detail, logistics; logged in, goods in the basket. */
public class OrderJobsTest extends ShopTestBase {
    /**
     * One city for the cookie, the goods fetch, the addresses and the order bodies, so all of them
     * agree.
     */
    private static final String CITY = "北京市";
    private UserModel user;

    @Before
    public void loginWithGoodsInBasket() {
        failOnBackgroundErrors();
        // Starts from an empty basket so the two goods added below are its only lines.
        CartLogic.deleteAll();
        CookieUtil.set("city_name", CITY);
        call((Subscriber<UserModel> s) -> UserLogic.loginByWechat(this, "orders-code", s));
        user = CookieUtil.getLoginUser();
        // Goods fetched for the city and user supply real ids and prices for the basket lines.
        List<LumenGoods> goods = call((Subscriber<List<LumenGoods>> s) -> FarmLogic.getFarmGoods(this, CITY, user.getId(), s));
        for (LumenGoods g : goods) {
            // two of each: the freight rule adds a truncated part of transPlus (2.5 -> 2, 2 -> 2)
            if (g.getGoodsId() == 1001L || g.getGoodsId() == 1003L) {
                CartLogic.addGoods(CartEntityMapper.transform(g), 2);
            }
        }
    }

    @After
    public void payStandInsUnpaid() {
        // The pay results are static and outlive a test, so they are put back here; the pay test
        // expects -2 and 6001 to lead to the canceled dialog.
        WXAPIFactory.payResultForTests = -2;
        PayTask.resultStatusForTests = "6001";
    }

    @Test
    public void checkoutFromBasketWithPickedAddressCouponAndNoteOrdersAtTheShownTotal() {
        addAddress("张三");
        addAddress("李四");
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        // The intent asks for tab 1, the basket, before its submit button is pressed on the
        // BasketFragment found among the fragments.
        mc.newIntent(MainActivity.getCallingIntent(mc.get(), 1));
        for (Object f : mc.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BasketFragment) ((BasketFragment) f).getView().findViewById(R.id.btn_submit).performClick();
        }
        Activity order = build(next(mc.get(), SaveOrderActivity.class));
        // The form shows the first address saved for the city before any pick.
        waitFor(() -> "张三".equals(text(order, R.id.tv_name)));   // the default address of the city

        order.findViewById(R.id.btn_address).performClick();
        // The address list holds both saved addresses; the matching one is returned through the
        // activity result.
        Activity addresses = pick(order, AddressListActivity.class, R.id.lv_address, 2,
            item -> "李四".equals(((AddressModel) item).getConsignee()));
        shadowOf(order).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(order, R.id.tv_name));

        order.findViewById(R.id.btn_coupons).performClick();
        // Three coupons are expected; the one with card id CASH20 is picked.
        Activity coupons = pick(order, CouponListActivity.class, R.id.lv_coupons, 3,
            item -> "CASH20".equals(((CouponModel) item).getCardId()));
        shadowOf(order).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("20元现金券", text(order, R.id.tv_couponsTitle));
        ((EditText) order.findViewById(R.id.et_note)).setText("放门卫室");

        List<CartEntity> cart = CartLogic.findAll();
        // Basket price plus freight minus the 20 from the picked coupon.
        double total = CartLogic.calcTotalPrice(cart) + CartLogic.calcTransFee(cart) - 20;
        assertEquals(263.8, total, 0.001);
        // The space flag puts a blank before a positive number, so 263.8 is shown as ￥ 263.80.
        assertEquals(String.format(Locale.CHINA, "￥% 6.2f", total), text(order, R.id.tv_realPrice));

        order.findViewById(R.id.btn_submit).performClick();
        // Submitting creates the order on the server first; the payment screen starts only after
        // the answer.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = next(order, PaymentActivity.class);
        // The payment screen receives the total from the server's order, which must equal the
        // total the form showed.
        assertEquals(total, pay.getDoubleExtra("total_price", 0), 0.001);   // the server's total
        // A created order empties the basket.
        assertTrue(CartLogic.findAll().isEmpty());
        // The new order waits for payment and carries the consignee picked on the form.
        OrderModel created = waitPay().get(0);
        assertEquals("李四", created.getConsignee());
        assertEquals(pay.getLongExtra("order_id", 0), (long) created.getId());
    }

    @Test
    public void checkoutWithoutAddressStopsWithTheAppsMessage() {
        // Opened straight away, with no address ever saved.
        Activity order = build(SaveOrderActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        order.findViewById(R.id.btn_submit).performClick();
        // shows walks the whole view tree for a TextView with exactly this text.
        waitFor(() -> shows(order.getWindow().getDecorView(), "请选择收货地址"));
        assertNull(shadowOf(order).getNextStartedActivity());
        // Both basket lines stay when the form refuses to order.
        assertEquals(2, CartLogic.findAll().size());
    }

    @Test
    public void payByWechatAndAlipayShowsUnpaidUnlessTheStandInsSayPaid() {
        OrderModel order = createOrder();
        ActivityController<PaymentActivity> pc = Robolectric.buildActivity(PaymentActivity.class,
            PaymentActivity.getCallingIntent(RuntimeEnvironment.getApplication(), order.getId(), order.getTotalMoney())).setup();
        // The format reads as width 2 and precision 2, so the amount shows with two decimals after
        // a leading blank.
        assertEquals(String.format(Locale.CHINA, "￥% 2.02f", order.getTotalMoney()), text(pc.get(), R.id.tv_price));

        // Left at -2 by the last teardown, so this first attempt ends in the canceled dialog.
        wechatPay(pc);
        awaitDialog(R.string.confirm_pay_canceled);
        // 0 makes the next attempt through WXPayEntryActivity report success.
        WXAPIFactory.payResultForTests = 0;
        wechatPay(pc);
        awaitDialog(R.string.confirm_pay_success);

        pc.get().findViewById(R.id.btn_alipay).performClick();
        awaitDialog(R.string.confirm_pay_canceled);
        // 9000 makes the next PayTask attempt report success.
        PayTask.resultStatusForTests = "9000";
        pc.get().findViewById(R.id.btn_alipay).performClick();
        awaitDialog(R.string.confirm_pay_success);
    }

    @Test
    public void orderListsShowWaitingToPayToReceiveAndAllPaidAndPayFromTheList() throws Exception {
        OrderModel unpaid = createOrder();
        Map<Long, Map<String, Object>> serverOrders = serverState("orders");
        // Overwrites the unpaid order's creation time on the server so the row's formatted time is
        // known.
        serverOrders.get(unpaid.getId()).put("createdAt", AT_18_14);
        OrderModel paid = createOrder();
        // Once paid, the two-goods order shows as two entries in the waiting-to-receive and
        // all-paid lists, hence counts of 2.
        ShopServer.markPaid(paid.getId(), 1);
        OrderListActivity act = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Map<String, ListView> lists = orderLists(act);
        ListView waitPay = lists.get(act.getString(R.string.order_wait_pay));
        ListView waitReceive = lists.get(act.getString(R.string.order_wait_receiver));
        ListView allPaid = lists.get(act.getString(R.string.order_all_payed));
        // paid, the cart order goes on as one real order per goods
        waitFor(() -> waitPay.getCount() == 1 && waitReceive.getCount() == 2 && allPaid.getCount() == 2);
        assertEquals((long) unpaid.getId(), waitPay.getItemIdAtPosition(0));
        assertEquals((long) paid.getId(), allPaid.getItemIdAtPosition(1));
        // Lays the rows out as real children so their views can be inspected.
        shadowOf(waitReceive).populateItems();
        View paidRow = waitReceive.getChildAt(1);
        assertEquals((long) paid.getId(), waitReceive.getItemIdAtPosition(1));
        // Row 1 is a part of the paid order, showing the paid status and the farm of its product.
        assertTrue(shows(paidRow, "已付款") && shows(paidRow, "农场：" + ((OrderModel) waitReceive.getItemAtPosition(1)).getProduct().getFarmTitle()));

        shadowOf(waitPay).populateItems();
        View row = waitPay.getChildAt(0);
        assertEquals("￥" + unpaid.getTotalMoney(), ((TextView) row.findViewById(R.id.tv_order_total_money)).getText().toString());
        // The unpaid row lists both basket goods.
        assertTrue(shows(row, "冰糖橙") && shows(row, "水蜜桃"));
        assertEquals("2026-12-17 18:14:05", ((TextView) row.findViewById(R.id.tv_order_created_date)).getText().toString());
        // Tapping the status opens payment with the order's id and total.
        row.findViewById(R.id.tv_order_status).performClick();
        Intent pay = next(act, PaymentActivity.class);
        assertEquals((long) unpaid.getId(), pay.getLongExtra("order_id", 0));
        assertEquals(unpaid.getTotalMoney(), pay.getDoubleExtra("total_price", 0), 0.001);
    }

    @Test
    public void allPaidTabLoadsTheNextPageAtTheEndOfTheList() {
        long first = createOrder().getId();
        ShopServer.markPaid(first, 1);
        // Eleven orders of two goods each give 11 × 2 = 22 entries once paid; with 20 per page the
        // second page holds 2.
        for (int i = 0; i < 10; i++) ShopServer.markPaid(createOrder().getId(), 2);   // 22 paid orders, a page is 20
        OrderListActivity act = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView allPaid = orderLists(act).get(act.getString(R.string.order_all_payed));
        waitFor(() -> allPaid.getCount() == 20);
        // Selecting the last row reaches the end of the list, which asks for the next page.
        allPaid.setSelection(19);
        waitFor(() -> {
            // Advancing the main looper a little on every poll lets delayed posts from the list's
            // loading run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return allPaid.getCount() == 22;
        });
        // The oldest order comes last, so its id sits at the final position 21.
        assertEquals(first, allPaid.getItemIdAtPosition(21));
    }

    @Test
    public void olderOrderListEndsItsPullToRefreshWhenTheServerFails() {
        // the old order endpoint is not served: every page answers the network-failure message
        Activity list = Robolectric.buildActivity(cn.torrenor.market.ui.OrderListActivity.class).setup().get();
        // Loading the first page fails and shows one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        RefreshListView lv = (RefreshListView) list.findViewById(R.id.order_list);
        View refreshing = lv.findViewById(cn.torrenor.android.R.id.refreshing);
        // A drag at x 50 from y 10 down to 900, then release, pulls the list far enough to start a
        // refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900},
            {MotionEvent.ACTION_UP, 900}};
        for (int[] e : pull) lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        // The refreshing header is visible right after the release.
        assertEquals(View.VISIBLE, refreshing.getVisibility());
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Once the failed refresh has shown its toast, the header must be hidden again.
        assertEquals(View.GONE, refreshing.getVisibility());
    }

    @Test
    public void orderDetailPaysCancelsAndConfirmsReceipt() {
        OrderModel unpaid = createOrder();
        long paidId = createOrder().getId();
        ShopServer.markPaid(paidId, 2);
        ShopServer.shipOrder(paidId);

        // Only the local model gets the creation time; the detail screen formats the order passed
        // in its intent.
        unpaid.setCreatedAt(AT_18_14);
        Activity detail = detail(unpaid);
        assertEquals(String.valueOf(unpaid.getId()), text(detail, R.id.tv_orderNum));
        assertEquals("2026/12/17 18:14:05", text(detail, R.id.tv_orderedAt));
        assertEquals(String.format(Locale.CANADA, "￥% 6.2f", unpaid.getTotalMoney()), text(detail, R.id.tv_realPrice));
        detail.findViewById(R.id.btn_payment).performClick();
        assertEquals((long) unpaid.getId(), next(detail, PaymentActivity.class).getLongExtra("order_id", 0));
        detail.findViewById(R.id.tv_cancel_order).performClick();   // no product: cancelled as waiting for payment
        confirmDialog();
        // The cancel button disappears only after the server has accepted the cancel.
        waitFor(() -> detail.findViewById(R.id.tv_cancel_order).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_payment).getVisibility());
        // Cancelled, the order no longer waits for payment.
        assertTrue(waitPay().isEmpty());

        // the paid order's shipped part is received, its other part cancelled as waiting for delivery
        for (OrderModel part : waitReceive()) {
            Activity d = detail(part);
            // Parts with status 3 are confirmed as received and the rest are cancelled, each
            // through its own button and the confirm dialog.
            int button = part.getStatus() == 3 ? R.id.btn_confirm_received : R.id.tv_cancel_order;
            d.findViewById(button).performClick();
            confirmDialog();
            waitFor(() -> d.findViewById(button).getVisibility() == View.GONE);
        }
        assertTrue(waitReceive().isEmpty());
    }

    @Test
    public void logisticsShowsTheOrdersEntriesOrThePlaceholder() {
        long shippedId = createOrder().getId();
        ShopServer.markPaid(shippedId, 1);
        ShopServer.shipOrder(shippedId);
        // The test takes the shipped part at index 1 and the basket's other part at index 0.
        OrderModel shipped = waitReceive().get(1);
        Activity detail = detail(shipped);
        ListView entries = detail.findViewById(R.id.lv_logistics);
        // The shipped part has four logistics entries.
        waitFor(() -> entries.getCount() == 4);
        assertEquals("已发货", text(detail, R.id.tv_logistics_status));
        assertEquals("顺丰速运", text(detail, R.id.tv_logistics_company));
        // The tracking number is SF followed by 9000000000 plus the order id, so order 7 would
        // read SF9000000007.
        assertEquals("SF" + (9000000000L + shippedId), text(detail, R.id.tv_logistics_order_id));
        assertTrue(shows(entries, "已发货，顺丰速运 SF" + (9000000000L + shippedId)));
        ListView split = detail(waitReceive().get(0)).findViewById(R.id.lv_logistics);   // the basket's other goods
        waitFor(() -> split.getCount() == 2);

        Activity unpaid = detail(createOrder());
        ListView none = unpaid.findViewById(R.id.lv_logistics);
        // An unpaid order gets a single entry holding the placeholder text.
        waitFor(() -> none.getCount() == 1);
        assertTrue(shows(none, "暂无物流信息"));
    }

    @Test
    public void createOrderRefusedByTheServerReachesOnErrorWithItsMessage() {
        Map<String, Object> body = orderBody();
        // An empty goods map makes the server refuse with its empty-basket message, which run
        // returns at index 1 as the onError text.
        body.put("cartGoods", new HashMap<>());
        assertEquals("购物车是空的", run((Subscriber<OrderModel> s) -> OrderLogic.createOrder(this, body, s))[1]);
        Map<String, Object> unknown = new HashMap<>();
        // A goods id the server does not know gives the not-found message.
        unknown.put("999999", 1);
        body.put("cartGoods", unknown);
        assertEquals("商品不存在或已下架", run((Subscriber<OrderModel> s) -> OrderLogic.createOrder(this, body, s))[1]);
    }

    // ------------------------------------------------------------------ helpers

    private static final long AT_18_14 = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 18, 14, 5).getTimeInMillis();

    /** The lists of the order screen's tabs, by order state. */
    private static Map<String, ListView> orderLists(OrderListActivity act) {
        // Keys each tab's list by the order-state string in its fragment's arguments, so tests
        // look up tabs with the same string resources.
        Map<String, ListView> lists = new HashMap<>();
        for (Object f : act.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderListFragment)) continue;
            OrderListFragment olf = (OrderListFragment) f;
            lists.put(olf.getArguments().getString("param_order_state"), (ListView) olf.getView().findViewById(R.id.order_list));
        }
        return lists;
    }

    /** Runs one request of the app's logic classes until completed; answers {onNext value, onError message}. */
    private static <T> Object[] run(Consumer<Subscriber<T>> request) {
        // Index 0 holds the last onNext value, 1 the onError message, and 2 is set once
        // onCompleted arrives.
        Object[] out = new Object[3];
        request.accept(new Subscriber<T>() {
            @Override public void onNext(T t) { out[0] = t; }
            @Override public void onError(String e) { out[1] = e; }
            @Override public void onCompleted() { out[2] = true; }
        });
        // Returns only after onCompleted, so a request that ends on onError without completing
        // never returns from here; the refusal test depends on completion following the error.
        waitFor(() -> out[2] != null);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<Subscriber<T>> request) {
        // Null when the request delivered no onNext value.
        return (T) run(request)[0];
    }

    private void addAddress(String consignee) {
        AddressModel a = new AddressModel();
        a.setUserId(user.getId());
        a.setConsignee(consignee);
        a.setMobile("13800000000");
        a.setProvince(CITY);
        a.setCity(CITY);
        a.setDistrict("朝阳区");
        a.setStreetDetail("农展馆路1号");
        call((Subscriber<AddressModel> s) -> AddressLogic.saveOrUpdateAddress(this, a, s));
    }

    /** The body SaveOrderPresenter sends, for the basket as it is. */
    private Map<String, Object> orderBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", user.getId());
        body.put("mobile", "13800000000");
        body.put("consignee", "张三");
        body.put("address", CITY + "朝阳区农展馆路1号");
        body.put("city", CITY);
        Map<String, Object> goods = new HashMap<>();
        // cartGoods maps each goods id, as a string, to its count in the basket as it is now.
        for (CartEntity c : CartLogic.findAll()) goods.put("" + c.getGoodsId(), c.getCount());
        body.put("cartGoods", goods);
        return body;
    }

    private OrderModel createOrder() {
        // Creates an order for the current basket straight through OrderLogic, without the order
        // form.
        return call((Subscriber<OrderModel> s) -> OrderLogic.createOrder(this, orderBody(), s));
    }

    private List<OrderModel> waitPay() {
        return call((Subscriber<List<OrderModel>> s) -> OrderLogic.getOrderWaitPay(this, user.getId(), s));
    }

    private List<OrderModel> waitReceive() {
        return call((Subscriber<List<OrderModel>> s) -> OrderLogic.getOrderWaitReceive(this, user.getId(), s));
    }

    private static Intent next(Activity from, Class<?> started) {
        // Takes the next started intent and fails unless it targets the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bookTimeWheelOfTheFirstOrderFormKeepsItsDaysWhenRecreated() {
        Area area = new Area();
        // An area with home delivery stored in the cookies, for the order form in the ui package
        // to read its options from.
        area.setPayType(1);
        area.setDeliverType(DeliverTypeEnum.HOME.key);
        CookieUtil.setArea(area);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.torrenor.market.ui.SaveOrderActivity.class)
            .putExtra("CalcDetail", "[{\"orders\":{\"totalPrice\":\"10.00\"},\"orderGoodsList\":[]}]");
        ActivityController<cn.torrenor.market.ui.SaveOrderActivity> c =
            Robolectric.buildActivity(cn.torrenor.market.ui.SaveOrderActivity.class, intent).setup();
        c.get().findViewById(R.id.bookTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating while the wheel dialog is open checks that the dialog comes back with its
        // list of days.
        c.recreate();
        WheelDialog wheel = (WheelDialog) c.get().getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof WheelDialog).findFirst().get();
        assertTrue(wheel.getDialog().isShowing());
        String[] days = c.get().getResources().getStringArray(R.array.book_days);
        // The restored wheel must offer every entry of book_days.
        assertEquals(days.length, ((cn.torrenor.android.widget.wheelview.WheelView) wheel.getDialog().findViewById(R.id.wv_sites)).getAdapter().getCount());
        wheel.getDialog().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting must take the dialog fragment out of the manager.
        assertTrue(wheel.isRemoving() || !wheel.isAdded());
    }

    private static Activity build(Intent intent) {
        try {
            // Resolves the activity class from the intent's component so one helper starts any
            // screen; an unknown class fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity detail(OrderModel order) {
        return build(OrderDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), order));
    }

    /** Opens the picker started for result, waits for its list and taps the matching item. */
    private static Activity pick(Activity from, Class<?> picker, int listId, int count, java.util.function.Predicate<Object> which) {
        // The picker was started for a result by the previous click; the list loads
        // asynchronously, hence the wait for the expected count.
        Activity act = build(next(from, picker));
        ListView lv = act.findViewById(listId);
        waitFor(() -> lv.getCount() == count);
        // Clicks every matching item; the assertion then requires that the picker set RESULT_OK.
        for (int i = 0; i < count; i++) {
            if (which.test(lv.getItemAtPosition(i))) shadowOf(lv).performItemClick(i);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        return act;
    }

    private static void wechatPay(ActivityController<PaymentActivity> pc) {
        pc.get().findViewById(R.id.btn_wechat_pay).performClick();
        // The pay request starts WXPayEntryActivity asynchronously.
        waitFor(() -> shadowOf(pc.get()).peekNextStartedActivity() != null);
        Activity wx = build(next(pc.get(), WXPayEntryActivity.class));
        Intent back = next(wx, PaymentActivity.class);
        // WXPayEntryActivity sends the outcome back to PaymentActivity with CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Delivered as a new intent to the existing payment screen, which then shows its result
        // dialog.
        pc.newIntent(back);
    }

    private static void awaitDialog(int contentId) {
        String content = RuntimeEnvironment.getApplication().getString(contentId);
        // Matches only a showing MaterialDialog whose content is exactly this text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
            && content.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        // Dismissed so the next awaitDialog cannot match this same dialog again.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        // A list's rows are populated first so its items exist as children to search.
        if (v instanceof ListView) shadowOf((ListView) v).populateItems();
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
