/*
 * Robolectric tests drive the home flows end to end: choosing or locating a city, the goods list
 * with its banner, liking, the goods detail screen and the basket. Most tests call startMain,
 * which logs in once through UserLogic, optionally stores a city under the city_name cookie and
 * builds MainActivity. Position 0 of the goods list is the banner header, so goods item i sits at
 * adapter position i + 1 and every count subtracts one. Results that depend on server round trips
 * are awaited with waitFor, and finished records completed request URLs for tests that must wait
 * until a write has reached the server.
 */
package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.dao.CityDao;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.mapper.CartEntityMapper;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.City;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.AreaActivity;
import cn.torrenor.market.ui.activity.CityActivity;
import cn.torrenor.market.ui.activity.GoodsDetailActivity;
import cn.torrenor.market.ui.activity.LocationActivity;
import cn.torrenor.market.ui.activity.MainActivity;
import cn.torrenor.market.ui.activity.SearchLocationActivity;
import cn.torrenor.market.ui.activity.SearchPoiActivity;
import cn.torrenor.market.utils.BaiduLocationManager;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5-9: pick city / locate / place search, farm goods list, like, goods detail, basket. */
public class HomeJobsTest extends ShopTestBase {

    /**
     * URLs of HTTP requests that the app's queue reports as finished; the like test polls it for a
     * /support request before reloading, so the reload reads the server's new count.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * Kept so tests can recreate, pause or destroy the home screen; main must be read again from
     * it after a recreate.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the location manager singleton outlives a test (with the last test's listeners)
        setStatic(BaiduLocationManager.class, "instance", null);
        // Tests that want a location result set these two properties; clearing them first means a
        // test that sets nothing gets no position at all.
        System.clearProperty("baidu.stub.lat");
        System.clearProperty("baidu.stub.lng");
        // Registered anew in each test; JUnit creates a new instance per test, so finished always
        // starts empty.
        TorrenorApplication.httpQueue.addRequestFinishedListener(r -> finished.add(r.getUrl()));
    }

    @After
    public void tearDown() {
        // Cleared again so coordinates set by one test cannot reach whatever runs next.
        System.clearProperty("baidu.stub.lat");
        System.clearProperty("baidu.stub.lng");
    }

    // ---------------------------------------------------------------- job 5: pick city, locate

    @Test
    public void pickCityStoresItReloadsGoodsAndEmptiesBasket() {
        startMain("北京市");
        // A basket line added before the city change, to check that picking another city empties
        // the basket.
        CartLogic.addGoods(cartOf(goodsRow(0)), 1);

        main.findViewById(R.id.tll_location).performClick();
        Intent cityIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), cityIntent.getComponent().getClassName());
        // The intent captured from the click is handed to a fresh CityActivity so it sees the same
        // extras the home screen sent.
        CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        ListView cities = city.findViewById(R.id.lv_city);
        // Cities arrive asynchronously; the title checked next sits on the list's parent and names
        // the city stored by startMain.
        waitFor(() -> cities.getAdapter().getCount() > 0);
        assertEquals("当前城市 - 北京市", text((View) cities.getParent(), R.id.tv_title));
        // Province row first, then city row; tapping the city row is what finishes the screen.
        clickItem(cities, "广东省");
        clickItem(cities, "广州市");
        assertTrue(city.isFinishing());

        // Delivers CityActivity's result to the home screen as the framework would, which starts
        // the goods reload for the newly chosen city.
        shadowOf(main).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitFor(() -> "脐橙".equals(text(row(0), R.id.tv_goods_title)));
        // After removing the banner header, the new city has exactly one goods item.
        assertEquals(1, goodsList().getAdapter().getCount() - 1);
        assertEquals("广州市", text(main, R.id.tv_city));
        assertEquals("广州市", CookieUtil.get("city_name", String.class));
        // The line added at the start is gone once the city has changed.
        assertEquals(0, CartDao.findAll().size());
    }

    @Test
    public void locateNamesNearestCityOfTheFix() {
        // Coordinates of the position; the test expects the nearest named city to this point to
        // become the stored city.
        System.setProperty("baidu.stub.lat", "31.2200");
        System.setProperty("baidu.stub.lng", "121.4500");
        startMain(null);
        waitFor(() -> goodsList().getAdapter().getCount() > 1);
        assertEquals("上海市", text(main, R.id.tv_city));
        assertEquals("上海市", CookieUtil.get("city_name", String.class));
        // Three goods once the banner header is subtracted.
        assertEquals(3, goodsList().getAdapter().getCount() - 1);
    }

    @Test
    public void locateWithoutFixShowsFailure() {
        // Neither coordinate property is set, so locating yields no position.
        startMain(null);
        waitFor(() -> "定位失败".equals(text(main, R.id.tv_city)));
        assertNull(CookieUtil.get("city_name", String.class));
        // Without a city no goods are fetched and the list holds only the header.
        assertEquals(0, goodsList().getAdapter().getCount() - 1);
    }

    @Test
    public void olderAreaScreenLeftWhileLocatingStopsTheLocationUpdates() {
        // Enables the network provider so the area screen can register for updates on the shadow
        // LocationManager, which counts the registered listeners.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<AreaActivity> area = Robolectric.buildActivity(AreaActivity.class).setup();
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // Leaving before any update arrives is the case under test: the listener registered on
        // start must be gone once the screen is destroyed.
        area.get().onBackPressed();   // no fix yet
        area.pause().stop().destroy();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void locateAtARemoteSpotWithoutNamedPlacesShowsFailure() {
        // A point at which the lookup is expected to find no named place; the screen must show the
        // failure text instead of storing a city.
        System.setProperty("baidu.stub.lat", "31.4762");
        System.setProperty("baidu.stub.lng", "92.0512");
        startMain(null);
        waitFor(() -> "定位失败".equals(text(main, R.id.tv_city)));
        assertNull(CookieUtil.get("city_name", String.class));
    }

    @Test
    public void aFixArrivingAfterTheLocatingScreensAreGoneIsDropped() throws Exception {
        // No coordinates yet, so this first locate attempt ends without a city.
        startMain(null);   // no fix: no city
        ActivityController<LocationActivity> location = Robolectric.buildActivity(LocationActivity.class).setup();
        // Set only after both screens exist, so the locate requests started below are the first
        // ones able to return a position.
        System.setProperty("baidu.stub.lat", "39.9");
        System.setProperty("baidu.stub.lng", "116.4");
        SwipeRefreshLayout layout = main.findViewById(R.id.index_swipe_refresh);
        // SwipeRefreshLayout keeps its refresh listener in a private field; reading it by
        // reflection lets the test start a refresh without a drag gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();   // the home screen locates again
        location.get().findViewById(R.id.ll_location).performClick();          // and so does the locate screen
        // Both requesting screens are destroyed before the main looper runs, so any position
        // delivered afterwards has no live screen to update.
        mainController.pause().stop().destroy();
        location.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();   // the fix comes now
        // The late result must not end up stored as the city.
        assertNull(CookieUtil.get("city_name", String.class));
    }

    @Test
    public void placeSearchFromTheFixFindsAPlaceAndHandsItBack() {
        System.setProperty("baidu.stub.lat", "39.9");
        System.setProperty("baidu.stub.lng", "116.4");
        // LocationActivity locates on start with the coordinates set above; the search screen is
        // started asynchronously, so the test waits until an activity has actually been started.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        location.findViewById(R.id.tv_search).performClick();
        waitFor(() -> shadowOf(location).peekNextStartedActivity() != null);
        Intent searchIntent = shadowOf(location).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchPoiActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("王府井");
        // Setting the keyword alone triggers the search; results arrive asynchronously and exactly
        // one match is expected.
        ListView found = search.findViewById(R.id.lv_location_result);
        waitFor(() -> found.getCount() == 1);
        shadowOf(found).performItemClick(0);
        waitFor(search::isFinishing);
        // Passing the picked place back makes LocationActivity finish in turn, returning the place
        // under the poi_model extra.
        shadowOf(location).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(location.isFinishing());
        assertEquals("王府井百货大楼", ((PoiModel) shadowOf(location).getResultIntent().getSerializableExtra("poi_model")).getName());
    }

    @Test
    public void areaScreenWhoseCityTreeFailedKeepsItsSearchOpenOnATapOfAStoredCity() {
        // A city stored locally with parent id 0 gives the search something to match while the
        // city tree cannot be loaded.
        City stored = new City();
        stored.setId(11L);
        stored.setParentId(0L);
        stored.setName("北京市");
        CityDao.story(stored);
        Activity area = Robolectric.buildActivity(cn.torrenor.market.ui.activity.AreaActivity.class).setup().get();   // the first version's server is not served
        EditText search = area.findViewById(R.id.et_searchCity);
        // The field is focused before the text is set, as it would be while a user types.
        search.requestFocus();
        search.setText("北京");
        ListView found = area.findViewById(R.id.lv_searchResult);
        assertEquals(1, found.getCount());
        shadowOf(found).performItemClick(0);
        // The tap must leave the result list showing rather than closing the search.
        assertEquals(View.VISIBLE, found.getVisibility());
    }

    @Test
    public void placeSearchInTheCityWorksAfterTheScreenIsRecreated() {
        ActivityController<SearchLocationActivity> c = Robolectric.buildActivity(SearchLocationActivity.class,
            SearchLocationActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "北京市")).setup();
        // Recreating before typing checks that the rebuilt screen still searches within the city
        // passed in its calling intent.
        c.recreate();
        Activity search = c.get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("王府井");
        ListView found = search.findViewById(R.id.lv_location_result);
        waitFor(() -> found.getCount() == 1);
        shadowOf(found).performItemClick(0);
        waitFor(search::isFinishing);
        // This screen returns the place under the poi extra, while LocationActivity uses
        // poi_model.
        assertEquals("王府井百货大楼", ((PoiModel) shadowOf(search).getResultIntent().getSerializableExtra("poi")).getName());
    }

    // ---------------------------------------------------------------- job 6: goods list, banner

    @Test
    @Config(qualifiers = "xhdpi")
    public void farmGoodsListShowsCityGoodsWithPriceFarmLikesAndBanner() {
        startMain("北京市");
        TextView tab = main.findViewById(R.id.bottombar).findViewWithTag(0);
        // The xhdpi qualifier gives a scaled density of 2 at the default font scale, so a 14sp tab
        // label should measure 28 px, within half a pixel.
        assertEquals(14 * main.getResources().getDisplayMetrics().scaledDensity, tab.getTextSize(), 0.5f);
        // Four goods for the stored city once the header is removed.
        assertEquals(4, goodsList().getAdapter().getCount() - 1);
        View first = row(0);
        assertEquals("冰糖橙", text(first, R.id.tv_goods_title));
        assertEquals("59.90", text(first, R.id.tv_goods_farm_price));
        // City and farm name are joined by an ideographic space and an @ sign.
        assertEquals("云南玉溪\u3000@云岭果园", text(first, R.id.tv_goods_farm_city_title));
        assertEquals("36 赞", text(first, R.id.tv_goods_supports));
        AutoScrollViewPager banner = main.findViewById(R.id.bannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        // populateItems lays the rows out as real children, so child 1 is the first goods row; its
        // picture loads asynchronously, hence the wait.
        shadowOf(goodsList()).populateItems();
        waitFor(() -> ((ImageView) goodsList().getChildAt(1).findViewById(R.id.iv_goods_picture)).getDrawable() != null);
    }

    @Test
    public void emptyBannerListFallsBackToOneImage() throws Exception {
        // Empties the server's banner list before the home screen requests it.
        List<?> banners = serverState("banners");
        banners.clear();
        startMain("北京市");
        AutoScrollViewPager banner = main.findViewById(R.id.bannerView);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With no banners the pager still shows a single fallback page instead of hiding.
        assertEquals(1, banner.getAdapter().getCount());
    }

    @Test
    public void goodsOfOtherCitiesAndSoldOutGoodsLeaveTheBasket() {
        // basket from another visit: a Beijing item at an old price, a sold-out one, a Shanghai one
        LumenGoods stale = goods(1001L, 101L, 50.0);
        // Three units of the city's item at an outdated price of 50.0; the two entries added next
        // are expected to be dropped on startup.
        CartLogic.addGoods(cartOf(stale), 3);
        CartLogic.addGoods(cartOf(goods(1004L, 102L, 49.9)), 1);
        CartLogic.addGoods(cartOf(goods(2001L, 101L, 58.0)), 1);
        startMain("北京市");
        List<CartEntity> cart = CartDao.findAll();
        // Only the city's goods still on sale remains, keeping its count of 3 but taking the
        // current price 59.9.
        assertEquals(1, cart.size());
        assertEquals(Long.valueOf(1001), cart.get(0).getGoodsId());
        assertEquals(3, cart.get(0).getCount());
        assertEquals(59.9, cart.get(0).getFarmPrice(), 1e-9);
        // The badge shows the summed unit count of the basket, here the three kept units.
        assertEquals("3", text(main, R.id.tv_indicate));
    }

    @Test
    public void recreatedMainScreenKeepsOneFragmentPerTab() {
        startMain("北京市");
        // Recreating lets the fragment manager restore the tab fragments; exactly three in the
        // container means none were added a second time.
        mainController.recreate();
        main = mainController.get();
        long tabs = main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fgmt_container).count();
        assertEquals(3, tabs);
        assertFalse(fragment(0).isHidden());
        assertTrue(fragment(1).isHidden() && fragment(2).isHidden());
    }

    // ---------------------------------------------------------------- job 7: like / unlike

    @Test
    public void likeFromListAndUnlikeFromDetailStayOnReload() throws Exception {
        startMain("北京市");
        // The count goes from 36 to 37 at once, before the server has answered.
        row(0).findViewById(R.id.iv_goods_supports).performClick();
        assertEquals("37 赞", text(row(0), R.id.tv_goods_supports));
        // Waits until the like request has finished so the refresh below reads the server's
        // updated count and liked state.
        waitFor(() -> finished.stream().anyMatch(u -> u.endsWith("/support")));
        pullToRefresh();
        waitFor(() -> "37 赞".equals(text(row(0), R.id.tv_goods_supports)));
        assertTrue(row(0).findViewById(R.id.iv_goods_supports).isSelected());

        GoodsDetailActivity detail = openDetail(0);
        assertEquals("37 赞", text(detail, R.id.tv_goods_supports));
        // Cleared so the wait below sees only the unlike request, not the earlier like.
        finished.clear();
        detail.findViewById(R.id.btn_support).performClick();
        assertEquals("36 赞", text(detail, R.id.tv_goods_supports));
        waitFor(() -> finished.stream().anyMatch(u -> u.endsWith("/support")));
        pullToRefresh();
        waitFor(() -> "36 赞".equals(text(row(0), R.id.tv_goods_supports)));
        ImageView notLiked = row(0).findViewById(R.id.iv_goods_supports);
        assertFalse(notLiked.isSelected());
        // The selected state must resolve to a different drawable than the default state;
        // otherwise liked and not liked rows would look the same.
        StateListDrawable icon = (StateListDrawable) notLiked.getDrawable();   // liked looks other than not liked
        assertNotEquals(icon.findStateDrawableIndex(new int[]{android.R.attr.state_selected}), icon.findStateDrawableIndex(new int[0]));
    }

    // ---------------------------------------------------------------- job 8: goods detail

    @Test
    public void detailShowsGoodsAddsToBasketAndBuyNowOpensBasket() {
        startMain("北京市");
        // Goods item 1 is the apple priced 39.90.
        GoodsDetailActivity detail = openDetail(1);
        assertEquals("红富士苹果", text(detail, R.id.tv_title));
        assertEquals("39.90", text(detail, R.id.tv_goods_farm_price));
        assertEquals("胶东苹果园", text(detail, R.id.tv_farm_city_title).split("@")[1]);
        // One tap on plus raises the quantity selector from 1 to 2 before the units go into the
        // basket.
        detail.findViewById(R.id.btn_add).performClick();
        detail.findViewById(R.id.btn_add_to_basket).performClick();
        assertEquals(2, CartDao.findByGoodsId(1002L).getCount());
        // After adding, the selector is back at 1 while the basket holds the 2 units.
        assertEquals("1", text(detail, R.id.tv_num));

        detail = openDetail(0);
        // Buy now adds one unit of this item and starts MainActivity to show the basket tab.
        detail.findViewById(R.id.btn_submit).performClick();
        Intent toMain = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The intent is delivered to the existing home screen between pause and resume, which
        // switches it to the basket tab.
        mainController.pause().newIntent(toMain).resume();
        assertFalse(fragment(1).isHidden());
        assertTrue(fragment(0).isHidden());
        // Two lines, the 2 apples from before plus 1 unit of the first item, so the badge reads 3.
        assertEquals(2, ((ListView) main.findViewById(R.id.lv_cart)).getAdapter().getCount());
        assertEquals("3", text(main, R.id.tv_indicate));
    }

    // ---------------------------------------------------------------- job 9: basket

    @Test
    public void basketPlusMinusDeleteTotalsFreightAndBadge() {
        startMain("北京市");
        CartLogic.addGoods(cartOf(goodsRow(0)), 1);  // 59.90, freight 10 + (int)(5 * (n-1) / 2)
        CartLogic.addGoods(cartOf(goodsRow(1)), 1);  // 39.90, freight 8 + 4 * (n-1)
        main.findViewById(R.id.bottombar).findViewWithTag(1).performClick();
        // Pausing and resuming lets the basket tab reload the lines added through CartLogic
        // outside the UI.
        mainController.pause().resume();
        ListView cart = main.findViewById(R.id.lv_cart);
        assertEquals(2, cart.getAdapter().getCount());

        // Plus on the first line makes 2 × 59.90 + 39.90 = 159.70 for the total checked below.
        basketRow(cart, 0).findViewById(R.id.btn_add).performClick();
        // Idling the main looper runs the posted updates of totals, freight and badge before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(basketRow(cart, 0), R.id.tv_num));
        assertEquals("￥159.70", text(main, R.id.tv_cart_price));
        assertEquals("运费: +￥20.00", text(main, R.id.tv_basket_trans_fee));  // 10 + (int) 2.5 + 8
        assertEquals("3", text(main, R.id.tv_indicate));

        // Minus at quantity 1 removes the second line, so the badge drops from 3 to 2.
        basketRow(cart, 1).findViewById(R.id.btn_minus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cart.getAdapter().getCount());
        assertEquals("2", text(main, R.id.tv_indicate));

        // The long press opens a confirm dialog; its positive button deletes the remaining line.
        assertTrue(cart.getOnItemLongClickListener().onItemLongClick(cart, basketRow(cart, 0), 0, 0));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CartDao.findAll().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_emptyCart).getVisibility());
        // An empty basket shows the empty view and hides the badge.
        assertEquals(View.GONE, main.findViewById(R.id.tv_indicate).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the server, stores the city (or none) and starts the launcher. */
    private void startMain(String city) {
        // Logs in only when no user is stored yet; the empty Subscriber ignores the result, so the
        // wait watches the login user kept by CookieUtil.
        if (CookieUtil.getLoginUser() == null) {
            UserLogic.loginByWechat(null, "home-code", new Subscriber<UserModel>() {
            });
            waitFor(() -> CookieUtil.getLoginUser() != null);
        }
        if (city != null) {
            // Stored before MainActivity is built so the home screen loads this city's goods on
            // start.
            CookieUtil.set("city_name", city);
        }
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        if (city != null) {
            // Only with a city are goods expected; more than one adapter entry means at least one
            // goods row past the header.
            waitFor(() -> goodsList().getAdapter().getCount() > 1);
        }
    }

