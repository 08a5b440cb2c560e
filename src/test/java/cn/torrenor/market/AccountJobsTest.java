/*
 * Runs the account screens end to end under Robolectric against the test shop server. Each test
 * first logs in by WeChat in login(). It then opens screens through MainActivity's personal tab or
 * directly, clicks views, and checks what the server stored by reading it back through
 * AddressLogic. The helpers at the end build the activity that a started intent names, idle the
 * main looper after each click, find the latest dialog, and read snackbar texts by walking the
 * window's view tree. The city stored in login() decides which addresses checkout may choose.
 */
package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.AddressLogic;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.activity.AboutUsActivity;
import cn.torrenor.market.ui.activity.AddressListActivity;
import cn.torrenor.market.ui.activity.CouponListActivity;
import cn.torrenor.market.ui.activity.EditAddressActivity;
import cn.torrenor.market.ui.activity.LoginActivity;
import cn.torrenor.market.ui.activity.MainActivity;
import cn.torrenor.market.ui.activity.OrderListActivity;
import cn.torrenor.market.ui.activity.SaveOrderActivity;
import cn.torrenor.market.ui.CouponsListActivity;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Jobs 15-19: addresses, coupons, personal centre, about us; run from the launcher after login. */
public class AccountJobsTest extends ShopTestBase {

    /**
     * The logged-in user read back after login; its id owns every address the tests save.
     */
    private UserModel user;

    @Before
    public void login() {
        failOnBackgroundErrors();
        // The stored city limits which addresses checkout may pick, as
        // checkoutSelectsOnlyAnAddressOfTheStoredCity shows.
        CookieUtil.set(CookieUtil.KEY_CITY_NAME, "北京市");
        // The empty subscriber ignores the answer; the login is seen only through CookieUtil's
        // stored user, which the next line waits for.
        UserLogic.loginByWechat("test", "code-account", new Subscriber<UserModel>() { });
        waitFor(() -> CookieUtil.getLoginUser() != null);
        user = CookieUtil.getLoginUser();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void addressListFromPersonalTabDeletesAfterConfirm() {
        // Two addresses are saved on the server before the screen opens, so the list has rows to
        // show and delete.
        save(address("上海市", "淮海路1号"));
        save(address("北京市", "长安街2号"));
        MainActivity main = personalTab();
        click(main, R.id.layout_address);
        AddressListActivity list = follow(main, AddressListActivity.class);
        assertEquals("管理收货地址", title(list));
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // The list fills asynchronously, so the test waits for its count before reading rows.
        waitFor(() -> lv.getCount() == 2);
        // The row text joins city, district and street; address() gives every address 朝阳区 as its
        // district.
        assertEquals("上海市朝阳区淮海路1号", ((TextView) row(lv, 0).findViewById(R.id.tv_address)).getText().toString());

        // A long press on the first row asks for confirmation. positive() confirms, and afterwards
        // the server holds only the other address.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
        positive();
        waitFor(() -> lv.getCount() == 1);
        assertEquals(1, addresses().size());
        assertEquals("长安街2号", addresses().get(0).getStreetDetail());
        assertTrue(snack(list).contains("操作成功"));
    }

    @Test
    public void checkoutSelectsOnlyAnAddressOfTheStoredCity() {
        save(address("上海市", "淮海路1号"));
        save(address("北京市", "长安街2号"));
        save(address("北京市", "东四3号"));
        addToCart();
        Activity order = Robolectric.buildActivity(SaveOrderActivity.class,
            SaveOrderActivity.getCallingIntent(app())).setup().get();
        // Checkout opens with 东四3号, a stored-city address, already shown.
        waitFor(() -> text(order, R.id.tv_address).endsWith("东四3号"));

        click(order, R.id.btn_address);
        // Robolectric only records started activities, so the picker's intent is taken here and
        // built into its own activity.
        Intent picker = shadowOf(order).getNextStartedActivity();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, picker).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        waitFor(() -> lv.getCount() == 3);
        assertEquals("选择收货地址", title(list));
        assertEquals("上海市", ((AddressModel) lv.getItemAtPosition(2)).getCity());   // sorted after the city's
        // The out-of-city address sits last and is dimmed to 0.54 alpha. Clicking it leaves the
        // picker open; only a stored-city row finishes the picker with RESULT_OK.
        assertEquals(0.54f, row(lv, 2).getAlpha(), 0.001f);
        lv.performItemClick(row(lv, 2), 2, 0);
        assertFalse(list.isFinishing());

        // Row 0 is 长安街2号, not the preselected 东四3号, so the order's text visibly changes after the
        // result.
        lv.performItemClick(row(lv, 0), 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // receiveResult hands the picker's result intent back to the order screen, as
        // onActivityResult would.
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("北京市朝阳区长安街2号", text(order, R.id.tv_address));
    }

    @Test
    public void newAddressFormChecksFieldsPicksRegionAndListShowsIt() {
        MainActivity main = personalTab();
        click(main, R.id.layout_address);
        // The controller is kept so that pause and resume can make the list load again after the
        // form closes.
        ActivityController<AddressListActivity> listCtl = Robolectric.buildActivity(AddressListActivity.class,
            shadowOf(main).getNextStartedActivity()).setup();
        AddressListActivity list = listCtl.get();
        // With no saved address the empty view shows, and its create button opens the form.
        waitFor(() -> list.findViewById(R.id.ll_empty_address).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_create_address);
        EditAddressActivity edit = follow(list, EditAddressActivity.class);
        assertEquals("新增收货地址", title(edit));

        // The empty form is submitted first and must be refused with the missing-name hint.
        click(edit, R.id.btn_action);
        assertTrue(snack(edit).contains("请填写收货人姓名"));
        type(edit, R.id.et_name, "李四");
        type(edit, R.id.et_mobile, "13912345678");
        type(edit, R.id.et_address, "科技园8号");
        click(edit, R.id.tv_city);
        // The region picker is a DialogFragment nested in a fragment's child manager, which is
        // where waitForDialog looks.
        DialogFragment picker = waitForDialog(edit);
        // Each pick goes one level down: province, then city, then district. After two picks,
        // tv_selected shows the path joined by " > ".
        pick(picker, "广东省");
        pick(picker, "深圳市");
        assertEquals("广东省 > 深圳市", ((TextView) picker.getView().findViewById(R.id.tv_selected)).getText().toString());
        pick(picker, "南山区");
        // The third pick fills tv_city with the three names separated by spaces.
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_city));

