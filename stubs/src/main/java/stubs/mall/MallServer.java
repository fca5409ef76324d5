/*
 * Keeps a mall's catalogue, shopping bags, orders, points and coupons in insertion-ordered maps
 * and lists, and serves them over an HTTP server that start() opens on a free local port. Each
 * request is read in three steps: a body that begins with '{' becomes the request object, query
 * parameters are URL-decoded and added over it, and route picks a handler by the path's ending.
 * Routing runs under the object's lock, the same lock that the public set-up and inspection
 * methods take. A path that no handler claims gets status 404 with a JSON code and message; every
 * other answer is status 200, with success or failure carried in its code field. Set-up calls need
 * their referents first: addSku takes a Goods from addGoods, and addNote, addTopic and addOrder
 * look up ids added before them. Stock falls only when an order is made (createOrder or addOrder)
 * and comes back when an unpaid order is cancelled, while adding to a bag only checks it.
 */
package stubs.mall;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mall's servers (topic, goods, order, credit, account and pay), which can't be
 * had here. It answers on 127.0.0.1 the requests that the mall's screens make, from the goods,
 * stock, shopping bags, orders, users' points, the coupon centre's coupons and the goods' notes that it keeps in memory, in the JSON form that the mall's beans
 * parse. Requests are told apart by path alone, since every host of the mall points here (the
 * beautymall.server system property, read by RetrofitManager). Payment is a billing service: the
 * pay endpoint always answers that the order is not paid, and orders stay unpaid (an unpaid order's
 * pay again, rePay, is taken and then paid through that endpoint). The account
 * service's bound-phone check is a plain stand-in for the app's sign-in.
 */
public class MallServer {
    /** A goods item with its specifications. */
    public static class Goods {
        final long id;
        final String name;
        final String iconUrl;
        final double price;
        final double marketPrice;
        final List<Sku> skus = new ArrayList<>();
        /** Its notes (beauty notes), oldest first, in the form of a row of the notes page. */
        final List<JsonObject> notes = new ArrayList<>();

        Goods(long id, String name, String iconUrl, double price, double marketPrice) {
            this.id = id;
            this.name = name;
            this.iconUrl = iconUrl;
            this.price = price;
            this.marketPrice = marketPrice;
        }
    }

    /** A specification of a goods item and the stock left of it. */
    public static class Sku {
        public final long id;
        final Goods goods;
        final String spec;
        int stock;

        Sku(long id, Goods goods, String spec, int stock) {
            this.id = id;
            this.goods = goods;
            this.spec = spec;
            this.stock = stock;
        }
    }

    /** A line of a shopping bag. */
    public static class CartItem {
        final long cartId;
        final long userId;
        public final Sku sku;
        public int quantity;

