/*
 * Stand-in for the shop's server: a small HTTP server on 127.0.0.1 (a free port) that answers every DefaultApi
 * endpoint, the upgrade check, the storage upload and the images it names, from state kept in memory and seeded
 * from stubs/server/seed.json. Only the tests and the start command compile it (a test source root).
 */
package com.selviza.solmera.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.swagger.client.api.DefaultApi;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One instance holds every user, issue, order and image in memory. Each request runs through the
 * synchronized serve, so the handler threads never interleave: the per-request query in q and the
 * shared maps stay consistent. State lasts only as long as the process.
 */
public class ShopServer {
    public static final String SEED = "stubs/server/seed.json";
    /**
     * In milliseconds: MINUTE is 60,000 and DAY is 86,400,000. Seeded offsets (minutesAgo,
     * expireDays, goods start days) are multiplied by these.
     */
    static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;
    /**
     * One shared map, handed out for every answer about an unknown or lost login; callers must not
     * put keys into it, or the change would leak into every later such answer.
     */
    static final Map<String, Object> LOST = fail("3001", "登录已失效，请重新登录");

    /**
     * Filled by Gson straight from the seed JSON. drawSeconds is the countdown between an issue
     * selling out and its draw. orderMinutes is how long an unpaid order keeps its shares out of
     * free().
     */
    static class Seed {
        int drawSeconds, orderMinutes;
        Upgrade upgrade;
        Map<String, String> buttons;
        Map<String, String[]> pages;
        List<User> users;
        List<Goods> goods;
        List<Buy> buys;
        List<Share> shares;
        List<Msg> messages;
        List<Slice> slices;
        List<Full> fullOrders;
    }
    static class Upgrade { int versionCode, mustBelow; String versionNumber, title, text; }
    static class Goods { String sid, title, subTitle, category, type; int price, single, terms; boolean hot; List<String> colors; }
    /**
     * One seeded purchase, replayed at startup against the goods' current issue, minutesAgo before
     * the server started.
     */
    static class Buy { String mid, sid; int count, minutesAgo; }
    /**
     * position is "0" when the seed leaves it out, because Gson builds the object through its
     * no-arg constructor and so keeps the initializer.
     */
    static class Slice { String type, sid, title, color, position = "0"; }
    static class Addr { String id, receiverName, receiverPhone, province, city, district, detail; boolean isDefault; }
    /**
     * expireTime is derived once at startup as now + expireDays days. A negative expireDays gives
     * a coupon that is already past its expiry.
     */
    static class Coupon { String status; int balance, expireDays; long expireTime; }
    static class Full { String id, mid, sid, status; int number, minutesAgo; }
    static class Act { String action; int amount; }
    static class Msg {
        String sender, content;
        transient long time;  // seeded ones 0: the oldest
        Msg(String sender, String content, long time) { this.sender = sender; this.content = content; this.time = time; }
    }
    /**
     * phone starts empty and head names a colour placeholder (see img). The transient signs set is
     * skipped by Gson; the constructor fills it from signDaysAgo, where 0 means today.
     */
    static class User {
        String mid, name, phone = "", head = "90a4ae";
        int score;
        double money, coins;
        List<Integer> signDaysAgo = new ArrayList<>();
        List<Addr> addresses = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
        List<Act> scoreLog = new ArrayList<>();  // luck-point changes, newest first, a day apart
        List<Double> charges = new ArrayList<>();  // recharges, the same
        transient Set<LocalDate> signs = new HashSet<>();
    }
    /**
     * time and is are transient, so Gson neither reads nor writes them. The constructor and
     * share/add fill them after building the object.
     */
    static class Share { String id, mid, sid, title, text; int term; List<String> colors; transient long time; transient Issue is; }
    /**
     * One term of a goods. consumed counts allotted shares, which are coded from 10000001 upward.
     * drawAt stays 0 while the issue sells and holds the draw time once it sells out; drawn turns
     * true when tick has picked the winner.
     */
    static class Issue {
        String id, winner, winCode;
        Goods g;
        int term, consumed;
        long start, drawAt;
        boolean drawn, addressSaved;
        List<Order> paid = new ArrayList<>();
    }
    /**
     * num is what was asked and got what pay allotted (possibly fewer). time is the creation time
     * until pay sets it to the pay time, which the draw sums.
     */
    static class Order { String id, mid; Issue is; int num, got; long time; boolean paid; List<String> codes = new ArrayList<>(); }

    /**
     * HTML escaping is off so the notification's font tag and the '=' and '&' in URLs reach the
     * app literally.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();  // token -> account id
    private final List<Issue> issues = new ArrayList<>();
    /**
     * Every order, paid or not; none is ever removed, so free() scans all of them each time.
     */
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private Map<String, String> q;  // the query of the request being served
    /**
     * One counter for the ids of issues, orders, addresses, shares and uploads; the first id
     * handed out is "1001".
     */
    private int nextId = 1000;
    /**
     * The base from which the record times and full-price order times are counted back.
     */
    private final long started = System.currentTimeMillis();

    /** Starts a server seeded from stubs/server/seed.json (relative to the project directory). */
    public static ShopServer start() throws IOException {
        return start(SEED);
    }