        // tv_upward_other is this form's save action.
        click(edit, R.id.tv_upward_other);
        waitFor(edit::isFinishing);
        // Pausing and resuming the list makes it ask the server again; the count of 1 below
        // depends on that.
        listCtl.pause().resume();
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        waitFor(() -> lv.getCount() == 1);
        assertEquals("深圳市南山区科技园8号", ((TextView) row(lv, 0).findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty_address).getVisibility());
        // The province picked in the dialog is what the server stored.
        assertEquals("广东省", addresses().get(0).getProvince());
    }

    @Test
    public void editAddressRefusesWrongPhoneThenSavesTheChange() {
        save(address("北京市", "长安街2号"));
        MainActivity main = personalTab();
        click(main, R.id.layout_address);
        ActivityController<AddressListActivity> listCtl = Robolectric.buildActivity(AddressListActivity.class,
            shadowOf(main).getNextStartedActivity()).setup();
        ListView lv = (ListView) listCtl.get().findViewById(R.id.lv_address);
        waitFor(() -> lv.getCount() == 1);
        lv.performItemClick(row(lv, 0), 0, 0);
        EditAddressActivity edit = follow(listCtl.get(), EditAddressActivity.class);
        assertEquals("编辑收货地址", title(edit));
        // The form is prefilled from the clicked row's address, whose mobile comes from address().
        assertEquals("13800000000", text(edit, R.id.et_mobile));

        // Seven digits fail the phone check, so the form shows a hint and stays open.
        type(edit, R.id.et_mobile, "1380000");
        click(edit, R.id.btn_action);
        assertTrue(snack(edit).contains("请输入正确的手机号码"));
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_mobile, "13700000001");
        type(edit, R.id.et_address, "王府井9号");
        click(edit, R.id.btn_action);
        waitFor(edit::isFinishing);
        listCtl.pause().resume();
        // The test waits for the reloaded first row to carry the new street rather than for a
        // count, because the count stays 1.
        waitFor(() -> ((AddressModel) lv.getItemAtPosition(0)).getStreetDetail().equals("王府井9号"));
        // There is still one address: the edit updated it instead of adding another.
        assertEquals(1, addresses().size());
        assertEquals("13700000001", addresses().get(0).getMobile());
    }

    @Test
    public void couponsListedAndOneChosenForCheckoutByLeastCost() {
        MainActivity main = personalTab();
        click(main, R.id.tv_coupons);
        CouponListActivity all = follow(main, CouponListActivity.class);
        ListView lv = (ListView) all.findViewById(R.id.lv_coupons);
        // The server holds three coupons for this user, and the full list shows them all.
        waitFor(() -> lv.getCount() == 3);
        assertEquals("卡券列表", title(all));
        assertEquals("5元现金券", ((TextView) row(lv, 0).findViewById(R.id.tv_coupon_title)).getText().toString());
        assertTrue(((TextView) row(lv, 0).findViewById(R.id.tv_coupon_expired)).getText().toString().startsWith("赏味期限: "));

        addToCart();   // 39.90 + 8.00 freight: CASH5 (least 30) and DISC10 qualify, CASH20 (least 100) not
        Activity order = Robolectric.buildActivity(SaveOrderActivity.class,
            SaveOrderActivity.getCallingIntent(app())).setup().get();
        click(order, R.id.btn_coupons);
        Intent chooser = shadowOf(order).getNextStartedActivity();
        CouponListActivity use = Robolectric.buildActivity(CouponListActivity.class, chooser).setup().get();
        ListView uv = (ListView) use.findViewById(R.id.lv_coupons);
        // Only the two coupons that the cart total of 47.90 meets are offered, with CASH5 first
        // and DISC10 second.
        waitFor(() -> uv.getCount() == 2);
        assertEquals("选择卡券", title(use));
        assertEquals("DISC10", ((CouponModel) uv.getItemAtPosition(1)).getCardId());
        uv.performItemClick(row(uv, 0), 0, 0);
        assertTrue(use.isFinishing());
        // The chosen coupon travels back as a Serializable extra named "coupon".
        CouponModel chosen = (CouponModel) shadowOf(use).getResultIntent().getSerializableExtra("coupon");
        assertEquals("CASH5", chosen.getCardId());
        shadowOf(order).receiveResult(chooser, Activity.RESULT_OK, shadowOf(use).getResultIntent());
        assertEquals("5元现金券", text(order, R.id.tv_couponsTitle));
    }

    @Test
    public void personalCentreShowsUserCallsServiceChecksUpdateAndLogsOut() {
        MainActivity main = personalTab();
        // The personal tab shows the nickname of the user stored at login.
        assertEquals(user.getNickName(), text(main, R.id.tv_username));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
        click(main, R.id.tv_orders);
        // The click only records the started intent; next() reads it without launching the screen.
        assertEquals(OrderListActivity.class.getName(), next(main).getComponent().getClassName());

        click(main, R.id.layout_connect);
        // Calling customer service goes through a confirm dialog before the dial intent starts.
        positive();
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(main, R.id.tv_update);
        // Checking for updates opens the store page for this package through a market: URI.
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());

        // A cart item is added first so that logout can be seen to empty the cart.
        addToCart();
        click(main, R.id.btn_logout);
        positive();
        // Logout clears the stored user and the local cart, then starts LoginActivity.
        assertNull(CookieUtil.getLoginUser());
        assertEquals(0, CartDao.findAll().size());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void couponCodeDialogKeepsTheTypedCodeOverPauseAndRecreation() {
        ActivityController<CouponsListActivity> c = Robolectric.buildActivity(CouponsListActivity.class).setup();
        // The add button opens a dialog with a code field, which typedCode() reads.
        click(c.get(), R.id.coupons_add);
        typedCode().setText("ABC123");
        // The typed code must survive a pause and then a full recreation. The title check last
        // confirms that the dialog shown after recreation is the code dialog.
        c.pause().resume();
        assertEquals("ABC123", typedCode().getText().toString());
        c.recreate();
        assertEquals("ABC123", typedCode().getText().toString());
        assertEquals("请填写优惠券编号", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    private static EditText typedCode() {
        // The code field is looked up in the latest dialog each time, because recreation shows a
        // new dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
    }

    @Test
    public void aboutUsLoadsThePageAndShowsTheVersion() throws Exception {
        MainActivity main = personalTab();
        click(main, R.id.tv_aboutUs);
        AboutUsActivity about = follow(main, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        // The version text is the app name followed by the version name.
        assertEquals("Torrenor 2.0.0", text(about, R.id.tv_app_name));
        assertNotNull(((TextView) about.findViewById(R.id.tv_upward)).getCompoundDrawables()[0]);   // back shows without text
        // The WebView's last loaded URL is the page. The page is then fetched over HTTP to check
        // that it is served with its title.
        String url = shadowOf((WebView) about.findViewById(R.id.wb_aboutUs)).getLastLoadedUrl();
        assertEquals("http://market.example/h5/aboutus.html", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>关于我们</title>"));
        }
    }

    @Test
    public void olderWebPageGetsAShareResultInItsShareCallbackNotTheLoginOne() throws Exception {
        Intent settings = new Intent(app(), cn.torrenor.market.ui.WebActivity.class)   // as the old settings screen
            .putExtra("from", "").putExtra("url", "http://shop.example/h5/aboutus.html");
        ActivityController<?> web = Robolectric.buildActivity(cn.torrenor.market.ui.WebActivity.class, settings).setup();
        WebView wv = (WebView) web.get().findViewById(R.id.wv_web);
        // The page script reaches the app through the JavaScript bridge registered as "android";
        // here its share method is called by reflection, as a script would call it.
        Object bridge = shadowOf(wv).getJavascriptInterface("android");
        java.lang.reflect.Method share = bridge.getClass().getMethod("callAppShareWechat", String.class);
        // setAccessible lets the call reach the method even when the bridge class is not public.
        share.setAccessible(true);
        share.invoke(bridge, "{\"type\":0,\"title\":\"冰糖橙\",\"url\":\"http://shop.example/h5/aboutus.html\"}");
        web.pause().resume();   // back from WeChat
        // After the return, the result must reach the page as a javascript: URL calling
        // getAppShareWechatResult with code 1. The assertion message shows the actual URL on
        // failure.
        assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl()
            .startsWith("javascript:getAppShareWechatResult('{\"code\":1,"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void addressLogicRoundTripCreateListUpdateDelete() {
        save(address("北京市", "长安街2号"));
        AddressModel a = addresses().get(0);
        // The first address a user saves comes back as the default, with isDefault 1.
        assertEquals(1, a.getIsDefault());
        a.setStreetDetail("王府井9号");
        // The address now carries the id the server gave it, so saving it again updates it, and
        // the list still holds one entry.
        save(a);
        assertEquals("王府井9号", addresses().get(0).getStreetDetail());
        assertEquals(1, addresses().size());

        // A one-element array lets the anonymous subscriber pass its answer out; null means not
        // answered yet.
        Boolean[] deleted = new Boolean[1];
        AddressLogic.deleteAddress("t", user.getId(), a.getId(), new Subscriber<Boolean>() {
            @Override public void onNext(Boolean b) { deleted[0] = b; }
        });
        waitFor(() -> deleted[0] != null);
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void addressWithoutConsigneeReachesOnErrorWithTheServersMessage() {
        AddressModel noName = address("北京市", "长安街2号");
        noName.setConsignee(null);
        // save() returns the message handed to onError, here the server's complaint about the
        // missing consignee, and nothing is stored.
        assertEquals("缺少参数 consignee", save(noName));
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void couponListOfAnUnknownUserShowsTheServersMessageAndTheEmptyHint() {
        UserModel gone = new UserModel();
        // An id the server does not know is stored as the login user, so the coupon request fails.
        gone.setId(99999L);
        CookieUtil.setLoginUser(gone);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class,
            CouponListActivity.getCallingIntent(app(), 0, 0)).setup().get();
        // The failure shows its message in a snackbar and leaves the empty layout visible with its
        // hint.
        waitFor(() -> coupons.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertTrue(snack(coupons).contains("用户不存在，请重新登录"));
        assertEquals("您还没有优惠券哦~", text(coupons, R.id.tv_empty_hint));
    }

    @Test
    public void eleventhAddressIsRefusedByTheList() {
        // Ten saved addresses fill the list to its limit.
        for (int i = 0; i < 10; i++) save(address("北京市", "长安街" + i + "号"));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
            AddressListActivity.getCallingIntent(app(), 0)).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_address)).getCount() == 10);
        // Asking for an eleventh address starts no screen and shows the limit message instead.
        click(list, R.id.btn_action);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(snack(list).contains("最多只能保存10个收货地址"));
    }

    @Test
    public void leavingTheAddressListBeforeItsAnswerDropsTheAnswer() {
        AtomicBoolean finished = new AtomicBoolean();
        // The listener records when the request leaves the queue, whatever screen is or is not
        // there to take its answer.
        TorrenorApplication.httpQueue.addRequestFinishedListener(r -> finished.set(true));
        synchronized (ShopServer.class) {   // holds the server's answer until the screen is gone
            // The activity goes through its whole life while the lock is held, so the answer can
            // come only after destroy. The test then waits for the request to finish.
            Robolectric.buildActivity(AddressListActivity.class, AddressListActivity.getCallingIntent(app(), 0))
                .setup().pause().stop().destroy();
        }
        waitFor(finished::get);
    }

    // ------------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private MainActivity personalTab() {
        // The bottom-bar item tagged with the personal index is clicked. The main looper is then
        // idled so that the tab's views exist before the test reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottombar).findViewWithTag(MainActivity.INDEX_PERSONAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private AddressModel address(String city, String street) {
        AddressModel a = new AddressModel();
        // Every address belongs to the logged-in user, with a fixed consignee, mobile and
        // district; the province is set to the same name as the city.
        a.setUserId(user.getId());
        a.setConsignee("张三");
        a.setMobile("13800000000");
        a.setProvince(city);
        a.setCity(city);
        a.setDistrict("朝阳区");
        a.setStreetDetail(street);
        return a;
    }

    /** Saves through AddressLogic; answers the error message, or null on success. */
    private static String save(AddressModel a) {
        // Arrays let the anonymous subscriber report back. The helper waits for onCompleted, which
        // must also follow onError, because the error test reads the message through this return.
        String[] error = new String[1];
        boolean[] done = new boolean[1];
        AddressLogic.saveOrUpdateAddress("t", a, new Subscriber<AddressModel>() {
            @Override public void onError(String message) { error[0] = message; }
            @Override public void onCompleted() { done[0] = true; }
        });
        waitFor(() -> done[0]);
        return error[0];
    }

    private List<AddressModel> addresses() {
        List<List<AddressModel>> got = new ArrayList<>();
        // Only the first list delivered to onNext is returned.
        AddressLogic.findAddressListByUserId("t", user.getId(), null, new Subscriber<List<AddressModel>>() {
            @Override public void onNext(List<AddressModel> list) { got.add(list); }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static void addToCart() {
        CartEntity cart = new CartEntity();
        // Goods 1002, product 103, quantity 1, at 39.90 with 8.00 freight; the coupon test's
        // thresholds are reckoned from this total of 47.90.
        cart.setGoodsId(1002L);
        cart.setProductId(103L);
        cart.setTitle("红富士苹果");
        cart.setFarmPrice(39.9);
        cart.setTransFee(8.0);
        CartLogic.addGoods(cart, 1);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Asserts that the next started activity is of the expected class, then builds it from
        // that same intent so its extras arrive.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Each call consumes one recorded intent, so two calls in a row see two different intents.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title of the screen's fragment (the activity's own tv_title is hidden). */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.fgmt_container).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The row view the list shows at this position. */
    private static View row(ListView lv, int position) {
        // Uses the on-screen child when the position is visible. Otherwise it asks the adapter for
        // a fresh row view, which is not attached to the list.
        View v = lv.getChildAt(position - lv.getFirstVisiblePosition());
        return v != null ? v : lv.getAdapter().getView(position, null, lv);
    }

    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment waitForDialog(Activity a) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            // The picker is nested, so every top-level fragment's child fragments are scanned; the
            // last DialogFragment found is kept.
            for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof DialogFragment) found[0] = c;
            return found[0] != null;
        });
        return (DialogFragment) found[0];
    }

    private static void pick(DialogFragment picker, String name) {
        AdapterView<?> grid = (AdapterView<?>) picker.getView().findViewById(R.id.gv_items);
        // An item matches only when the adapter's item equals the name. The click passes a fresh
        // view for position i and uses i as the id.
        for (int i = 0; i < grid.getCount(); i++)
            if (name.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError(name + " not offered");
    }

    /** The texts of the snackbars now shown in the activity's window. */
    private static String snack(Activity a) {
        // Advances the main looper by 400 ms of virtual time so that snackbars from the last
        // action are shown before the tree is walked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StringBuilder s = new StringBuilder();
        collectSnacks(a.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void collectSnacks(View v, StringBuilder s) {
        // The walk is depth-first. Each view with the design library's snackbar_text id adds its
        // text and a newline, so several snackbars give several lines.
        if (v.getId() == android.support.design.R.id.snackbar_text) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectSnacks(((ViewGroup) v).getChildAt(i), s);
    }
}