        CartItem(long cartId, long userId, Sku sku, int quantity) {
            this.cartId = cartId;
            this.userId = userId;
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    /**
     * A coupon of the coupon centre: receiveType 1 is taken free, 2 for receiveCondition points;
     * left is how many can still be taken.
     */
    public static class CouponDefine {
        final long id;
        final String name;
        final double denomination;
        final double amountLimit;
        final int receiveType;
        final int receiveCondition;
        int left;

        CouponDefine(long id, String name, double denomination, double amountLimit, int receiveType, int receiveCondition, int left) {
            this.id = id;
            this.name = name;
            this.denomination = denomination;
            this.amountLimit = amountLimit;
            this.receiveType = receiveType;
            this.receiveCondition = receiveCondition;
            this.left = left;
        }
    }

    /** An entry of a user's points log: type 1 earns points, 2 spends them, 3 lets them expire; balance is the user's points after it. */
    public static class CreditLog {
        final long userId;
        final int type;
        final int value;
        final String what;
        final int balance;
        final long time = System.currentTimeMillis();

        CreditLog(long userId, int type, int value, String what, int balance) {
            this.userId = userId;
            this.type = type;
            this.value = value;
            this.what = what;
            this.balance = balance;
        }
    }

    /** A topic of the mall: its name, its text and the goods that it shows. */
    public static class Topic {
        final String name;
        final String text;
        final List<Goods> goods = new ArrayList<>();

        Topic(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    /** An order; status 0 is unpaid, 1 paid and not sent, 2 sent, 4 cancelled. */
    public static class Order {
        final long id;
        final long userId;
        final List<CartItem> items = new ArrayList<>();
        final double realMoney;
        public int status;
        final long created = System.currentTimeMillis();

        Order(long id, long userId, double realMoney) {
            this.id = id;
            this.userId = userId;
            this.realMoney = realMoney;
        }
    }

    private final Map<Long, Goods> goods = new LinkedHashMap<>();
    private final Map<Long, Sku> skus = new LinkedHashMap<>();
    private final List<CartItem> cart = new ArrayList<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, String> phones = new LinkedHashMap<>();
    private final Map<Long, Integer> credits = new LinkedHashMap<>();
    private final List<CreditLog> creditLogs = new ArrayList<>();
    private final Map<Long, CouponDefine> couponDefines = new LinkedHashMap<>();
    private final Map<Long, Topic> topics = new LinkedHashMap<>();
    /** The coupons that users took: user id and coupon define id to the coupon's instance id. */
    private final Map<String, Long> takenCoupons = new LinkedHashMap<>();
    private long nextCouponInstanceId = 7001;
    private long nextCartId = 1;
    private long nextOrderId = 9001;
    private HttpServer server;

    public synchronized Goods addGoods(long id, String name, double price, double marketPrice) {
        Goods g = new Goods(id, name, "http://127.0.0.1/goods/" + id + ".png", price, marketPrice);
        goods.put(id, g);
        return g;
    }

    public synchronized Sku addSku(Goods g, long skuId, String spec, int stock) {
        Sku s = new Sku(skuId, g, spec, stock);
        g.skus.add(s);
        skus.put(skuId, s);
        return s;
    }

    /** A note that a user wrote on the goods: its name and text, no pictures, no reply. */
    public synchronized void addNote(long goodsId, String userName, String text) {
        Goods g = goods.get(goodsId);
        JsonObject note = new JsonObject();
        note.addProperty("userName", userName);
        note.addProperty("userProfilePhoto", "");
        note.addProperty("text", text);
        JsonObject info = new JsonObject();
        info.addProperty("sku", g.skus.isEmpty() ? "" : g.skus.get(0).spec);
        note.add("goodsInfo", info);
        g.notes.add(note);
    }

    public synchronized Topic addTopic(long id, String name, String text, long... goodsIds) {
        Topic t = new Topic(name, text);
        for (long g : goodsIds) t.goods.add(goods.get(g));
        topics.put(id, t);
        return t;
    }

    public synchronized void setCredit(long userId, int credit) {
        credits.put(userId, credit);
    }

    /** Points that the user earned for what: added to the user's points and kept in the points log. */
    public synchronized void earnCredit(long userId, int value, String what) {
        credits.put(userId, creditOf(userId) + value);
        creditLogs.add(new CreditLog(userId, 1, value, what, creditOf(userId)));
    }

    public synchronized int creditOf(long userId) {
        return credits.containsKey(userId) ? credits.get(userId) : 0;
    }

    public synchronized CouponDefine addCoupon(long id, String name, double denomination, double amountLimit, int receiveType, int receiveCondition, int left) {
        CouponDefine c = new CouponDefine(id, name, denomination, amountLimit, receiveType, receiveCondition, left);
        couponDefines.put(id, c);
        return c;
    }

    public synchronized boolean hasTakenCoupon(long userId, long couponId) {
        return takenCoupons.containsKey(userId + "/" + couponId);
    }

    /** A user whose account has a bound phone. */
    public synchronized void addUser(long userId, String phone) {
        phones.put(userId, phone);
    }

    public synchronized List<CartItem> cartOf(long userId) {
        List<CartItem> list = new ArrayList<>();
        for (CartItem c : cart) if (c.userId == userId) list.add(c);
        return list;
    }

    public synchronized List<Order> ordersOf(long userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == userId) list.add(o);
        return list;
    }

    /** An unpaid order that the user placed earlier: the sku's stock is taken as createOrder takes it. */
    public synchronized Order addOrder(long userId, long skuId, int quantity) {
        Sku sku = skus.get(skuId);
        sku.stock -= quantity;
        Order order = new Order(nextOrderId++, userId, sku.goods.price * quantity);
        order.items.add(new CartItem(nextCartId++, userId, sku, quantity));
        orders.put(order.id, order);
        return order;
    }

    public synchronized int stockOf(long skuId) {
        return skus.get(skuId).stock;
    }

    /** Starts on a free port of 127.0.0.1 and returns "127.0.0.1:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject req = new JsonObject();
        String body = read(ex.getRequestBody());
        if (body.trim().startsWith("{")) {
            req = new JsonParser().parse(body).getAsJsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) req.addProperty(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        JsonObject answer;
        synchronized (this) {
            answer = route(path, req);
        }
        byte[] out = (answer == null ? "{\"code\":404,\"message\":\"no such service\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static long num(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : Long.parseLong(e.getAsString());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("success", true);
        o.addProperty("message", "ok");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject route(String path, JsonObject req) {
        if (path.endsWith("/services/home/homePageInfo")) return homePage();
        if (path.endsWith("/services/mall/cart/count")) return cartCount(num(req, "userId"));
        if (path.endsWith("/services/mall/goods/details")) return goodsDetails(num(req, "goodsId"));
        if (path.endsWith("/services/coupon/goods/findAllCouponListInGoods")) return coupons();
        if (path.endsWith("/services/mall/cart/add")) return cartAdd(num(req, "userId"), num(req, "skuId"), (int) num(req, "quantity"));
        if (path.endsWith("/services/mall/cart/list")) return cartList(num(req, "userId"));
        if (path.endsWith("/services/mall/cart/remove-batch")) return cartRemove(req);
        if (path.endsWith("/services/order/confirmOrder")) return confirmOrder(num(req, "userId"), req);
        if (path.endsWith("/services/order/createOrder")) return createOrder(num(req, "userId"), req);
        if (path.endsWith("/services/order/orderDetailForPay")) return orderDetail(num(req, "orderId"));
        if (path.endsWith("/services/order/cancelOrders")) return cancelOrder(num(req, "userId"), num(req, "orderId"));
        if (path.endsWith("/services/order/package/orderList")) return orderList(num(req, "userId"), (int) num(req, "type"), (int) num(req, "pageNum"), (int) num(req, "pageSize"));
        if (path.endsWith("/services/mallpay/trade/rePay")) return repay(num(req, "userId"), num(req, "orderId"));
        if (path.endsWith("/services/mallpay/trade/pay")) return fail(30400, "not paid");
        if (path.endsWith("/services/account/transactionPassword/checkBindPhone")) return bindPhone(num(req, "userId"));
        if (path.endsWith("/services/topic/checkRedPoint")) return ok(new JsonObject());
        if (path.endsWith("/services/credit/inner/getUserCreditWithRanking")) return userCredit(num(req, "userId"));
        if (path.endsWith("/services/credit/inner/getUserCreditLogByDays")) return creditLog(num(req, "userId"), (int) num(req, "changeCreditType"), (int) num(req, "page"), (int) num(req, "length"));
        if (path.endsWith("/services/topic/creditRecommendList")) return recommendations();
        if (path.endsWith("/services/comment/page")) return notePage(num(req, "goodsId"), (int) num(req, "page"), (int) num(req, "size"));
        if (path.endsWith("/services/topic/queryTopicInfo")) return topic(num(req, "topicId"));
        if (path.endsWith("/services/coupon/getAllCanReceiveCoupon")) return couponCentre(num(req, "userId"), (int) num(req, "pageNum"), (int) num(req, "pageSize"));
        if (path.endsWith("/services/coupon/receiveCouponByCredit")) return takeCoupon(num(req, "userId"), num(req, "couponId"));
        return null;
    }

    /** The user's points (the goods here cost money only, so no user has total or ranking). */
    private JsonObject userCredit(long userId) {
        if (!phones.containsKey(userId)) return fail(404, "no such user");
        JsonObject data = new JsonObject();
        data.addProperty("freeCredit", String.valueOf(creditOf(userId)));
        data.addProperty("totalCredit", "0");
        data.addProperty("ranking", "0");
        return ok(data);
    }

    /** A page of the user's points log, newest first, of one type (0: every type). */
    private JsonObject creditLog(long userId, int type, int page, int length) {
        List<CreditLog> logs = new ArrayList<>();
        for (CreditLog l : creditLogs) if (l.userId == userId && (type == 0 || l.type == type)) logs.add(0, l);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * length; i >= 0 && i < logs.size() && i < page * length; i++) {
            CreditLog l = logs.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("logId", creditLogs.indexOf(l) + 1);
            o.addProperty("userId", userId);
            o.addProperty("changeCreditType", l.type);
            o.addProperty("changeCreditValue", l.value);
            o.addProperty("common", l.what);
            o.addProperty("showCommon", l.what);
            o.addProperty("currentFreeCredit", String.valueOf(l.balance));
            o.addProperty("addTime", (int) (l.time / 1000));
            o.addProperty("formatAddTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(l.time)));
            list.add(o);
        }
        return ok(list);
    }

    /** A page of the goods' notes (page counts from 1) and how many it has. */
    private JsonObject notePage(long goodsId, int page, int size) {
        Goods g = goods.get(goodsId);
        if (g == null) return fail(404, "no such goods");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < g.notes.size() && i < page * size; i++) rows.add(g.notes.get(i));
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("total", g.notes.size());
        return ok(data);
    }

    /** The points page's recommendations: each topic that the server keeps (type 3 opens it). */
    private JsonObject recommendations() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Topic> t : topics.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", "3");
            o.addProperty("topicId", t.getKey());
            o.addProperty("imgUrl", "");
            list.add(o);
        }
        return ok(list);
    }