    private GoodsDetailActivity openDetail(int index) {
        ListView list = goodsList();
        // index + 1 skips the banner header, matching the positions the list itself reports.
        list.performItemClick(row(index), index + 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = main.findViewById(R.id.index_swipe_refresh);
        // Same reflective access to the private refresh listener as in the late-result test.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Marking the layout as refreshing gives the wait below a state to watch: it ends when the
        // screen clears the flag after reloading.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    private ListView goodsList() {
        return main.findViewById(R.id.lv_farmgoods);
    }

    /** The row view of goods item i (the list's position 0 is the banner header). */
    private View row(int i) {
        ListView list = goodsList();
        // A fresh row built by the adapter without recycling, so it reflects the adapter's current
        // data and clicks reach the listeners the adapter attaches.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private LumenGoods goodsRow(int i) {
        // Same header offset as row, returning the data item instead of the view.
        return (LumenGoods) goodsList().getAdapter().getItem(i + 1);
    }

    private static View basketRow(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private android.support.v4.app.Fragment fragment(int tab) {
        // Relies on the fragment manager listing the tab fragments in tab order.
        return main.getSupportFragmentManager().getFragments().get(tab);
    }

    private static void clickItem(ListView list, String title) {
        // Scans rows by their tv_city_name text and clicks the first match; no match fails the
        // test with the missing title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (title.equals(text(v, R.id.tv_city_name))) {
                list.performItemClick(v, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static CartEntity cartOf(LumenGoods goods) {
        return CartEntityMapper.transform(goods);
    }

    private static LumenGoods goods(long goodsId, long productId, double price) {
        LumenGoods g = new LumenGoods();
        g.setGoodsId(goodsId);
        g.setProductId(productId);
        g.setFarmPrice(price);
        // Zero freight with a transNum of 1, for basket entries whose freight is not under test.
        g.setTransFee(0d);
        g.setTransNum(1);
        return g;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reflective write to a static field, used here to drop a singleton between tests.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
