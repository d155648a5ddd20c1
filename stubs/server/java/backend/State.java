/*
 * Stand-in for the app's backend server, which cannot be had: the data and the rules.
 * State lives in memory, seeded at start from /backend/data.json on the classpath; every answer is
 * computed from that state and the request, in the shape of the app's beans ({code, msg, data}).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class State {
    static final int PAGE = 10;
    /** String values under these keys that start with "/" are paths on this server, made absolute when answered. */
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("url", "img", "avatar", "pre_img", "source"));
    private static final String[] PROFILE = {"id", "mobile", "nickname", "avatar", "isvip", "realname", "description", "bank_card_num", "id_card_num"};
    private static final String[] EDITABLE = {"nickname", "description", "realname", "id_card_num", "bank_card_num"};
    private static final String[] PRODUCT = {"id", "name", "img", "url", "person", "price", "rate", "month"};
    private static final String[] CARD = {"id", "title", "name", "desc", "img", "url"};
    private static final String[] COMM = {"id", "name", "img", "url", "settlement_type", "settlement_radix", "settlement_cycle"};

    private final Gson gson;
    private final String base;     // "http://127.0.0.1:PORT/"
    private final Path dir;        // uploads and the apk, served under /files/
    private final SecureRandom random = new SecureRandom();
    private final JsonObject settings, version, home, inquiry;
    private final List<JsonObject> accounts, history, shopBanner, productCats, products, cardCats, cards,
            articles, comments, reports, customers;
    private final List<String> grab = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();     // token -> account id
    private final Map<String, String> codes = new HashMap<>();      // "register:phone" / "reset:phone" -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent
    /** Records kept of what the app reported: device activations, clicks, product browses, pay orders. */
    final List<Map<String, String>> actives = new ArrayList<>(), clicks = new ArrayList<>(),
            browses = new ArrayList<>(), orders = new ArrayList<>();
    private int nextAccountId;

    State(Gson gson, String base, Path dir) {
        this.gson = gson;
        this.base = base;
        this.dir = dir;
        JsonObject db;
        InputStream in = State.class.getResourceAsStream("/backend/data.json");
        if (in == null) throw new IllegalStateException("/backend/data.json is not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /backend/data.json", e);
        }
        settings = db.getAsJsonObject("settings");
        version = db.getAsJsonObject("version");
        home = db.getAsJsonObject("home");
        inquiry = db.getAsJsonObject("inquiry");
        accounts = list(db, "accounts");
        history = list(db, "history");
        shopBanner = list(db, "shopBanner");
        productCats = list(db, "productCategories");
        products = list(db, "products");
        cardCats = list(db, "cardCategories");
        cards = list(db, "cards");
        articles = list(db, "articles");
        comments = list(db, "comments");
        reports = list(db, "reports");
        customers = list(db, "customers");
        for (JsonElement e : db.getAsJsonArray("grab")) grab.add(e.getAsString());
        LocalDate today = LocalDate.now();
        for (List<JsonObject> l : Arrays.asList(history, articles, reports, customers)) {
            for (JsonObject o : l) {   // "days" before today + "time" -> date and create_time
                LocalDate d = today.minusDays(o.get("days").getAsInt());
                o.addProperty("date", d.toString());
                o.addProperty("create_time", d + " " + s(o, "time"));
            }
        }
        nextAccountId = accounts.stream().mapToInt(a -> Integer.parseInt(s(a, "id"))).max().orElse(1000) + 1;
    }

    String apkName() { return s(version, "file"); }

    synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    // ---------------------------------------------------------------- accounts

    synchronized JsonObject registerCode(Map<String, String> p) {
        String phone = p(p, "phone");
        if (!validPhone(phone)) return fail(0, "手机号格式不正确");
        if (account(phone) != null) return fail(0, "该手机号已注册");
        return sendCode("register", phone);
    }

    synchronized JsonObject resetCode(Map<String, String> p) {
        String phone = p(p, "phone");
        if (!validPhone(phone)) return fail(0, "手机号格式不正确");
        if (account(phone) == null) return fail(0, "该手机号未注册");
        return sendCode("reset", phone);
    }

    synchronized JsonObject register(Map<String, String> p) {
        String phone = p(p, "phone"), pwd = p(p, "pwd");
        if (!validPhone(phone)) return fail(0, "手机号格式不正确");
        if (account(phone) != null) return fail(0, "该手机号已注册");
        if (pwd.length() < 6 || pwd.length() > 20) return fail(0, "密码长度为6-20位");
        if (!useCode("register", phone, p(p, "code"))) return fail(0, "验证码错误");
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextAccountId++));
        a.addProperty("mobile", phone);
        a.addProperty("pwd", pwd);
        a.addProperty("nickname", "用户" + phone.substring(7));
        a.addProperty("avatar", "/files/avatar/default.png");
        a.addProperty("isvip", "n");
        for (String k : new String[]{"realname", "description", "bank_card_num", "id_card_num"}) a.addProperty(k, "");
        accounts.add(a);
        return ok(null, "注册成功");
    }

    synchronized JsonObject resetPassword(Map<String, String> p) {
        String phone = p(p, "phone"), pwd = p(p, "pwd");
        JsonObject a = account(phone);
        if (a == null) return fail(0, "该手机号未注册");
        if (pwd.length() < 6 || pwd.length() > 20) return fail(0, "密码长度为6-20位");
        if (!useCode("reset", phone, p(p, "code"))) return fail(0, "验证码错误");
        a.addProperty("pwd", pwd);
        tokens.values().removeIf(id -> id.equals(s(a, "id")));   // old sessions end with the old password
        return ok(null, "密码已重置，请重新登录");
    }

    synchronized JsonObject login(Map<String, String> p) {
        JsonObject a = account(p(p, "phone"));
        if (a == null) return fail(0, "该手机号未注册");
        if (!s(a, "pwd").equals(p(p, "pwd"))) return fail(0, "手机号或密码错误");
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, s(a, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("id", s(a, "id"));
        return ok(d, "登录成功");
    }

    synchronized JsonObject currentUser(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        JsonObject d = new JsonObject();
        d.add("userInfo", pick(u, PROFILE));
        return ok(d, "成功");
    }

    synchronized JsonObject setInfo(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) return fail(0, "昵称不能为空");
        for (String k : EDITABLE) if (p.containsKey(k)) u.addProperty(k, p.get(k).trim());
        return ok(null, "保存成功");
    }

    synchronized JsonObject uploadAvatar(Map<String, String> p, Map<String, Backend.Upload> files) throws IOException {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        Backend.Upload f = files.get("avatar");
        if (f == null || f.bytes.length == 0) return fail(0, "请选择图片");
        u.addProperty("avatar", store(f));
        JsonObject d = new JsonObject();
        d.addProperty("url", abs(s(u, "avatar")));
        return ok(d, "头像已更新");
    }

    synchronized JsonObject uploadArticleImage(Map<String, Backend.Upload> files) throws IOException {
        Backend.Upload f = files.get("img");
        if (f == null || f.bytes.length == 0) return fail(0, "请选择图片");
        JsonObject d = new JsonObject();
        d.addProperty("img", abs(store(f)));
        return ok(d, "上传成功");
    }

    // ---------------------------------------------------------------- pages

    synchronized JsonObject home(Map<String, String> p) {
        JsonObject u = user(p), d = new JsonObject(), report = new JsonObject();
        d.addProperty("loanAdvert", settings.get("loanAdvert").getAsInt());
        d.add("advert", abs(home.get("advert")));
        JsonObject latest = u == null ? null : owned(reports, u).stream().findFirst().orElse(null);
        report.addProperty("reportId", latest == null ? "" : s(latest, "id"));
        report.addProperty("report_score", latest == null ? 0 : latest.get("score").getAsInt());
        report.addProperty("report_time", latest == null ? "" : s(latest, "create_time"));
        d.add("report", report);
        d.add("fudai", abs(home.get("fudai")));
        d.add("pop", abs(home.get("pop")));
        d.add("title", abs(home.get("title")));
        d.add("bannerBean", abs(home.get("bannerBean")));
        return ok(d, "成功");
    }

    synchronized JsonObject shop() {
        JsonObject d = new JsonObject(), product = new JsonObject(), credit = new JsonObject();
        d.add("banner", abs(map(shopBanner, o -> o)));
        d.addProperty("creditStatus", settings.get("creditStatus").getAsInt());
        List<JsonObject> byApplicants = new ArrayList<>(products);
        byApplicants.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "person"))).reversed());
        product.add("list", map(byApplicants, this::product));
        d.add("product", product);
        d.add("product_category", map(productCats, this::product));
        credit.add("list", map(cards, o -> pick(o, CARD)));
        d.add("credit", credit);
        d.add("credit_category", map(cardCats, o -> pick(o, CARD)));
        return ok(d, "成功");
    }

    synchronized JsonObject productList(Map<String, String> p) {
        String id = p(p, "itemId");
        if (productCats.stream().noneMatch(c -> s(c, "id").equals(id))) return fail(0, "分类不存在");
        return ok(map(filter(products, o -> s(o, "category").equals(id)), this::product), "成功");
    }

    synchronized JsonObject cardList(Map<String, String> p) {
        String id = p(p, "itemId");
        if (cardCats.stream().noneMatch(c -> s(c, "id").equals(id))) return fail(0, "分类不存在");
        return ok(map(filter(cards, o -> s(o, "category").equals(id)), o -> pick(o, CARD)), "成功");
    }

    synchronized void setting(String name, String value) { settings.addProperty(name, value); }

    JsonObject settings() {
        JsonObject d = new JsonObject();
        d.addProperty("status", settings.get("status").getAsInt());
        return ok(d, "成功");
    }

    JsonObject flag(String name) { return ok(new JsonPrimitive(s(settings, name)), "成功"); }

    JsonObject version() {
        JsonObject d = new JsonObject();
        d.addProperty("versionCode", version.get("versionCode").getAsInt());
        d.addProperty("versionName", s(version, "versionName"));
        d.addProperty("source", abs("/files/apk/" + apkName()));
        d.addProperty("msg", s(version, "msg"));
        d.addProperty("force", version.get("force").getAsInt());
        return ok(d, "成功");
    }

    // ---------------------------------------------------------------- forum

    synchronized JsonObject recommend(Map<String, String> p) {
        int page = page(p);
        List<JsonObject> hot = new ArrayList<>(articles);
        hot.sort(Comparator.comparingInt((JsonObject o) -> o.get("read_num").getAsInt()).reversed());
        JsonObject d = new JsonObject();
        d.add("hot", map(page(hot, page), this::article));
        d.add("news", map(page(newest(articles), page), this::article));
        return ok(d, "成功");
    }

    synchronized JsonObject userArticles(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        return ok(map(page(owned(articles, u), page(p)), this::article), "成功");
    }

    synchronized JsonObject articlesByCategory(Map<String, String> p) {
        String cat = p(p, "category_name");
        return ok(map(page(newest(filter(articles, o -> s(o, "category").equals(cat))), page(p)), this::article), "成功");
    }

    synchronized JsonObject comments(Map<String, String> p) {
        String id = p(p, "articleId");
        if (articles.stream().noneMatch(a -> s(a, "id").equals(id))) return fail(0, "文章不存在");
        return ok(map(page(filter(comments, c -> s(c, "article").equals(id)), page(p)),
                c -> pick(c, "nickname", "content", "avatar")), "成功");
    }

    // ---------------------------------------------------------------- the user's business

    synchronized JsonObject myCustomers(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        return ok(map(page(owned(customers, u), page(p)),
                c -> pick(c, "name", "city", "need_money", "free_time", "create_time", "avatar", "info_id")), "成功");
    }

    synchronized JsonObject reportList(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        return ok(map(page(owned(reports, u), page(p)),
                r -> pick(r, "id", "name", "phone", "id_card_num", "is_pay", "bigdata")), "成功");
    }

    synchronized JsonObject pay(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        String id = p(p, "reportId"), payment = p(p, "payment");
        JsonObject r = owned(reports, u).stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null);
        if (r == null) return fail(0, "报告不存在");
        if ("y".equals(s(r, "is_pay"))) return fail(0, "该报告已支付");
        if (!payment.equals("wxpay") && !payment.equals("alipay")) return fail(0, "不支持的支付方式");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String orderId = "R" + now + String.format("%04d", random.nextInt(10000));
        String amount = s(settings, "reportPrice");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("id", orderId);
        order.put("reportId", id);
        order.put("user", s(u, "id"));
        order.put("payment", payment);
        order.put("amount", amount);
        order.put("status", "unpaid");   // nothing completes a payment here: the report stays unpaid
        orders.add(order);
        JsonObject d = new JsonObject();
        d.addProperty("pay", payment.equals("wxpay") ? wxPay(orderId) : aliPay(orderId, amount));
        return ok(d, "下单成功");
    }

    synchronized JsonObject renpinke(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        LocalDate date = date(p);
        if (date == null) return fail(0, "日期格式不正确");
        JsonObject d = new JsonObject(), account = new JsonObject();
        double money = 0, frozen = 0;
        for (JsonObject h : owned(history, u)) money += ("add".equals(s(h, "type")) ? 1 : -1) * Double.parseDouble(s(h, "num"));
        for (JsonObject c : owned(customers, u)) {   // passed referrals of the last 7 days wait for settlement
            if (c.get("pass").getAsBoolean() && !LocalDate.parse(s(c, "date")).isBefore(LocalDate.now().minusDays(6))) frozen += prize(c);
        }
        d.add("history", map(owned(history, u), h -> pick(h, "desc", "create_time", "type", "num")));
        account.addProperty("money", money(money));
        account.addProperty("frozen_money", money(frozen));
        d.add("account", account);
        d.add("product", map(products, o -> pick(o, COMM)));
        d.add("credit", map(cards, o -> pick(o, COMM)));
        d.add("inquiry", abs(inquiry));
        d.add("customer", figures(u, date));
        return ok(d, "成功");
    }

    synchronized JsonObject renpinkeCustomer(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        LocalDate date = date(p);
        if (date == null) return fail(0, "日期格式不正确");
        return ok(figures(u, date), "成功");
    }

    JsonObject grabList() {
        return ok(map(filter(products, o -> grab.contains(s(o, "id"))), o -> pick(o, "id", "url")), "成功");
    }

    synchronized JsonObject grabUp(Map<String, String> p) {
        JsonObject u = user(p);
        if (u == null) return needLogin();
        String id = p(p, "product_id");
        if (products.stream().noneMatch(o -> s(o, "id").equals(id))) return fail(0, "产品不存在");
        browses.add(record(p, "user", s(u, "id")));
        Set<String> seen = browses.stream().filter(b -> s(u, "id").equals(b.get("user")))
                .map(b -> b.get("product_id")).collect(Collectors.toSet());
        return ok(map(filter(products, o -> seen.contains(s(o, "id"))), o -> pick(o, "id", "url")), "成功");
    }

    synchronized JsonObject active(Map<String, String> p) { actives.add(record(p)); return ok(null, "成功"); }

    synchronized JsonObject click(Map<String, String> p) { clicks.add(record(p)); return ok(null, "成功"); }

    // ---------------------------------------------------------------- helpers

    /** Referral figures of one day: per product and per card applied for, then the day's total. */
    private JsonObject figures(JsonObject u, LocalDate date) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        int num = 0;
        double total = 0;
        for (JsonObject c : owned(customers, u)) {
            if (!s(c, "date").equals(date.toString())) continue;
            boolean isProduct = "product".equals(s(c, "kind"));
            String pre = isProduct ? "product" : "credit";
            JsonObject item = find(isProduct ? products : cards, s(c, "item"));
            JsonObject g = groups.get(pre + s(c, "item"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty(pre + "_id", s(c, "item"));
                g.addProperty(pre + "_name", s(item, "name"));
                g.addProperty("prize", "0.00");
                g.addProperty("pass", 0);
                g.addProperty("apply", "0");
                groups.put(pre + s(c, "item"), g);
            }
            g.addProperty("apply", String.valueOf(Integer.parseInt(s(g, "apply")) + 1));
            num++;
            if (c.get("pass").getAsBoolean()) {
                g.addProperty("pass", g.get("pass").getAsInt() + 1);
                g.addProperty("prize", money(Double.parseDouble(s(g, "prize")) + prize(c)));
                total += prize(c);
            }
        }
        JsonObject f = new JsonObject(), point = new JsonObject();
        List<JsonObject> all = new ArrayList<>(groups.values());
        f.add("product", map(filter(all, g -> g.has("product_id")), g -> g));
        f.add("credit", map(filter(all, g -> g.has("credit_id")), g -> g));
        point.addProperty("num", String.valueOf(num));
        point.addProperty("money", money(total));
        f.add("point", point);
        return f;
    }

    /** What one referred customer earns: a share of the money needed, or a fixed amount. */
    private double prize(JsonObject c) {
        JsonObject item = find("product".equals(s(c, "kind")) ? products : cards, s(c, "item"));
        double radix = Double.parseDouble(s(item, "settlement_radix"));
        return "percentage".equals(s(item, "settlement_type")) ? Double.parseDouble(s(c, "need_money")) * radix / 100 : radix;
    }

    private String wxPay(String orderId) {
        Map<String, String> w = new LinkedHashMap<>();
        w.put("appid", s(settings, "wxAppId"));
        w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        w.put("partnerid", s(settings, "wxPartnerId"));
        // A real WeChat Pay prepayid comes from WeChat Pay's unified order call, but this one is
        // built here from the order id and two random bytes, so WeChat Pay holds no order behind
        // it.
        w.put("prepayid", "wx" + orderId.substring(1) + hex(new byte[]{(byte) random.nextInt(), (byte) random.nextInt()}));
        w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + w.get("appid") + "&noncestr=" + w.get("noncestr") + "&package=Sign=WXPay&partnerid="
                + w.get("partnerid") + "&prepayid=" + w.get("prepayid") + "&timestamp=" + w.get("timestamp") + "&key=" + s(settings, "wxKey");
        w.put("sign", hex(digest("MD5", signed)).toUpperCase());
        return gson.toJson(w);
    }

    private String aliPay(String orderId, String amount) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderId);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", "信用报告");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String unsigned = "app_id=" + s(settings, "alipayAppId") + "&biz_content=" + enc(gson.toJson(biz))
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(base + "notify/alipay")
                + "&out_trade_no=" + orderId + "&sign_type=RSA2&timestamp=" + enc(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                + "&total_amount=" + amount + "&version=1.0";
        // Alipay reads sign_type RSA2 as a SHA256withRSA signature made with the merchant's
        // private key, but this sign is only the Base64 of a plain SHA-256 digest of the string,
        // with no key in it, so it is not such a signature.
        return unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", unsigned)));
    }

    /** Keeps an upload under dir/uploads and answers its path on this server. */
    private String store(Backend.Upload f) throws IOException {
        String ext = f.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.createDirectories(dir.resolve("uploads"));
        Files.write(dir.resolve("uploads").resolve(name), f.bytes);
        return "/files/uploads/" + name;
    }

    private JsonObject article(JsonObject a) {
        JsonObject o = pick(a, "id", "title", "desc", "category", "pre_img");
        JsonObject author = a.has("user") ? find(accounts, s(a, "user")) : a;
        o.addProperty("nickname", s(author, "nickname"));
        o.addProperty("avatar", abs(s(author, "avatar")));
        o.addProperty("read_num", String.valueOf(a.get("read_num").getAsInt()));
        o.addProperty("comment_num", String.valueOf(comments.stream().filter(c -> s(c, "article").equals(s(a, "id"))).count()));
        return o;
    }

    private JsonObject product(JsonObject o) {
        JsonObject r = pick(o, PRODUCT);
        r.addProperty("tags", o.has("tags") ? gson.toJson(o.get("tags")) : "[]");
        return r;
    }

    private JsonObject user(Map<String, String> p) {
        String id = tokens.get(p(p, "token"));
        return id == null ? null : find(accounts, id);
    }

    private JsonObject account(String phone) {
        return accounts.stream().filter(a -> s(a, "mobile").equals(phone)).findFirst().orElse(null);
    }

    private JsonObject sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    /** A code is good once: for the purpose and phone it was sent for. */
    private boolean useCode(String purpose, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(purpose + ":" + phone))) return false;
        codes.remove(purpose + ":" + phone);
        return true;
    }

    private static boolean validPhone(String phone) { return phone.matches("1[3-9]\\d{9}"); }

    private static LocalDate date(Map<String, String> p) {
        try {
            return p(p, "time").isEmpty() ? LocalDate.now() : LocalDate.parse(p(p, "time"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p(p, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> l, int page) {
        int from = Math.min(l.size(), (page - 1) * PAGE);
        return l.subList(from, Math.min(l.size(), from + PAGE));
    }

    /** The account's entries (field "user"), newest first. */
    private static List<JsonObject> owned(List<JsonObject> l, JsonObject u) {
        return newest(filter(l, o -> s(o, "user").equals(s(u, "id"))));
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).reversed());
        return r;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject find(List<JsonObject> l, String id) {
        return l.stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(new JsonObject());
    }

    private JsonArray map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(f.apply(o));
        return a;
    }

    /** The named keys as strings (never null), server paths made absolute. */
    private JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, URL_KEYS.contains(k) ? abs(s(src, k)) : s(src, k));
        return o;
    }

    /** A deep copy with server paths made absolute. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x));
            return a;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            boolean path = URL_KEYS.contains(x.getKey()) && x.getValue().isJsonPrimitive();
            o.add(x.getKey(), path ? new JsonPrimitive(abs(x.getValue().getAsString())) : abs(x.getValue()));
        }
        return o;
    }

    private String abs(String path) { return path.startsWith("/") ? base + path.substring(1) : path; }

    private static Map<String, String> record(Map<String, String> p, String... extra) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.remove("token");
        for (int i = 0; i + 1 < extra.length; i += 2) r.put(extra[i], extra[i + 1]);
        r.put("received", LocalDateTime.now().toString());
        return Collections.unmodifiableMap(r);
    }

    private static List<JsonObject> list(JsonObject db, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(Map<String, String> p, String k) { return p.getOrDefault(k, "").trim(); }

    private static String money(double v) { return String.format("%.2f", v); }

    static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = fail(1, msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject needLogin() { return fail(-1, "请先登录"); }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