    /** A title row and the goods in a two-column list (group types 8 and 7), each opening its page. */
    private JsonObject homePage() {
        JsonArray groups = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("type", 8);
        JsonArray titleChildren = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("name", "精选");
        titleChildren.add(t);
        title.add("levelTwoVOList", titleChildren);
        groups.add(title);
        JsonObject list = new JsonObject();
        list.addProperty("type", 7);
        JsonArray children = new JsonArray();
        for (Goods g : goods.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", g.id);
            c.addProperty("name", g.name);
            c.addProperty("imgUrl", g.iconUrl);
            c.addProperty("showMoney", g.price);
            c.addProperty("marketPrice", g.marketPrice);
            c.addProperty("showCredit", 0);
            c.addProperty("goodsStatus", totalStock(g) > 0 ? 1 : 5);
            // Each goods links to its page (urlType 2: the goods' id in url).
            c.addProperty("isLink", 1);
            c.addProperty("urlType", 2);
            c.addProperty("url", String.valueOf(g.id));
            c.addProperty("goodsName", g.name);
            children.add(c);
        }
        list.add("levelTwoVOList", children);
        groups.add(list);
        JsonObject data = new JsonObject();
        data.add("levelOneVOList", groups);
        return ok(data);
    }

    private static int totalStock(Goods g) {
        int n = 0;
        for (Sku s : g.skus) n += s.stock;
        return n;
    }

