/*
 * Stand-in for the shop's backend server (the hosts api.market.example, api.market-shop.example
 * and the about-us page), which can't be had here. JDK HttpServer/HttpsServer on 127.0.0.1,
 * in memory (Shop, seeded from seed.txt). Reads the form field "param" (JSON, from the body or the
 * query string), ignores "sign", routes on the path alone and answers 200 with
 * {"code":"1","msg":...,"data":[...]} (failures: code "0" and a message), never cacheable.
 * GET /img/<name> answers a small PNG of one plain colour chosen from the name.
 * System properties: shopserver.httpPort (80), shopserver.httpsPort (443), shopserver.keystore
 * (PKCS12 file; unset = HTTP only), shopserver.storepass ("changeit").
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    private static final String ABOUT_US = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
        + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>关于我们</title></head>"
        + "<body><h2>关于我们</h2><p>我们与各地农场合作，把当季的水果和农产品从产地直接送到您家。</p>"
        + "<p>客服邮箱：service@market.example</p></body></html>";

    /** System property set once the servers run: a copy of this class in another class loader (another
     * Robolectric sandbox) then neither binds the ports again nor pretends to hold the served state. */
    private static final String RUNNING = "shopserver.running";
    private static boolean started;
    private static Shop shop;

    private ShopServer() {
    }

    /** Starts the servers once per JVM; later calls do nothing. Server threads are daemons. */
    public static synchronized void start() {
        if (started || System.getProperty(RUNNING) != null) return;
        if (shop == null) shop = new Shop();
        Throwable[] failure = new Throwable[1];
        // The servers' dispatcher threads inherit daemon status from the thread that starts them.
        Thread t = new Thread(() -> {
            try {
                startServers();
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "shopserver-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new IllegalStateException("shop server did not start", failure[0]);
        started = true;
        System.setProperty(RUNNING, "true");
    }

    /** Re-seeds the in-memory state (users, addresses, orders, likes are dropped). */
    public static synchronized void reset() {
        shop();
        shop = new Shop();
    }

    /**
     * The payment provider's notice: an unpaid order becomes paid (payWay 1 WeChat, 2 Alipay); a cart
     * order goes on as one real order per goods, the first keeping the id.
     */
    public static synchronized boolean markPaid(long orderId, int payWay) {
        return shop().markPaid(orderId, payWay);
    }

    /** The farm ships a paid order (status 3, with a deliverer and logistics entries). */
    public static synchronized boolean shipOrder(long orderId) {
        return shop().ship(orderId);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("shop server running");
        new CountDownLatch(1).await();
    }

    private static Shop shop() {
        if (!started && System.getProperty(RUNNING) != null)
            throw new IllegalStateException("the shop server was started from another class loader");
        if (shop == null) shop = new Shop();
        return shop;
    }

    private static void startServers() throws Exception {
        InetAddress host = InetAddress.getByName("127.0.0.1");
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "shopserver");
            th.setDaemon(true);
            return th;
        });
        HttpServer http = HttpServer.create(
            new InetSocketAddress(host, Integer.getInteger("shopserver.httpPort", 80)), 0);
        http.createContext("/", ShopServer::handle);
        http.setExecutor(pool);
        String keystore = System.getProperty("shopserver.keystore");
        HttpsServer https = null;
        if (keystore != null && !keystore.isEmpty()) {
            char[] pass = System.getProperty("shopserver.storepass", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(
                new InetSocketAddress(host, Integer.getInteger("shopserver.httpsPort", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ShopServer::handle);
            https.setExecutor(pool);
        }
        http.start();
        if (https != null) https.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            byte[] out;
            if ("/h5/aboutus.html".equals(path)) {
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                out = ABOUT_US.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                out = picture(path.substring(5));
            } else {
                Map<String, String> form = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), form);
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
                JSONObject reply = new JSONObject(true);
                reply.put("code", "0");
                reply.put("data", Collections.emptyList());
                try {
                    JSONObject body = payload(form.get("param"));
                    Shop.Reply r;
                    synchronized (ShopServer.class) {
                        r = shop().answer(path, body);
                    }
                    if (r == null) {
                        status = 404;
                        reply.put("msg", "未知接口 " + path);
                    } else {
                        reply.put("code", "1");
                        reply.put("msg", r.msg);
                        reply.put("data", r.data);
                    }
                } catch (Shop.Fail f) {
                    reply.put("msg", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply.put("msg", "服务器错误");
                }
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** The request's payload: the first object under body/content/data/params, else the top level minus head and sign. */
    private static JSONObject payload(String param) {
        JSONObject p = null;
        if (param != null && !param.trim().isEmpty()) {
            try {
                p = JSON.parseObject(param);
            } catch (RuntimeException e) {
                throw new Shop.Fail("参数格式错误");
            }
        }
        if (p == null) return new JSONObject();
        for (String k : new String[]{"body", "content", "data", "params"})
            if (p.get(k) instanceof JSONObject) return p.getJSONObject(k);
        p.remove("head");
        p.remove("sign");
        return p;
    }

    /** A 64x64 PNG of one plain colour picked from the name: mid-dark, so white text over it stays readable. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.6f);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