    /**
     * The seed is read whole and the server is built first; listening starts only after
     * construction, so no request can see a half-seeded state.
     */
    public static ShopServer start(String seedPath) throws IOException {
        ShopServer server = new ShopServer(new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8), Seed.class));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? args[0] : SEED).baseUrl());
    }

    /** For DefaultApi.setBaseUrl; the upgrade check (DefaultApi.UPGRADE_URL) and the storage upload have their own. */
    public String baseUrl() {
        // The port is the one the OS chose for the port-0 bind in the constructor.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String upgradeUrl() {
        return baseUrl() + "/upgrade";
    }

    public String uploadUrl() {
        return baseUrl() + "/upload";
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress.
        http.stop(0);
    }

    /**
     * The order matters. Users come first, because replayed buys and draws look them up. Issues
     * open next, one term-1 issue per goods with starts a day apart: with 3 goods, the first
     * started 3 days ago and the last 1 day ago.
     */
    private ShopServer(Seed seed) throws IOException {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            users.put(u.mid, u);
            for (Addr a : u.addresses) a.id = id();
            for (int d : u.signDaysAgo) u.signs.add(LocalDate.now().minusDays(d));
            for (Coupon c : u.coupons) c.expireTime = now + c.expireDays * DAY;
        }
        // The index i counts from 0, so goods i of n starts (n − i) days before now; seed order
        // therefore sets the "newest" sort.
        for (int i = 0; i < seed.goods.size(); i++) open(seed.goods.get(i), 1, now - (seed.goods.size() - i) * DAY);
        for (Buy b : seed.buys) {
            // Each buy is ordered and paid at its own past time, then tick runs before the next
            // buy. An issue whose countdown has already run out is thus drawn, and a later buy of
            // the same sid lands on the next term via current().
            pay(order(b.mid, current(b.sid), b.count, now - b.minutesAgo * MINUTE), now - b.minutesAgo * MINUTE);
            tick(now);
        }
        for (Share s : seed.shares) {
            // A seeded share must name a sid and term that the replayed buys reached; otherwise
            // s.is stays null and the next line throws.
            for (Issue is : issues) if (is.g.sid.equals(s.sid) && is.term == s.term) s.is = is;
            s.id = id();
            // The share's time is halfway between its issue's draw and startup, so it always
            // postdates the draw.
            s.time = (s.is.drawAt + now) / 2;
        }
        // Loopback only, port 0 for any free port, backlog 0 for the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path goes to serve. Any exception becomes a 500 whose body is the exception text,
        // and the exchange is closed in finally either way.
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /**
     * The query is split on '&'. Pairs without '=', or with an empty key, are dropped; a repeated
     * key keeps its last value; URLDecoder turns '+' into a space.
     */
    private synchronized void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
        q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        long now = System.currentTimeMillis();
        // tick runs before any routing, so every answer already reflects the draws that fell due
        // by this moment.
        tick(now);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The body is read in full before routing, because the upload and upgrade branches need
        // all of it.
        for (int n; (n = ex.getRequestBody().read(buffer)) != -1; ) body.write(buffer, 0, n);
        if (path.startsWith("/img/")) {
            byte[] image = image(path.substring(5));
            send(ex, image == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image == null ? new byte[0] : image);
        } else if (path.equals("/upload") && body.size() > 0) {  // Ks3UploadFileImpl: POST ?name=, the file as the body
            // Example: name "Photo.PNG" is stored as "up1005.png"; any other extension is stored
            // as ".jpg". The answer carries the full image URL under "key".
            String name = "up" + id() + (p("name").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            images.put(name, body.toByteArray());
            json(ex, m("key", baseUrl() + "/img/" + name));
        } else if (path.equals("/upgrade")) {
            upgrade(ex, body.toString("UTF-8"));
        } else if (path.equals("/page")) {  // a goods' description page, or the upgrade's
            // A missing or unknown sid falls back to the upgrade's title and text. This is the
            // page that the upgrade answer's downloadPath opens.
            Goods g = goods(p("sid"));
            StringBuilder html = new StringBuilder("<html><meta charset=utf-8><body><h3>" + (g == null ? seed.upgrade.title : g.title) + "</h3><p>"
                    + (g == null ? seed.upgrade.text : g.subTitle) + "</p>");
            if (g != null) for (String url : imgs(g.colors)) html.append("<img src='").append(url).append("' width='100%'>");
            send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(UTF_8));
        } else if (path.startsWith("/page/") && seed.pages.containsKey(path.substring(6))) {  // the app's pages: title and text, and the goods or issue asked for
            // page[0] is the heading and page[1] the text. Other /page/ paths fall through to api.
            String[] page = seed.pages.get(path.substring(6));
            Issue is = issue(p("issueId"));
            // An issueId wins over productId, and only an issue adds its term to the named line.
            Goods g = is != null ? is.g : goods(p("productId"));
            String named = g == null ? "" : "<p>" + g.title + (is == null ? "" : " 第" + is.term + "期") + "</p>";
            send(ex, 200, "text/html; charset=utf-8", ("<html><meta charset=utf-8><body><h3>" + page[0] + "</h3><p>" + page[1] + "</p>" + named
                    + "</body></html>").getBytes(UTF_8));
        } else {
            // api answers null for a path neither switch knows, which becomes the 404.
            Object answer = api(path, now);
            if (answer == null) send(ex, 404, "text/plain", "no such endpoint".getBytes(UTF_8));
            else json(ex, answer);
        }
    }

    private Object api(String path, long now) {
        String token = p("token");
        // An empty token looks up null in both maps and gives me null, so anonymous callers get
        // only the first switch's endpoints.
        User me = users.get(tokens.get(token));
        // A token that is sent but unknown loses every endpoint except the login itself, even the
        // public ones.
        if (!token.isEmpty() && me == null && !path.equals("/ymibiports/insToken")) return LOST;
        switch (path) {
            case "/ymibiports/insToken": {
                // LoginManager sends the first 5 digits of its clock, the account id, then the clock's last 5 digits.
                if (!token.matches("\\d{11,}")) return fail("4001", "参数错误");
                // Example: token "123454267890" gives the account id "42". A first login creates
                // the user with a default name ending in the id's last four digits (all of it when
                // shorter).
                String mid = token.substring(5, token.length() - 5), issued = UUID.randomUUID().toString().replace("-", "");
                if (!users.containsKey(mid)) {
                    User u = new User();
                    u.mid = mid;
                    u.name = "用户" + mid.substring(Math.max(0, mid.length() - 4));
                    users.put(mid, u);
                }
                tokens.values().removeIf(mid::equals);  // one login per account: the older token is lost
                tokens.put(issued, mid);
                return ok(m("token", issued));
            }
            case "/goods/goodsList": {
                List<Issue> list = new ArrayList<>();
                // Only the latest term of each goods is listed. status "1" keeps those still
                // selling, isHot "1" keeps hot goods, and a category must match exactly.
                for (Issue is : issues)
                    if (is == current(is.g.sid) && (!p("status").equals("1") || is.drawAt == 0) && (!p("isHot").equals("1") || is.g.hot)
                            && (p("category").isEmpty() || p("category").equals(is.g.category))) list.add(is);
                String sort = p("sortfield");  // 0 popular, 1 newest, 2 progress, 3 / 4 total shares up / down
                // Keys are negated for descending order; any other sortfield, "0" included, sorts
                // by most shares sold. Progress is consumed/total. The sort is stable, so ties
                // keep issue creation order.
                list.sort(Comparator.comparingDouble(is -> sort.equals("1") ? -is.start : sort.equals("2") ? -is.consumed / (double) total(is)
                        : sort.equals("3") ? total(is) : sort.equals("4") ? -total(is) : -is.consumed));
                List<Object> data = new ArrayList<>();
                for (Issue is : page(list, p("page"), p("pageSize"), 16)) data.add(simple(is, now));
                return ok(data);
            }
            case "/goods/detail": {  // a sid asks for the goods' current issue ("go to the next issue"), else the issue shopId
                Issue is = p("sid").isEmpty() ? issue(p("shopId")) : current(p("sid"));
                if (is == null) return fail("4004", "商品不存在");
                // boughtCount is for the uid (a token or an id) when it names a user, else for the
                // caller.
                return ok(detail(is, who(p("uid")) != null ? who(p("uid")) : me, now));
            }
            case "/goods/detailList": {  // status 1 selling, 2 drawing or drawn, 3 drawing
                User w = who(p("winnerId"));
                String status = p("status");
                List<Issue> list = new ArrayList<>();
                // Any status other than 1, 2 or 3, empty included, keeps every issue. winnerId
                // keeps only the issues that user won.
                for (Issue is : issues)
                    if ((p("sid").isEmpty() || is.g.sid.equals(p("sid"))) && (w == null || w.mid.equals(is.winner))
                            && (status.equals("1") ? is.drawAt == 0 : status.equals("2") ? is.drawAt > 0 : !status.equals("3") || is.drawAt > 0 && !is.drawn))
                        list.add(is);
                // Newest first, by draw time once sold out, else by start time. This endpoint
                // answers the bare list, without the ok wrapper.
                list.sort(Comparator.comparingLong(is -> -(is.drawAt > 0 ? is.drawAt : is.start)));
                List<Object> data = new ArrayList<>();
                for (Issue is : page(list, p("page"), p("pageSize"), 10)) data.add(detail(is, null, now));
                return data;
            }
            case "/goods/getMyIssue": {  // status 1 all, 2 not drawn, 3 drawn, 4 won
                User u = who(p("uid")), w = who(p("isWinner"));
                // A uid or isWinner that is sent but names nobody ends the request as a lost login
                // rather than matching nothing.
                if (!p("uid").isEmpty() && u == null || !p("isWinner").isEmpty() && w == null) return LOST;
                List<Object> records = new ArrayList<>();
                int shares = 0;
                // Issues run newest first. Within one issue, each buyer becomes one record that
                // holds the codes of all their paid orders, dated by their first order.
                for (int i = issues.size() - 1; i >= 0; i--) {
                    Issue is = issues.get(i);
                    Map<String, List<Order>> byBuyer = new LinkedHashMap<>();
                    for (Order o : is.paid) byBuyer.computeIfAbsent(o.mid, k -> new ArrayList<>()).add(o);
                    for (Map.Entry<String, List<Order>> e : byBuyer.entrySet()) {
                        String mid = e.getKey(), status = p("status");
                        // isWinner keeps only issues that user won, and uid keeps only that
                        // buyer's records.
                        if (!p("shopId").isEmpty() && !is.id.equals(p("shopId")) || u != null && !u.mid.equals(mid) || w != null && !w.mid.equals(is.winner)
                                || status.equals("2") && is.drawn || status.equals("3") && !is.drawn || status.equals("4") && !mid.equals(is.winner)) continue;
                        List<String> codes = new ArrayList<>();
                        for (Order o : e.getValue()) codes.addAll(o.codes);
                        shares += codes.size();
                        records.add(m("shop", simple(is, now), "buyer", buyer(users.get(mid), codes.size()), "time", time(e.getValue().get(0).time),
                                "codes", codes, "targetType", is.g.type, "addressStatus", is.addressSaved ? "1" : "0"));
                    }
                }
                // totalCount sums the codes of all matching records before paging, so it can
                // exceed the records on one page.
                return ok(m("totalCount", shares, "records", page(records, p("page"), p("pageSize"), 10)));  // person-times
            }
            case "/buyingRecord/getbuyrecord": {
                Issue is = issue(p("shopId"));
                List<Object> list = new ArrayList<>();
                // Paid orders are listed newest first; recordId narrows the list to one order.
                if (is != null) for (int i = is.paid.size() - 1; i >= 0; i--) {
                    Order o = is.paid.get(i);
                    User u = users.get(o.mid);
                    if (p("recordId").isEmpty() || o.id.equals(p("recordId")))
                        list.add(m("name", u.name, "buyTimes", o.got, "payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(o.time),
                                "recordId", o.id, "showVal", u.phone.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2")));
                }
                return m("errCode", 200, "buyRecord", page(list, p("page"), "20", 20));
            }
            case "/purchase/getMaxBuyNum":
            case "/purchase/getOrderID":
            case "/purchase/curBuy": {
                // The app sends only one of the two, so the other adds "" to the concatenation.
                User u = who(p("userId") + p("fuid"));  // getOrderID names it fuid
                Issue is = issue(p("issueId"));
                if (u == null) return LOST;
                // Unknown issue: 0. Otherwise the shares neither sold nor held by fresh unpaid
                // orders.
                if (path.endsWith("getMaxBuyNum")) return ok(m("maxBuyNum", is == null ? 0 : free(is, null, now)));
                if (path.endsWith("getOrderID")) {  // holds the shares for orderMinutes
                    // Example: total 100, consumed 90, one fresh unpaid order of 4 gives free 6.
                    // buyNum 7 fails, and a non-numeric buyNum becomes 0 and fails too.
                    int n = num(p("buyNum"), 0);
                    if (is == null || !is.g.sid.equals(p("productId"))) return fail("4004", "商品不存在");
                    if (n < 1 || n > free(is, null, now)) return fail("4002", "剩余人次不足");
                    return ok(null, "orderId", order(u.mid, is, n, now).id);
                }
                Order o = orders.get(p("buyOrderId"));
                // The order must belong to the caller and to the issue named.
                if (o == null || !o.mid.equals(u.mid) || o.is != is) return fail("4004", "订单不存在");
                // Pay happens only once, so a repeated call returns the same codes. If others
                // bought meanwhile, got can be smaller than num, and the difference is reported as
                // failureNum.
                if (!o.paid) pay(o, now);  // the app asks for the codes once its payment went through
                return ok(m("codeInfo", m("successNum", "" + o.got, "failureNum", "" + (o.num - o.got), "totalNum", "" + o.num,
                        "issueTitle", is.g.title, "issueCode", "" + is.term, "buyCode", String.join("|", o.codes))));
            }
            case "/buyingRecord/address_save": {  // the issue by its id, or by the goods (productId) and its term (the app sends qihao)
                User u = who(p("userId"));
                Issue is = issue(p("issueId"));
                // The fallback by term applies only when no issue has that id. The goods
                // (productId) and the term must both match.
                for (Issue x : issues) if (is == null && x.g.sid.equals(p("productId")) && p("issueId").equals("" + x.term)) is = x;
                if (u == null) return LOST;
                // Only the winner may save. Name, phone and address must all be non-empty, but
                // only the saved flag is kept, not the address text.
                if (is == null || !u.mid.equals(is.winner)) return fail("4003", "只有中奖者可以填写收货地址");
                if (p("recName").isEmpty() || p("recTel").isEmpty() || p("recAddress").isEmpty()) return fail("4001", "请填写完整的收货信息");
                is.addressSaved = true;
                return ok(null);
            }
            case "/index/slice": {
                List<Object> data = new ArrayList<>();
                // The position must match exactly; a request without one matches only slices whose
                // position is "".
                for (Slice s : seed.slices)
                    if (s.position.equals(p("position")))
                        data.add(m("mediaURL", img(s.color), "type", s.type, "goodsid", s.sid, "targetURL", baseUrl() + "/page?sid=" + s.sid, "title", s.title));
                return ok(data);
            }
            case "/notification/getList": {
                List<Issue> drawn = new ArrayList<>();
                // Inserting at 0 reverses creation order, so the latest-opened drawn issues come
                // first; only the first ten are sent.
                for (Issue is : issues) if (is.drawn) drawn.add(0, is);
                List<Object> list = new ArrayList<>();
                for (Issue is : page(drawn, "1", "10", 10))
                    list.add(m("shopId", is.id, "content", "恭喜<font color='#ff6600'>" + users.get(is.winner).name + "</font>获得第" + is.term + "期" + is.g.title));
                return ok(null, "notifications", list);
            }
            case "/profile/buttonconfig":
                // The seed's buttons map is passed as ok's single extra, so its entries become
                // top-level keys of the answer.
                return ok(null, seed.buttons);
            case "/profile": {
                User u = who(p("uid"));
                // Public by uid (a token or an id). buycount is always 0 here.
                return u == null ? fail("4004", "用户不存在") : ok(buyer(u, 0));
            }
            case "/share/shareList": {  // by goods (shopId) and by user (uid), newest first
                User u = who(p("uid"));
                List<Object> list = new ArrayList<>();
                for (int i = seed.shares.size() - 1; i >= 0; i--) {
                    Share s = seed.shares.get(i);
                    User by = users.get(s.mid);
                    // shopId is compared with the goods sid, not an issue id; a page size is read
                    // from the lowercase "pagesize".
                    if ((p("uid").isEmpty() || u == by) && (p("shopId").isEmpty() || s.is.g.sid.equals(p("shopId"))))
                        list.add(m("id", s.id, "headimg", img(by.head), "nickname", by.name, "add_time", time(s.time), "share_title", s.title,
                                "share_content", s.text, "prodname", s.is.g.title, "issue_id", "" + s.is.term, "share_photolist", imgs(s.colors)));
                }
                return ok(page(list, p("page"), p("pagesize"), 10));
            }
            case "/share/detail":
                for (Share s : seed.shares)
                    if (s.id.equals(p("shopShareId"))) {
                        User by = users.get(s.mid);
                        return ok(m("share_photolist", imgs(s.colors), "headimg", img(by.head), "share_title", s.title, "nickName", by.name,
                                "share_content", s.text, "openTime", time(s.is.drawAt), "luckyNum", s.is.winCode, "buyTimes", "" + bought(s.is, s.mid),
                                "issue_id", "" + s.is.term, "prod_name", s.is.g.title, "add_time", time(s.time)));
                    }
                return fail("4004", "晒单不存在");
        }
        if (me == null) return LOST;  // every endpoint below needs a login
        switch (path) {
            case "/profile/my":
                return ok(userInfo(me, token));
            case "/profile/updates": {  // "" keeps a field; a new phone number needs a code
                // The name is trimmed, and more than 16 characters fails. A mobile number must be
                // 1 followed by ten digits, and yzm only has to be non-empty.
                String name = p("displayName").trim(), mobile = p("mobile");
                if (name.length() > 16) return fail("4001", "昵称太长");
                if (!mobile.isEmpty() && (!mobile.matches("1\\d{10}") || p("yzm").isEmpty())) return fail("4001", "手机号或验证码有误");
                if (!p("headImage").isEmpty()) me.head = p("headImage");
                if (!name.isEmpty()) me.name = name;
                if (!mobile.isEmpty()) me.phone = mobile;
                return ok(userInfo(me, token));
            }
            case "/shepment/fulllist": {  // status 0: all
                List<Object> list = new ArrayList<>();
                for (Full f : seed.fullOrders)
                    if (f.mid.equals(me.mid) && (p("status").equals("0") || f.status.equals(p("status")))) list.add(full(f, me, now));
                return ok(page(list, p("page"), p("pageSize"), 20));
            }
            case "/profile/records": {  // type 1: luck points, 2: recharges; amount 0 marks a spend (the app shows "-")
                boolean score = p("type").equals("1");
                List<Object> records = new ArrayList<>();
                for (int i = 0; i < (score ? me.scoreLog : me.charges).size(); i++) {
                    double amount = score ? me.scoreLog.get(i).amount : me.charges.get(i);
                    // Record i is dated (i + 1) days before startup, in epoch seconds. The amount
                    // is clamped at 0, so negative entries show 0. result gives points as a whole
                    // absolute number and money with two decimals, e.g. 12.5 becomes "12.50".
                    // Locale.ROOT keeps '.' as the decimal point.
                    records.add(m("time", "" + (started - (i + 1) * DAY) / 1000, "amount", Math.max(0, amount),
                            "result", score ? "" + (int) Math.abs(amount) : String.format(Locale.ROOT, "%.2f", amount), "action", score ? me.scoreLog.get(i).action : "充值"));
                }
                return ok(m("score", "" + me.score, "money", String.format(Locale.ROOT, "%.2f", me.money), "totalCount", records.size(),
                        "records", page(records, p("page"), p("pageSize"), 20)));
            }
            case "/address/lists":
                return ok(me.addresses);
            case "/address/updates": {  // id "" adds one; isdel "1" deletes it; isDefault "1" makes it the only default
                // The Addr takes its fields from query keys of the same names. id and isDefault
                // are then set explicitly below.
                Addr old = null, a = gson.fromJson(gson.toJson(q), Addr.class);
                for (Addr x : me.addresses) if (x.id.equals(p("id"))) old = x;
                if (old == null && !p("id").isEmpty()) return fail("4004", "地址不存在");
                if (p("isdel").equals("1")) {
                    // With isdel "1" and no id, old is null, nothing is removed, and the answer's
                    // data is null.
                    me.addresses.remove(old);
                    return ok(old);
                }
                a.id = old == null ? id() : old.id;
                a.isDefault = p("isDefault").equals("1");
                if (old == null) me.addresses.add(a);
                else me.addresses.set(me.addresses.indexOf(old), a);
                // Saving without isDefault "1" clears only this address's flag and leaves another
                // default in place.
                if (a.isDefault) for (Addr x : me.addresses) x.isDefault = x == a;
                return ok(a);
            }
            case "/sign/signRecord":
            case "/sign/signAddRecord": {  // days in a row within a 7-day round; day 7 gives 2 coins, the others 0.5
                LocalDate today = LocalDate.now();
                boolean adding = path.endsWith("signAddRecord"), again = adding && me.signs.contains(today);
                if (adding) me.signs.add(today);
                int streak = 0;
                // The streak counts back from today if signed today, else from yesterday, so one
                // day without a sign is not yet a break.
                for (LocalDate d = me.signs.contains(today) ? today : today.minusDays(1); me.signs.contains(d); d = d.minusDays(1)) streak++;
                // Examples: signed today with a streak of 8 gives (8 − 1) % 7 + 1 = 1. A streak of
                // 7 ending yesterday gives 7 % 7 = 0, a finished round. Signing on the 7th
                // straight day gives 7 and 2 coins.
                int day = streak == 0 ? 0 : me.signs.contains(today) ? (streak - 1) % 7 + 1 : streak % 7;
                // A second sign on the same day changes nothing but still reports the current day
                // of the round.
                if (again) {
                    Map<String, Object> answer = fail("4005", "今天已经签到过了");
                    answer.put("constant", "" + day);
                    return answer;
                }
                if (adding) {
                    // Coins and money both grow by the same reward.
                    me.coins += day == 7 ? 2 : 0.5;
                    me.money += day == 7 ? 2 : 0.5;
                    return ok(null, "constant", "" + day, "amount", "" + me.coins);
                }
                List<String> labels = new ArrayList<>();
                // Seven dates from the round's first day. Example: signed today on day 3 starts
                // two days back; unsigned with yesterday as day 3 starts three days back; day 0
                // starts today.
                for (LocalDate d = today.minusDays(me.signs.contains(today) ? day - 1 : day); labels.size() < 7; d = d.plusDays(1))
                    labels.add(d.getMonthValue() + "." + d.getDayOfMonth());
                return ok(m("constant", "" + day, "signArr", labels, "status", me.signs.contains(today) ? "1" : "0", "mibiTotal", "" + me.coins));
            }
            case "/message/plist": {
                List<Msg> list = new ArrayList<>(me.messages);
                list.addAll(seed.messages);
                // The user's messages come first by time. Seeded messages have time 0 and the
                // stable sort leaves them last in seed order. The page size is fixed at 10.
                list.sort(Comparator.comparingLong(msg -> -msg.time));
                return ok(page(list, p("page"), "10", 10));
            }
            case "/profile/GiftCardList": {  // status 1, 2, 5 usable, 3 used, 6 expired
                List<Object> tickets = new ArrayList<>();
                // A usable coupon past expireTime is shown as status 6; the stored status itself
                // is not changed.
                for (Coupon c : me.coupons)
                    tickets.add(m("status", c.expireTime < now && "125".contains(c.status) ? "6" : c.status, "balance", "" + c.balance, "expireTime", "" + c.expireTime));
                return ok(null, "tickets", tickets);
            }
            case "/shepment/updatefull": {  // a full-price order moves forward only (4: received)
                for (Full f : seed.fullOrders)
                    if (f.id.equals(p("id")) && f.mid.equals(me.mid)) {
                        // Example: "2" to "3" passes. "2" to "2", to "5", or to a non-numeric
                        // value (read as 0) fails.
                        if (num(p("newstatus"), 0) <= num(f.status, 0) || num(p("newstatus"), 0) > 4) return fail("4001", "订单状态不能这样修改");
                        f.status = p("newstatus");
                        return ok(Collections.singletonList(full(f, me, now)));
                    }
                return fail("4004", "订单不存在");
            }
            case "/share/add": {  // only the winner of the issue (qishu) shares it; thumbs/images: image URLs joined by ","
                Issue is = issue(p("qishu"));
                if (is == null || !is.g.sid.equals(p("shopId")) || !me.mid.equals(is.winner)) return fail("4003", "只有中奖者可以晒单");
                if (p("title").trim().isEmpty() || p("text").trim().isEmpty()) return fail("4001", "请填写标题和内容");
                // Only title and text match Share fields among the query keys. id, mid, issue,
                // images and time are set below.
                Share s = gson.fromJson(gson.toJson(q), Share.class);
                s.id = id();
                s.mid = me.mid;
                s.is = is;
                s.colors = new ArrayList<>();
                // Empty pieces, such as those from an empty images value or doubled commas, are
                // skipped.
                for (String url : p("images").split(",")) if (!url.isEmpty()) s.colors.add(url);
                s.time = now;
                // The share joins the seeded list, so the share lists show it first.
                seed.shares.add(s);
                return ok(null);
            }
        }
        // Unknown path, answered with a 404 by serve.
        return null;
    }

    // ---- state changes ----

    private Issue open(Goods g, int term, long start) {
        // Appended last, so current() immediately treats it as the goods' current issue.
        Issue is = new Issue();
        is.id = id();
        is.g = g;
        is.term = term;
        is.start = start;
        issues.add(is);
        return is;
    }

    /**
     * Registered unpaid at once; from its time on, it holds num shares in free() for orderMinutes.
     */
    private Order order(String mid, Issue is, int num, long time) {
        Order o = new Order();
        o.id = id();
        o.mid = mid;
        o.is = is;
        o.num = num;
        o.time = time;
        orders.put(o.id, o);
        return o;
    }

    /** Allots the issue's next codes (as many as are free); a sold-out issue starts its countdown and the next issue opens. */
    private void pay(Order o, long now) {
        Issue is = o.is;
        // The order's own hold is left out of free(), so it does not block itself.
        o.got = Math.min(o.num, free(is, o, now));
        // Codes continue where the issue stands: with consumed 30 and got 5, the codes are
        // 10000031 to 10000035.
        for (int i = 0; i < o.got; i++) o.codes.add(String.valueOf(10000001 + is.consumed + i));
        o.paid = true;
        o.time = now;
        is.consumed += o.got;
        // An order that got nothing is not kept as paid, so it never enters the draw or the buy
        // records.
        if (o.got > 0) is.paid.add(o);
        if (is.consumed == total(is) && is.drawAt == 0) {
            is.drawAt = now + seed.drawSeconds * 1000L;
            // The next term opens only while term < terms; after the last term, current() keeps
            // returning the drawn issue.
            if (is.term < is.g.terms) open(is.g, is.term + 1, now);
        }
    }

    /** Draws every issue whose countdown has run out: the lucky code is the sum of the pay times modulo the shares. */
    private void tick(long now) {
        // Draws every sold-out issue whose countdown has run out and that is not yet drawn.
        for (Issue is : issues)
            if (is.drawAt > 0 && !is.drawn && is.drawAt <= now) {
                long sum = 0;
                for (Order o : is.paid) sum += o.time;
                // Example: 10 shares and pay times summing to S gives 10000001 + S % 10. A
                // sold-out issue has every code from 10000001 to 10000000 + total allotted, so the
                // next loop always finds the winner.
                is.winCode = String.valueOf(10000001 + sum % total(is));
                for (Order o : is.paid) if (o.codes.contains(is.winCode)) is.winner = o.mid;
                is.drawn = true;
                // The winner's message is dated at the draw time, not at the moment tick ran.
                users.get(is.winner).messages.add(new Msg("系统消息", "恭喜您获得第" + is.term + "期" + is.g.title + "，幸运号码 " + is.winCode, is.drawAt));
            }
    }

    /** Shares still to be had: the unsold ones less those that fresh unpaid orders (but except) hold. */
    private int free(Issue is, Order except, long now) {
        // A sold-out issue offers nothing. Otherwise, example: total 50, consumed 40, and a fresh
        // unpaid order of 3 leave 7; an order older than orderMinutes holds nothing.
        int left = is.drawAt > 0 ? 0 : total(is) - is.consumed;
        for (Order o : orders.values())
            if (o.is == is && !o.paid && o != except && o.time > now - seed.orderMinutes * MINUTE) left -= o.num;
        return Math.max(0, left);
    }

    // ---- answers in the models' shapes ----

    private Map<String, Object> simple(Issue is, long now) {  // SimpleShop: status 1 selling, 2 drawing, 3 drawn
        // Every seeded goods needs at least one colour, because the thumbnail is its first image.
        Map<String, Object> s = m("id", is.id, "sid", is.g.sid, "title", is.g.title, "thumbnail", img(is.g.colors.get(0)), "tagImage", is.g.hot ? img("ff5722") : "",
                "sname", is.g.subTitle, "price", is.g.price, "singlPrice", is.g.single, "consumed", is.consumed,
                "status", is.drawn ? 3 : is.drawAt > 0 ? 2 : 1, "qihao", "" + is.term, "endTime", endTime(is, now));
        // Winner fields are added only once drawn.
        if (is.drawn) s.putAll(m("winnerId", is.winner, "winnerName", users.get(is.winner).name, "winCode", is.winCode));
        return s;
    }

    private Map<String, Object> detail(Issue is, User u, long now) {  // DetailShop: status 1 selling, 2 drawn, 3 drawing
        // photos and thumbnailUrl become null when the goods has no colours.
        List<String> photos = imgs(is.g.colors);
        return m("id", is.id, "sid", is.g.sid, "term", "" + is.term, "title", is.g.title, "subTitle", is.g.subTitle, "thumbnailUrl", photos.isEmpty() ? null : photos.get(0),
                "photos", photos.isEmpty() ? null : photos, "tagImg", is.g.hot ? img("ff5722") : "", "details", baseUrl() + "/page?sid=" + is.g.sid,
                "price", is.g.price, "singlePrice", is.g.single, "consumed", is.consumed, "activeNum", is.consumed,
                "status", is.drawn ? 2 : is.drawAt > 0 ? 3 : 1, "isqishulast", is.term >= is.g.terms ? "1" : "0",
                "winner", is.drawn ? buyer(users.get(is.winner), bought(is, is.winner)) : null, "winCode", is.winCode,
                "endTime", endTime(is, now), "boughtCount", "" + (u == null ? 0 : bought(is, u.mid)));
    }

    /** FullBuyRecordsData, with the user's default address (else the first). */
    private Map<String, Object> full(Full f, User u, long now) {
        // With several defaults the last one wins; with none, the first address; with no
        // addresses, null.
        Addr home = u.addresses.isEmpty() ? null : u.addresses.get(0);
        for (Addr a : u.addresses) if (a.isDefault) home = a;
        // The time is minutesAgo before startup, and shopinfo shows the goods' current issue.
        return m("id", f.id, "ordernum", "F" + f.id, "time", time(started - f.minutesAgo * MINUTE), "status", f.status, "number", "" + f.number,
                "shopinfo", simple(current(f.sid), now), "address", home);
    }

    private Map<String, Object> buyer(User u, int count) {
        // The same head image URL serves all three sizes.
        return m("mid", u.mid, "uid", u.mid, "username", u.name, "displayName", u.name, "smallHeadUrl", img(u.head), "medHeadUrl", img(u.head),
                "bigHeadUrl", img(u.head), "mobile", u.phone, "scores", "" + u.score, "buycount", "" + count);
    }

    private Map<String, Object> userInfo(User u, String token) {
        return m("uid", u.mid, "name", u.name, "bigHeadUrl", img(u.head), "token", token, "score", "" + u.score,
                "money", String.format(Locale.ROOT, "%.2f", u.money), "issign", u.signs.contains(LocalDate.now()) ? "1" : "0");
    }

    /** Seconds left while drawing (rounded up: a countdown ends at the draw, not before), the draw time once drawn. */
    private String endTime(Issue is, long now) {
        // Example: 1,500 ms to the draw gives (1500 + 999) / 1000 = 2. Selling gives "0".
        return is.drawn ? time(is.drawAt) : is.drawAt > 0 ? "" + Math.max(0, (is.drawAt - now + 999) / 1000) : "0";
    }

    private int bought(Issue is, String mid) {
        int n = 0;
        // Counts allotted codes, not orders.
        for (Order o : is.paid) if (o.mid.equals(mid)) n += o.got;
        return n;
    }

    // ---- the upgrade check: Base64(AES(JSON)) both ways, with the app's key ----

    private void upgrade(HttpExchange ex, String body) throws IOException {
        try {
            // The body is Base64 (the MIME decoder tolerates line breaks) of the AES-encrypted
            // JSON, which must carry versionCode.
            JsonObject req = gson.fromJson(new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body.trim())), UTF_8), JsonObject.class);
            int version = num(req.get("versionCode").getAsString(), 0);
            Upgrade up = seed.upgrade;
            // Example: versionCode 5 and mustBelow 3. Client 2 gets upgrade and must; client 4
            // gets upgrade only; client 5 gets neither. Title and text travel Base64-encoded.
            Map<String, Object> answer = m("return", true, "upgrade", version < up.versionCode, "versionNumber", up.versionNumber, "isMust", version < up.mustBelow,
                    "messagePage", Base64.getEncoder().encodeToString(up.text.getBytes(UTF_8)), "message", Base64.getEncoder().encodeToString(up.title.getBytes(UTF_8)),
                    "downloadPath", baseUrl() + "/page");
            send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, gson.toJson(answer).getBytes(UTF_8))));
        } catch (Exception e) {
            // Any failure, such as bad Base64, a failed decryption or a missing versionCode, gives
            // the same 400.
            send(ex, 400, "text/plain", "bad upgrade request".getBytes(UTF_8));
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or Cipher.init throws; the key is
        // shared with the app.
        cipher.init(mode, new SecretKeySpec(DefaultApi.UPGRADE_KEY.getBytes(UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    // ---- images: uploads as they came, "rrggbb.png" a solid placeholder of that colour ----

    private byte[] image(String name) throws IOException {
        // A placeholder is made once, on first request, and then cached. A name that was neither
        // uploaded nor six hex digits plus ".png" gives null and so a 404.
        if (!images.containsKey(name) && name.matches("[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(name.substring(0, 6), 16);
            // Fills the 200 × 200 image row by row: pixel i sits at x = i % 200, y = i / 200.
            for (int i = 0; i < 200 * 200; i++) image.setRGB(i % 200, i / 200, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            images.put(name, png.toByteArray());
        }
        return images.get(name);
    }

    private String img(String name) {
        // URLs (uploads, or a headImage sent as a URL) pass through; anything else is taken as a
        // colour name.
        return name.startsWith("http") ? name : baseUrl() + "/img/" + name + ".png";
    }

    private List<String> imgs(List<String> names) {
        List<String> urls = new ArrayList<>();
        for (String n : names) urls.add(img(n));
        return urls;
    }

    // ---- helpers ----

    private String p(String key) {
        // A missing parameter reads as "", so callers test isEmpty rather than null.
        return q.getOrDefault(key, "");
    }

    /** The user a token names, else the user with that account id (the app sends either where a user id is asked). */
    private User who(String tokenOrId) {
        // A token is tried first; any other value is looked up as an account id, and an unknown
        // one gives null.
        return users.get(tokens.getOrDefault(tokenOrId, tokenOrId));
    }

    private Issue issue(String id) {
        // A linear search; ids are unique because they all come from id().
        for (Issue is : issues) if (is.id.equals(id)) return is;
        return null;
    }

    private Goods goods(String sid) {
        for (Goods g : seed.goods) if (g.sid.equals(sid)) return g;
        return null;
    }

    private Issue current(String sid) {
        Issue last = null;
        // The last-opened issue of that sid is current; null if the sid has none.
        for (Issue is : issues) if (is.g.sid.equals(sid)) last = is;
        return last;
    }

    private static int total(Issue is) {
        // Integer division: price 100 with single 3 gives 33 shares. single must not be 0.
        return is.g.price / is.g.single;
    }

    private String id() {
        // Incremented before use, so ids start at "1001"; within a run they are never reused.
        return String.valueOf(++nextId);
    }

    private static String time(long millis) {
        // Formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, String page, String size, int def) {
        // Pages count from 1. Example: page "2", size "10" gives items 10 to 19. A page of 0 or
        // below falls back to the first page, and a bad or non-positive size uses def.
        int n = num(size, def) > 0 ? num(size, def) : def, from = Math.max(0, (num(page, 1) - 1) * n);
        // A page past the end gives an empty list. The copy detaches the result from the source
        // list.
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
    }

    private static int num(String text, int def) {
        try {
            // Surrounding spaces are allowed; anything non-numeric gives def.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Pairs are key then value, so the count must be even and the keys Strings. Insertion
        // order is kept, so the JSON fields come out in the order given.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Success: status "1" (errCode "200" and result "1" for the models that read those), data, then more keys or a map of them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> ok(Object data, Object... more) {
        // Gson drops null values by default, so ok(null, ...) sends no data key at all.
        Map<String, Object> map = m("status", "1", "code", "200", "msg", "ok", "errCode", "200", "errcode", "200", "result", "1", "data", data);
        // One extra argument must be a map, as for buttonconfig; otherwise the extras are read as
        // key-value pairs.
        map.putAll(more.length == 1 ? (Map<String, Object>) more[0] : m(more));
        return map;
    }

    private static Map<String, Object> fail(String code, String msg) {
        // Failures carry no data key, and the message appears under both msg and error.
        return m("status", "0", "code", code, "msg", msg, "errCode", code, "errcode", code, "result", "0", "error", msg);
    }

    private void json(HttpExchange ex, Object answer) throws IOException {
        // Always HTTP 200; success or failure is told by the body's status fields.
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows, so empty answers are sent
        // without one.
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