    private JsonObject cartCount(long userId) {
        int n = 0;
        for (CartItem c : cartOf(userId)) n += c.quantity;
        JsonObject o = ok(null);
        o.addProperty("data", n);
        return o;
    }

    private JsonObject goodsDetails(long goodsId) {
        Goods g = goods.get(goodsId);
        if (g == null) return fail(404, "goods not found");
        JsonObject gj = new JsonObject();
        gj.addProperty("id", g.id);
        gj.addProperty("name", g.name);
        gj.addProperty("goodsIconUrl", g.iconUrl);
        gj.addProperty("showMoney", g.price);
        gj.addProperty("showPrice", g.marketPrice);
        gj.addProperty("showCredit", 0);
        gj.addProperty("costType", 1);
        gj.addProperty("status", totalStock(g) > 0 ? 2 : 5);
        JsonArray banners = new JsonArray();
        gj.add("bannerUrls", banners);
        JsonArray skuList = new JsonArray();
        for (Sku s : g.skus) {
            JsonObject sj = new JsonObject();
            sj.addProperty("id", s.id);
            sj.addProperty("spec", s.spec);
            sj.addProperty("costType", 1);
            sj.addProperty("costMoney", g.price);
            sj.addProperty("costOnlyMoney", g.price);
            sj.addProperty("costCredit", 0);
            sj.addProperty("marketPrice", g.marketPrice);
            JsonObject stock = new JsonObject();
            stock.addProperty("skuId", s.id);
            stock.addProperty("stockNumber", s.stock);
            stock.addProperty("activityStock", 0);
            sj.add("goodsStock", stock);
            skuList.add(sj);
        }
        gj.add("goodsSkus", skuList);
        JsonObject data = new JsonObject();
        data.add("goods", gj);
        data.add("component", new JsonArray());
        return ok(data);
    }

