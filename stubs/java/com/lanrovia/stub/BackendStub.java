/*
 * Stand-in for the app's backend (the store, portal and router servers), which can't be had here.
 * It is not the real server: a small HTTP server on 127.0.0.1 that the JVM's http.proxyHost sends
 * the app's requests to. It routes them by path and `mode` and answers from a catalogue in a JSON
 * file (stubs/catalogue.json, or one a test or run names), with sign-in over an in-memory user table.
 */
package com.lanrovia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {
    /** Pages of the router's numbered JSON files. */
    static final int MARKET_PAGE = 12;
    static final int TREND_PAGE = 8;
    /** What one daily check-in earns. */
    static final int CHECK_IN_CREDIT = 5;

    private static final Pattern NUMBERED = Pattern.compile("(.*?)((?:_\\d+)+)\\.json");

    private final HttpServer server;
    private final JsonObject catalogue;
    /** The sign-in stand-in: users by id, and the tokens handed out, with their user ids. */
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** The codes sent by SMS, by phone; the users who checked in today; the complaints received. */
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<Integer, String> checkIns = new HashMap<>();
    public final List<String> complaints = new ArrayList<>();
    /** Credit movements and exchanged gifts, each with its user_id; the charges asked for at the payment page. */
    private final JsonArray transactions = new JsonArray();
    private final JsonArray giftLog = new JsonArray();
    private final JsonArray gifts = new JsonArray();
    public final List<Map<String, String>> charges = new ArrayList<>();
    /** What the app has been sent, by user, so that each message goes out once; what it sent back. */
    private final Map<String, Boolean> delivered = new HashMap<>();
    public final List<String> readNotifications = new ArrayList<>();
    public final List<JsonObject> logs = new ArrayList<>();
    /** Every request received, path and parameters, in order. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    private volatile boolean down;
    /** Bodies to answer the next request of a mode with, as a faulty server would. */
    private final Map<String, String> faults = new HashMap<>();

    private BackendStub(int port, JsonObject catalogue) throws IOException {
        this.catalogue = catalogue;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the JVM's proxy port with the given catalogue file. */
    public static BackendStub start(File catalogue) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogue.toPath(), StandardCharsets.UTF_8)) {
            return new BackendStub(Integer.getInteger("http.proxyPort"), JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts it with stubs/catalogue.json, or the file the stub.catalogue property names. */
    public static BackendStub start() throws IOException {
        return start(new File(System.getProperty("stub.catalogue", "stubs/catalogue.json")));
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the catalogue's users, with no tokens, codes or requests, and up. */
    public synchronized void reset() {
        users.clear();
        for (JsonElement user : array("users")) {
            users.put(user.getAsJsonObject().get("user_id").getAsInt(), user.getAsJsonObject().deepCopy());
        }
        tokens.clear();
        captchas.clear();
        checkIns.clear();
        complaints.clear();
        transactions.asList().clear();
        array("transactions").forEach(t -> transactions.add(t.deepCopy()));
        giftLog.asList().clear();
        gifts.asList().clear();
        array("gifts").forEach(g -> gifts.add(g.deepCopy()));
        charges.clear();
        delivered.clear();
        readNotifications.clear();
        logs.clear();
        requests.clear();
        faults.clear();
        down = false;
    }

    /** The user table's row for this id, as the stand-in holds it now. */
    public synchronized JsonObject user(int userId) {
        return users.get(userId);
    }

    /** The code last sent by SMS to this phone, as the user reads it there. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** While down, every request fails as an unreachable server would. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Answers the next request of this mode with this body instead. */
    public synchronized void answerNext(String mode, String body) {
        faults.put(mode, body);
    }

    /** The parameters of the last request to a path ending with this text, or null. */
    public synchronized Map<String, String> lastRequest(String pathEnd) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get("path").endsWith(pathEnd)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // While down, the stub still replies, with status 503 and no body, whereas a server
            // that cannot be reached gives no HTTP answer at all, only a failed connection.
            if (down) {
                reply(exchange, 503, "");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                params.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
            } else {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, String> logged = new HashMap<>(params);
            logged.put("path", path);
            synchronized (this) {
                requests.add(logged);
            }
            Object answer = route(path, params);
            if (answer == null) {
                reply(exchange, 404, "");
            } else if (answer instanceof byte[]) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, ((byte[]) answer).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) answer);
                }
            } else {
                reply(exchange, 200, answer instanceof String ? (String) answer : new Gson().toJson(answer));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    private Object route(String path, Map<String, String> p) {
        String mode = p.get("mode");
        String name = path.substring(path.lastIndexOf('/') + 1);
        List<Integer> numbers = new ArrayList<>();
        Matcher numbered = NUMBERED.matcher(name);
        if (numbered.matches()) {
            name = numbered.group(1) + ".json";
            for (String n : numbered.group(2).substring(1).split("_")) {
                numbers.add(Integer.parseInt(n));
            }
        }
        if (path.equals("/")) {
            return "OK";
        }
        if (mode != null) {
            synchronized (this) {
                if (faults.containsKey(mode)) {
                    return faults.remove(mode);
                }
            }
            return modeAnswer(mode, p);
        }
        if (path.startsWith("/files/apk/") || path.startsWith("/apk/")) {
            // Downloads get the text APK followed by the file name rather than an installable
            // package.
            return "APK " + name;
        }
        if (name.endsWith(".png")) {
            // Every .png path, whatever its name, gets the same all-black picture rather than the
            // image the name refers to.
            return image();
        }
        switch (name.replace(".php", "").replace(".json", "")) {
            case "mac":
                return catalogue.get("router_mac").getAsString();
            case "getinternet":
                return "OK";
            case "app_category_list":
                return ok("categories", array("categories"));
            case "package_app_list": {
                JsonArray packages = new JsonArray();
                for (JsonElement e : array("packages")) {
                    JsonObject pckg = e.getAsJsonObject().deepCopy();
                    pckg.add("app", apps(pckg.remove("app_ids").getAsJsonArray()));
                    packages.add(pckg);
                }
                return ok("package_app", packages);
            }
            case "search_edit_list": {
                String keyword = p.getOrDefault("search", "").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement app : array("apps")) {
                    JsonObject a = app.getAsJsonObject();
                    if ((a.get("app_nm").getAsString() + " " + a.get("description").getAsString()).toLowerCase().contains(keyword)) {
                        found.add(app);
                    }
                }
                return ok("apps", page(found, p.get("offset"), p.get("count")));
            }
            case "market_app_list": {
                int category = numbers.isEmpty() ? intParam(p, "cat_id", 0) : numbers.get(0);
                JsonArray inCategory = new JsonArray();
                for (JsonElement app : array("apps")) {
                    for (JsonElement c : app.getAsJsonObject().getAsJsonArray("categories")) {
                        if (c.getAsJsonObject().get("app_category_id").getAsInt() == category) {
                            inCategory.add(app);
                        }
                    }
                }
                return numbers.isEmpty() ? ok("apps", page(inCategory, p.get("offset"), p.get("count")))
                        : ok("apps", page(inCategory, String.valueOf(numbers.get(1) * MARKET_PAGE), String.valueOf(MARKET_PAGE)));
            }
            case "market_recommend_list":
                return ok("recommend_apps", withApps(array("market_recommends")));
            case "member_list":
                return ok("members", array("members"));
            case "member_rank_list":
                return ok("member_rank", array("member_ranks"));
            case "member_info": {
                JsonElement info = catalogue.getAsJsonObject("member_info").get(p.get("emp_id"));
                return ok("member_info", info == null ? new JsonArray() : info);
            }
            case "ads_list":
                return ok("ads", withApps(array("ads")));
            case "rank_app_list":
            case "week_rank_app_list":
                return ok("rank", page(ranks(), p.get("from"), p.get("count")));
            case "ringtone_list":
                return ok("ringtones", array("ringtones"));
            case "app_screenshot_list": {
                int appId = numbers.isEmpty() ? intParam(p, "app_id", 0) : numbers.get(0);
                JsonArray shots = new JsonArray();
                for (JsonElement shot : array("screenshots")) {
                    if (shot.getAsJsonObject().get("app_id").getAsInt() == appId) {
                        shots.add(shot);
                    }
                }
                return ok("screenshots", shots);
            }
            case "special_list":
                return ok("specials", page(withApps(array("specials")), p.get("from"), p.get("count")));
            case "special_app_list": {
                int specialId = numbers.isEmpty() ? intParam(p, "special_id", 0) : numbers.get(0);
                JsonArray ids = new JsonArray();
                for (JsonElement special : array("specials")) {
                    if (special.getAsJsonObject().get("special_id").getAsInt() == specialId) {
                        ids = special.getAsJsonObject().getAsJsonArray("app_ids");
                    }
                }
                JsonObject answer = ok("apps", page(apps(ids), p.get("from"), p.get("count")));
                answer.addProperty("special_id", specialId);
                return answer;
            }
            case "lanrovia_version": {
                JsonObject answer = catalogue.getAsJsonObject("lanrovia_version").deepCopy();
                answer.addProperty("success", true);
                return answer;
            }
            case "upload_log":
                synchronized (this) {
                    logs.add(JsonParser.parseString(p.get("log")).getAsJsonObject());
                }
                return ok(true);
            case "toMobilepay": {
                synchronized (this) {
                    Map<String, String> asked = new HashMap<>(p);
                    asked.put("paid", "no");
                    charges.add(asked);
                }
                // A fixed page; no payment is ever taken here, and the charge stays unpaid until
                // markPaid.
                return "<html><body>Unpaid</body></html>";
            }
            case "today_recommend_list":
                return ok("recommends", withApps(array("today_recommends")));
            case "trend_list":
                return numbers.isEmpty() ? ok("trends", page(array("trends"), p.get("offset"), p.get("count")))
                        : ok("trends", page(array("trends"), String.valueOf(numbers.get(0) * TREND_PAGE), String.valueOf(TREND_PAGE)));
            default:
                return null;
        }
    }

    private Object modeAnswer(String mode, Map<String, String> p) {
        switch (mode) {
            case "GET_FAQ":
                return ok("faqs", array("faqs"));
            case "GET_GIFT_CATEGORY_LIST":
                return ok("categories", array("gift_categories"));
            case "GET_GIFT_LIST": {
                JsonArray inCategory = new JsonArray();
                for (JsonElement gift : gifts) {
                    if (gift.getAsJsonObject().get("category_id").getAsInt() == intParam(p, "cat_id", 0)) {
                        inCategory.add(gift);
                    }
                }
                return ok("gift", page(inCategory, p.get("offset"), p.get("count")));
            }
            case "GET_PURCHASE_LIST":
                return ok("gift", gifts);
            case "GET_PURCHASE_RECOMMEND_LIST": {
                JsonArray recommends = new JsonArray();
                for (JsonElement e : array("purchase_recommends")) {
                    JsonObject recommend = e.getAsJsonObject().deepCopy();
                    recommend.add("gift", byId(gifts, "gift_id", recommend.remove("gift_id").getAsInt()));
                    recommends.add(recommend);
                }
                return ok("recommends", recommends);
            }
            case "CHECK_TOKEN":
                return ok(tokens.containsKey(p.get("token")));
            case "LOGIN":
                return deviceLogin(p);
            default:
                return accountAnswer(mode, p);
        }
    }

    /** The sign-in stand-in: accounts over the in-memory user table. */
    private synchronized Object accountAnswer(String mode, Map<String, String> p) {
        JsonObject user = users.get(intParam(p, "user_id", -1));
        switch (mode) {
            case "CHECK_USER": {
                JsonObject answer = ok(true);
                answer.addProperty("registered", registeredWithPhone(p.get("phone")) == null ? 0 : 1);
                return answer;
            }
            case "SEND_CAPTCHA_CODE": {
                // No SMS goes out: the code comes from java.util.Random, is kept for captcha(),
                // and is also returned in the answer's captcha field.
                String code = String.format("%06d", new java.util.Random().nextInt(1000000));
                captchas.put(p.get("phone"), code);
                JsonObject answer = ok(true);
                answer.addProperty("captcha", code);
                return answer;
            }
            case "USER_REGISTER":
                if (registeredWithPhone(p.get("phone")) != null) {
                    return failure("already registered");
                }
                if (p.get("captcha") == null || !p.get("captcha").equals(captchas.get(p.get("phone")))) {
                    return failure("captcha invalid");
                }
                if (user == null) {
                    return failure("no user");
                }
                user.addProperty("phone", p.get("phone"));
                user.addProperty("user_nm", p.get("user_nm"));
                user.addProperty("email", p.get("email"));
                user.addProperty("password", p.get("password"));
                user.addProperty("registered", 1);
                user.addProperty("loggedin", 1);
                return ok(true);
            case "LOGIN_SECURE": {
                JsonObject account = registeredWithPhone(p.get("phone"));
                if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
                    return failure("account or password is incorrect");
                }
                account.addProperty("loggedin", 1);
                if (user != null && user.has("imsi")) {
                    account.addProperty("imsi", user.get("imsi").getAsString());
                }
                return session(account);
            }
            case "CHANGE_PASSWORD":
                if (user == null) {
                    return failure("no user");
                }
                user.addProperty("password", p.get("password"));
                return ok(true);
            case "LOGOUT_SECURE":
                if (user == null) {
                    return failure("no user");
                }
                user.addProperty("loggedin", 0);
                tokens.remove(p.get("token"));
                return ok(true);
            case "CHANGE_PROFILE": {
                if (user == null) {
                    return failure("no user");
                }
                user.addProperty("user_nm", p.get("user_name"));
                user.addProperty("email", p.get("email"));
                user.addProperty("gender", p.get("gender"));
                JsonObject answer = ok(true);
                JsonObject shown = user.deepCopy();
                shown.remove("password");
                answer.add("user", shown);
                return answer;
            }
            case "CHANGE_PHOTO": {
                if (user == null || p.get("file") == null) {
                    return failure("no photo");
                }
                String photo = "photo/" + user.get("user_id").getAsInt() + ".png";
                user.addProperty("photo", photo);
                JsonObject answer = ok(true);
                answer.addProperty("url", photo);
                return answer;
            }
            case "LIKE_APP": {
                JsonElement app = byId(array("apps"), "app_id", intParam(p, "app_id", 0));
                if (user == null || app == null) {
                    return failure("no app");
                }
                app.getAsJsonObject().addProperty("like_cnt", app.getAsJsonObject().get("like_cnt").getAsInt() + 1);
                return ok(true);
            }
            case "EXCHANGE_GIFT": {
                JsonElement found = byId(gifts, "gift_id", intParam(p, "gift_id", 0));
                if (user == null || found == null) {
                    return failure("no gift");
                }
                JsonObject gift = found.getAsJsonObject();
                if (gift.get("expire_to_dt").getAsString().compareTo(java.time.LocalDate.now().toString()) < 0) {
                    return failure("gift is expired");
                }
                if (gift.get("quantity").getAsInt() <= 0) {
                    return failure("gift is not exchangeable");
                }
                int credit = user.get("credit").getAsInt();
                if (credit < gift.get("credit").getAsInt()) {
                    return failure("credit is insufficient");
                }
                user.addProperty("credit", credit - gift.get("credit").getAsInt());
                gift.addProperty("quantity", gift.get("quantity").getAsInt() - 1);
                JsonObject bought = gift.deepCopy();
                bought.addProperty("user_id", user.get("user_id").getAsInt());
                giftLog.add(bought);
                addTransaction(user, gift.get("gift_nm").getAsString(), -gift.get("credit").getAsInt());
                JsonObject answer = ok(true);
                answer.addProperty("credit", user.get("credit").getAsInt());
                return answer;
            }
            case "GET_NOTIFICATION":
                return user == null ? failure("no user") : ok("notification", undelivered(withApps(array("notifications")), "notification_id", user));
            case "GET_COMPLAINT_REPLY": {
                if (user == null) {
                    return failure("no user");
                }
                JsonArray replies = undelivered(ofUser(array("complaint_replies"), user), "commit_date", user);
                return ok("complaint_reply", replies);
            }
            case "READ_NOTIFICATION":
                readNotifications.add(p.get("notifications"));
                return ok(true);
            case "GET_CREDIT_EARN_APP":
                return user == null ? failure("no user") : ok("logs", page(withApps(array("credit_earn_apps")), p.get("offset"), p.get("count")));
            case "GET_CHARGE_ITEM":
                return ok("items", array("charge_items"));
            case "GET_TRANSACTION_LOG":
                return user == null ? failure("no user") : ok("trans", page(ofUser(transactions, user), p.get("offset"), p.get("count")));
            case "GIFT_LOG":
                return user == null ? failure("no user") : ok("gift", page(ofUser(giftLog, user), p.get("offset"), p.get("count")));
            case "COMMIT_COMPLAINT":
                if (user == null) {
                    return failure("no user");
                }
                complaints.add(p.get("content"));
                return ok(true);
            case "GET_CREDIT": {
                if (user == null) {
                    return failure("no user");
                }
                JsonObject answer = ok(true);
                answer.add("credit", user.get("credit"));
                answer.add("installs", user.get("installs"));
                return answer;
            }
            case "CHECKIN": {
                if (user == null || checkedInToday(user)) {
                    return failure("already checked in");
                }
                checkIns.put(user.get("user_id").getAsInt(), java.time.LocalDate.now().toString());
                user.addProperty("credit", user.get("credit").getAsInt() + CHECK_IN_CREDIT);
                JsonObject answer = ok(true);
                answer.addProperty("credit", CHECK_IN_CREDIT);
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonArray undelivered(JsonArray items, String key, JsonObject user) {
        JsonArray fresh = new JsonArray();
        for (JsonElement item : items) {
            String id = user.get("user_id").getAsInt() + "/" + key + "/" + item.getAsJsonObject().get(key).getAsString();
            if (delivered.put(id, true) == null) {
                fresh.add(item);
            }
        }
        return fresh;
    }

    private void addTransaction(JsonObject user, String name, int credit) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("user_id", user.get("user_id").getAsInt());
        transaction.addProperty("trans_nm", name);
        transaction.addProperty("trans_dt", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        transaction.addProperty("credit", credit);
        transactions.add(transaction);
    }

    /** The newest first. */
    private static JsonArray ofUser(JsonArray items, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                mine.add(items.get(i));
            }
        }
        return mine;
    }

    /**
     * The billing stand-in's only way to be paid: a test marks the charge asked for at the payment
     * page paid, and the user gets the item's credit. Nothing else ever pays.
     */
    public synchronized void markPaid(int charge) {
        Map<String, String> asked = charges.get(charge);
        JsonObject user = users.get(Integer.parseInt(asked.get("user_id")));
        JsonObject item = byId(array("charge_items"), "item_id", Integer.parseInt(asked.get("item_id"))).getAsJsonObject();
        int credit = Integer.parseInt(item.get("item_nm").getAsString().replaceAll("[^0-9]", ""));
        user.addProperty("credit", user.get("credit").getAsInt() + credit);
        addTransaction(user, item.get("item_nm").getAsString(), credit);
        asked.put("paid", "yes");
    }

    private JsonObject registeredWithPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (user.has("phone") && user.get("phone").getAsString().equals(phone)
                    && user.has("registered") && user.get("registered").getAsInt() == 1) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = ok(false);
        answer.addProperty("error", error);
        return answer;
    }

    /** The device's login: the user with this IMSI, or a new unregistered one, and a fresh token. */
    private synchronized JsonObject deviceLogin(Map<String, String> p) {
        JsonObject user = null;
        for (JsonObject candidate : users.values()) {
            if (candidate.has("imsi") && candidate.get("imsi").getAsString().equals(p.get("imsi"))) {
                user = candidate;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", users.keySet().stream().max(Comparator.naturalOrder()).orElse(0) + 1);
            user.addProperty("imsi", p.get("imsi"));
            user.addProperty("imei", p.get("imei"));
            user.addProperty("phone", p.get("phone"));
            user.addProperty("registered", 0);
            user.addProperty("loggedin", 0);
            user.addProperty("credit", 0);
            user.addProperty("installs", 0);
            users.put(user.get("user_id").getAsInt(), user);
        }
        return session(user);
    }

    private boolean checkedInToday(JsonObject user) {
        return java.time.LocalDate.now().toString().equals(checkIns.get(user.get("user_id").getAsInt()));
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("user_id").getAsInt());
        JsonObject answer = ok(true);
        answer.addProperty("token", token);
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.addProperty("checkedin", checkedInToday(user) ? 1 : 0);
        answer.add("user", shown);
        answer.add("manager", catalogue.get("manager"));
        return answer;
    }

    /** A small picture, 40 by 30, for every image the app asks for. */
    private static byte[] image() {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonArray ranks() {
        List<JsonElement> sorted = new ArrayList<>();
        array("apps").forEach(sorted::add);
        sorted.sort(Comparator.comparingInt((JsonElement a) -> a.getAsJsonObject().get("downloads").getAsInt()).reversed());
        JsonArray ranks = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject rank = new JsonObject();
            rank.addProperty("order", i + 1);
            rank.add("app", sorted.get(i));
            ranks.add(rank);
        }
        return ranks;
    }

    private JsonArray apps(JsonArray ids) {
        JsonArray apps = new JsonArray();
        for (JsonElement id : ids) {
            apps.add(byId(array("apps"), "app_id", id.getAsInt()));
        }
        return apps;
    }

    /** Copies of the items, each with the app its app_id names under "app". */
    private JsonArray withApps(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.has("app_id")) {
                item.add("app", byId(array("apps"), "app_id", item.get("app_id").getAsInt()));
            }
            item.remove("app_ids");
            out.add(item);
        }
        return out;
    }

    private static JsonElement byId(JsonArray items, String key, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray items, String offset, String count) {
        int from = offset == null ? 0 : Integer.parseInt(offset);
        int size = count == null ? items.size() : Integer.parseInt(count);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private JsonArray array(String name) {
        return catalogue.has(name) ? catalogue.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject ok(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = ok(true);
        answer.add(key, value);
        return answer;
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) {
        return p.containsKey(name) ? Integer.parseInt(p.get(name)) : otherwise;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Text fields by name; a file field gives its file name and size as "name:size". */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (headerEnd < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            params.put(name.group(1), name.group(3) != null ? name.group(3) + ":" + value.length()
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
