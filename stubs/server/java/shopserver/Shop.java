/*
 * Stand-in for the shop's backend server: the in-memory shop state (seeded from seed.txt) and the
 * work of every endpoint the app calls. ShopServer does the HTTP side and calls answer() under its
 * lock. The JSON keys written here are the bean properties of the app's models.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Shop {

    /** A failure answered to the app with code "0" and this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** What an endpoint answers: a message and the list that goes under "data". */
    static class Reply {
        final String msg;
        final List<?> data;

        Reply(String msg, List<?> data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final String[] ADDRESS_KEYS = {"consignee", "mobile", "province", "city", "district", "streetDetail"};

    // seed
    private final List<JSONObject> regions = new ArrayList<>();
    private final Map<String, String> cityIds = new HashMap<>();
    private final Map<Long, JSONObject> farms = new HashMap<>();
    private final Map<Long, JSONObject> products = new HashMap<>();
    private final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> couponKinds = new ArrayList<>();
    // state
    private final Map<String, JSONObject> usersByCode = new HashMap<>();
    private final Map<Long, JSONObject> users = new HashMap<>();
    private final Map<Long, List<JSONObject>> coupons = new HashMap<>();
    private final Map<Long, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Long, JSONObject> orderCoupons = new HashMap<>();
    private final Map<Long, List<JSONObject>> transData = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private long nextUserId = 10001, nextAddressId = 1, nextOrderId = 100001;

    Shop() {
        load();
    }

    private void load() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            ShopServer.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8))) {
            JSONObject province = null, city = null;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                JSONObject o = new JSONObject(true);
                switch (f[0]) {
                    case "PROV":
                        province = o;
                        o.put("provinceId", f[1]);
                        o.put("provinceTitle", f[2]);
                        o.put("governCity", Integer.parseInt(f[3]));
                        o.put("isCaptured", 0);
                        o.put("citys", new JSONArray());
                        regions.add(o);
                        break;
                    case "CITY":
                        city = o;
                        o.put("cityId", f[1]);
                        o.put("cityTitle", f[2]);
                        o.put("isCaptured", 0);
                        o.put("districts", new JSONArray());
                        province.getJSONArray("citys").add(o);
                        cityIds.put(f[2], f[1]);
                        break;
                    case "DIST":
                        o.put("districtId", f[1]);
                        o.put("districtTitle", f[2]);
                        city.getJSONArray("districts").add(o);
                        break;
                    case "FARM":
                        o.put("farmId", Integer.parseInt(f[1]));
                        o.put("farmTitle", f[2]);
                        o.put("farmDesc", f[3]);
                        o.put("farmCity", f[4]);
                        o.put("farmLogo", f[5]);
                        farms.put(Long.parseLong(f[1]), o);
                        break;
                    case "PROD":
                        o.put("productId", Long.parseLong(f[1]));
                        o.put("farmId", Long.parseLong(f[2]));
                        o.put("title", f[3]);
                        o.put("titleEn", f[4]);
                        o.put("desc", f[5]);
                        o.put("picture", f[6]);
                        o.put("thumb", f[7]);
                        o.put("detail", f[8]);
                        o.put("supports", Integer.parseInt(f[9]));
                        products.put(Long.parseLong(f[1]), o);
                        break;
                    case "GOODS": {
                        JSONObject p = products.get(Long.parseLong(f[2]));
                        JSONObject farm = farms.get(p.getLong("farmId"));
                        o.put("productId", p.getLong("productId"));
                        o.put("goodsId", Long.parseLong(f[1]));
                        o.put("title", p.get("title"));
                        o.put("titleEn", p.get("titleEn"));
                        o.put("size", f[4]);
                        o.put("desc", p.get("desc"));
                        o.put("detail", p.get("detail"));
                        o.put("picture", p.get("picture"));
                        o.put("thumb", p.get("thumb"));
                        o.put("marketPrice", Double.parseDouble(f[5]));
                        o.put("farmPrice", Double.parseDouble(f[6]));
                        o.put("transFee", Double.parseDouble(f[7]));
                        o.put("transPlus", Double.parseDouble(f[8]));
                        o.put("transNum", Integer.parseInt(f[9]));
                        o.putAll(farm);
                        o.put("sales", Integer.parseInt(f[10]));
                        o.put("soldOut", Integer.parseInt(f[11]));
                        o.put("city", f[3]);
                        goods.put(Long.parseLong(f[1]), o);
                        break;
                    }
                    case "BANNER":
                        o.put("id", Long.parseLong(f[1]));
                        o.put("cityId", cityIds.get(f[2]));
                        o.put("client", f[3]);
                        o.put("desc", f[4]);
                        o.put("image", f[5]);
                        o.put("link", f[6]);
                        banners.add(o);
                        break;
                    case "COUPON":
                        o.put("cardId", f[1]);
                        o.put("cardType", f[2]);
                        o.put("cardTitle", f[3]);
                        o.put("titleSub", f[4]);
                        o.put("reduceCost", Integer.parseInt(f[5]));
                        o.put("leastCost", Integer.parseInt(f[6]));
                        o.put("discount", Double.parseDouble(f[7]));
                        o.put("days", Integer.parseInt(f[8]));
                        couponKinds.add(o);
                        break;
                    default:
                        throw new IllegalStateException("seed.txt: unknown record " + line);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // a city with goods is served
        for (JSONObject p : regions)
            for (Object c : p.getJSONArray("citys")) {
                JSONObject city = (JSONObject) c;
                for (JSONObject g : goods.values())
                    if (g.getString("city").equals(city.getString("cityTitle"))) {
                        city.put("isCaptured", 1);
                        p.put("isCaptured", 1);
                    }
            }
    }

    Reply answer(String path, JSONObject b) {
        switch (path) {
            case "/login": return login(b);
            case "/coupons": return ok(userCoupons(user(b)));
            case "/banner": return ok(banners);
            case "/product": return product(b);
            case "/support": return support(b);
            case "/region": return ok(regions);
            case "/address-list": return addressList(b);
            case "/address-create": return addressCreate(b);
            case "/address-delete": return addressDelete(b);
            case "/address-default": return addressDefault(b);
            case "/order-create": return orderCreate(b);
            case "/order-wait-pay": return orderList(b, 0);
            case "/order-wait-receive": return orderList(b, 1);
            case "/order-all-payed": return orderList(b, 2);
            case "/order-receive-commit": return orderReceive(b);
            case "/cancel-wait-pay": return cancel(b, false);
            case "/cancel-wait-deliver": return cancel(b, true);
            case "/order-deliver-info": return deliverInfo(b);
            case "/wechat-base-sign": return wechatSign(b);
            case "/ali-app-sign": return aliSign(b);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- user, coupons

    private Reply login(JSONObject b) {
        String code = str(b, "code");
        JSONObject u = usersByCode.get(code);
        if (u == null) {
            long id = nextUserId++;
            u = new JSONObject(true);
            u.put("id", id);
            u.put("nickName", "微信用户" + id);
            u.put("headImg", "http://market.example/img/avatar-" + id + ".png");
            u.put("gender", 0);
            u.put("openId2", "o" + md5("openid:" + code).substring(0, 27));
            usersByCode.put(code, u);
            users.put(id, u);
            List<JSONObject> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JSONObject kind : couponKinds) {
                JSONObject c = new JSONObject(true);
                c.putAll(kind);
                c.remove("days");
                c.put("cardCode", String.format(Locale.ROOT, "%s-%d-%d", kind.getString("cardId"), id, list.size() + 1));
                c.put("endTime", now + kind.getIntValue("days") * 86400000L);
                list.add(c);
            }
            coupons.put(id, list);
        }
        return ok(u);
    }

    private JSONObject user(JSONObject b) {
        JSONObject u = users.get(num(b, "userId"));
        if (u == null) throw new Fail("用户不存在，请重新登录");
        return u;
    }

    private List<JSONObject> userCoupons(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : coupons.get(u.getLong("id")))
            if (c.getLongValue("endTime") > System.currentTimeMillis()) list.add(c);
        return list;
    }

    // ---------------------------------------------------------------- goods

    private Reply product(JSONObject b) {
        String city = str(b, "city");
        if (!cityIds.containsKey(city)) throw new Fail(city + "暂未开通");
        Long userId = null;
        if (b.get("userId") != null) userId = user(b).getLong("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods.values())
            if (g.getString("city").equals(city)) list.add(goodsView(g, userId));
        return ok(list);
    }

    private JSONObject goodsView(JSONObject g, Long userId) {
        JSONObject o = new JSONObject(true);
        o.putAll(g);
        o.remove("city");
        Set<Long> set = likesOf(g.getLong("productId"));
        o.put("supports", products.get(g.getLong("productId")).getIntValue("supports") + set.size());
        o.put("supported", userId != null && set.contains(userId) ? 1 : 0);
        return o;
    }

    private Set<Long> likesOf(long productId) {
        return likes.computeIfAbsent(productId, k -> new HashSet<>());
    }

    private Reply support(JSONObject b) {
        long userId = user(b).getLong("id");
        long productId = num(b, "productId");
        if (!products.containsKey(productId)) throw new Fail("商品不存在");
        Set<Long> set = likesOf(productId);
        boolean liked = set.add(userId);
        if (!liked) set.remove(userId);
        JSONObject o = new JSONObject(true);
        o.put("productId", productId);
        o.put("supports", products.get(productId).getIntValue("supports") + set.size());
        o.put("supported", liked ? 1 : 0);
        return new Reply(liked ? "点赞成功" : "已取消点赞", Collections.singletonList(o));
    }

    // ---------------------------------------------------------------- addresses

    private List<JSONObject> addressesOf(long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : addresses.values())
            if (a.getLongValue("userId") == userId) list.add(a);
        return list;
    }

    private JSONObject address(JSONObject b, long userId) {
        JSONObject a = addresses.get(num(b, "addressId"));
        if (a == null || a.getLongValue("userId") != userId) throw new Fail("地址不存在");
        return a;
    }

    private Reply addressList(JSONObject b) {
        return ok(addressesOf(user(b).getLong("id")));
    }

    private Reply addressCreate(JSONObject b) {
        long userId = user(b).getLong("id");
        for (String k : new String[]{"consignee", "mobile", "city", "streetDetail"}) str(b, k);
        Long id = b.getLong("id");
        JSONObject a;
        if (id == null || id == 0) {
            a = new JSONObject(true);
            a.put("id", nextAddressId++);
            a.put("userId", userId);
            a.put("isDefault", addressesOf(userId).isEmpty() ? 1 : 0);
            addresses.put(a.getLong("id"), a);
        } else {
            a = addresses.get(id);
            if (a == null || a.getLongValue("userId") != userId) throw new Fail("地址不存在");
        }
        for (String k : ADDRESS_KEYS) a.put(k, b.getString(k));
        if (b.getIntValue("isDefault") == 1) makeDefault(a);
        return new Reply("保存成功", Collections.singletonList(a));
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject o : addressesOf(a.getLongValue("userId"))) o.put("isDefault", o == a ? 1 : 0);
    }

    private Reply addressDelete(JSONObject b) {
        long userId = user(b).getLong("id");
        JSONObject a = address(b, userId);
        addresses.remove(a.getLong("id"));
        List<JSONObject> rest = addressesOf(userId);
        if (a.getIntValue("isDefault") == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
        return new Reply("删除成功", Collections.emptyList());
    }

    private Reply addressDefault(JSONObject b) {
        makeDefault(address(b, user(b).getLong("id")));
        return new Reply("设置成功", Collections.emptyList());
    }

    // ---------------------------------------------------------------- orders

    private Reply orderCreate(JSONObject b) {
        JSONObject u = user(b);
        long userId = u.getLong("id");
        String mobile = str(b, "mobile"), consignee = str(b, "consignee"), address = str(b, "address");
        JSONObject cart = b.getJSONObject("cartGoods");
        if (cart == null || cart.isEmpty()) throw new Fail("购物车是空的");
        List<JSONObject> lines = new ArrayList<>();
        Set<String> farmTitles = new LinkedHashSet<>();
        double price = 0, fee = 0;
        int quantity = 0;
        for (Map.Entry<String, Object> e : cart.entrySet()) {
            JSONObject g;
            int count;
            try {
                g = goods.get(Long.parseLong(e.getKey()));
                count = Integer.parseInt(String.valueOf(e.getValue()));
            } catch (NumberFormatException ex) {
                throw new Fail("商品参数错误");
            }
            if (g == null) throw new Fail("商品不存在或已下架");
            if (g.getIntValue("soldOut") == 1) throw new Fail(g.getString("title") + "已售罄");
            if (count < 1) throw new Fail("商品数量错误");
            // the same freight rule as the app's CartLogic.calcTransFee
            double lineFee = g.getDoubleValue("transFee")
                + (int) (g.getDoubleValue("transPlus") * (count - 1) / g.getIntValue("transNum"));
            double linePrice = count * g.getDoubleValue("farmPrice");
            JSONObject og = new JSONObject(true);
            og.put("goodsId", g.getLong("goodsId"));
            og.put("productId", g.getLong("productId"));
            og.put("title", g.getString("title"));
            og.put("thumb", g.getString("thumb"));
            og.put("farmTitle", g.getString("farmTitle"));
            og.put("quantity", count);
            og.put("transFee", cents(lineFee));
            og.put("originalPrice", cents(linePrice));
            og.put("totalMoney", cents(linePrice + lineFee));
            lines.add(og);
            farmTitles.add(g.getString("farmTitle"));
            price += linePrice;
            fee += lineFee;
            quantity += count;
        }
        // the coupon, counted as the app's SaveOrderPresenter and CouponListPresenter do
        JSONObject coupon = null;
        double couponMoney = 0;
        String cardCode = b.getString("cardCode");
        if (cardCode != null && !cardCode.isEmpty()) {
            for (JSONObject c : userCoupons(u))
                if (c.getString("cardCode").equals(cardCode)
                    && (b.getString("cardId") == null || c.getString("cardId").equals(b.getString("cardId"))))
                    coupon = c;
            if (coupon == null) throw new Fail("优惠券不可用");
            if ("CASH".equals(coupon.getString("cardType"))) {
                if ((int) ((price + fee) * 100) <= coupon.getIntValue("leastCost")) throw new Fail("未达到优惠券使用金额");
                couponMoney = coupon.getIntValue("reduceCost") / 100d;
            } else {
                couponMoney = coupon.getDoubleValue("discount") * (price + fee);
            }
            if (couponMoney >= price + fee) couponMoney = Math.max(0, price + fee - 0.01);
            coupons.get(userId).remove(coupon);
        }
        long id = nextOrderId++;
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("userId", userId);
        o.put("type", 1);
        o.put("status", 0);
        o.put("isCanceled", "0");
        o.put("createdAt", System.currentTimeMillis());
        o.put("originalPrice", cents(price));
        o.put("transFee", cents(fee));
        o.put("couponMoney", cents(couponMoney));
        o.put("totalMoney", cents(price + fee - couponMoney));
        o.put("payWay", 0);
        o.put("mobile", mobile);
        o.put("consignee", consignee);
        o.put("address", address);
        o.put("city", b.getString("city"));
        o.put("note", b.getString("note"));
        o.put("cardId", coupon == null ? null : coupon.getString("cardId"));
        o.put("cardCode", coupon == null ? null : cardCode);
        o.put("cartGoodsList", lines);
        o.put("product", null);
        o.put("productQuantity", quantity);
        JSONObject farmsObj = new JSONObject();
        farmsObj.put("title", String.join("、", farmTitles));
        o.put("farms", farmsObj.toJSONString());
        orders.put(id, o);
        if (coupon != null) orderCoupons.put(id, coupon);
        track(id, "订单已提交，等待付款");
        return new Reply("下单成功", Collections.singletonList(o));
    }

    /** kind 0: waiting for payment, 1: paid and not yet received, 2: all paid (paged, newest first) */
    private Reply orderList(JSONObject b, int kind) {
        long userId = user(b).getLong("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getLongValue("userId") != userId) continue;
            int status = o.getIntValue("status");
            boolean canceled = "1".equals(o.getString("isCanceled"));
            if (kind == 0 ? status == 0 && !canceled : kind == 1 ? status >= 1 && status <= 3 && !canceled : status >= 1)
                list.add(0, o);
        }
        if (kind == 2) {
            int pageNo = Math.max(1, b.getIntValue("pageNo")), pageSize = b.getIntValue("pageSize");
            if (pageSize <= 0) pageSize = 20;
            int from = Math.min(list.size(), (pageNo - 1) * pageSize);
            list = list.subList(from, Math.min(list.size(), from + pageSize));
        }
        return ok(list);
    }

    private JSONObject order(JSONObject b) {
        JSONObject o = orders.get(num(b, "orderId"));
        if (o == null) throw new Fail("订单不存在");
        if ("1".equals(o.getString("isCanceled"))) throw new Fail("订单已取消");
        return o;
    }

    private Reply orderReceive(JSONObject b) {
        JSONObject o = order(b);
        int status = o.getIntValue("status");
        if (status == 0) throw new Fail("订单未支付");
        if (status < 3) throw new Fail("订单尚未发货");
        if (status > 3) throw new Fail("订单已签收");
        o.put("status", 4);
        track(o.getLongValue("id"), "已签收，感谢您的购买");
        return new Reply("已确认收货", Collections.emptyList());
    }

    /** paid == false: an order waiting for payment; true: a paid order not yet shipped (refund). */
    private Reply cancel(JSONObject b, boolean paid) {
        JSONObject o = order(b);
        int status = o.getIntValue("status");
        if (!paid && status != 0) throw new Fail("订单已支付，请联系客服取消");
        if (paid && status == 0) throw new Fail("订单未支付");
        if (paid && status > 2) throw new Fail("订单已发货，不能取消");
        o.put("isCanceled", "1");
        long id = o.getLongValue("id");
        JSONObject coupon = orderCoupons.remove(id);
        if (coupon != null) coupons.get(o.getLongValue("userId")).add(coupon);
        track(id, paid ? "订单已取消，款项将原路退回" : "订单已取消");
        return new Reply(paid ? "订单已取消，款项将原路退回" : "订单已取消", Collections.emptyList());
    }

    private Reply deliverInfo(JSONObject b) {
        JSONObject o = orders.get(num(b, "orderId"));
        if (o == null) throw new Fail("订单不存在");
        int status = o.getIntValue("status");
        if (status == 0) return new Reply("暂无物流信息", Collections.emptyList());
        boolean canceled = "1".equals(o.getString("isCanceled"));
        String[] states = {"待支付", "已付款", "已打包", "已发货", "已签收", "已评价"};
        JSONObject l = new JSONObject(true);
        l.put("orderStatus", canceled ? "已取消" : states[Math.min(status, 5)]);
        l.put("deliverer", o.getString("deliverer"));
        l.put("deliverNo", o.getString("deliverNo"));
        l.put("transTel", o.getString("deliverer") == null ? null : "95338");
        List<JSONObject> steps = new ArrayList<>(transData.get(o.getLongValue("id")));
        Collections.reverse(steps);
        l.put("transData", steps);
        return ok(l);
    }

    private void track(long orderId, String desc) {
        JSONObject t = new JSONObject(true);
        t.put("desc", desc);
        t.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        transData.computeIfAbsent(orderId, k -> new ArrayList<>()).add(t);
    }

    /**
     * The payment provider's notice that an order is paid (payWay 1 WeChat, 2 Alipay). A paid cart
     * order (type 1, no product: the app shows it as waiting for payment and cancels it as such)
     * goes on as one real order per goods line (type 0 with its product, farm and share of the
     * coupon), the first keeping the order's id.
     */
    boolean markPaid(long orderId, int payWay) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getIntValue("status") != 0 || "1".equals(o.getString("isCanceled"))) return false;
        JSONObject cartOrder = new JSONObject(true);
        cartOrder.putAll(o);
        List<?> lines = (List<?>) cartOrder.get("cartGoodsList");
        double couponLeft = cartOrder.getDoubleValue("couponMoney");
        double whole = cartOrder.getDoubleValue("originalPrice") + cartOrder.getDoubleValue("transFee");
        orderCoupons.remove(orderId);   // the coupon is spent once paid
        List<JSONObject> unpaidSteps = new ArrayList<>(transData.get(orderId));
        for (int i = 0; i < lines.size(); i++) {
            JSONObject og = (JSONObject) lines.get(i);
            JSONObject g = goods.get(og.getLong("goodsId"));
            g.put("sales", g.getIntValue("sales") + og.getIntValue("quantity"));
            JSONObject r = o;
            if (i > 0) {
                r = new JSONObject(true);
                r.putAll(cartOrder);
                r.put("id", nextOrderId++);
                orders.put(r.getLong("id"), r);
                transData.put(r.getLong("id"), new ArrayList<>(unpaidSteps));
            }
            double cut = i == lines.size() - 1 ? couponLeft
                : cents(cartOrder.getDoubleValue("couponMoney") * og.getDoubleValue("totalMoney") / whole);
            couponLeft -= cut;
            r.put("type", 0);
            r.put("status", 1);
            r.put("payWay", payWay);
            r.put("product", goodsView(g, null));
            r.put("productQuantity", og.getIntValue("quantity"));
            r.put("originalPrice", og.get("originalPrice"));
            r.put("transFee", og.get("transFee"));
            r.put("couponMoney", cents(cut));
            r.put("totalMoney", cents(og.getDoubleValue("totalMoney") - cut));
            JSONObject farm = new JSONObject();
            farm.put("title", og.getString("farmTitle"));
            r.put("farms", farm.toJSONString());
            r.put("cartGoodsList", Collections.singletonList(og));
            track(r.getLongValue("id"), (payWay == 2 ? "支付宝" : "微信") + "支付成功，等待农场发货");
        }
        return true;
    }

    /** The farm packs and ships a paid order. */
    boolean ship(long orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getIntValue("status") < 1 || o.getIntValue("status") > 2
            || "1".equals(o.getString("isCanceled"))) return false;
        o.put("status", 3);
        o.put("deliverer", "顺丰速运");
        o.put("deliverNo", "SF" + (9000000000L + orderId));
        track(orderId, "农场已打包");
        track(orderId, "已发货，顺丰速运 " + o.getString("deliverNo"));
        return true;
    }

    // ---------------------------------------------------------------- payment signs

    private JSONObject unpaidOrder(JSONObject b) {
        JSONObject o = order(b);
        if (o.getIntValue("status") != 0) throw new Fail("订单已支付");
        return o;
    }

    private Reply wechatSign(JSONObject b) {
        JSONObject o = unpaidOrder(b);
        String openId = str(b, "openId");
        if (!openId.equals(users.get(o.getLongValue("userId")).getString("openId2")))
            throw new Fail("openId与订单用户不符");
        JSONObject p = new JSONObject(true);
        p.put("appid", "YOUR_WECHAT_APP_ID");
        p.put("partnerid", "1900000109");
        p.put("prepayid", "wx" + md5("prepay:" + o.get("id") + ":" + System.nanoTime()).substring(0, 30));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", md5("nonce:" + System.nanoTime()));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        // The keys are listed in ASCII order, as WeChat Pay's MD5 scheme requires: key=value pairs
        // are joined by "&", then "key=" and the merchant key are appended before hashing.
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"})
            s.append(k).append('=').append(p.getString(k)).append('&');
        // The upper-cased MD5 matches WeChat Pay's form, but the key is a fixed placeholder string
        // rather than a merchant API key, so WeChat could not verify this sign.
        p.put("sign", md5(s.append("key=SHOP_STANDIN_KEY").toString()).toUpperCase(Locale.ROOT));
        return ok(p);
    }

    private Reply aliSign(JSONObject b) {
        JSONObject o = unpaidOrder(b);
        // The partner, seller_id and notify_url are fixed placeholder values rather than a
        // registered Alipay merchant's, and total_fee keeps two decimals as Alipay's order string
        // expects.
        String info = "partner=\"2088000000000000\"&seller_id=\"pay@market.example\""
            + "&out_trade_no=\"" + o.get("id") + "\"&subject=\"订单" + o.get("id") + "\"&body=\"农场直供商品\""
            + "&total_fee=\"" + String.format(Locale.ROOT, "%.2f", o.getDoubleValue("totalMoney")) + "\""
            + "&notify_url=\"https://api.market.example/ali-notify\"&service=\"mobile.securitypay.pay\""
            + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return ok(info + "&sign=\"" + md5(info + "SHOP_STANDIN_KEY") + "\"&sign_type=\"MD5\"");
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ok(Object one) {
        return new Reply("ok", one instanceof List ? (List<?>) one : Collections.singletonList(one));
    }

    private static String str(JSONObject b, String key) {
        String s = b.getString(key);
        if (s == null || s.trim().isEmpty()) throw new Fail("缺少参数 " + key);
        return s;
    }

    private static long num(JSONObject b, String key) {
        try {
            Long v = b.getLong(key);
            if (v != null) return v;
        } catch (RuntimeException e) {
            // not a number: answered as missing below
        }
        throw new Fail("缺少参数 " + key);
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100d;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