    private JsonObject coupons() {
        JsonObject data = new JsonObject();
        data.add("couponList", new JsonArray());
        return ok(data);
    }

    /** Adds to the bag while the stock lasts; the stock is taken when the order is made. */
    private JsonObject cartAdd(long userId, long skuId, int quantity) {
        Sku s = skus.get(skuId);
        if (s == null) return fail(404, "no such specification");
        CartItem line = null;
        for (CartItem c : cartOf(userId)) if (c.sku == s) line = c;
        int inBag = line == null ? 0 : line.quantity;
        if (quantity <= 0 || inBag + quantity > s.stock) return fail(20001, "stock is not enough");
        if (line == null) {
            line = new CartItem(nextCartId++, userId, s, 0);
            cart.add(line);
        }
        line.quantity += quantity;
        return ok(null);
    }

    /** Takes the listed lines out of the bag. */
    private JsonObject cartRemove(JsonObject req) {
        for (JsonElement id : req.getAsJsonArray("cartIds")) {
            for (int i = cart.size() - 1; i >= 0; i--) if (cart.get(i).cartId == id.getAsLong()) cart.remove(i);
        }
        return ok(null);
    }

    private JsonObject cartLine(CartItem c) {
        JsonObject o = new JsonObject();
        o.addProperty("cartId", c.cartId);
        o.addProperty("userId", c.userId);
        o.addProperty("goodsId", c.sku.goods.id);
        o.addProperty("skuId", c.sku.id);
        o.addProperty("skuSpec", c.sku.spec);
        o.addProperty("quantity", c.quantity);
        o.addProperty("stockNumber", c.sku.stock);
        o.addProperty("costType", 1);
        o.addProperty("costMoney", c.sku.goods.price);
        o.addProperty("goodsName", c.sku.goods.name);
        o.addProperty("goodsIconUrl", c.sku.goods.iconUrl);
        o.addProperty("isUpshelf", true);
        o.addProperty("status", 1);
        return o;
    }

    private JsonObject cartList(long userId) {
        JsonArray lines = new JsonArray();
        for (CartItem c : cartOf(userId)) lines.add(cartLine(c));
        JsonObject group = new JsonObject();
        group.add("cart", lines);
        JsonArray data = new JsonArray();
        data.add(group);
        return ok(data);
    }

    /** goodsEntityMap is a JSON object keyed by specification id, each with its num. */
    private List<CartItem> requested(long userId, JsonObject req) {
        List<CartItem> items = new ArrayList<>();
        JsonElement map = req.get("goodsEntityMap");
        if (map == null) return items;
        JsonObject entities = new JsonParser().parse(map.getAsString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : entities.entrySet()) {
            Sku s = skus.get(Long.parseLong(e.getKey()));
            if (s == null) continue;
            JsonObject g = e.getValue().getAsJsonObject();
            int n = g.has("num") ? g.get("num").getAsInt() : g.has("quantity") ? g.get("quantity").getAsInt() : 1;
            items.add(new CartItem(0, userId, s, n));
        }
        return items;
    }

