/*
 * Serves the app's API and web pages from in-memory state that reset() builds from store.json.
 * handle() runs each request's api() or page() call while holding the instance lock, and wraps any
 * JSONObject result in a status/data envelope that carries the forceUpdate flag. A Fail becomes
 * success=false with HTTP 200, null becomes 404, and any other exception becomes 500. A card
 * payment takes three steps: pay() returns a self-submitting form to gateway3d(), that page posts
 * to paymentResult(), and paymentResult() places the order. The public accessors hand tests copies
 * or lookups of what the app changed.
 */
package com.zenrono.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the store's REST backend that the app reaches under AppConfig.apiBaseUrl (system property
 * zenrono.apiBaseUrl): the endpoints the app calls, on 127.0.0.1 and a free port, with in-memory state seeded
 * from store.json. It also plays the card gateway's 3-D Secure form and the shop's result pages, and serves
 * the images in its img folder.
 */
public class StoreServer {

    private static final String API = "/api/v1/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern LINE_PARAM = Pattern.compile("lineItems\\[(\\d+)]\\[(qty|remove)]");
    private static final int PAGE_SIZE = 4;

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String host;
    private JSONObject data;
    private final Map<Integer, JSONObject> countries = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> brands = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> variants = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> addresses = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, JSONObject> carts = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final List<JSONObject> questions = new ArrayList<>();
    private final List<JSONObject> stockSignups = new ArrayList<>();
    private final List<JSONObject> contacts = new ArrayList<>();
    private final List<JSONObject> resets = new ArrayList<>();
    private int nextId = 1000;
    private volatile String forceUpdateMessage;

    public static void main(String[] args) throws Exception {
        System.out.println(new StoreServer().start());
    }

    /** Binds 127.0.0.1 on a free port, loads store.json and returns the base URL for zenrono.apiBaseUrl. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", this::handle);
        http.start();
        return baseUrl();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return host + API;
    }

    /** Drops every change (accounts, tokens, carts, orders, stock, messages) and reloads store.json; the URL stays. */
    public synchronized void reset() throws IOException {
        for (Map<?, ?> map : List.of(countries, brands, categories, products, variants, carts, tokens, authCodes)) map.clear();
        for (List<?> list : List.of(users, addresses, orders, questions, stockSignups, contacts, resets)) list.clear();
        nextId = 1000;
        forceUpdateMessage = null;
        try {
            load();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** From now on every answer asks the app to update (status.update.forceUpdate=true) with this message. */
    public synchronized void forceUpdate(String message) {
        forceUpdateMessage = message;
    }

    public synchronized List<JSONObject> questions() {
        return new ArrayList<>(questions);
    }

    public synchronized List<JSONObject> stockSignups() {
        return new ArrayList<>(stockSignups);
    }

    public synchronized List<JSONObject> contacts() {
        return new ArrayList<>(contacts);
    }

    public synchronized List<JSONObject> resets() {
        return new ArrayList<>(resets);
    }

    /** Whether this bearer token still opens a session (logout ends it). */
    public synchronized boolean session(String token) {
        return tokens.containsKey(token);
    }

    /** The account with this email or phone (password stored as its SHA-256 hex), or null. */
    public synchronized JSONObject user(String loginName) {
        return findUser(loginName);
    }

    /** The orders of the account with this email or phone, newest first, as the app receives them. */
    public synchronized List<JSONObject> orders(String loginName) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONObject user = findUser(loginName);
        for (int i = orders.size() - 1; i >= 0 && user != null; i--) {
            if (orders.get(i).getInt("userId") == user.getInt("id")) list.add(orders.get(i));
        }
        return list;
    }

    /** The addresses of the account with this email or phone, as the app receives them. */
    public synchronized List<JSONObject> addresses(String loginName) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONObject user = findUser(loginName);
        for (JSONObject a : addresses) {
            if (user != null && a.getInt("userId") == user.getInt("id")) list.add(addressJson(a, "en"));
        }
        return list;
    }

    /** The cart with this number as the app receives it (totals included), or null once ordered or unknown. */
    public synchronized JSONObject cart(String number) throws JSONException {
        return carts.containsKey(number) ? cartJson(carts.get(number), null) : null;
    }

