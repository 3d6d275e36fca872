// Backend replacement (not the real service): the later service calls that the app's
// network/CommunityApi, HomepageApi, MyApi and VipApi declare (paths api/community|home|my|vip/...),
// over in-memory state seeded from seed-genb.json. Envelope {code, message, data}, success code 0;
// a call without a live session token (the token query parameter) answers code 100.
package sellano.goldeye.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static sellano.goldeye.backend.Store.s;

final class GenBRoutes {
    private static final String[] LISTS = {"posts", "comments", "marks", "activities", "activityComments", "votes",
            "everydayWords", "trainVideos", "homeNews", "homeVideos", "messages", "sensitivePeriods", "vipServices",
            "vipOrders", "collects", "follows", "shares", "purchases", "dislikes"};

    private final Store store;
    private final JsonObject seed;

    GenBRoutes(Store store) {
        this.store = store;
        try (Reader in = new InputStreamReader(GenBRoutes.class.getResourceAsStream("/seed-genb.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed-genb.json not on the class path", e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = store.find("users", "id", s(e.getAsJsonObject(), "id"));
            if (u != null) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) u.add(en.getKey(), en.getValue());
        }
        for (String name : LISTS) {
            List<JsonObject> items = new ArrayList<>();
            if (seed.has(name)) for (JsonElement e : seed.getAsJsonArray(name)) items.add(e.getAsJsonObject());
            store.lists.put(name, items);
        }
        makeFiles(seed);
    }

    /** Answers a call under api/community, api/home, api/my or api/vip; null when no such call. */
    Object route(BackendServer.Req r) {
        JsonObject u = store.userByToken(r.p("token"));
        if (u == null) return code(100, "登录已失效，请重新登录");
        JsonObject body = r.json != null ? r.json : new JsonObject();
        Function<String, String> p = k -> body.has(k) ? s(body, k) : r.p(k);
        String key = r.method + " " + r.path;
        if (r.path.startsWith("api/community/")) return community(key, p, u);
        if (r.path.startsWith("api/home/")) return home(key, p, u);
        if (r.path.startsWith("api/my/")) return my(key, p, u, r);
        if (r.path.startsWith("api/vip/")) return vip(key, p, u);
        return null;
    }

    // ---- community

    private Object community(String key, Function<String, String> p, JsonObject u) {
        String uid = s(u, "id");
        switch (key) {
            case "GET api/community/discuss_detail": {
                JsonObject post = store.find("posts", "post_id", p.apply("post_id"));
                if (post == null) return fail("帖子不存在");
                JsonObject d = post.deepCopy();
                JsonObject author = store.find("users", "id", s(post, "author_user_id"));
                d.addProperty("nickname", nick(author));
                d.addProperty("avatar", s(author, "avatarUrl"));
                d.addProperty("like_status", flag(marked(uid, "post_like", s(post, "post_id"))));
                d.addProperty("collection_status", flag(collected(uid, s(post, "post_id"))));
                d.addProperty("follow_status", flag(following(uid, s(post, "author_user_id"))));
                return ok(d);
            }
            case "POST api/community/release_post": {
                if (p.apply("title").trim().isEmpty()) return fail("请输入标题");
                if (!"0".equals(p.apply("category")) && !"1".equals(p.apply("category"))) return fail("请选择内容类型");
                JsonObject post = new JsonObject();
                post.addProperty("post_id", store.nextId("p"));
                post.addProperty("category", p.apply("category"));
                post.addProperty("author_user_id", uid);
                post.addProperty("title", p.apply("title").trim());
                post.addProperty("content", p.apply("content"));
                post.addProperty("published_time", now());
                for (String k : new String[]{"like_count", "comment_count", "collection_count"}) post.addProperty(k, 0);
                store.list("posts").add(0, post);
                for (String to : ids(p.apply("sharing_user_id"))) message(to, "community", "邀请回答", nick(u) + "邀请您回答：" + s(post, "title"), 8, s(post, "post_id"));
                return okMsg("发布成功");
            }
            case "POST api/community/like_post": {
                JsonObject post = store.find("posts", "post_id", p.apply("post_id"));
                if (post == null) return fail("帖子不存在");
                boolean on = "1".equals(p.apply("api_type"));
                if (mark(uid, "post_like", s(post, "post_id"), on)) add(post, "like_count", on ? 1 : -1);
                return okMsg(on ? "点赞成功" : "已取消点赞");
            }
            case "GET api/community/comments": {
                List<JsonObject> out = new ArrayList<>();
                JsonObject post = store.find("posts", "post_id", p.apply("post_id"));
                for (JsonObject c : where("comments", "post_id", p.apply("post_id"))) {
                    JsonObject d = withUser(c.deepCopy(), s(c, "comment_user_id"));
                    d.addProperty("like_status", flag(marked(uid, "comment_like", s(c, "comment_id"))));
                    d.addProperty("is_author", flag(s(c, "comment_user_id").equals(s(post, "author_user_id"))));
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "POST api/community/comment": {
                JsonObject post = store.find("posts", "post_id", p.apply("post_id"));
                if (post == null) return fail("帖子不存在");
                if (p.apply("comment").trim().isEmpty()) return fail("请输入评论内容");
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", store.nextId("c"));
                c.addProperty("post_id", s(post, "post_id"));
                c.addProperty("comment_user_id", uid);
                c.addProperty("comment", p.apply("comment").trim());
                c.addProperty("published_time", now());
                c.addProperty("like_count", 0);
                store.list("comments").add(0, c);
                add(post, "comment_count", 1);
                return okMsg("评论成功");
            }
            case "POST api/community/like_comment": {
                JsonObject c = store.find("comments", "comment_id", p.apply("comment_id"));
                if (c == null) return fail("评论不存在");
                boolean on = "1".equals(p.apply("api_type"));
                if (mark(uid, "comment_like", s(c, "comment_id"), on)) add(c, "like_count", on ? 1 : -1);
                return okMsg(on ? "点赞成功" : "已取消点赞");
            }
            case "POST api/community/invite_answer": {
                JsonObject post = store.find("posts", "post_id", p.apply("post_id"));
                if (post == null) return fail("帖子不存在");
                List<String> to = ids(p.apply("sharing_user_id"));
                if (to.isEmpty()) return fail("请选择邀请的人");
                for (String id : to) message(id, "community", "邀请回答", nick(u) + "邀请您回答：" + s(post, "title"), 8, s(post, "post_id"));
                return okMsg("邀请成功");
            }
            case "GET api/community/vote": {
                List<JsonObject> votes = store.list("votes");
                if (votes.isEmpty()) return ok(null);
                JsonObject v = votes.get(votes.size() - 1).deepCopy();
                boolean voted = false;
                for (JsonElement e : v.getAsJsonArray("choice_list")) {
                    JsonObject ch = e.getAsJsonObject();
                    boolean mine = marked(uid, "vote", s(v, "vote_id") + "/" + s(ch, "choice_id"));
                    ch.addProperty("choice_flag", mine);
                    voted |= mine;
                }
                v.addProperty("vote_flag", voted);
                return ok(v);
            }
            case "POST api/community/vote": {
                JsonObject v = store.find("votes", "vote_id", p.apply("vote_id"));
                if (v == null) return fail("投票不存在");
                List<String> choices = ids(p.apply("choice_id"));
                if (choices.isEmpty()) return fail("请选择投票选项");
                if (v.get("multi_flag").getAsInt() == 0 && choices.size() > 1) return fail("该投票为单选");
                for (JsonElement e : v.getAsJsonArray("choice_list")) {
                    if (marked(uid, "vote", s(v, "vote_id") + "/" + s(e.getAsJsonObject(), "choice_id"))) return fail("您已投过票");
                }
                for (String ch : choices) {
                    JsonObject c = null;
                    for (JsonElement e : v.getAsJsonArray("choice_list")) if (ch.equals(s(e.getAsJsonObject(), "choice_id"))) c = e.getAsJsonObject();
                    if (c == null) return fail("投票选项不存在");
                }
                for (String ch : choices) mark(uid, "vote", s(v, "vote_id") + "/" + ch, true);
                return okMsg("投票成功");
            }
            case "GET api/community/check_nickname": {
                JsonObject d = new JsonObject();
                // user_name: the community name when there is one, else the real name as a suggestion
                d.addProperty("has_nickname", !s(u, "nickname").isEmpty());
                d.addProperty("user_name", s(u, "nickname").isEmpty() ? s(u, "userName") : s(u, "nickname"));
                return ok(d);
            }
            case "GET api/community/pact": {
                JsonObject d = new JsonObject();
                d.addProperty("is_first_post_flag", !(u.has("pact_agreed") && u.get("pact_agreed").getAsBoolean()));
                return ok(d);
            }
            case "POST api/community/pact":
                u.addProperty("pact_agreed", true);
                return okMsg("");
            case "GET api/community/user_info": {
                JsonObject other = store.find("users", "id", p.apply("user_id"));
                if (other == null) return fail("用户不存在");
                JsonObject f = follow(uid, s(other, "id"));
                JsonObject d = new JsonObject();
                d.addProperty("user_id", s(other, "id"));
                d.addProperty("nickname", nick(other));
                d.addProperty("avatar", s(other, "avatarUrl"));
                d.addProperty("remark", s(f, "remark"));
                d.addProperty("follow_flag", f != null);
                d.addProperty("modify_remark_flag", f != null);
                return ok(d);
            }
            case "POST api/community/follow": {
                String to = p.apply("author_user_id");
                if (store.find("users", "id", to) == null) return fail("用户不存在");
                if (to.equals(uid)) return fail("不能关注自己");
                JsonObject f = follow(uid, to);
                if ("1".equals(p.apply("api_type"))) {
                    if (f == null) {
                        f = new JsonObject();
                        f.addProperty("uid", uid);
                        f.addProperty("follow_user_id", to);
                        f.addProperty("remark", "");
                        store.list("follows").add(0, f);
                    }
                    return okMsg("关注成功");
                }
                if (f != null) store.list("follows").remove(f);
                return okMsg("已取消关注");
            }
            case "POST api/community/remark": {
                JsonObject f = follow(uid, p.apply("follow_user_id"));
                if (f == null) return fail("关注后才能设置备注");
                f.addProperty("remark", p.apply("remark"));
                return okMsg("备注已修改");
            }
            case "GET api/community/everyday_words":
                return ok(page(matching(store.list("everydayWords"), "content", p.apply("keyword")), p.apply("page_num"), p.apply("page_size")));
            case "POST api/community/search_history": {
                String kw = p.apply("keyword").trim();
                if (kw.isEmpty()) return fail("请输入搜索内容");
                JsonArray old = u.has("search_history") ? u.getAsJsonArray("search_history") : new JsonArray();
                JsonArray h = new JsonArray();
                h.add(kw);
                for (JsonElement e : old) if (!kw.equals(e.getAsString()) && h.size() < 10) h.add(e);
                u.add("search_history", h);
                return okMsg("");
            }
            case "GET api/community/search_history": {
                JsonObject d = new JsonObject();
                d.add("hot_keyword", seed.get("hotKeywords"));
                d.add("search_history", u.has("search_history") ? u.get("search_history") : new JsonArray());
                return ok(d);
            }
            case "POST api/community/clear_search_history":
                u.add("search_history", new JsonArray());
                return okMsg("已清空");
            case "GET api/community/activity_detail": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                JsonObject d = a.deepCopy();
                d.addProperty("like_status", flag(marked(uid, "activity_like", s(a, "id"))));
                d.addProperty("collection_status", flag(collected(uid, s(a, "id"))));
                d.addProperty("sign_status", flag(marked(uid, "activity_sign", s(a, "id"))));
                d.addProperty("follow_status", 0);
                return ok(d);
            }
            case "GET api/community/activity_status": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                JsonObject d = new JsonObject();
                d.add("sign_end_status", a.get("sign_open"));
                return ok(d);
            }
            case "POST api/community/activity_enroll": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                if (a.get("sign_open").getAsInt() == 0) return code(1130, "活动报名已结束");
                boolean on = !marked(uid, "activity_sign", s(a, "id"));
                mark(uid, "activity_sign", s(a, "id"), on);
                return okMsg(on ? "报名成功" : "已取消报名");
            }
            case "POST api/community/activity_like": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                boolean on = !marked(uid, "activity_like", s(a, "id"));
                mark(uid, "activity_like", s(a, "id"), on);
                add(a, "like_count", on ? 1 : -1);
                return okMsg(on ? "点赞成功" : "已取消点赞");
            }
            case "POST api/community/activity_share": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                List<String> to = ids(p.apply("sharing_user_id"));
                if (to.isEmpty()) return fail("请选择分享的人");
                for (String id : to) message(id, "share", "活动分享", nick(u) + "向您分享了活动：" + s(a, "title"), 9, s(a, "id"));
                add(a, "share_count", 1);
                return okMsg("分享成功");
            }
            case "GET api/community/activity_comments": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : where("activityComments", "id", p.apply("id"))) {
                    JsonObject d = withUser(c.deepCopy(), s(c, "comment_user_id"));
                    d.addProperty("user_name", s(store.find("users", "id", s(c, "comment_user_id")), "userName"));
                    d.addProperty("is_author", flag(uid.equals(s(c, "comment_user_id"))));
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "POST api/community/activity_comments": {
                JsonObject a = store.find("activities", "id", p.apply("id"));
                if (a == null) return fail("活动不存在");
                if (p.apply("comment").trim().isEmpty()) return fail("请输入内容");
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", store.nextId("q"));
                c.addProperty("id", s(a, "id"));
                c.addProperty("comment_user_id", uid);
                c.addProperty("comment", p.apply("comment").trim());
                c.addProperty("published_time", now());
                store.list("activityComments").add(0, c);
                add(a, "comment_count", 1);
                return okMsg("提交成功");
            }
            case "GET api/community/discuss_list": {
                // list_type "1": the choice list, most liked first; api_type "0" or none: every
                // category; user_id: one author's posts; keyword: in the title.
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject post : matching(store.list("posts"), "title", p.apply("keyword"))) {
                    String type = p.apply("api_type");
                    if (!type.isEmpty() && !"0".equals(type) && !type.equals(s(post, "category"))) continue;
                    if (!p.apply("user_id").isEmpty() && !p.apply("user_id").equals(s(post, "author_user_id"))) continue;
                    JsonObject d = withUser(post.deepCopy(), s(post, "author_user_id"));
                    d.addProperty("like_status", flag(marked(uid, "post_like", s(post, "post_id"))));
                    d.addProperty("collection_status", flag(collected(uid, s(post, "post_id"))));
                    d.addProperty("follow_status", flag(following(uid, s(post, "author_user_id"))));
                    out.add(d);
                }
                if ("1".equals(p.apply("list_type"))) out.sort(Comparator.comparingInt((JsonObject o) -> -o.get("like_count").getAsInt()));
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "GET api/community/activity_list": {
                // api_type "before": open events, "after": ended ones; user_id: the events that user signed up for;
                // keyword: the events whose title holds it.
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : matching(store.list("activities"), "title", p.apply("keyword"))) {
                    boolean ended = a.get("activity_status").getAsInt() == 0;
                    if ("before".equals(p.apply("api_type")) && ended || "after".equals(p.apply("api_type")) && !ended) continue;
                    if (!p.apply("user_id").isEmpty() && !marked(p.apply("user_id"), "activity_sign", s(a, "id"))) continue;
                    JsonObject d = a.deepCopy();
                    d.addProperty("like_status", flag(marked(uid, "activity_like", s(a, "id"))));
                    d.addProperty("collection_status", flag(collected(uid, s(a, "id"))));
                    d.addProperty("sign_status", flag(marked(uid, "activity_sign", s(a, "id"))));
                    d.addProperty("published_time", s(a, "time"));
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "GET api/community/video_types": {
                JsonObject d = new JsonObject();
                d.add("data_list", seed.get("videoTypes"));
                return ok(d);
            }
            case "GET api/community/videos":
                return ok(page(matching(where("trainVideos", "api_type", p.apply("api_type")), "title", p.apply("keyword")),
                        p.apply("page_num"), p.apply("page_size")));
            default:
                return null;
        }
    }

    // ---- home

    private Object home(String key, Function<String, String> p, JsonObject u) {
        String uid = s(u, "id");
        switch (key) {
            case "GET api/home/page": {
                JsonObject home = seed.getAsJsonObject("homePage");
                JsonObject c = store.find("companies", "secu_code", s(u, "stockCode"));
                JsonObject info = new JsonObject();
                info.addProperty("user_name", s(u, "userName"));
                info.addProperty("avatar", s(u, "avatarUrl"));
                info.addProperty("company_name_abbr", s(c, "secu_abbr"));
                info.addProperty("stock_code", s(u, "stockCode"));
                info.addProperty("welcome_message", s(u, "welcome_message"));
                int unread = 0;
                for (JsonObject m : where("messages", "uid", uid)) if (!m.get("read").getAsBoolean()) unread++;
                info.addProperty("unread_message_count", unread);
                JsonObject d = new JsonObject();
                d.add("user_info", info);
                d.add("market_value_info", home.getAsJsonObject("market_value_info").get(s(u, "stockCode")));
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                for (JsonObject sp : where("sensitivePeriods", "uid", uid)) {
                    if (s(sp, "start_time").compareTo(today) <= 0 && today.compareTo(s(sp, "end_time")) <= 0) {
                        d.addProperty("sensitive_period_info", s(sp, "reason"));
                    }
                }
                d.add("service_menu_list", home.get("service_menu_list"));
                d.add("news_menu_list", home.get("news_menu_list"));
                return ok(d);
            }
            case "GET api/home/news":
            case "GET api/home/videos": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject n : where(key.endsWith("news") ? "homeNews" : "homeVideos", "api_type", p.apply("api_type"))) {
                    if (!marked(uid, "dislike", s(n, "id"))) out.add(n);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "GET api/home/news_detail": {
                JsonObject n = news(p.apply("id"));
                if (n == null) return fail("资讯不存在");
                JsonObject d = new JsonObject();
                d.addProperty("id", s(n, "id"));
                d.addProperty("title", s(n, "title"));
                d.addProperty("is_collection", collected(uid, s(n, "id")));
                return ok(d);
            }
            case "POST api/home/dislike": {
                if (news(p.apply("news_id")) == null) return fail("资讯不存在");
                mark(uid, "dislike", p.apply("news_id"), true);
                JsonObject d = new JsonObject();
                d.addProperty("uid", uid);
                d.addProperty("news_id", p.apply("news_id"));
                d.addProperty("dislike_reason", p.apply("dislike_reason"));
                store.list("dislikes").add(d);
                return okMsg("将减少此类内容推荐");
            }
            case "POST api/home/share": {
                List<String> to = ids(p.apply("sharing_user_id"));
                if (to.isEmpty()) return fail("请选择分享的人");
                JsonObject share = new JsonObject();
                for (String k : new String[]{"id", "title", "api_type", "news_type"}) share.addProperty(k, p.apply(k));
                share.addProperty("uid", uid);
                share.addProperty("to", String.join(",", to));
                store.list("shares").add(share);
                for (String id : to) message(id, "share", "资讯分享", nick(u) + "向您分享了：" + p.apply("title"), 1, p.apply("id"))
                        .addProperty("news_type", p.apply("news_type"));
                return okMsg("分享成功");
            }
            case "POST api/home/collect":
                return collect(uid, p);
            default:
                return null;
        }
    }

    /** is_col "1" adds the item to the user's collects (and counts it on a post or event), anything else removes it. */
    private JsonObject collect(String uid, Function<String, String> p) {
        String id = p.apply("id"), type = p.apply("api_type");
        if (id.isEmpty()) return fail("缺少收藏内容");
        JsonObject item = store.find("posts", "post_id", id);
        if (item == null) item = store.find("activities", "id", id);
        JsonObject found = null;
        for (JsonObject c : where("collects", "uid", uid)) if (id.equals(s(c, "id"))) found = c;
        if ("1".equals(p.apply("is_col"))) {
            if (found != null) return okMsg("已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("id", id);
            c.addProperty("api_type", type);
            c.addProperty("title", p.apply("title"));
            JsonObject n = news(id);
            c.addProperty("article_type", n != null && !s(n, "article_type").isEmpty() ? s(n, "article_type") : "none_image");
            c.addProperty("published_time", now());
            store.list("collects").add(0, c);
            if (item != null) add(item, "collection_count", 1);
            return okMsg("收藏成功");
        }
        if (found == null) return fail("该收藏不存在");
        store.list("collects").remove(found);
        if (item != null) add(item, "collection_count", -1);
        return okMsg("已取消收藏");
    }

    // ---- my

    private Object my(String key, Function<String, String> p, JsonObject u, BackendServer.Req r) {
        String uid = s(u, "id");
        JsonObject company = store.find("companies", "secu_code", s(u, "stockCode"));
        switch (key) {
            case "GET api/my/personal_info": {
                JsonObject d = new JsonObject();
                d.addProperty("avatar", s(u, "avatarUrl"));
                d.addProperty("nickname", s(u, "nickname"));
                d.addProperty("position", s(u, "position"));
                d.addProperty("user_name", s(u, "userName"));
                d.addProperty("company_name", s(company, "company_full_name"));
                return ok(d);
            }
            case "POST api/my/avatar": {
                BackendServer.Part img = r.parts.get("avatar");
                if (img == null || img.data.length == 0) return fail("请选择头像图片");
                String name = String.valueOf(img.fileName).toLowerCase(Locale.ROOT);
                String url = store.putFile("avatar", img.fileName, name.endsWith(".png") ? "image/png" : "image/jpeg", img.data);
                u.addProperty("avatarUrl", url);
                JsonObject d = new JsonObject();
                d.addProperty("avatar", url);
                return ok(d);
            }
            case "POST api/my/nickname": {
                String n = p.apply("nickname").trim();
                if (n.length() < 2 || n.length() > 20) return fail("昵称为 2 至 20 个字");
                for (JsonObject o : store.list("users")) if (n.equals(s(o, "nickname")) && o != u) return fail("该昵称已被使用");
                u.addProperty("nickname", n);
                return okMsg("昵称已修改");
            }
            case "POST api/my/position": {
                String pos = p.apply("new_position").trim();
                if (pos.isEmpty() || pos.length() > 20) return fail("职位为 1 至 20 个字");
                u.addProperty("position", pos);
                return okMsg("职位已修改");
            }
            case "GET api/my/identity": {
                JsonObject d = new JsonObject();
                d.addProperty("position", s(u, "position"));
                d.addProperty("referrer", s(u, "referrer"));
                d.addProperty("user_name", s(u, "userName"));
                return ok(d);
            }
            case "GET api/my/companies": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : store.list("companies")) {
                    String name = s(c, "secu_abbr") + "(" + s(c, "secu_code") + ")";
                    if (!name.contains(p.apply("keyword"))) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("name", name);
                    d.addProperty("value", s(c, "secu_code"));
                    d.addProperty("is_current_company", s(c, "secu_code").equals(s(u, "stockCode")));
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "POST api/my/company": {
                JsonObject c = store.find("companies", "secu_code", p.apply("change_stock_code"));
                if (c == null) return fail("公司不存在");
                u.addProperty("stockCode", s(c, "secu_code"));
                JsonObject d = new JsonObject();
                d.addProperty("company_name", s(c, "company_full_name"));
                d.addProperty("market", s(c, "market"));
                d.addProperty("stock_code", s(c, "secu_code"));
                d.addProperty("stock_name", s(c, "secu_abbr"));
                return ok(d);
            }
            case "GET api/my/company_info": {
                JsonObject c = store.find("companies", "secu_code", p.apply("stock_code"));
                if (c == null) return fail("未找到该股票代码对应的公司");
                JsonObject d = new JsonObject();
                d.addProperty("company_name", s(c, "company_full_name"));
                d.addProperty("stock_code", s(c, "secu_code"));
                return ok(d);
            }
            case "GET api/my/enterprise_purchase": {
                JsonObject d = new JsonObject();
                d.addProperty("company_name", s(company, "company_full_name"));
                d.addProperty("stock_code", s(u, "stockCode"));
                d.addProperty("user_name", s(u, "userName"));
                d.addProperty("phone_number", s(u, "mobile"));
                d.add("purchase_type_list", seed.get("purchaseTypes"));
                return ok(d);
            }
            case "POST api/my/enterprise_purchase": {
                for (String k : new String[]{"purchase_stock_code", "purchase_company_name", "contact_name", "contact_phone_number", "purchase_type"}) {
                    if (p.apply(k).trim().isEmpty()) return fail("请填写完整的采购信息");
                }
                if (!p.apply("contact_phone_number").matches("1\\d{10}")) return fail("请输入正确的手机号码");
                JsonObject d = new JsonObject();
                for (String k : new String[]{"purchase_stock_code", "purchase_company_name", "contact_name", "contact_phone_number", "purchase_type", "purchase_amount"}) {
                    d.addProperty(k, p.apply(k));
                }
                d.addProperty("uid", uid);
                d.addProperty("time", now());
                store.list("purchases").add(d);
                return okMsg("提交成功，我们会尽快与您联系");
            }
            case "GET api/my/contact_us": {
                JsonObject d = new JsonObject();
                d.add("data_list", seed.get("contactUs"));
                return ok(d);
            }
            case "GET api/my/advert_cooperate": {
                JsonObject d = new JsonObject();
                d.add("ad_img_url", seed.get("advertImg"));
                return ok(d);
            }
            case "GET api/my/contacts": {
                JsonArray a = new JsonArray();
                for (JsonObject o : store.list("users")) {
                    if (o == u) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("user_id", s(o, "id"));
                    d.addProperty("user_name", s(o, "userName"));
                    d.addProperty("avatar", s(o, "avatarUrl"));
                    a.add(d);
                }
                JsonObject d = new JsonObject();
                d.add("data_list", a);
                return ok(d);
            }
            case "GET api/my/collects":
                return ok(page(where("collects", "uid", uid), p.apply("page_num"), p.apply("page_size")));
            case "POST api/my/collects_delete": {
                List<String> gone = ids(p.apply("id"));
                if (gone.isEmpty()) return fail("请选择要删除的收藏");
                for (JsonObject c : where("collects", "uid", uid)) {
                    if (!gone.contains(s(c, "id"))) continue;
                    store.list("collects").remove(c);
                    JsonObject item = store.find("posts", "post_id", s(c, "id"));
                    if (item == null) item = store.find("activities", "id", s(c, "id"));
                    if (item != null) add(item, "collection_count", -1);
                }
                return okMsg("删除成功");
            }
            case "GET api/my/follows": {
                boolean mine = !"follow_me".equals(p.apply("api_type"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject f : store.list("follows")) {
                    String other = mine ? (uid.equals(s(f, "uid")) ? s(f, "follow_user_id") : null)
                            : (uid.equals(s(f, "follow_user_id")) ? s(f, "uid") : null);
                    if (other == null) continue;
                    JsonObject d = withUser(new JsonObject(), other);
                    d.addProperty("user_id", other);
                    d.addProperty("follow_flag", following(uid, other));
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "GET api/my/messages": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : where("messages", "uid", uid)) if (s(m, "api_type").equals(p.apply("api_type"))) mine.add(m);
                JsonObject d = page(mine, p.apply("page_num"), p.apply("page_size"));
                for (JsonElement e : d.getAsJsonArray("data_list")) e.getAsJsonObject().addProperty("read", true);
                return ok(d);
            }
            case "GET api/my/message_menus": {
                // One group of the categories in seed messageMenus, each with its latest message and unread count.
                JsonArray part = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("messageMenus")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    int unread = 0;
                    for (JsonObject m : where("messages", "uid", uid)) {
                        if (!s(m, "api_type").equals(s(d, "api_type"))) continue;
                        if (!m.get("read").getAsBoolean()) unread++;
                        if (s(m, "create_time").compareTo(s(d, "latest_time")) > 0) {
                            d.addProperty("latest_time", s(m, "create_time"));
                            d.addProperty("menu_desc", s(m, "title"));
                        }
                    }
                    d.addProperty("not_read_count", unread);
                    part.add(d);
                }
                JsonObject group = new JsonObject();
                group.add("part", part);
                JsonArray groups = new JsonArray();
                groups.add(group);
                JsonObject d = new JsonObject();
                d.add("data_list", groups);
                return ok(d);
            }
            case "POST api/my/messages_deal": {
                JsonObject m = null;
                for (JsonObject o : where("messages", "uid", uid)) if (s(o, "note").equals(p.apply("id")) && o.get("title_type").getAsInt() == 13) m = o;
                if (m == null) return fail("消息不存在");
                if (m.get("is_deal").getAsBoolean()) return fail("该申请已处理");
                m.addProperty("is_deal", true);
                return okMsg("操作成功");
            }
            case "GET api/my/push_service": {
                JsonObject d = new JsonObject();
                for (JsonObject o : where("vipOrders", "uid", uid)) {
                    JsonObject sv = store.find("vipServices", "id", s(o, "service_id"));
                    if ("subscribed".equals(s(o, "state")) && s(sv, "type_id").equals(p.apply("type_id"))) {
                        d.addProperty("status", 1);
                        d.addProperty("type_id", s(sv, "type_id"));
                        d.addProperty("order_id", s(o, "order_id"));
                        d.addProperty("title", s(sv, "title"));
                        d.addProperty("time", s(o, "time"));
                        return ok(d);
                    }
                }
                JsonObject sv = store.find("vipServices", "type_id", p.apply("type_id"));
                if (sv == null) return fail("服务不存在");
                d.addProperty("status", 0);
                d.addProperty("service_id", s(sv, "id"));
                return ok(d);
            }
            case "GET api/my/push_settings": {
                JsonObject flags = u.has("push_flags") ? u.getAsJsonObject("push_flags") : new JsonObject();
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("pushSettings")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("push_flag", flags.has(s(d, "push_type")) ? flags.get(s(d, "push_type")).getAsString() : "open");
                    a.add(d);
                }
                JsonObject d = new JsonObject();
                d.add("data_list", a);
                return ok(d);
            }
            case "POST api/my/push_settings": {
                boolean known = false;
                for (JsonElement e : seed.getAsJsonArray("pushSettings")) known |= s(e.getAsJsonObject(), "push_type").equals(p.apply("push_type"));
                if (!known || !("open".equals(p.apply("push_flag")) || "close".equals(p.apply("push_flag")))) return fail("推送设置有误");
                if (!u.has("push_flags")) u.add("push_flags", new JsonObject());
                u.getAsJsonObject("push_flags").addProperty(p.apply("push_type"), p.apply("push_flag"));
                return okMsg("设置成功");
            }
            case "POST api/my/welcome_message":
                if (p.apply("welcome_message").length() > 50) return fail("欢迎语不能超过 50 个字");
                u.addProperty("welcome_message", p.apply("welcome_message"));
                return okMsg("欢迎语已保存");
            case "GET api/my/sensitive_periods":
                return ok(page(where("sensitivePeriods", "uid", uid), p.apply("page_num"), p.apply("page_size")));
            case "POST api/my/sensitive_periods":
            case "POST api/my/sensitive_periods_update": {
                JsonObject sp = null;
                if (key.endsWith("update")) {
                    sp = store.find("sensitivePeriods", "id", p.apply("id"));
                    if (sp == null || !uid.equals(s(sp, "uid"))) return fail("敏感期不存在");
                }
                String reason = p.apply("reason").trim(), start = p.apply("start_time"), end = p.apply("end_time");
                if (reason.isEmpty()) return fail("请输入敏感期事由");
                if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择开始和结束日期");
                if (start.compareTo(end) > 0) return fail("结束日期不能早于开始日期");
                if (sp == null) {
                    sp = new JsonObject();
                    sp.addProperty("id", store.nextId("sp"));
                    sp.addProperty("uid", uid);
                    store.list("sensitivePeriods").add(0, sp);
                }
                sp.addProperty("reason", reason);
                sp.addProperty("start_time", start);
                sp.addProperty("end_time", end);
                return okMsg("保存成功");
            }
            case "POST api/my/sensitive_periods_delete": {
                JsonObject sp = store.find("sensitivePeriods", "id", p.apply("id"));
                if (sp == null || !uid.equals(s(sp, "uid"))) return fail("敏感期不存在");
                store.list("sensitivePeriods").remove(sp);
                return okMsg("删除成功");
            }
            case "GET api/my/msg_keyword": {
                JsonObject d = new JsonObject();
                d.addProperty("company", s(company, "company_full_name"));
                for (String kind : new String[]{"product", "leader", "industry"}) {
                    JsonArray a = new JsonArray();
                    for (JsonElement e : keywords(u, kind)) {
                        JsonObject k = new JsonObject();
                        k.add(kind, e.getAsJsonArray().get(0));
                        k.add("operating_flag", e.getAsJsonArray().get(1));
                        a.add(k);
                    }
                    d.add(kind, a);
                }
                return ok(d);
            }
            case "GET api/my/zjh_industry": {
                JsonObject d = new JsonObject();
                d.add("industry_info", seed.get("industries"));
                d.addProperty("_id", 1);
                return ok(d);
            }
            case "POST api/my/msg_keyword/product":
            case "POST api/my/msg_keyword/leader":
            case "POST api/my/msg_keyword/industry": {
                String kind = key.substring(key.lastIndexOf('/') + 1);
                List<String> on = ids(p.apply("keyword_value"));
                JsonArray old = keywords(u, kind), now = new JsonArray();
                for (JsonElement e : old) {
                    String k = e.getAsJsonArray().get(0).getAsString();
                    // an editable keyword that the list leaves out is removed; the fixed ones stay
                    if (e.getAsJsonArray().get(1).getAsBoolean() && !on.contains(k)) continue;
                    now.add(pair(k, on.contains(k)));
                }
                for (String k : on) {
                    boolean had = false;
                    for (JsonElement e : old) had |= k.equals(e.getAsJsonArray().get(0).getAsString());
                    if (!had) now.add(pair(k, true));
                }
                u.getAsJsonObject("keywords").add(kind, now);
                return okMsg("保存成功");
            }
            case "POST api/my/logout":
                store.tokens.remove(r.p("token"));
                return okMsg("已退出登录");
            default:
                return null;
        }
    }

    // ---- vip

    private Object vip(String key, Function<String, String> p, JsonObject u) {
        String uid = s(u, "id");
        List<JsonObject> services = store.list("vipServices");
        switch (key) {
            case "GET api/vip/tabs":
                return ok(seed.get("vipTags"));
            case "GET api/vip/detail": {
                JsonArray tabs = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("vipTags")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    List<JsonObject> of = where("vipServices", "tag_id", s(t, "id"));
                    t.addProperty("total_count", of.size());
                    t.add("value", BackendServer.page(of, "1", "3"));
                    tabs.add(t);
                }
                JsonObject d = new JsonObject();
                d.add("data_list", tabs);
                d.add("link", seed.get("vipLinks"));
                return ok(d);
            }
            case "GET api/vip/msg_indexes": {
                List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>(services);
                for (JsonObject o : where("vipOrders", "uid", uid)) {
                    if (!"subscribed".equals(s(o, "state"))) continue;
                    JsonObject sv = store.find("vipServices", "id", s(o, "service_id"));
                    others.remove(sv);
                    JsonObject v = sv.deepCopy();
                    v.addProperty("order_id", s(o, "order_id"));
                    v.addProperty("time", s(o, "time"));
                    v.addProperty("status", "订阅中");
                    v.addProperty("status_flag", "1");
                    mine.add(v);
                }
                JsonArray a = new JsonArray();
                if (!mine.isEmpty()) {
                    a.add(index("我的专属定制", mine, BackendServer.page(mine, p.apply("page_num"), p.apply("page_size"))));
                    a.add(index("猜你喜欢", others, BackendServer.page(others, "1", p.apply("page_size"))));
                }
                JsonObject d = new JsonObject();
                d.add("data_list", a);
                return ok(d);
            }
            case "GET api/vip/services":
                return ok(page(where("vipServices", "tag_id", p.apply("tag_id")), p.apply("page_num"), p.apply("page_size")));
            case "GET api/vip/new_services": {
                List<JsonObject> all = new ArrayList<>(services);
                all.sort(Comparator.comparing((JsonObject o) -> s(o, "created")).reversed());
                JsonObject d = new JsonObject();
                d.add("data_list", BackendServer.page(all, p.apply("page_num"), p.apply("page_size")));
                d.add("key_word", seed.get("vipKeywords"));
                return ok(d);
            }
            case "GET api/vip/rank": {
                List<JsonObject> all = new ArrayList<>(services);
                all.sort(Comparator.comparing((JsonObject o) -> o.get("count").getAsInt()).reversed());
                return ok(page(all, p.apply("page_num"), p.apply("page_size")));
            }
            case "GET api/vip/service_detail": {
                JsonObject sv = store.find("vipServices", "id", p.apply("id"));
                if (sv == null) return fail("服务不存在");
                JsonArray a = new JsonArray();
                a.add(sv);
                return ok(a);
            }
            case "POST api/vip/check_order": {
                JsonObject sv = store.find("vipServices", "id", p.apply("service_id"));
                if (sv == null) return fail("服务不存在");
                if (order(uid, s(sv, "id"), "subscribed") != null) return code(1154, "您已订阅该服务，是否再次订阅？");
                if (order(uid, s(sv, "id"), "pending") != null) return fail("该服务已在待订列表中");
                return okMsg(s(sv, "price").equals("0") ? "报名已受理，稍后会有专人与您联系" : "");
            }
            case "POST api/vip/order": {
                JsonObject sv = store.find("vipServices", "id", p.apply("service_id"));
                if (sv == null) return fail("服务不存在");
                boolean custom = "1".equals(s(sv, "custom"));
                JsonObject o = new JsonObject();
                o.addProperty("order_id", store.nextId("vo"));
                o.addProperty("uid", uid);
                o.addProperty("service_id", s(sv, "id"));
                o.addProperty("price", s(sv, "price"));
                o.addProperty("note", p.apply("note"));
                o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                if (custom) {
                    o.addProperty("state", "pending");
                } else {
                    if (!pay(u, s(sv, "price"))) return fail("金豆余额不足，请充值");
                    o.addProperty("state", "subscribed");
                    add(sv, "count", 1);
                }
                store.list("vipOrders").add(0, o);
                for (String to : ids(p.apply("sharing_user_id"))) message(to, "share", "订阅分享", nick(u) + "向您分享了：" + s(sv, "title"), 2, s(sv, "id"));
                return okMsg(custom ? "已提交定制需求" : "订阅成功");
            }
            case "GET api/vip/pending": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : where("vipOrders", "uid", uid)) {
                    if (!"pending".equals(s(o, "state"))) continue;
                    JsonObject d = store.find("vipServices", "id", s(o, "service_id")).deepCopy();
                    d.addProperty("order_id", s(o, "order_id"));
                    d.addProperty("price", s(o, "price"));
                    d.addProperty("status", "-1".equals(s(o, "price")) ? "待报价" : "待订阅");
                    d.addProperty("status_flag", "0");
                    out.add(d);
                }
                return ok(page(out, p.apply("page_num"), p.apply("page_size")));
            }
            case "POST api/vip/pending": {
                JsonObject o = order(uid, p.apply("id"), "pending");
                if (o == null) return fail("待订服务不存在");
                if ("-1".equals(s(o, "price"))) return fail("价格待确认，请等待专人联系");
                if (!pay(u, s(o, "price"))) return code(1153, "金豆余额不足，请充值后再订阅");
                o.addProperty("state", "subscribed");
                add(store.find("vipServices", "id", s(o, "service_id")), "count", 1);
                return okMsg("订阅成功");
            }
            case "POST api/vip/check_access":
            case "GET api/vip/own_service_detail": {
                JsonObject o = store.find("vipOrders", "order_id", p.apply("order_id"));
                if (o == null || !uid.equals(s(o, "uid")) || !"subscribed".equals(s(o, "state"))) return fail("您尚未订阅该服务");
                if (key.startsWith("POST")) return okMsg("");
                JsonArray issues = store.find("vipServices", "id", s(o, "service_id")).getAsJsonArray("issues");
                JsonObject d = new JsonObject();
                d.addProperty("total_count", issues.size());
                d.add("data_list", issues);
                return ok(d);
            }
            default:
                return null;
        }
    }

    private JsonObject index(String name, List<JsonObject> all, JsonArray value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("total_count", all.size());
        o.add("value", value);
        return o;
    }

    private JsonObject order(String uid, String serviceId, String state) {
        for (JsonObject o : where("vipOrders", "uid", uid)) {
            if (serviceId.equals(s(o, "service_id")) && state.equals(s(o, "state"))) return o;
        }
        return null;
    }

    /** Takes the price from the user's gold beans; false (and nothing taken) when they are not enough. */
    private static boolean pay(JsonObject u, String price) {
        int cost = price.matches("\\d+") ? Integer.parseInt(price) : 0, beans = u.has("gold_beans") ? u.get("gold_beans").getAsInt() : 0;
        if (beans < cost) return false;
        u.addProperty("gold_beans", beans - cost);
        return true;
    }

    // ---- shared state helpers

    private boolean marked(String uid, String kind, String id) {
        for (JsonObject m : store.list("marks")) {
            if (uid.equals(s(m, "uid")) && kind.equals(s(m, "kind")) && id.equals(s(m, "id"))) return true;
        }
        return false;
    }

    /** Sets or clears a per-user mark (a like, sign-up, vote choice, dislike); true when it changed. */
    private boolean mark(String uid, String kind, String id, boolean on) {
        if (marked(uid, kind, id) == on) return false;
        if (on) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("kind", kind);
            m.addProperty("id", id);
            store.list("marks").add(m);
        } else {
            store.list("marks").removeIf(m -> uid.equals(s(m, "uid")) && kind.equals(s(m, "kind")) && id.equals(s(m, "id")));
        }
        return true;
    }

    private boolean collected(String uid, String id) {
        for (JsonObject c : where("collects", "uid", uid)) if (id.equals(s(c, "id"))) return true;
        return false;
    }

    private JsonObject follow(String uid, String other) {
        for (JsonObject f : where("follows", "uid", uid)) if (other.equals(s(f, "follow_user_id"))) return f;
        return null;
    }

    private boolean following(String uid, String other) {
        return follow(uid, other) != null;
    }

    private JsonObject news(String id) {
        JsonObject n = store.find("homeNews", "id", id);
        return n != null ? n : store.find("homeVideos", "id", id);
    }

    private JsonObject message(String to, String type, String title, String content, int titleType, String note) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId("m"));
        m.addProperty("uid", to);
        m.addProperty("api_type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("create_time", now());
        m.addProperty("title_type", titleType);
        m.addProperty("note", note);
        m.addProperty("news_type", "");
        m.addProperty("is_deal", false);
        m.addProperty("read", false);
        store.list("messages").add(0, m);
        return m;
    }

    private JsonObject withUser(JsonObject d, String id) {
        JsonObject o = store.find("users", "id", id);
        d.addProperty("nickname", nick(o));
        d.addProperty("avatar", s(o, "avatarUrl"));
        return d;
    }

    private static String nick(JsonObject u) {
        return s(u, "nickname").isEmpty() ? s(u, "userName") : s(u, "nickname");
    }

    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(list)) if (value.equals(s(o, key))) out.add(o);
        return out;
    }

    /** The user's keywords of one kind; a user who has none yet (one registered through the app) has empty lists. */
    private static JsonArray keywords(JsonObject u, String kind) {
        if (!u.has("keywords")) u.add("keywords", new JsonObject());
        if (!u.getAsJsonObject("keywords").has(kind)) u.getAsJsonObject("keywords").add(kind, new JsonArray());
        return u.getAsJsonObject("keywords").getAsJsonArray(kind);
    }

    private static List<JsonObject> matching(List<JsonObject> all, String key, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (text.isEmpty() || s(o, key).contains(text)) out.add(o);
        return out;
    }

    /** Ids sent as a JSON array ("[\"u1\",\"u2\"]"), comma-joined ("u1,u2") or alone. */
    static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.trim().isEmpty()) return out;
        if (v.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(v).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    private static JsonArray pair(String k, boolean on) {
        JsonArray a = new JsonArray();
        a.add(k);
        a.add(on);
        return a;
    }

    private static void add(JsonObject o, String key, int d) {
        o.addProperty(key, Math.max(0, (o.has(key) ? o.get(key).getAsInt() : 0) + d));
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    private static JsonObject page(List<JsonObject> all, String pageNum, String pageSize) {
        JsonObject d = new JsonObject();
        d.addProperty("total_count", all.size());
        d.add("data_list", BackendServer.page(all, pageNum, pageSize));
        return d;
    }

    static JsonObject code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = code(0, "");
        o.add("data", data);
        return o;
    }

    private static JsonObject okMsg(String message) {
        return code(0, message);
    }

    private static JsonObject fail(String message) {
        return code(1, message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The placeholder PNGs and PDFs that this seed names ({base}files/...), as Store makes them for seed.json. */
    private void makeFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) makeFiles(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) makeFiles(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(Store.BASE + "files/")) {
            String path = e.getAsString().substring(Store.BASE.length());
            String name = path.substring(path.lastIndexOf('/') + 1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)\\.png$").matcher(name);
            if (m.find()) {
                files(path, "image/png", Store.png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), 0x8D6E63 + (Math.abs(name.hashCode()) % 0x40)));
            } else if (name.endsWith(".pdf")) {
                files(path, "application/pdf", Store.pdf(name.substring(0, name.length() - 4)));
            }
        }
    }

    private void files(String path, String type, byte[] data) {
        if (!store.files.containsKey(path)) store.files.put(path, new Object[]{type, data});
    }
}