    private static double total(List<CartItem> items) {
        double t = 0;
        for (CartItem c : items) t += c.sku.goods.price * c.quantity;
        return t;
    }

    private JsonObject confirmOrder(long userId, JsonObject req) {
        List<CartItem> items = requested(userId, req);
        JsonArray list = new JsonArray();
        for (CartItem c : items) {
            JsonObject o = new JsonObject();
            o.addProperty("goodsId", c.sku.goods.id);
            o.addProperty("skuId", c.sku.id);
            o.addProperty("skuName", c.sku.spec);
            o.addProperty("name", c.sku.goods.name);
            o.addProperty("picUrl", c.sku.goods.iconUrl);
            o.addProperty("num", c.quantity);
            o.addProperty("price", String.valueOf(c.sku.goods.price));
            o.addProperty("costMoney", c.sku.goods.price);
            o.addProperty("costOnlyMoney", c.sku.goods.price);
            o.addProperty("costCredit", 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("itemList", list);
        data.addProperty("totalMoney", String.valueOf(total(items)));
        data.addProperty("realMoney", total(items));
        data.addProperty("costCredit", 0);
        data.addProperty("costWallet", 0);
        data.addProperty("creditFlag", false);
        data.addProperty("walletFlag", false);
        data.addProperty("postageMoney", 0);
        data.add("address", address(userId));
        return ok(data);
    }

    /** Takes the stock, empties the ordered lines from the bag and keeps the order unpaid. */
    private JsonObject createOrder(long userId, JsonObject req) {
        List<CartItem> items = requested(userId, req);
        if (items.isEmpty()) return fail(30001, "no goods");
        for (CartItem c : items) {
            if (c.sku.stock < c.quantity) return fail(20001, c.sku.goods.name + " is out of stock");
        }
        Order order = new Order(nextOrderId++, userId, total(items));
        for (CartItem c : items) {
            c.sku.stock -= c.quantity;
            order.items.add(c);
        }
        if (req.has("cartIds")) {
            for (JsonElement id : req.getAsJsonArray("cartIds")) {
                long cartId = id.getAsLong();
                for (int i = cart.size() - 1; i >= 0; i--) if (cart.get(i).cartId == cartId) cart.remove(i);
            }
        }
        orders.put(order.id, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("realMoney", order.realMoney);
        return ok(data);
    }

    /** The user's one delivery address. */
    private JsonObject address(long userId) {
        JsonObject address = new JsonObject();
        address.addProperty("id", 1);
        address.addProperty("contactUser", "收货人");
        address.addProperty("contactPhone", phones.containsKey(userId) ? phones.get(userId) : "");
        address.addProperty("provinceName", "广东省");
        address.addProperty("cityName", "广州市");
        address.addProperty("districtName", "天河区");
        address.addProperty("address", "1号");
        return address;
    }

    /** Orders wait this long for payment before they are closed. */
    private static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000;

    private JsonObject orderDetail(long orderId) {
        Order o = orders.get(orderId);
        if (o == null) return fail(404, "order not found");
        JsonObject data = new JsonObject();
        data.addProperty("id", o.id);
        data.addProperty("orderSn", String.valueOf(o.id));
        data.addProperty("status", o.status);
        data.addProperty("statusName", o.status == 0 ? "待付款" : "已付款");
        data.addProperty("realMoney", o.realMoney);
        data.addProperty("totalGoodsPrice", String.valueOf(o.realMoney));
        data.addProperty("gmtCreated", o.created);
        long remain = o.status == 0 ? Math.max(0, o.created + PAY_WINDOW_MILLIS - System.currentTimeMillis()) : 0;
        data.addProperty("remainTime", remain);
        data.add("address", address(o.userId));
        JsonArray items = new JsonArray();
        for (CartItem c : o.items) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", c.sku.goods.id);
            item.addProperty("goodsName", c.sku.goods.name);
            item.addProperty("goodsSkuName", c.sku.spec);
            item.addProperty("pic", c.sku.goods.iconUrl);
            item.addProperty("buyQuantity", String.valueOf(c.quantity));
            item.addProperty("realCostMoney", c.sku.goods.price * c.quantity);
            item.addProperty("realCostCredit", 0);
            items.add(item);
        }
        data.add("orderItemList", items);
        // The pay channels offered for an unpaid order (the pay centre answers each "not paid").
        JsonObject dft = new JsonObject();
        dft.addProperty("1", "ALIPAY");
        dft.addProperty("3", "NETPAY");
        JsonObject android = new JsonObject();
        android.add("dft", dft);
        android.add("more", new JsonObject());
        JsonObject payTypes = new JsonObject();
        payTypes.add("android", android);
        data.add("payTypes", payTypes);
        return ok(data);
    }

    /** The user's unpaid order is made ready to be paid again (with another pay channel). */
    private JsonObject repay(long userId, long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.userId != userId) return fail(22005, "order not found");
        if (o.status != 0) return fail(22017, "the order is not unpaid");
        return ok(null);
    }

    /** Cancels the user's unpaid order: its goods go back to the stock. */
    private JsonObject cancelOrder(long userId, long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.userId != userId) return fail(22005, "order not found");
        if (o.status != 0) return fail(22043, "only an unpaid order can be cancelled");
        o.status = 4;
        for (CartItem c : o.items) c.sku.stock += c.quantity;
        return ok(null);
    }