    private void load() throws IOException, JSONException {
        try (InputStream in = StoreServer.class.getResourceAsStream("store.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host));
        }
        for (JSONObject c : objects(data.getJSONArray("countries"))) countries.put(c.getInt("id"), c);
        for (JSONObject b : objects(data.getJSONArray("brands"))) brands.put(b.getInt("id"), b);
        for (JSONObject c : objects(data.getJSONArray("categories"))) {
            categories.put(c.getInt("id"), c);
            for (JSONObject child : objects(c.getJSONArray("children"))) {
                categories.put(child.getInt("id"), child.put("parent", c.getInt("id")));
            }
        }
        for (JSONObject p : objects(data.getJSONArray("products"))) {
            products.put(p.getInt("id"), p);
            for (JSONObject v : objects(p.getJSONArray("variants"))) variants.put(v.getInt("id"), v.put("productId", p.getInt("id")));
        }
        for (JSONObject u : objects(data.getJSONArray("users"))) users.add(u.put("password", sha256(u.getString("password"))));
        addresses.addAll(objects(data.getJSONArray("addresses")));
        for (JSONObject o : objects(data.getJSONArray("orders"))) {
            JSONObject cart = newCart(o.getString("currency")).put("userId", o.getInt("userId"))
                    .put("shippingAddressId", o.getInt("addressId")).put("gatewayId", o.getInt("gatewayId"));
            for (int i = 0; i < o.getJSONArray("lines").length(); i++) {
                JSONArray line = o.getJSONArray("lines").getJSONArray(i);
                addLine(cart, variants.get(line.getInt(0)), line.getInt(1));
            }
            orders.add(order(cart, o.getString("number"), o.getString("date"), o.getInt("stage"), "en"));
        }
    }

    /* ------------------------------------------------ HTTP ------------------------------------------------ */

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Req r = new Req(exchange);
            Object result;
            try {
                synchronized (this) {
                    result = r.api ? api(r) : page(r);
                }
                if (result instanceof JSONObject) result = envelope(true, "", (JSONObject) result);
            } catch (Fail f) {
                result = envelope(false, f.getMessage(), new JSONObject());
            }
            if (result == null) {
                status = 404;
                type = "text/plain";
                body = "Not found".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                type = "image/png";
                body = (byte[]) result;
            } else if (result instanceof String) {
                type = "text/html; charset=utf-8";
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject envelope(boolean success, String message, JSONObject data) throws JSONException {
        JSONObject update = new JSONObject().put("forceUpdate", forceUpdateMessage != null)
                .put("forceUpdateMessage", forceUpdateMessage == null ? "" : forceUpdateMessage);
        JSONObject status = new JSONObject().put("success", success).put("message", message).put("update", update);
        return new JSONObject().put("status", status).put("data", data);
    }

    private Object page(Req r) throws Exception {
        if (r.path.startsWith("/img/")) {
            try (InputStream in = StoreServer.class.getResourceAsStream(r.path.substring(1))) {
                return in == null ? null : in.readAllBytes();
            }
        }
        if (r.path.equals("/fim/est3Dgate")) return gateway3d(r);
        if (r.path.equals("/checkout/payment-threedsecure/success") || r.path.equals("/checkout/payment-threedsecure/error")) {
            return paymentResult(r);
        }
        return null;
    }

    private Object api(Req r) throws Exception {
        String lang = r.get("lang").isEmpty() ? r.header("X-LANG") : r.get("lang");
        String iso = currency(r.get("currency").isEmpty() ? r.header("X-CURRENCY") : r.get("currency"));
        if (r.path.startsWith("products/suggest/")) return suggest(r.path.substring("products/suggest/".length()));
        switch (r.path) {
            case "countries":
            case "all-countries":
                JSONArray list = new JSONArray();
                for (JSONObject c : countries.values()) list.put(countryJson(c));
                return new JSONObject().put("countries", list);
            case "home/content":
                return home(r, iso);
            case "product":
                return product(r, iso);
            case "products":
                return products(r, iso);
            case "products-categories-and-brands":
                List<Integer> top = new ArrayList<>();
                for (JSONObject c : objects(data.getJSONArray("categories"))) top.add(c.getInt("id"));
                return new JSONObject().put("brands", brandList(brands.keySet())).put("categories", categoryList(top));
            case "products/promos":
                return new JSONObject().put("promotionsBlocks", data.getJSONArray("promotions")).put("coupons", couponList());
            case "coupons":
                return new JSONObject().put("coupons", couponList());
            case "auth":
                return authorize(r);
            case "token":
                return token(r);
            case "user/signup":
                return signup(r);
            case "users/reset-password":
                return resetPassword(r);
            case "user/logout":
                tokens.remove(r.bearer());
                return new JSONObject();
            case "user/update-name":
            case "user/update-loginname":
            case "user/update-password":
                return updateAccount(r);
            case "user/orders":
                return userOrders(r);
            case "user/addresses":
                return userAddresses(r, lang);
            case "user/add-address":
                return saveAddress(r, lang);
            case "user/delete-address":
                JSONObject address = address(requireUser(r).getInt("id"), r.integer("addressId", 0));
                addresses.remove(address);
                return new JSONObject();
            case "user/cart/add-to-cart":
                return addToCart(r);
            case "user/cart":
            case "user/cart/set-payment-currency":
            case "user/cart/set-coupon-code":
            case "user/cart/update-lineitem":
            case "user/cart/remove-lineitem":
                return new JSONObject().put("cart", cartJson(changeCart(r), r));
            case "user/cart/set-addresses":
                return setAddresses(r);
            case "user/cart/set-method-guarantee":
                return new JSONObject().put("cart", cartJson(checkoutCart(r), r));
            case "user/cart/pay":
                return pay(r, lang);
            case "user/signup-to-stock":
                return signupToStock(r);
            case "products/ask-question":
                return askQuestion(r);
            case "contact":
                return contact(r);
            default:
                return null;
        }
    }

    /* ---------------------------------------------- Catalogue --------------------------------------------- */

    private JSONObject home(Req r, String iso) throws JSONException {
        JSONArray pages = data.getJSONArray("home");
        int page = r.integer("page", 1);
        JSONArray blocks = page >= 1 && page <= pages.length() ? pages.getJSONArray(page - 1) : new JSONArray();
        return new JSONObject().put("banners", expand(blocks, iso)).put("popupAd", data.getJSONObject("popupAd"))
                .put("meta", new JSONObject().put("totalPages", pages.length()));
    }

    private JSONObject product(Req r, String iso) throws JSONException {
        JSONObject p = products.get(r.integer("productId", 0));
        if (p == null) throw new Fail("This product is no longer available.");
        JSONArray recommended = new JSONArray(), similar = new JSONArray();
        for (JSONObject other : products.values()) {
            if (other == p) continue;
            if (topCategory(other) == topCategory(p)) recommended.put(productJson(other, iso));
            if (other.getInt("brand") == p.getInt("brand")) similar.put(productJson(other, iso));
        }
        return productJson(p, iso).put("question", p.has("questions") ? p.getJSONArray("questions") : new JSONArray())
                .put("recommendedProducts", recommended).put("similarProducts", similar);
    }

    private JSONObject products(Req r, String iso) throws JSONException {
        int categoryId = r.integer("categoryId", 0), customId = r.integer("customId", 0);
        Set<Integer> brandIds = new LinkedHashSet<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().equals("brandId") || e.getKey().startsWith("brand[")) brandIds.add(r.integer(e.getKey(), 0));
        }
        brandIds.remove(0);
        String[] words = r.get("search").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JSONObject> matches = new ArrayList<>();
        Set<Integer> categoryFilters = new LinkedHashSet<>(), brandFilters = new LinkedHashSet<>();
        for (JSONObject p : products.values()) {
            String text = (p.getString("title") + " " + brands.get(p.getInt("brand")).getString("title")).toLowerCase(Locale.ROOT);
            boolean rest = customId == 0 || ints(p.getJSONArray("customs")).contains(customId);
            for (String word : words) rest &= text.contains(word);
            boolean inCategory = categoryId == 0 || p.getInt("category") == categoryId || topCategory(p) == categoryId;
            boolean inBrand = brandIds.isEmpty() || brandIds.contains(p.getInt("brand"));
            if (rest && inBrand) categoryFilters.add(topCategory(p));
            if (rest && inCategory) brandFilters.add(p.getInt("brand"));
            if (rest && inBrand && inCategory) matches.add(p);
        }
        JSONObject out = new JSONObject();
        if (matches.isEmpty()) return out.put("products", new JSONArray());
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(p -> unitPrice(defaultVariant(p), 1));
        switch (r.get("sortBy")) {
            case "new":
                matches.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("id")).reversed());
                break;
            case "priceUp":
                matches.sort(byPrice);
                break;
            case "priceDown":
                matches.sort(byPrice.reversed());
                break;
        }
        int pages = (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE, page = r.integer("page", 1);
        List<JSONObject> slice = page >= 1 && page <= pages
                ? matches.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, matches.size())) : new ArrayList<>();
        JSONArray banners = new JSONArray();
        if (categories.containsKey(categoryId)) {
            JSONObject c = categories.get(categoryId);
            banners.put(new JSONObject().put("type", "coverBlock").put("content", new JSONObject().put("heading", c.getString("title"))
                    .put("subHeading", matches.size() + " products").put("backgroundColor", "").put("backgroundImage", c.getString("image"))));
        }
        JSONArray items = new JSONArray();
        for (JSONObject p : slice) items.put(productJson(p, iso));
        return out.put("banners", banners).put("totalPages", pages).put("CategoryFilters", categoryList(categoryFilters))
                .put("BrandFilters", brandList(brandFilters)).put("products", items);
    }

    private JSONObject suggest(String key) throws JSONException {
        JSONArray list = new JSONArray();
        String needle = key.toLowerCase(Locale.ROOT).trim();
        for (JSONObject p : products.values()) {
            if (!needle.isEmpty() && list.length() < 8 && p.getString("title").toLowerCase(Locale.ROOT).contains(needle)) {
                list.put(new JSONObject().put("title", p.getString("title")));
            }
        }
        return new JSONObject().put("suggestions", list);
    }

    /** Copies a data node; id arrays under products/buttonProducts, brands and blocks/subcategories become objects. */
    private Object expand(Object node, String iso) throws JSONException {
        if (node instanceof JSONArray) {
            JSONArray in = (JSONArray) node, out = new JSONArray();
            for (int i = 0; i < in.length(); i++) out.put(expand(in.get(i), iso));
            return out;
        }
        if (!(node instanceof JSONObject)) return node;
        JSONObject in = (JSONObject) node, out = new JSONObject();
        for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = in.get(key);
            boolean ids = value instanceof JSONArray && ((JSONArray) value).length() > 0 && ((JSONArray) value).get(0) instanceof Number;
            if (ids && (key.equals("products") || key.equals("buttonProducts"))) {
                JSONArray list = new JSONArray();
                for (int id : ints((JSONArray) value)) list.put(productJson(products.get(id), iso));
                out.put(key, list);
            } else if (ids && key.equals("brands")) {
                out.put(key, brandList(ints((JSONArray) value)));
            } else if (ids && (key.equals("blocks") || key.equals("subcategories"))) {
                out.put(key, categoryList(ints((JSONArray) value)));
            } else {
                out.put(key, expand(value, iso));
            }
        }
        return out;
    }

    private JSONObject productJson(JSONObject p, String iso) throws JSONException {
        JSONArray variantList = new JSONArray();
        JSONArray all = p.getJSONArray("variants");
        for (int i = 0; i < all.length(); i++) variantList.put(variantJson(all.getJSONObject(i), i == 0, iso));
        return new JSONObject().put("id", p.getInt("id")).put("productId", p.getInt("id"))
                .put("acceptsCreditCardOnly", p.optBoolean("cardOnly")).put("title", p.getString("title"))
                .put("brand", brands.get(p.getInt("brand"))).put("image", p.getJSONArray("images").getString(0))
                .put("images", p.getJSONArray("images")).put("description", p.getString("description"))
                .put("shippingInfo", data.getString("shippingInfo")).put("productLink", host + "/p/" + p.getInt("id"))
                .put("similarProductsText", "More from " + brands.get(p.getInt("brand")).getString("title"))
                .put("variants", variantList);
    }

    private JSONObject variantJson(JSONObject v, boolean isDefault, String iso) throws JSONException {
        double price = v.getDouble("price"), sale = v.optDouble("salePrice", price);
        boolean flat = v.optString("saleType").equals("flat");
        JSONObject o = new JSONObject().put("id", v.getInt("id")).put("title", v.getString("title"))
                .put("minQty", String.valueOf(minQty(v))).put("maxQty", v.has("maxQty") ? String.valueOf(v.getInt("maxQty")) : "")
                .put("price", money(price, iso)).put("salePrice", money(sale, iso)).put("codPrice", money(sale, iso))
                .put("onSale", sale < price).put("saleType", flat ? "flat" : "percent")
                .put("saleAmount", flat ? money(price - sale, iso) : Math.round((price - sale) / price * 100))
                .put("currency", data.getJSONObject("currencies").getJSONObject(iso).getString("title"))
                .put("isDefault", isDefault).put("hasStock", hasStock(v)).put("unlimitedStock", unlimited(v))
                .put("badge", v.optString("badge")).put("badgeTextColor", v.optString("badgeTextColor"))
                .put("badgeBackground", v.optString("badgeBackground")).put("specialDiscount", v.has("tiers"));
        if (v.has("tiers")) {
            JSONArray blocks = new JSONArray();
            for (int i = 0; i < v.getJSONArray("tiers").length(); i++) {
                JSONArray tier = v.getJSONArray("tiers").getJSONArray(i);
                double tierPrice = money(tier.getDouble(1), iso);
                blocks.put(new JSONObject().put("amount", String.valueOf(tier.getInt(0))).put("price", tierPrice)
                        .put("creditPrice", tierPrice).put("codPrice", tierPrice));
            }
            o.put("specialDiscountBlocks", new JSONObject().put("label", data.getString("tierLabel")).put("blocks", blocks));
        }
        if (!unlimited(v)) o.put("stock", v.getInt("stock"));
        return o;
    }

    private JSONArray brandList(Collection<Integer> ids) {
        JSONArray list = new JSONArray();
        for (int id : ids) list.put(brands.get(id));
        return list;
    }

    private JSONArray categoryList(Collection<Integer> ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            JSONObject c = categories.get(id);
            list.put(new JSONObject().put("id", id).put("type", "category").put("title", c.getString("title"))
                    .put("image", c.getString("image")).put("blockImage", c.getString("image"))
                    .put("textColor", c.optString("textColor", "#212121"))
                    .put("children", c.has("children") ? c.getJSONArray("children") : new JSONArray()));
        }
        return list;
    }

    private JSONArray couponList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : objects(data.getJSONArray("coupons"))) {
            if (!c.optBoolean("expired")) {
                list.put(new JSONObject().put("code", c.getString("code")).put("title", c.getString("title"))
                        .put("description", c.getString("description")));
            }
        }
        return list;
    }

    private JSONObject countryJson(JSONObject c) throws JSONException {
        String iso = c.getString("currency");
        JSONObject o = new JSONObject(c.toString());
        o.remove("fees");
        for (String list : new String[] {"states", "cities", "areas"}) if (!o.has(list)) o.put(list, new JSONArray());
        return o.put("currency", new JSONObject().put("ISO", iso).put("title", data.getJSONObject("currencies").getJSONObject(iso).getString("title")))
                .put("freeShippingLimit", (int) Math.round(money(c.getJSONObject("fees").getDouble("freeShipping"), iso)));
    }

    private int topCategory(JSONObject p) throws JSONException {
        JSONObject c = categories.get(p.getInt("category"));
        return c.has("parent") ? c.getInt("parent") : c.getInt("id");
    }

    private JSONObject defaultVariant(JSONObject p) {
        return p.optJSONArray("variants").optJSONObject(0);
    }

    private String currency(String iso) {
        return data.optJSONObject("currencies").has(iso) ? iso : "USD";
    }

    private double money(double usd, String iso) {
        return round(usd * data.optJSONObject("currencies").optJSONObject(iso).optDouble("rate"));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean unlimited(JSONObject v) {
        return v.optBoolean("unlimitedStock");
    }

    private static boolean hasStock(JSONObject v) {
        return unlimited(v) || v.optInt("stock") > 0;
    }

    private static int minQty(JSONObject v) {
        return v.optInt("minQty", 1);
    }

    private static int maxQty(JSONObject v) {
        return Math.min(v.optInt("maxQty", Integer.MAX_VALUE), unlimited(v) ? Integer.MAX_VALUE : v.optInt("stock"));
    }

    /** The unit price in USD for this quantity: the last price tier the quantity reaches, else the sale price. */
    private static double unitPrice(JSONObject v, int qty) {
        double price = v.optDouble("salePrice", v.optDouble("price"));
        JSONArray tiers = v.optJSONArray("tiers");
        for (int i = 0; tiers != null && i < tiers.length(); i++) {
            if (qty >= tiers.optJSONArray(i).optInt(0)) price = tiers.optJSONArray(i).optDouble(1);
        }
        return price;
    }

    /* ----------------------------------------------- Accounts --------------------------------------------- */

    private JSONObject authorize(Req r) throws JSONException {
        String challenge = r.get("code_challenge");
        if (!r.get("response_type").equals("code") || !r.get("code_challenge_method").equalsIgnoreCase("sha256")
                || !challenge.matches("[0-9a-f]{64}")) {
            throw new Fail("The login request is not valid.");
        }
        String code = randomHex(16);
        authCodes.put(code, challenge);
        return new JSONObject().put("code", code);
    }

    private JSONObject token(Req r) throws JSONException {
        String challenge = authCodes.remove(r.get("code"));
        if (!r.get("grant_type").equals("authorization_code") || challenge == null || !challenge.equals(sha256(r.get("code_verifier")))) {
            throw new Fail("Your login session has expired, please try again.");
        }
        JSONObject user = findUser(r.get("loginName").trim());
        if (user == null || !user.getString("password").equals(sha256(r.get("password")))) {
            throw new Fail("The email, phone or password is not correct.");
        }
        return session(user);
    }

    private JSONObject signup(Req r) throws JSONException {
        String name = r.get("firstName").trim(), email = r.get("email").trim(), phone = r.get("username").trim();
        if (name.isEmpty()) throw new Fail("Please enter your name.");
        if (!validEmail(email)) throw new Fail("Please enter a valid email address.");
        if (r.get("password").length() < 6) throw new Fail("The password must have at least 6 characters.");
        if (findUser(email) != null || findUser(phone) != null) throw new Fail("An account with this email or phone already exists.");
        JSONObject user = new JSONObject().put("id", ++nextId).put("name", name).put("email", email).put("phone", phone)
                .put("password", sha256(r.get("password")));
        users.add(user);
        return session(user);
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String token = randomHex(20);
        String expires = LocalDateTime.now().plusDays(data.getInt("tokenDays")).format(DATE);
        tokens.put(token, new JSONObject().put("userId", user.getInt("id")).put("expires", expires));
        JSONObject info = new JSONObject().put("id", String.valueOf(user.getInt("id"))).put("name", user.getString("name"))
                .put("phone", user.getString("phone")).put("email", user.getString("email"));
        return new JSONObject().put("access_token", token).put("token_type", "Bearer").put("expires_in", expires).put("user", info);
    }

    private JSONObject resetPassword(Req r) throws JSONException {
        JSONObject user = findUser(r.get("loginName").trim());
        if (user == null) throw new Fail("No account uses this email or phone.");
        resets.add(new JSONObject().put("loginName", r.get("loginName").trim()).put("userId", user.getInt("id"))
                .put("date", LocalDateTime.now().format(DATE)));
        return new JSONObject();
    }

    private JSONObject updateAccount(Req r) throws JSONException {
        JSONObject user = requireUser(r);
        if (r.path.equals("user/update-name")) {
            if (r.get("firstName").trim().isEmpty()) throw new Fail("Please enter your name.");
            user.put("name", r.get("firstName").trim());
        } else if (!user.getString("password").equals(sha256(r.get("password")))) {
            throw new Fail("The password is not correct.");
        } else if (r.path.equals("user/update-password")) {
            if (r.get("newPassword").length() < 6) throw new Fail("The password must have at least 6 characters.");
            user.put("password", sha256(r.get("newPassword")));
        } else {
            String email = r.get("email").trim(), phone = r.get("username").trim();
            JSONObject byEmail = findUser(email), byPhone = findUser(phone);
            if (!validEmail(email)) throw new Fail("Please enter a valid email address.");
            if ((byEmail != null && byEmail != user) || (byPhone != null && byPhone != user)) {
                throw new Fail("An account with this email or phone already exists.");
            }
            user.put("email", email).put("phone", phone);
        }
        return new JSONObject().put("info", new JSONObject().put("fullName", user.getString("name"))
                .put("phone", user.getString("phone")).put("email", user.getString("email")));
    }

    private JSONObject findUser(String loginName) {
        for (JSONObject u : users) {
            if (!loginName.isEmpty() && (u.optString("email").equalsIgnoreCase(loginName) || u.optString("phone").equals(loginName))) return u;
        }
        return null;
    }

    private JSONObject user(Req r) throws JSONException {
        JSONObject token = tokens.get(r.bearer().isEmpty() ? r.get("token") : r.bearer());
        if (token == null || LocalDateTime.parse(token.getString("expires"), DATE).isBefore(LocalDateTime.now())) return null;
        for (JSONObject u : users) {
            if (u.getInt("id") == token.getInt("userId")) return u;
        }
        return null;
    }

    private JSONObject requireUser(Req r) throws JSONException {
        JSONObject user = user(r);
        if (user == null) throw new Fail("Please log in to continue.");
        return user;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /* ---------------------------------------------- Addresses --------------------------------------------- */

    private JSONObject userAddresses(Req r, String lang) throws JSONException {
        int userId = requireUser(r).getInt("id");
        JSONArray list = new JSONArray();
        for (JSONObject a : addresses) {
            if (a.getInt("userId") == userId) list.put(addressJson(a, lang));
        }
        return new JSONObject().put("Addresses", list);
    }

    private JSONObject address(int userId, int id) throws JSONException {
        for (JSONObject a : addresses) {
            if (a.getInt("id") == id && a.getInt("userId") == userId) return a;
        }
        throw new Fail("This address was not found.");
    }

    private JSONObject saveAddress(Req r, String lang) throws JSONException {
        int userId = requireUser(r).getInt("id"), id = r.integer("address[id]", 0);
        JSONObject a = id == 0 ? new JSONObject().put("userId", userId) : address(userId, id);
        JSONObject c = countries.get(r.integer("address[countryId]", 0));
        if (c == null) throw new Fail("Please choose a country.");
        String first = r.get("address[firstName]").trim(), last = r.get("address[lastName]").trim(), phone = r.get("address[phone]").trim();
        if (first.isEmpty() || last.isEmpty() || phone.isEmpty()) throw new Fail("Please enter the first name, last name and mobile number.");
        if (c.optBoolean("requireNationalId") && r.get("address[custom2]").trim().isEmpty()) throw new Fail("Please enter the national ID.");
        String stateText = r.get("address[stateValue]").isEmpty() ? r.get("address[custom1]") : r.get("address[stateValue]");
        String state = option(c, "states", "requireState", stateText.trim(), "state");
        String city = option(c, "cities", "requireCity", r.get("address[city]").trim(), "city");
        String area = option(c, "areas", "requireArea", r.get("address[custom3]").trim(), "area");
        if (c.optBoolean("requireZipCode") && r.get("address[zipCode]").trim().isEmpty()) throw new Fail("Please enter the zip code.");
        if (r.get("address[address1]").trim().length() < 10) throw new Fail("Please describe the address in at least 10 characters.");
        a.put("countryId", c.getInt("id")).put("firstName", first).put("lastName", last).put("phone", phone)
                .put("nationalId", r.get("address[custom2]").trim()).put("zipCode", r.get("address[zipCode]").trim())
                .put("address1", r.get("address[address1]").trim()).put("state", state).put("city", city).put("area", area);
        if (id == 0) addresses.add(a.put("id", ++nextId));
        return new JSONObject().put("address", addressJson(a, lang));
    }

    /** Checks a state/city/area value: required when the country says so, one of the country's options when it has a list. */
    private String option(JSONObject country, String listKey, String requireKey, String value, String label) throws JSONException {
        if (value.isEmpty() && country.optBoolean(requireKey)) throw new Fail("Please choose the " + label + ".");
        if (value.isEmpty() || !country.has(listKey)) return value;
        for (JSONObject o : objects(country.getJSONArray(listKey))) {
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                if (o.getString(keys.next()).equalsIgnoreCase(value)) return o.getString("value");
            }
        }
        throw new Fail("Please choose the " + label + " from the list.");
    }

    private JSONObject addressJson(JSONObject a, String lang) throws JSONException {
        JSONObject c = countries.get(a.getInt("countryId"));
        JSONObject o = countryJson(c).put("id", a.getInt("id")).put("countryId", c.getInt("id"))
                .put("firstName", a.getString("firstName")).put("lastName", a.getString("lastName"))
                .put("phone", a.getString("phone")).put("zipCode", a.optString("zipCode")).put("notes", a.getString("address1"))
                .put("countryText", c.getString("ar".equals(lang) ? "country" : "countryEn"));
        String[][] parts = {{"states", "state"}, {"cities", "city"}, {"areas", "area"}};
        for (String[] part : parts) {
            String value = a.optString(part[1]);
            if (value.isEmpty()) continue;
            JSONObject info = new JSONObject().put("value", value).put(part[1] + "Name", value).put(part[1] + "NameEn", value);
            for (JSONObject option : objects(c.has(part[0]) ? c.getJSONArray(part[0]) : new JSONArray())) {
                if (option.getString("value").equals(value)) info = option;
            }
            o.put(part[1] + "Info", info);
        }
        JSONObject city = o.optJSONObject("cityInfo");
        return o.put("city", city == null ? "" : city.getString("ar".equals(lang) ? "cityName" : "cityNameEn"));
    }

    /* ------------------------------------------------- Cart ----------------------------------------------- */

    private JSONObject newCart(String iso) throws JSONException {
        return new JSONObject().put("number", randomHex(16)).put("lines", new JSONArray()).put("coupon", "").put("currency", iso)
                .put("countryId", 0).put("userId", 0).put("shippingAddressId", 0).put("gatewayId", 0)
                .put("shippingMethod", "standard").put("guarantee", false);
    }

    private JSONObject findCart(Req r) {
        return carts.get(r.get("cart").isEmpty() ? r.header("X-CART") : r.get("cart"));
    }

    private JSONObject requireCart(Req r) throws JSONException {
        JSONObject cart = findCart(r);
        if (cart == null || cart.getJSONArray("lines").length() == 0) throw new Fail("Your cart is empty.");
        return cart;
    }

    private JSONObject addToCart(Req r) throws JSONException {
        JSONObject v = variants.get(r.integer("purchasableId", 0));
        if (v == null) throw new Fail("This product is no longer available.");
        JSONObject cart = findCart(r);
        if (cart == null) cart = newCart(currency(r.header("X-CURRENCY")));
        addLine(cart, v, Math.max(r.integer("qty", 0), minQty(v)));
        carts.put(cart.getString("number"), cart);
        return new JSONObject().put("cart", cartJson(cart, r));
    }

    private void addLine(JSONObject cart, JSONObject v, int qty) throws JSONException {
        for (JSONObject line : objects(cart.getJSONArray("lines"))) {
            if (line.getInt("variantId") == v.getInt("id")) {
                checkQty(v, line.getInt("qty") + qty);
                line.put("qty", line.getInt("qty") + qty);
                return;
            }
        }
        checkQty(v, qty);
        cart.getJSONArray("lines").put(new JSONObject().put("id", ++nextId).put("variantId", v.getInt("id")).put("qty", qty));
    }

    private String itemTitle(JSONObject v) throws JSONException {
        JSONObject p = products.get(v.getInt("productId"));
        return p.getString("title") + (p.getJSONArray("variants").length() > 1 ? " - " + v.getString("title") : "");
    }

    private void checkQty(JSONObject v, int qty) throws JSONException {
        String title = itemTitle(v);
        if (!hasStock(v)) throw new Fail(title + " is out of stock.");
        if (qty > maxQty(v)) throw new Fail("Only " + maxQty(v) + " of " + title + " can be ordered.");
        if (qty < minQty(v)) throw new Fail("The minimum quantity of " + title + " is " + minQty(v) + ".");
    }

    /** user/cart and the cart changes: payment currency, coupon code, line quantities and removals. */
    private JSONObject changeCart(Req r) throws JSONException {
        if (r.path.equals("user/cart/set-payment-currency")) {
            String iso = r.get("paymentCurrency");
            if (!data.getJSONObject("currencies").has(iso)) throw new Fail("This currency is not supported.");
            JSONObject cart = findCart(r);
            return (cart == null ? newCart(iso).put("number", "") : cart).put("currency", iso);
        }
        if (r.path.equals("user/cart")) {
            JSONObject cart = findCart(r);
            return cart != null ? cart : newCart(currency(r.header("X-CURRENCY"))).put("number", "");
        }
        JSONObject cart = requireCart(r);
        if (r.path.equals("user/cart/set-coupon-code")) {
            String code = r.get("couponCode").trim().toUpperCase(Locale.ROOT);
            JSONObject coupon = coupon(code);
            if (!code.isEmpty() && coupon == null) throw new Fail("This coupon code is not valid.");
            if (coupon != null && coupon.optBoolean("expired")) throw new Fail("This coupon has expired.");
            if (coupon != null && subtotalUsd(cart) < coupon.optDouble("minimum", 0)) {
                throw new Fail("This coupon needs a subtotal of at least " + money(coupon.getDouble("minimum"), cart.getString("currency"))
                        + " " + cart.getString("currency") + ".");
            }
            return cart.put("coupon", code);
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            Matcher m = LINE_PARAM.matcher(e.getKey());
            if (!m.matches()) continue;
            JSONObject line = null;
            JSONArray lines = cart.getJSONArray("lines");
            int index = 0, id = Integer.parseInt(m.group(1));
            for (; index < lines.length() && line == null; index++) {
                JSONObject candidate = lines.getJSONObject(index);
                if (candidate.getInt("id") == id) line = candidate;
            }
            if (line == null) throw new Fail("This item is no longer in your cart.");
            int qty = m.group(2).equals("remove") ? 0 : r.integer(e.getKey(), 0);
            if (qty <= 0) {
                lines.remove(index - 1);
            } else {
                checkQty(variants.get(line.getInt("variantId")), qty);
                line.put("qty", qty);
            }
        }
        return cart;
    }

    private JSONObject coupon(String code) throws JSONException {
        for (JSONObject c : objects(data.getJSONArray("coupons"))) {
            if (c.getString("code").equals(code)) return c;
        }
        return null;
    }

    private double subtotalUsd(JSONObject cart) throws JSONException {
        double total = 0;
        for (JSONObject line : objects(cart.getJSONArray("lines"))) {
            total += unitPrice(variants.get(line.getInt("variantId")), line.getInt("qty")) * line.getInt("qty");
        }
        return total;
    }

    private JSONObject cartCountry(JSONObject cart, Req r) {
        int id = cart.optInt("countryId");
        if (id == 0 && r != null) id = r.integer("country", 0);
        if (!countries.containsKey(id) && r != null) id = parseInt(r.header("X-C"), 0);
        return countries.containsKey(id) ? countries.get(id) : countries.values().iterator().next();
    }

    /** The cart as the app reads it, with every total computed from the lines, the catalogue and the country. */
    private JSONObject cartJson(JSONObject cart, Req r) throws JSONException {
        String iso = cart.getString("currency");
        JSONObject country = cartCountry(cart, r), fees = country.getJSONObject("fees"), cartData = data.getJSONObject("cart");
        JSONArray lines = new JSONArray();
        double subtotal = 0;
        boolean cardOnly = false;
        for (JSONObject line : objects(cart.getJSONArray("lines"))) {
            JSONObject v = variants.get(line.getInt("variantId")), p = products.get(v.getInt("productId"));
            int qty = line.getInt("qty");
            double unit = money(unitPrice(v, qty), iso), total = round(unit * qty);
            subtotal += total;
            cardOnly |= p.optBoolean("cardOnly");
            JSONObject item = new JSONObject().put("id", line.getInt("id")).put("productId", p.getInt("id")).put("variantId", v.getInt("id"))
                    .put("qty", qty).put("minQty", v.has("minQty") ? String.valueOf(v.getInt("minQty")) : "")
                    .put("maxQty", maxQty(v) == Integer.MAX_VALUE ? "" : String.valueOf(maxQty(v)))
                    .put("hasStock", hasStock(v)).put("unlimitedStock", unlimited(v))
                    .put("title", itemTitle(v))
                    .put("image", p.getJSONArray("images").getString(0)).put("price", money(v.getDouble("price"), iso))
                    .put("salePrice", unit).put("total", total).put("brand", brands.get(p.getInt("brand")));
            if (!unlimited(v)) item.put("stock", v.getInt("stock"));
            lines.put(item);
        }
        subtotal = round(subtotal);
        JSONObject coupon = coupon(cart.getString("coupon"));
        double discountUsd = 0;
        if (coupon != null && subtotalUsd(cart) >= coupon.optDouble("minimum", 0)) {
            discountUsd = Math.min(subtotalUsd(cart), coupon.has("percent") ? subtotalUsd(cart) * coupon.getDouble("percent") / 100 : coupon.getDouble("amount"));
        }
        double discount = discountUsd > 0 ? -money(discountUsd, iso) : 0;
        double limit = money(fees.getDouble("freeShipping"), iso);
        JSONArray methods = new JSONArray();
        double shipping = 0;
        for (JSONObject m : objects(data.getJSONArray("shippingMethods"))) {
            boolean standard = m.getString("handle").equals("standard");
            double price = lines.length() == 0 ? 0 : standard ? (subtotal >= limit ? 0 : money(fees.getDouble("shipping"), iso))
                    : money(m.getDouble("price"), iso);
            boolean enabled = standard || fees.getBoolean("express");
            if (m.getString("handle").equals(cart.getString("shippingMethod"))) shipping = price;
            methods.put(new JSONObject().put("id", m.getInt("id")).put("handle", m.getString("handle")).put("name", m.getString("name"))
                    .put("info", m.getString("info")).put("price", price).put("enabled", enabled)
                    .put("icon", host + "/img/ship-" + m.getString("handle") + ".png")
                    .put("disableMessage", enabled ? "" : "Not available in " + country.getString("countryEn") + "."));
        }
        double guarantee = cart.getBoolean("guarantee") ? money(cartData.getJSONObject("guarantee").getDouble("fee"), iso) : 0;
        double totalPrice = round(subtotal + discount + shipping + guarantee), cod = money(fees.getDouble("cod"), iso);
        JSONArray gateways = new JSONArray();
        for (JSONObject g : objects(data.getJSONArray("gateways"))) {
            boolean card = g.getString("code").equals("creditCard");
            boolean enabled = card || (fees.getBoolean("codAllowed") && !cardOnly);
            String notice = enabled ? g.getString("notice") : !fees.getBoolean("codAllowed")
                    ? "Cash on delivery is not available in " + country.getString("countryEn") + "."
                    : "Some products in your cart can only be paid by card.";
            JSONObject o = new JSONObject().put("id", g.getInt("id")).put("code", g.getString("code")).put("name", g.getString("name"))
                    .put("enabled", enabled).put("notices", new JSONArray().put(notice)).put("availableShippingMethods", methods);
            if (card) o.put("settings", nestpaySettings(cart.getString("number"), totalPrice, iso, r == null ? "en" : r.get("lang")));
            gateways.put(o);
        }
        return new JSONObject().put("number", cart.getString("number")).put("totalLineItems", lines.length())
                .put("itemSubtotal", subtotal).put("totalDiscount", discount).put("totalShipping", shipping)
                .put("totalCod", cod).put("totalPrice", totalPrice).put("totalPriceCod", round(totalPrice + cod))
                .put("freeShippingLimit", limit).put("paymentCurrency", data.getJSONObject("currencies").getJSONObject(iso).getString("title"))
                .put("paymentCurrencyISO", iso).put("couponCode", cart.getString("coupon")).put("gatewayId", cart.getInt("gatewayId"))
                .put("shippingMethodHandle", cart.getString("shippingMethod")).put("lineItems", lines)
                .put("availableGateways", new JSONObject().put("gateways", gateways))
                .put("cartGeneralNotice", new JSONObject().put("generalNotice", cartData.getJSONObject("notice")))
                .put("shippingGuarantee", new JSONObject().put("displayGuarantee", true)
                        .put("amount", money(cartData.getJSONObject("guarantee").getDouble("fee"), iso))
                        .put("message", cartData.getJSONObject("guarantee").getString("message")))
                .put("bannersTop", lines.length() == 0 ? new JSONArray() : expand(cartData.getJSONArray("bannersTop"), iso))
                .put("bannersBottom", lines.length() == 0 ? new JSONArray() : expand(cartData.getJSONArray("bannersBottom"), iso));
    }

    /* ----------------------------------------------- Checkout --------------------------------------------- */

    private JSONObject setAddresses(Req r) throws JSONException {
        int userId = requireUser(r).getInt("id");
        JSONObject cart = requireCart(r), a = address(userId, r.integer("shippingAddressId", 0));
        cart.put("userId", userId).put("shippingAddressId", a.getInt("id")).put("countryId", a.getInt("countryId"));
        return new JSONObject().put("cart", cartJson(cart, r));
    }

    /** The checked-out cart of the logged-in user with the posted gateway, shipping method and guarantee applied. */
    private JSONObject checkoutCart(Req r) throws JSONException {
        int userId = requireUser(r).getInt("id");
        JSONObject cart = requireCart(r);
        if (cart.getInt("userId") != userId || cart.getInt("shippingAddressId") == 0) throw new Fail("Please choose a shipping address.");
        if (gateway(r.integer("gatewayId", 0)) == null) throw new Fail("Please choose a payment method.");
        String handle = r.get("shippingMethodHandle");
        if (!handle.isEmpty()) {
            boolean known = false;
            for (JSONObject m : objects(data.getJSONArray("shippingMethods"))) known |= m.getString("handle").equals(handle);
            if (!known) throw new Fail("Please choose a shipping method.");
            cart.put("shippingMethod", handle);
        }
        return cart.put("gatewayId", r.integer("gatewayId", 0)).put("guarantee", r.get("shippingGuarantee").equals("1"));
    }

    private Object pay(Req r, String lang) throws JSONException {
        JSONObject cart = checkoutCart(r), rendered = cartJson(cart, r), gateway = null;
        for (JSONObject g : objects(rendered.getJSONObject("availableGateways").getJSONArray("gateways"))) {
            if (g.getInt("id") == cart.getInt("gatewayId")) gateway = g;
        }
        for (JSONObject m : objects(gateway.getJSONArray("availableShippingMethods"))) {
            if (m.getString("handle").equals(cart.getString("shippingMethod")) && !m.getBoolean("enabled")) throw new Fail(m.getString("disableMessage"));
        }
        if (!gateway.getBoolean("enabled")) throw new Fail(gateway.getJSONArray("notices").getString(0));
        if (!gateway.getString("code").equals("creditCard")) return placeOrder(cart, lang);
        JSONObject s = gateway.getJSONObject("settings");
        Map<String, String> form = new LinkedHashMap<>();
        String[][] fields = {{"clientid", "clientId"}, {"amount", "amount"}, {"islemtipi", "islemtipi"}, {"oid", "oid"}, {"okUrl", "okUrl"},
                {"failUrl", "failUrl"}, {"rnd", "rnd"}, {"hash", "hash"}, {"encoding", "encoding"}, {"storetype", "storetype"},
                {"lang", "lang"}, {"currency", "currency"}};
        for (String[] field : fields) form.put(field[0], s.getString(field[1]));
        form.put("pan", r.get("number"));
        form.put("Ecom_Payment_Card_ExpDate_Year", r.get("year"));
        form.put("Ecom_Payment_Card_ExpDate_Month", r.get("month"));
        form.put("cv2", r.get("cvv"));
        return formPage("Redirecting to your bank", s.getString("liveEndpoint3D"), form);
    }

    private JSONObject gateway(int id) throws JSONException {
        for (JSONObject g : objects(data.getJSONArray("gateways"))) {
            if (g.getInt("id") == id) return g;
        }
        return null;
    }

    private JSONObject placeOrder(JSONObject cart, String lang) throws JSONException {
        for (JSONObject line : objects(cart.getJSONArray("lines"))) checkQty(variants.get(line.getInt("variantId")), line.getInt("qty"));
        for (JSONObject line : objects(cart.getJSONArray("lines"))) {
            JSONObject v = variants.get(line.getInt("variantId"));
            if (!unlimited(v)) v.put("stock", v.getInt("stock") - line.getInt("qty"));
        }
        JSONObject order = order(cart, String.valueOf(10001 + orders.size()), LocalDateTime.now().format(DATE), 1, lang);
        orders.add(order);
        carts.remove(cart.getString("number"));
        return order;
    }

    private JSONObject order(JSONObject cart, String number, String date, int stage, String lang) throws JSONException {
        JSONObject totals = cartJson(cart, null), gateway = gateway(cart.getInt("gatewayId"));
        double cod = gateway.getString("code").equals("cod") ? totals.getDouble("totalCod") : 0;
        JSONArray steps = data.getJSONArray("tracking"), tracking = new JSONArray();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            tracking.put(new JSONObject().put("active", i < stage).put("status", step.getString("status"))
                    .put("statusMessage", step.getString("message")).put("statusDate", i < stage ? date : "")
                    .put("textColor", "#212121").put("activeColor", "#4caf50").put("activeIcon", "circle_selected")
                    .put("link", "").put("linkText", ""));
        }
        JSONObject status = steps.getJSONObject(stage - 1);
        return new JSONObject().put("number", number).put("userId", cart.getInt("userId")).put("orderDate", date)
                .put("gateway", gateway.getString("name")).put("paymentCurrency", cart.getString("currency"))
                .put("itemSubtotal", totals.getDouble("itemSubtotal")).put("totalDiscount", totals.getDouble("totalDiscount"))
                .put("totalShipping", totals.getDouble("totalShipping")).put("totalTax", 0).put("totalCod", cod)
                .put("totalPrice", round(totals.getDouble("totalPrice") + cod))
                .put("orderStatus", status.getString("orderStatus")).put("orderStatusColor", status.getString("color"))
                .put("shippingAddress", addressJson(address(cart.getInt("userId"), cart.getInt("shippingAddressId")), lang))
                .put("lineItems", totals.getJSONArray("lineItems")).put("orderTrackingStatus", tracking);
    }

    private JSONObject userOrders(Req r) throws JSONException {
        int userId = requireUser(r).getInt("id");
        String number = r.get("order").trim();
        JSONArray list = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (o.getInt("userId") == userId && (number.isEmpty() || o.getString("number").equals(number))) list.put(o);
        }
        if (!number.isEmpty() && list.length() == 0) throw new Fail("This order was not found.");
        return new JSONObject().put("orders", list);
    }

    /* --------------------------------------- Card gateway (Nestpay 3-D) ----------------------------------- */

    private JSONObject nestpaySettings(String oid, double total, String iso, String lang) throws JSONException {
        JSONObject n = data.getJSONObject("nestpay");
        String amount = String.format(Locale.ROOT, "%.2f", total), rnd = randomHex(10);
        String ok = host + "/checkout/payment-threedsecure/success", fail = host + "/checkout/payment-threedsecure/error";
        return new JSONObject().put("clientId", n.getString("clientId")).put("oid", oid).put("amount", amount)
                .put("okUrl", ok).put("failUrl", fail).put("islemtipi", n.getString("islemtipi")).put("rnd", rnd)
                .put("hash", nestpayHash(n.getString("clientId"), oid, amount, ok, fail, n.getString("islemtipi"), rnd))
                .put("currency", data.getJSONObject("currencies").getJSONObject(iso).getString("code"))
                .put("lang", "ar".equals(lang) ? "ar" : "en").put("storetype", n.getString("storetype"))
                .put("encoding", "utf-8").put("liveEndpoint3D", host + "/fim/est3Dgate");
    }

    private String nestpayHash(String... parts) {
        String text = String.join("", parts) + data.optJSONObject("nestpay").optString("storeKey");
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bank's 3-D Secure page: checks the hash and the card, then posts the fields it got on to okUrl or failUrl. */
    private String gateway3d(Req r) {
        String pan = r.get("pan"), month = r.get("Ecom_Payment_Card_ExpDate_Month"), year = r.get("Ecom_Payment_Card_ExpDate_Year");
        String hash = nestpayHash(r.get("clientid"), r.get("oid"), r.get("amount"), r.get("okUrl"), r.get("failUrl"), r.get("islemtipi"), r.get("rnd"));
        // Approves any 16-digit number that passes the Luhn check, with a current or future expiry
        // and a 3-digit code. There is no issuer lookup and no cardholder challenge, unlike a real
        // 3-D Secure gateway, which authenticates the card with its issuer before answering.
        String error = !hash.equals(r.get("hash")) ? "The payment request is not valid."
                : !luhn(pan) ? "The card number is not valid."
                : !month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{4}") || YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now())
                ? "The expiry date is not valid." : !r.get("cv2").matches("\\d{3}") ? "The security code is not valid." : "";
        Map<String, String> form = new LinkedHashMap<>(r.params);
        form.remove("pan");
        form.remove("cv2");
        form.put("maskedCreditCard", pan.length() > 4 ? "**** **** **** " + pan.substring(pan.length() - 4) : "");
        form.put("Response", error.isEmpty() ? "Approved" : "Declined");
        form.put("mdStatus", error.isEmpty() ? "1" : "0");
        form.put("ErrMsg", error);
        form.put("HASH", nestpayHash(r.get("oid"), form.get("Response"), r.get("rnd")));
        return formPage("3-D Secure", error.isEmpty() ? r.get("okUrl") : r.get("failUrl"), form);
    }

    /** The shop's okUrl/failUrl page: element #x246 holds the app's envelope, the order when the bank approved. */
    private String paymentResult(Req r) throws JSONException {
        JSONObject envelope;
        try {
            if (!nestpayHash(r.get("oid"), r.get("Response"), r.get("rnd")).equals(r.get("HASH"))) throw new Fail("The payment could not be verified.");
            if (!r.get("Response").equals("Approved")) throw new Fail("The bank declined the payment. " + r.get("ErrMsg"));
            JSONObject cart = carts.get(r.get("oid"));
            if (cart == null || cart.getJSONArray("lines").length() == 0) throw new Fail("Your cart is empty.");
            for (JSONObject g : objects(data.getJSONArray("gateways"))) {
                if (g.getString("code").equals("creditCard")) cart.put("gatewayId", g.getInt("id"));
            }
            if (!String.format(Locale.ROOT, "%.2f", cartJson(cart, null).getDouble("totalPrice")).equals(r.get("amount"))) {
                throw new Fail("Your cart changed during the payment, please try again.");
            }
            envelope = envelope(true, "", placeOrder(cart, "en"));
        } catch (Fail f) {
            envelope = envelope(false, f.getMessage(), new JSONObject());
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body><div id=\"x246\">"
                + escape(envelope.toString()) + "</div></body></html>";
    }

    private static String formPage(String title, String action, Map<String, String> fields) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body onload=\"document.forms[0].submit()\"><h3>").append(title)
                .append("</h3><form method=\"post\" action=\"").append(escape(action)).append("\">");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            html.append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"").append(escape(e.getValue())).append("\">");
        }
        return html.append("<noscript><button type=\"submit\">Continue</button></noscript></form></body></html>").toString();
    }

    private static boolean luhn(String pan) {
        if (!pan.matches("\\d{16}")) return false;
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = pan.charAt(15 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /* ------------------------------------------ Messages and sign-ups ------------------------------------- */

    private JSONObject signupToStock(Req r) throws JSONException {
        JSONObject v = variants.get(r.integer("variantId", 0)), user = user(r);
        if (v == null) throw new Fail("This product is no longer available.");
        String email = r.get("emailAddress").trim().isEmpty() && user != null ? user.getString("email") : r.get("emailAddress").trim();
        if (!validEmail(email)) throw new Fail("Please enter a valid email address.");
        if (hasStock(v)) throw new Fail("This item is in stock.");
        for (JSONObject s : stockSignups) {
            if (s.getInt("variantId") == v.getInt("id") && s.getString("email").equalsIgnoreCase(email)) throw new Fail("You are already on the list for this item.");
        }
        stockSignups.add(new JSONObject().put("variantId", v.getInt("id")).put("email", email)
                .put("userId", user == null ? 0 : user.getInt("id")).put("date", LocalDateTime.now().format(DATE)));
        return new JSONObject();
    }

    private JSONObject askQuestion(Req r) throws JSONException {
        JSONObject user = requireUser(r);
        if (!products.containsKey(r.integer("productId", 0))) throw new Fail("This product is no longer available.");
        if (r.get("question").trim().isEmpty()) throw new Fail("Please write your question.");
        questions.add(new JSONObject().put("productId", r.integer("productId", 0)).put("question", r.get("question").trim())
                .put("userId", user.getInt("id")).put("date", LocalDateTime.now().format(DATE)));
        return new JSONObject();
    }

    private JSONObject contact(Req r) throws JSONException {
        if (r.get("name").trim().isEmpty() || r.get("message").trim().isEmpty()) throw new Fail("Please enter your name and message.");
        if (!validEmail(r.get("email").trim())) throw new Fail("Please enter a valid email address.");
        JSONObject message = new JSONObject().put("date", LocalDateTime.now().format(DATE));
        for (String key : new String[]{"name", "email", "subject", "message", "osType", "osVer", "osModel"}) message.put(key, r.get(key).trim());
        contacts.add(message);
        return new JSONObject();
    }

    /* ------------------------------------------------ Helpers --------------------------------------------- */

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }

    private static List<Integer> ints(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optInt(i));
        return list;
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A business error: answered with HTTP 200 and status.success=false. */
    private static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One request: the path (relative to /api/v1/ for API calls) and the query and form parameters, decoded tolerantly. */
    private static final class Req {
        final boolean api;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawPath(), query = exchange.getRequestURI().getRawQuery();
            int amp = raw.indexOf("&lang=");
            if (amp >= 0) {
                query = raw.substring(amp + 1) + (query == null ? "" : "&" + query);
                raw = raw.substring(0, amp);
            }
            api = raw.startsWith(API);
            path = decode(api ? raw.substring(API.length()) : raw);
            parse(query);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
        }

        private void parse(String text) {
            if (text == null) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String text) {
            if (!text.chars().allMatch(ch -> ch < 0x80)) text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            try {
                return URLDecoder.decode(text, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }

        String get(String key) {
            return params.getOrDefault(key, "");
        }

        int integer(String key, int fallback) {
            return parseInt(get(key), fallback);
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        String bearer() {
            String value = header("Authorization");
            return value.startsWith("Bearer ") ? value.substring(7).trim() : "";
        }
    }
}
