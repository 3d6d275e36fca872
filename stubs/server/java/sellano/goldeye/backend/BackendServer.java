// Backend replacement for the app's hosts (service/media/account.example, the IP lookup and the
// update URL), not the real service: a small HTTP server with in-memory state seeded from
// seed.json. Serves every call of network/HomeApi, VideoApi, AccountApi and UserApi, plus the
// update XML, the APK, the files the data names and plain pages for item links.
package sellano.goldeye.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static sellano.goldeye.backend.Store.s;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final List<String> PAGE_LISTS =
            Arrays.asList("news", "policies", "dynamics", "feedbacks", "fortunes", "researches", "reminders");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final GenBRoutes genB = new GenBRoutes(store);
    private boolean verbose;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        server.verbose = true;
        System.out.println("Backend replacement listening on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- accessors for tests (read the stored state; {base} is expanded to baseUrl())

    /** The last SMS code sent to the phone and not used yet, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] sent = store.smsCodes.get(phone);
            return sent == null ? null : sent[0];
        }
    }

    /** Expires a log-in token: later calls carrying it answer code 100. */
    public void expireToken(String token) {
        synchronized (store) {
            store.expireToken(token);
        }
    }

    /** A copy of the stored user with this account or mobile number, or null. */
    public JsonObject user(String accountOrMobile) {
        synchronized (store) {
            JsonObject u = store.userByAccount(accountOrMobile);
            return u == null ? null : expand(u).getAsJsonObject();
        }
    }

    /** A copy of a stored list: users, favourites, orders, reminders, uploads, appLogs, videos ... */
    public JsonArray list(String name) {
        synchronized (store) {
            return expand(Store.array(store.list(name))).getAsJsonArray();
        }
    }

    // ---- paid states: set only by a test's own call (the seed holds no balance and no paid order)

    /**
     * Adds an item to a stored list, such as a paid order to "orders" or "vipOrders"; {base} stands for baseUrl(),
     * and the files that it names under {base}files/ are served.
     */
    public void add(String list, JsonObject item) {
        synchronized (store) {
            store.list(list).add(0, item.deepCopy());
            store.makeFiles(item);
        }
    }

    /** Sets the gold bean balance of the user with this account or mobile number. */
    public void setGoldBeans(String accountOrMobile, int beans) {
        synchronized (store) {
            store.userByAccount(accountOrMobile).addProperty("gold_beans", beans);
        }
    }

    /** The bytes of a served file, by URL or path ("files/..."), or null. */
    public byte[] file(String urlOrPath) {
        String path = urlOrPath.replaceFirst("^https?://[^/]+/", "").replaceFirst("^/", "");
        synchronized (store) {
            Object[] f = store.file(path);
            return f == null ? null : (byte[]) f[1];
        }
    }

    private JsonElement expand(JsonElement e) {
        return new JsonParser().parse(GSON.toJson(e).replace(Store.BASE, baseUrl()));
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            int status = 200;
            String type;
            byte[] body;
            synchronized (store) {
                Object out = route(r);
                if (out instanceof JsonObject) {
                    type = "application/json; charset=utf-8";
                    body = GSON.toJson((JsonObject) out).replace(Store.BASE, r.base).getBytes(UTF_8);
                } else if (out instanceof Object[]) {
                    type = (String) ((Object[]) out)[0];
                    body = (byte[]) ((Object[]) out)[1];
                } else {
                    status = 404;
                    type = "text/plain; charset=utf-8";
                    body = ("no such resource: " + r.method + " /" + r.path).getBytes(UTF_8);
                }
            }
            if (verbose) System.out.println(r.method + " /" + r.path + " -> " + status);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) {
        switch (r.method + " " + r.path) {
            // ---- HomeApi (service host)
            case "GET cattle/complex_score":
            case "GET cattle/interactive_statistic": {
                JsonObject u = store.userByToken(r.p("secu_code"));
                if (u == null) return expired();
                JsonObject c = store.find("companies", "secu_code", s(u, "stockCode"));
                JsonElement d = c == null ? null : c.get(r.path.endsWith("score") ? "score" : "interactive");
                return d != null ? ok(d) : fail("暂无该公司的数据");
            }
            case "GET cattle/get_company_info":
                return companyInfo(r.p("secu_code"));
            case "GET cattle/law_list": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                List<JsonObject> all = store.list("policies");
                JsonObject d = new JsonObject();
                d.addProperty("totalCount", all.size());
                d.add("dataList", page(all, r.p("page_num"), r.p("page_size")));
                return ok(d);
            }
            case "GET cattle/es_jgdt_list": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                List<JsonObject> all = filter("dynamics", "title", r.p("titleMust"), "source", r.p("source"));
                all.sort(Comparator.comparing(o -> s(o, "publishedTime")));
                if (!"asc".equalsIgnoreCase(r.p("sort"))) Collections.reverse(all);
                JsonObject d = new JsonObject();
                d.addProperty("totalCount", all.size());
                d.add("dataList", page(all, r.p("pageNum"), r.p("pageSize")));
                return ok(d);
            }
            case "GET cattle/jghj_list": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                List<JsonObject> all = store.list("feedbacks");
                JsonObject d = new JsonObject();
                d.addProperty("total_count", all.size());
                d.add("data_list", page(all, "1", r.p("page_size")));
                return ok(d);
            }
            case "GET cattle/zzd_info": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                return counted(filter("fortunes", "title", r.p("key"), "", ""), r.p("page_num"), r.p("page_size"));
            }
            case "GET cattle/news": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                return ok(page(filter("news", "title", r.p("keyword"), "source", r.p("source")), r.p("page_num"), r.p("page_size")));
            }
            case "GET cattle/report_web": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                return counted(filter("researches", "title", r.p("keyword"), "source", r.p("type")), r.p("page_num"), r.p("page_size"));
            }
            case "POST cattle/jpush_userinfo": {
                JsonObject u = store.userByToken(r.p("secu_code"));
                if (u == null) return expired();
                if (r.p("registration_id").isEmpty()) return fail("缺少推送注册 id");
                u.addProperty("registration_id", r.p("registration_id"));
                return ok(Store.str(r.p("registration_id")));
            }

            // ---- VideoApi (media host)
            case "POST mobile_api/App.getVideoDetail.action": {
                JsonObject v = store.find("videos", "id", r.p("id"));
                JsonObject o = v == null ? fail("视频不存在") : env(200, true, "");
                if (v != null) o.add("video", v);
                return o;
            }

            // ---- AccountApi (account host)
            case "POST api/logout": {
                String token = r.json != null ? s(r.json, "token") : r.p("token");
                store.tokens.remove(token);
                return env(200, true, "已退出登录");
            }
            case "GET sendSmsCode": { // registration code: success is code 1
                String phone = r.p("telephone");
                if (!PHONE.matcher(phone).matches()) return withMessage(env(300, false, "请输入正确的手机号码"));
                if ("0".equals(r.p("type")) && store.find("users", "mobile", phone) != null) {
                    return withMessage(env(300, false, "该手机号已注册"));
                }
                store.sendSms(phone, "register");
                return withMessage(env(1, true, "验证码已发送，请注意查收"));
            }
            case "POST api/mobileSendSms": {
                String phone = r.p("phone");
                if (store.find("users", "mobile", phone) == null) return withMessage(env(300, false, "该手机号未注册"));
                store.sendSms(phone, "login / password");
                return withMessage(env(200, true, "验证码已发送，请注意查收"));
            }
            case "POST api/checkSmsCode":
                return store.checkSms(r.p("phone"), r.p("code"), false) ? env(200, true, "验证成功") : fail("验证码错误或已过期");
            case "POST api/forgetPassword": {
                JsonObject u = store.find("users", "mobile", r.p("phone"));
                if (u == null) return fail("该手机号未注册");
                if (r.p("password").isEmpty()) return fail("请输入新的密码");
                if (!store.checkSms(r.p("phone"), r.p("code"), true)) return fail("验证码错误或已过期");
                u.addProperty("password", r.p("password"));
                return env(200, true, "密码重置成功，请重新登录");
            }
            case "POST api/changePassword": {
                JsonObject u = store.userByToken(r.p("token"));
                if (u == null) return expired();
                if (!r.p("phone").isEmpty() && !r.p("phone").equals(s(u, "mobile"))) return fail("手机号与当前账号不符");
                if (!Store.passwordMatches(r.p("oldPassword"), s(u, "password"))) return fail("原密码错误");
                if (r.p("password").isEmpty()) return fail("请输入新密码");
                u.addProperty("password", r.p("password"));
                return env(200, true, "密码修改成功");
            }
            case "POST submitRegister":
                return register(r);
            case "POST api/login":
                return login(r);
            case "POST api/upload_avatar": {
                JsonObject u = store.userByToken(r.p("token"));
                if (u == null) return expired();
                Part img = r.parts.get("img");
                if (img == null || img.data.length == 0) return fail("请选择头像图片");
                String url = store.putFile("avatar", img.fileName, typeOf(img), img.data);
                u.addProperty("avatarUrl", url);
                JsonObject d = new JsonObject();
                d.addProperty("url", url);
                JsonObject o = env(200, true, "头像上传成功");
                o.add("data", d);
                return o;
            }
            case "POST api/getAdPictures":
                return ok(store.seed.get("adImage"));

            // ---- UserApi (service host; the IP lookup keeps its own path)
            case "GET cattle/get_user_collection":
            case "GET cattle/user_order_list": {
                JsonObject u = store.userByToken(r.p("secu_code"));
                if (u == null) return expired();
                String list = r.path.endsWith("collection") ? "favourites" : "orders";
                return ok(page(filter(list, "", "", "uid", s(u, "id")), r.p("page_num"), r.p("page_size")));
            }
            case "GET cattle/warn_list": {
                JsonObject u = store.userByToken(r.p("secu_code"));
                if (u == null) return expired();
                List<JsonObject> mine = filter("reminders", "", "", "uid", s(u, "id"));
                int unread = 0;
                for (JsonObject w : mine) if (w.get("is_read_state").getAsInt() == 0) unread++;
                JsonObject d = new JsonObject();
                d.addProperty("total_count", mine.size());
                d.addProperty("not_read_count", unread);
                d.add("data_list", page(mine, r.p("page_num"), r.p("page_size")));
                return ok(d);
            }
            case "GET cattle/report_service": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                List<JsonObject> all = filter("reportServices", "", "", "type", r.p("api_type"));
                JsonObject d = new JsonObject();
                d.addProperty("total_count", all.size());
                d.add("data_list", page(all, r.p("page_num"), r.p("page_size")));
                JsonObject params = new JsonObject();
                for (String k : new String[]{"api_type", "page_num", "page_size"}) params.addProperty(k, r.p(k));
                JsonObject o = ok(d);
                o.add("param_dict", params);
                return o;
            }
            case "GET cattle/app_video": {
                if (store.userByToken(r.p("secu_code")) == null) return expired();
                return ok(page(filter("videos", "", "", "catalogid", r.p("catalogid")), r.p("pageNum"), r.p("pageSize")));
            }
            case "POST cattle/user_collection":
                return collect(r);
            case "GET service/getIpInfo.php": {
                JsonObject d = new JsonObject();
                d.addProperty("ip", r.remote);
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.add("data", d);
                return o;
            }
            case "POST cattle/warn_state_update": {
                JsonObject w = store.find("reminders", "warn_id", r.p("warn_id"));
                if (w == null) return fail("提醒不存在");
                w.addProperty("is_read_state", 1);
                w.addProperty("is_read_desc", "已读");
                return env(200, true, "");
            }
            case "POST cattle/upload":
                return uploadCertificate(r);
            case "POST cattle/app_log": {
                if (r.json == null) return fail("日志为空");
                if (store.userByToken(s(r.json, "secu_code")) == null) return expired();
                JsonObject log = r.json.deepCopy();
                log.addProperty("remote", r.remote);
                log.addProperty("received", now());
                store.list("appLogs").add(log);
                return env(200, true, "");
            }

            // ---- update check (AppPaths.getUpdateUrl) and files
            case "GET app/version.xml": {
                JsonObject v = store.seed.getAsJsonObject("version");
                String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                        + "  <version>" + xml(s(v, "version")) + "</version>\n"
                        + "  <name>" + xml(s(v, "name")) + "</name>\n"
                        + "  <url>" + xml(r.base + "app/goldeye.apk") + "</url>\n"
                        + "  <showmessage>" + xml(s(v, "showmessage")) + "</showmessage>\n"
                        + "  <forceupdate>" + xml(s(v, "forceupdate")) + "</forceupdate>\n</update>\n";
                return new Object[]{"text/xml; charset=utf-8", xml.getBytes(UTF_8)};
            }
            case "GET app/goldeye.apk":
                return store.file(r.path);
            default:
                if ("GET".equals(r.method) && r.path.startsWith("files/")) return store.file(r.path);
                if ("GET".equals(r.method) && r.path.startsWith("pages/")) return itemPage(r);
                if (r.path.matches("api/(community|home|my|vip)/.*")) return genB.route(r);
                return null;
        }
    }

    /** secu_code is a stock code (register's lookup) or a token (the user's own company). */
    private JsonObject companyInfo(String code) {
        JsonObject c = store.find("companies", "secu_code", code);
        if (c == null && code.length() != 6) {
            JsonObject u = store.userByToken(code);
            if (u == null) return expired();
            c = store.find("companies", "secu_code", s(u, "stockCode"));
        }
        if (c == null) return fail("未找到该股票代码对应的公司");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"company_full_name", "secu_code", "market", "secu_abbr"}) d.add(k, Store.str(s(c, k)));
        return ok(d);
    }

    private JsonObject register(Req r) {
        String phone = r.p("telephone"), stockCode = r.p("stockCode");
        if (stockCode.isEmpty() || r.p("userName").isEmpty() || !PHONE.matcher(phone).matches()) {
            return withMessage(env(300, false, "请填写完整的注册信息"));
        }
        if (store.find("users", "mobile", phone) != null) return withMessage(env(300, false, "该手机号已注册"));
        if (!store.checkSms(phone, r.p("msgCode"), true)) return withMessage(env(300, false, "验证码错误或已过期"));
        if (store.find("companies", "secu_code", stockCode) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("secu_code", stockCode);
            c.addProperty("company_full_name", r.p("companyName"));
            c.addProperty("secu_abbr", r.p("secuabbr").isEmpty() ? r.p("companyName") : r.p("secuabbr"));
            c.addProperty("market", stockCode.startsWith("6") ? "SS" : "SZ");
            store.list("companies").add(c);
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", store.nextId("u"));
        u.addProperty("account", phone);
        u.addProperty("mobile", phone);
        u.addProperty("password", "");
        u.addProperty("userName", r.p("userName"));
        u.addProperty("email", r.p("email"));
        u.addProperty("identityType", 2);
        u.addProperty("stockCode", stockCode);
        u.addProperty("position", r.p("position"));
        u.addProperty("avatarUrl", "");
        store.list("users").add(u);
        return withMessage(env(0, true, "注册成功"));
    }

    /** loginType "0": account (or mobile) and password; "1": mobile and the SMS code sent to it. */
    private JsonObject login(Req r) {
        String account = r.p("username"), secret = r.p("password");
        JsonObject u;
        if ("1".equals(r.p("loginType"))) {
            u = store.find("users", "mobile", account);
            if (u == null) return fail("该手机号未注册");
            if (!store.checkSms(account, secret, true)) return fail("验证码错误或已过期");
        } else {
            u = store.userByAccount(account);
            if (u == null || !Store.passwordMatches(secret, s(u, "password"))) return fail("账号或密码错误");
        }
        JsonObject device = new JsonObject();
        for (String k : new String[]{"systemId", "sys_ver", "app_ver", "sys_code", "device_name", "device_ver", "device_op"}) {
            device.addProperty(k, r.p(k));
        }
        u.add("lastLogin", device);
        JsonObject c = store.find("companies", "secu_code", s(u, "stockCode"));
        JsonObject d = new JsonObject();
        d.addProperty("token", store.newToken(u));
        d.addProperty("userId", s(u, "id"));
        d.addProperty("userName", s(u, "userName"));
        d.addProperty("userMobile", s(u, "mobile"));
        d.addProperty("email", s(u, "email"));
        d.addProperty("avatarUrl", s(u, "avatarUrl"));
        d.addProperty("identityType", u.get("identityType").getAsInt());
        d.addProperty("companyStockCode", s(u, "stockCode"));
        d.addProperty("companyName", s(c, "company_full_name"));
        d.addProperty("companyStockName", s(c, "secu_abbr"));
        JsonObject o = env(200, true, "登录成功");
        o.add("data", d);
        return o;
    }

    /** is_col "1" adds the item to the user's favourites, anything else removes it. */
    private JsonObject collect(Req r) {
        JsonObject u = store.userByToken(r.p("secu_code"));
        if (u == null) return expired();
        String id = r.p("id"), type = r.p("type");
        if (id.isEmpty()) return fail("缺少收藏内容");
        JsonObject found = null;
        for (JsonObject f : filter("favourites", "", "", "uid", s(u, "id"))) {
            if (id.equals(s(f, "id")) && type.equals(s(f, "type"))) found = f;
        }
        if ("1".equals(r.p("is_col"))) {
            if (found == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", s(u, "id"));
                f.addProperty("id", id);
                f.addProperty("type", type);
                f.addProperty("title", r.p("title"));
                f.addProperty("url", r.p("url"));
                f.addProperty("time_data", now());
                store.list("favourites").add(0, f);
            }
            return env(200, true, "收藏成功");
        }
        if (found == null) return fail("该收藏不存在");
        store.list("favourites").remove(found);
        return env(200, true, "已取消收藏");
    }

    /** A payment certificate for a report or service: stored, and the user's order for it is opened or updated. */
    private JsonObject uploadCertificate(Req r) {
        JsonObject u = store.userByToken(r.p("secu_code"));
        if (u == null) return expired();
        JsonObject item = store.find("reportServices", "_id", r.p("id"));
        if (item == null || !s(item, "type").equals(r.p("type"))) return fail("报告或服务不存在");
        Part file = r.parts.get("file");
        if (file == null || file.data.length == 0) return fail("请选择凭证图片");
        String url = store.putFile("cert", file.fileName, typeOf(file), file.data);
        JsonObject up = new JsonObject();
        up.addProperty("uid", s(u, "id"));
        up.addProperty("id", r.p("id"));
        up.addProperty("type", r.p("type"));
        up.addProperty("name", file.fileName);
        up.addProperty("url", url);
        up.addProperty("time", now());
        store.list("uploads").add(up);
        JsonObject order = null;
        for (JsonObject o : filter("orders", "", "", "uid", s(u, "id"))) {
            if (s(o, "server_id").equals(r.p("id")) && "待审核".equals(s(o, "status"))) order = o;
        }
        if (order == null) {
            order = new JsonObject();
            order.addProperty("id", store.nextId("o"));
            order.addProperty("uid", s(u, "id"));
            order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + store.nextId(""));
            order.addProperty("status", "待审核");
            order.addProperty("type", r.p("type"));
            order.addProperty("time_data", now());
            order.addProperty("pdf_url", "");
            order.addProperty("server_id", r.p("id"));
            order.addProperty("server_desc", s(item, "name"));
            store.list("orders").add(0, order);
        }
        order.addProperty("url", url);
        return env(200, true, "");
    }

    /** A plain page for an item link of the seed lists ({base}pages/LIST?id=ID). */
    private Object[] itemPage(Req r) {
        String name = r.path.substring("pages/".length());
        if (!PAGE_LISTS.contains(name)) return null;
        String id = r.p("id");
        for (JsonObject o : store.list(name)) {
            if (id.equals(s(o, "id")) || id.equals(s(o, "_id")) || id.equals(s(o, "warn_id"))) {
                String text = !s(o, "summary").isEmpty() ? s(o, "summary") : s(o, "content");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(s(o, "title"))
                        + "</title></head><body><h3>" + xml(s(o, "title")) + "</h3><p>" + xml(text) + "</p></body></html>";
                return new Object[]{"text/html; charset=utf-8", html.getBytes(UTF_8)};
            }
        }
        return null;
    }

    // ---- helpers

    /** Items of a list whose key contains the text and whose eqKey equals eq (empty = no condition). */
    private List<JsonObject> filter(String list, String key, String contains, String eqKey, String eq) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(list)) {
            if ((contains.isEmpty() || s(o, key).contains(contains)) && (eq.isEmpty() || s(o, eqKey).equals(eq))) out.add(o);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize items; defaults 1 and 10. */
    static JsonArray page(List<JsonObject> all, String pageNum, String pageSize) {
        long num = Math.max(1, number(pageNum, 1)), size = number(pageSize, 10);
        if (size < 1) size = 10;
        JsonArray a = new JsonArray();
        for (long i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) a.add(all.get((int) i));
        return a;
    }

    private static long number(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** {code, flag, msg, count, data[]}: the shape of the research report and fortune lists. */
    private static JsonObject counted(List<JsonObject> all, String pageNum, String pageSize) {
        JsonObject o = ok(page(all, pageNum, pageSize));
        o.addProperty("count", all.size());
        return o;
    }

    static JsonObject env(int code, boolean flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = env(200, true, "");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        return env(300, false, msg);
    }

    /** Absent, unknown or expired token: code 100, on which the app ends the session. */
    static JsonObject expired() {
        return env(100, false, "登录已失效，请重新登录");
    }

    /** The SMS-code and register answers are also read through getMessage(). */
    private static JsonObject withMessage(JsonObject o) {
        o.add("message", o.get("msg"));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Uploads are sent as "multipart/form-data" parts: take the type from the file name then. */
    private static String typeOf(Part p) {
        String n = String.valueOf(p.fileName).toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return p.type == null || p.type.startsWith("multipart/") ? "application/octet-stream" : p.type;
    }

    static final class Part {
        String fileName;
        String type;
        byte[] data;
    }

    /** One request: query, form or multipart fields, a JSON body, and the address it came in on. */
    static final class Req {
        final String method, path, base, remote;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            decode(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, UTF_8));
            } else if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) multipart(body, m.group(1));
            } else if (lower.contains("json") && body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            }
        }

        /** A field from the query, the form or a multipart text part; "" when absent. */
        String p(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        private void decode(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                fields.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, dash, 0);
            while (pos >= 0) {
                pos += dash.length;
                if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) return;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
                if (end < 0) return;
                String head = new String(body, pos, headEnd - pos, UTF_8);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                Part part = new Part();
                part.data = Arrays.copyOfRange(body, headEnd + 4, end);
                part.fileName = file.find() ? file.group(1) : null;
                part.type = type.find() ? type.group(1).trim() : null;
                if (name.find()) {
                    parts.put(name.group(1), part);
                    if (part.fileName == null) fields.putIfAbsent(name.group(1), new String(part.data, UTF_8));
                }
                pos = end + 2;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