    /**
     * A page of the user's orders in a tab of my orders: type 0 all, 1 unpaid, 2 paid and not sent,
     * 3 sent (the order's status 0, 1, 2). Each order is one package of its goods.
     */
    private JsonObject orderList(long userId, int type, int pageNum, int pageSize) {
        List<Order> tab = new ArrayList<>();
        for (Order o : ordersOf(userId)) if (type == 0 || o.status == type - 1) tab.add(o);
        JsonArray rows = new JsonArray();
        int from = Math.max(0, pageNum - 1) * pageSize;
        for (int i = from; i < tab.size() && i < from + pageSize; i++) {
            Order o = tab.get(i);
            String statusName = o.status == 0 ? "待付款" : o.status == 1 ? "待发货" : o.status == 2 ? "已发货" : "已取消";
            JsonArray items = new JsonArray();
            JsonArray packageItems = new JsonArray();
            int count = 0;
            for (CartItem c : o.items) {
                JsonObject item = new JsonObject();
                item.addProperty("goodsName", c.sku.goods.name);
                item.addProperty("goodsSkuName", c.sku.spec);
                item.addProperty("pic", c.sku.goods.iconUrl);
                item.addProperty("buyQuantity", c.quantity);
                items.add(item);
                JsonObject packageItem = item.deepCopy();
                packageItem.remove("buyQuantity");
                packageItem.addProperty("id", c.cartId);
                packageItem.addProperty("num", c.quantity);
                packageItem.addProperty("realCostMoney", c.sku.goods.price * c.quantity);
                packageItems.add(packageItem);
                count += c.quantity;
            }
            JsonArray buttons = new JsonArray();
            if (o.status == 0) {
                JsonObject pay = new JsonObject();
                pay.addProperty("code", "btn_pay");
                pay.addProperty("title", "去支付");
                buttons.add(pay);
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("id", o.id);
            pack.addProperty("name", "包裹1");
            pack.addProperty("statusName", statusName);
            pack.add("itemList", packageItems);
            pack.add("btnList", new JsonArray());
            JsonArray packages = new JsonArray();
            packages.add(pack);
            JsonObject row = new JsonObject();
            row.addProperty("id", o.id);
            row.addProperty("ordersId", o.id);
            row.addProperty("status", o.status);
            row.addProperty("statusName", statusName);
            row.addProperty("realMoney", o.realMoney);
            row.addProperty("totalMoney", o.realMoney);
            row.addProperty("ordersNum", count);
            row.add("orderItemList", items);
            row.add("packageList", packages);
            row.add("btnList", buttons);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("total", tab.size());
        return ok(data);
    }

    /** A topic's page: its name as the title, its text, then a goods link for each of its goods. */
    private JsonObject topic(long topicId) {
        Topic t = topics.get(topicId);
        if (t == null) return fail(404, "no such topic");
        JsonArray components = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("title2", t.name);
        components.add(component("title-2", title));
        JsonObject text = new JsonObject();
        text.addProperty("text", t.text);
        components.add(component("text", text));
        for (Goods g : t.goods) {
            JsonObject link = new JsonObject();
            link.addProperty("goodsId", g.id);
            link.addProperty("goodsName", g.name);
            link.addProperty("imgUrl", g.iconUrl);
            link.addProperty("rmb", g.price);
            link.addProperty("creditValue", 0);
            link.addProperty("goodsStatus", totalStock(g) > 0 ? 1 : 5);
            components.add(component("goodsLink", link));
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", t.name);
        data.addProperty("text", t.text);
        data.addProperty("delFlag", "0");
        data.addProperty("status", "30");
        data.add("component", components);
        return ok(data);
    }

    private static JsonObject component(String valueType, JsonObject value) {
        JsonObject c = new JsonObject();
        c.addProperty("valueType", valueType);
        c.add("value", value);
        return c;
    }

    /** A page of the coupon centre for the user: each coupon, taken (receiveStatus 1) or not, and the user's points. */
    private JsonObject couponCentre(long userId, int pageNum, int pageSize) {
        List<CouponDefine> all = new ArrayList<>(couponDefines.values());
        JsonArray list = new JsonArray();
        int canTake = 0;
        for (CouponDefine c : all) if (!hasTakenCoupon(userId, c.id) && c.left > 0) canTake++;
        int from = Math.max(0, pageNum - 1) * pageSize;
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            CouponDefine c = all.get(i);
            Long instance = takenCoupons.get(userId + "/" + c.id);
            JsonObject o = new JsonObject();
            o.addProperty("couponDefineId", c.id);
            o.addProperty("couponInstanceId", instance == null ? 0 : instance);
            o.addProperty("couponName", c.name);
            o.addProperty("couponType", c.amountLimit > 0 ? 1 : 2);
            o.addProperty("amountLimit", c.amountLimit);
            o.addProperty("denomination", c.denomination);
            o.addProperty("receiveType", c.receiveType);
            o.addProperty("receiveCondition", c.receiveCondition);
            o.addProperty("receiveStatus", instance == null ? 0 : 1);
            o.addProperty("leftNum", c.left);
            o.addProperty("leftDay", 30);
            o.addProperty("canuse", 1);
            o.addProperty("status", 1);
            o.addProperty("datetime", "");
            o.addProperty("summary", c.name);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("freeCredit", String.valueOf(creditOf(userId)));
        data.addProperty("num", canTake);
        data.add("couponList", list);
        return ok(data);
    }

    /** Takes a coupon for the user, paying its points when it costs points (22015: not enough points). */
    private JsonObject takeCoupon(long userId, long couponId) {
        CouponDefine c = couponDefines.get(couponId);
        if (c == null || c.left <= 0 || hasTakenCoupon(userId, couponId)) return fail(22043, "coupon can't be taken");
        int cost = c.receiveType == 2 ? c.receiveCondition : 0;
        if (creditOf(userId) < cost) return fail(22015, "not enough points");
        credits.put(userId, creditOf(userId) - cost);
        if (cost > 0) creditLogs.add(new CreditLog(userId, 2, cost, c.name, creditOf(userId)));
        c.left--;
        long instance = nextCouponInstanceId++;
        takenCoupons.put(userId + "/" + couponId, instance);
        JsonObject o = ok(null);
        o.addProperty("data", String.valueOf(instance));
        return o;
    }

    private JsonObject bindPhone(long userId) {
        JsonObject data = new JsonObject();
        if (phones.containsKey(userId)) data.addProperty("phone", phones.get(userId));
        return ok(data);
    }
}
