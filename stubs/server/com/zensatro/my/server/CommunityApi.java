package com.zensatro.my.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import static com.zensatro.my.server.ShopServer.empty;
import static com.zensatro.my.server.ShopServer.fail;
import static com.zensatro.my.server.ShopServer.now;
import static com.zensatro.my.server.ShopServer.pic;
import static com.zensatro.my.server.ShopServer.reply;
import static com.zensatro.my.server.ShopServer.with;

/**
 * Stands in for the shop's community server (the "shequ" calls of http://www.shop.example/API), which can't be had.
 * Videos, image posts, discussions, posts, comments, tags and experts are held in memory, seeded from the "community"
 * member of /shop-data.json; likes, collections and follows are kept per user, and every reply works out the counts
 * (dznum, scnum, plnum) and the asking user's flags (IsDz, IsSc, IsGz) from them. Add/remove calls answer res 100
 * when they fail, as the app tells failure from success by that code.
 */
final class CommunityApi {
    /** Content type codes as the app sends them in Ptype, Dtype, Stype and Jtype. */
    private static final int PIC = 1, TIEZI = 2, VIDEO = 3, TAOLUN = 4;
    /** The follow Gtype of a member. */
    private static final int MEMBER = 6;

    /** One kind of content and its items, oldest first. */
    private static final class Kind {
        final String idKey, listKey, detailKey, titleKey, descKey, coverKey;
        final List<JsonObject> items = new ArrayList<>();

        Kind(String idKey, String listKey, String detailKey, String titleKey, String descKey, String coverKey) {
            this.idKey = idKey;
            this.listKey = listKey;
            this.detailKey = detailKey;
            this.titleKey = titleKey;
            this.descKey = descKey;
            this.coverKey = coverKey;
        }
    }

    /** A like, collection or follow: member marked target of type. */
    private static final class Mark {
        final int id, member, type, target;
        final long added = now();

        Mark(int id, int member, int type, int target) {
            this.id = id;
            this.member = member;
            this.type = type;
            this.target = target;
        }
    }

    private final ShopServer server;
    private final Map<Integer, Kind> kinds = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>(), experts = new ArrayList<>(), tags = new ArrayList<>(), reports = new ArrayList<>();
    private final List<Mark> likes = new ArrayList<>(), collects = new ArrayList<>(), follows = new ArrayList<>();
    private int markIds;

    private CommunityApi(ShopServer server, JsonObject seed) {
        this.server = server;
        kinds.put(PIC, new Kind("Pid", "pics", "Pics", "Pic_Title", "Pic_Desc", "ImageUrl1"));
        kinds.put(TIEZI, new Kind("Tid", "Tiezis", "Tiezis", "Tz_Title", "Tz_Desc", "ImageUrl1"));
        kinds.put(VIDEO, new Kind("Vid", "Videos", "Videos", "Video_Title", "Video_Desc", "Pic_Url"));
        kinds.put(TAOLUN, new Kind("Tid", "Taoluns", "Taoluns", "Tl_Title", "Tl_Desc", "ImageUrl"));
        String[] seeded = {"pics", "tiezis", "videos", "taoluns"};
        for (int type = PIC; type <= TAOLUN; type++) kinds.get(type).items.addAll(objects(seed, seeded[type - 1]));
        comments.addAll(objects(seed, "comments"));
        experts.addAll(objects(seed, "experts"));
        tags.addAll(objects(seed, "tags"));
        for (int i = 0; i < comments.size(); i++) comments.get(i).addProperty("Pid", i + 1);
        marks(seed, "likes", likes);
        marks(seed, "collects", collects);
        marks(seed, "follows", follows);
    }

    static void register(ShopServer server, JsonObject seed) {
        new CommunityApi(server, seed).register();
    }

    private List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(pictures(e.getAsJsonObject()));
        return list;
    }

    /** Seed picture names become this server's picture URLs. */
    private static JsonObject pictures(JsonObject o) {
        for (String key : new String[]{"ImageUrl", "ImageUrl1", "ImageUrl2", "ImageUrl3", "Pic_Url", "Video_Url"}) {
            if (o.has(key)) o.addProperty(key, pic(o.get(key).getAsString()));
        }
        if (o.has("AddedDate") && !o.has("UpdateDate")) o.add("UpdateDate", o.get("AddedDate"));
        return o;
    }

    private void marks(JsonObject seed, String key, List<Mark> marks) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonArray a = e.getAsJsonArray();
            marks.add(new Mark(++markIds, a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt()));
        }
    }

    private void register() {
        server.handle("/shequgetVideos", r -> list(VIDEO, r));
        server.handle("/shequgetPics", r -> list(PIC, r));
        server.handle("/shequgetTaoluns", r -> list(TAOLUN, r));
        server.handle("/shequgetTiezis", r -> list(TIEZI, r));
        server.handle("/shequgetVideoDetails", r -> detail(VIDEO, r));
        server.handle("/shequgetPicDetails", r -> detail(PIC, r));
        server.handle("/shequgetTaolunDetails", r -> detail(TAOLUN, r));
        server.handle("/shequgetTieziDetails", r -> detail(TIEZI, r));
        server.handle("/shequsetVideos", r -> publish(VIDEO, r, "Video_Url", "Video_Url"));
        server.handle("/shequsetPics", r -> publish(PIC, r, "ImageUrl1", "ImageUrl1", "ImageUrl2", "ImageUrl3"));
        server.handle("/shequsetTiezis", r -> publish(TIEZI, r, null, "ImageUrl1", "ImageUrl2", "ImageUrl3"));
        server.handle("/shequgetPingluns", this::comments);
        server.handle("/shequsetPingluns", this::comment);
        server.handle("/shequaddDianzans", r -> mark(likes, r, "DzId", "Dtype", true, "点赞"));
        server.handle("/shequdelDianzans", r -> mark(likes, r, "DzId", "Dtype", false, "点赞"));
        server.handle("/shequaddShoucangs", r -> mark(collects, r, "ScId", "Stype", true, "收藏"));
        server.handle("/shequdelShoucangs", r -> mark(collects, r, "ScId", "Stype", false, "收藏"));
        server.handle("/shequaddGuanzhus", r -> mark(follows, r, "GzId", "Gtype", true, "关注"));
        server.handle("/shequdelGuanzhus", r -> mark(follows, r, "GzId", "Gtype", false, "关注"));
        server.handle("/shequgetGuanzhus", r -> follows(r, true));
        server.handle("/shequgetFans", r -> follows(r, false));
        server.handle("/shequgetShoucangs", this::collections);
        server.handle("/shequgetUserInfos", this::userInfo);
        server.handle("/shequgetFriendInfos", this::friends);
        server.handle("/shequsetJubaos", this::report);
        server.handle("/shequgetBiaoqians", r -> with("Biaoqians", tags));
        server.handle("/shequsetBiaoqians", r -> {
            String name = r.param("Bqname");
            if (empty(name)) return fail("标签名不能为空");
            if (tags.stream().anyMatch(t -> name.trim().equals(t.get("Bqname").getAsString()))) return fail("标签已存在");
            JsonObject tag = new JsonObject();
            tag.addProperty("BqId", tags.stream().mapToInt(t -> num(t, "BqId")).max().orElse(0) + 1);
            tag.addProperty("Bqname", name.trim());
            tags.add(dated(tag));
            return reply(1, "添加标签成功");
        });
    }

    // ---- content ----

    /** A page of one kind, newest first: the user's own (isMy), collected (isMySc), a member's (MemberId) or all. */
    private Object list(int type, ShopServer.Req r) {
        ShopServer.User u = r.user();
        boolean mine = "1".equals(r.param("isMy")), collected = "1".equals(r.param("isMySc"));
        if ((mine || collected) && u == null) return fail("请先登录");
        int memberId = r.intParam("MemberId", 0);
        String expert = r.param("isZhuanjia");
        Predicate<JsonObject> keep = item -> (!mine || num(item, "MemberId") == u.id)
                && (!collected || find(collects, u.id, type, id(type, item)) != null)
                && (memberId == 0 || num(item, "MemberId") == memberId)
                && (type != VIDEO || expert == null || (num(item, "ZjId") != 0) == "1".equals(expert));
        List<JsonObject> all = newestFirst(kinds.get(type).items.stream().filter(keep));
        Map<String, Object> m = with("totals", all.size());
        m.put(kinds.get(type).listKey, page(all, r, 10).stream().map(item -> view(type, item, u)).collect(Collectors.toList()));
        return m;
    }

    private Object detail(int type, ShopServer.Req r) {
        JsonObject item = item(type, r.intParam(kinds.get(type).idKey, 0));
        if (item == null) return fail("内容不存在或已删除");
        item.addProperty("ScanNum", num(item, "ScanNum") + 1);
        return with(kinds.get(type).detailKey, Collections.singletonList(view(type, item, r.user())));
    }

    /** Publishes the user's item from the text fields and the file parts named in files; need names a file that must come. */
    private Object publish(int type, ShopServer.Req r, String need, String... files) {
        ShopServer.User u = r.user();
        if (u == null) return fail("请先登录");
        Kind kind = kinds.get(type);
        JsonObject item = new JsonObject();
        for (String key : new String[]{kind.titleKey, kind.descKey, "BqId"}) if (r.param(key) != null) item.addProperty(key, r.param(key));
        for (String key : new String[]{"ProductId", "BrandId", "ZjId"}) if (r.param(key) != null) item.addProperty(key, r.intParam(key, 0));
        for (int i = 0; i < r.fileList().size(); i++) {
            String part = r.fileList().get(i).getKey();
            if (Arrays.asList(files).contains(part)) item.addProperty(part, server.store(r.fileList().get(i).getValue(), r.fileNames().get(i)));
        }
        if (need != null && !item.has(need)) return fail("请选择要上传的文件");
        item.addProperty(kind.idKey, kind.items.stream().mapToInt(o -> id(type, o)).max().orElse(0) + 1);
        item.addProperty("MemberId", u.id);
        kind.items.add(dated(item));
        return reply(1, "发布成功");
    }

    /** A copy of item as the user sees it: author, counts and the user's flags. */
    private JsonObject view(int type, JsonObject item, ShopServer.User u) {
        JsonObject o = item.deepCopy();
        int id = id(type, item), me = u == null ? 0 : u.id;
        ShopServer.User author = server.userById(num(item, "MemberId"));
        if (author != null) {
            o.addProperty("UserName", name(author));
            o.addProperty("Picture", author.picture);
        }
        o.addProperty("dznum", count(likes, type, id));
        o.addProperty("scnum", count(collects, type, id));
        o.addProperty("plnum", comments.stream().filter(c -> num(c, "Ptype") == type && num(c, "PlId") == id).count());
        o.addProperty("IsDz", find(likes, me, type, id) == null ? 0 : 1);
        o.addProperty("IsSc", find(collects, me, type, id) == null ? 0 : 1);
        o.addProperty("IsGz", author == null || find(follows, me, MEMBER, author.id) == null ? 0 : 1);
        JsonObject expert = expertById(num(item, "ZjId"));
        if (type == VIDEO && expert != null) {
            for (String key : new String[]{"Zname", "Ztype", "Zj_Desc", "ImageUrl"}) if (!o.has(key)) o.add(key, expert.get(key));
        }
        return o;
    }

    private JsonObject item(int type, int id) {
        Kind kind = kinds.get(type);
        if (kind != null) for (JsonObject o : kind.items) if (id(type, o) == id) return o;
        return null;
    }

    private int id(int type, JsonObject item) {
        return num(item, kinds.get(type).idKey);
    }

    // ---- comments and reports ----

    /** The comments on one item (PlId and Ptype), or without PlId the user's own comments; newest first. */
    private Object comments(ShopServer.Req r) {
        ShopServer.User u = r.user();
        if (r.param("PlId") == null && u == null) return fail("请先登录");
        Predicate<JsonObject> keep = r.param("PlId") == null ? c -> num(c, "MemberId") == u.id
                : c -> num(c, "PlId") == r.intParam("PlId", 0) && num(c, "Ptype") == r.intParam("Ptype", 0);
        List<JsonObject> all = newestFirst(comments.stream().filter(keep));
        Map<String, Object> m = with("totals", all.size());
        m.put("Pingluns", page(all, r, 10).stream().map(c -> {
            JsonObject o = c.deepCopy();
            ShopServer.User author = server.userById(num(c, "MemberId"));
            o.addProperty("UserName", author == null ? null : name(author));
            o.addProperty("Picture", author == null ? null : author.picture);
            return o;
        }).collect(Collectors.toList()));
        return m;
    }

    private Object comment(ShopServer.Req r) {
        ShopServer.User u = r.user();
        if (u == null) return reply(100, "请先登录");
        int type = r.intParam("Ptype", 0), id = r.intParam("PlId", 0);
        if (item(type, id) == null) return reply(100, "内容不存在或已删除");
        if (empty(r.param("Pl_desc"))) return reply(100, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("Pid", comments.size() + 1);
        c.addProperty("PlId", id);
        c.addProperty("Ptype", type);
        c.addProperty("ReplyId", r.intParam("ReplyId", 0));
        c.addProperty("MemberId", u.id);
        c.addProperty("Pl_desc", r.param("Pl_desc").trim());
        comments.add(dated(c));
        return reply(1, "评论成功");
    }

    private Object report(ShopServer.Req r) {
        ShopServer.User u = r.user();
        if (u == null) return fail("请先登录");
        if (item(r.intParam("Jtype", 0), r.intParam("JbId", 0)) == null) return fail("内容不存在或已删除");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"JbId", "Jtype", "Jb_desc"}) o.addProperty(key, r.param(key));
        o.addProperty("MemberId", u.id);
        reports.add(dated(o));
        return reply(1, "举报成功，我们会尽快处理");
    }

    // ---- likes, collections, follows ----

    /** Adds or removes the user's mark of the id in idKey and the type in typeKey. */
    private Object mark(List<Mark> marks, ShopServer.Req r, String idKey, String typeKey, boolean add, String what) {
        ShopServer.User u = r.user();
        if (u == null) return reply(100, "请先登录");
        int type = r.intParam(typeKey, 0), id = r.intParam(idKey, 0);
        // every follow the app sends names a member (GzId), whichever Gtype it carries
        if (marks == follows) type = MEMBER;
        boolean exists = marks != follows ? item(type, id) != null : server.userById(id) != null;
        if (!exists) return reply(100, "对象不存在");
        if (marks == follows && id == u.id) return reply(100, "不能关注自己");
        Mark m = find(marks, u.id, type, id);
        if (add == (m != null)) return reply(100, add ? "已经" + what + "过了" : "还没有" + what);
        if (add) marks.add(new Mark(++markIds, u.id, type, id));
        else marks.remove(m);
        return reply(1, add ? what + "成功" : "已取消" + what);
    }

    private static Mark find(List<Mark> marks, int member, int type, int target) {
        for (Mark m : marks) if (m.member == member && m.type == type && m.target == target) return m;
        return null;
    }

    private static long count(List<Mark> marks, int type, int target) {
        return marks.stream().filter(m -> m.type == type && m.target == target).count();
    }

    /** Whom the user follows (MemberId = GzId = the followed), or the user's fans (MemberId = the fan); newest first. */
    private Object follows(ShopServer.Req r, boolean followed) {
        ShopServer.User u = r.user();
        if (u == null) return fail("请先登录");
        int type = r.intParam("Gtype", MEMBER);
        List<Mark> marks = ShopServer.newestFirst(follows.stream().filter(m -> m.type == type && (followed ? m.member : m.target) == u.id), m -> m.added);
        List<JsonObject> rows = new ArrayList<>();
        for (Mark m : marks) {
            int who = followed ? m.target : m.member;
            ShopServer.User user = server.userById(who);
            JsonObject o = new JsonObject();
            o.addProperty("Gid", m.id);
            o.addProperty("GzId", m.target);
            o.addProperty("MemberId", who);
            if (user != null) {
                o.addProperty("UserName", name(user));
                o.addProperty("Picture", user.picture);
            }
            o.addProperty("IsGz", followed || find(follows, u.id, type, who) != null ? 1 : 0);
            o.addProperty("AddedDate", String.valueOf(m.added));
            rows.add(o);
        }
        return with("Guanzhus", rows);
    }

    private Object collections(ShopServer.Req r) {
        ShopServer.User u = r.user();
        if (u == null) return fail("请先登录");
        int type = r.intParam("Stype", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Mark m : ShopServer.newestFirst(collects.stream().filter(m -> m.member == u.id && m.type == type), m -> m.added)) {
            JsonObject o = new JsonObject();
            o.addProperty("Sid", m.id);
            o.addProperty("MemberId", u.id);
            o.addProperty("UserName", name(u));
            o.addProperty("Picture", u.picture);
            o.addProperty("ScId", m.target);
            o.addProperty("IsSc", 1);
            o.addProperty("AddedDate", String.valueOf(m.added));
            rows.add(o);
        }
        return with("Shoucangs", rows);
    }

    // ---- members ----

    /** The member's community head: the member in MemberId, else the user; likes received, follows and fans. */
    private Object userInfo(ShopServer.Req r) {
        int memberId = r.intParam("MemberId", 0);
        ShopServer.User u = memberId != 0 ? server.userById(memberId) : r.user();
        if (u == null) return fail(memberId != 0 ? "用户不存在" : "请先登录");
        JsonObject o = new JsonObject();
        o.addProperty("MemberId", u.id);
        o.addProperty("UserName", name(u));
        o.addProperty("Picture", u.picture);
        o.add("Qm", null);
        o.addProperty("DzNum", likes.stream().filter(m -> {
            JsonObject item = item(m.type, m.target);
            return item != null && num(item, "MemberId") == u.id;
        }).count());
        o.addProperty("GzNum", follows.stream().filter(m -> m.type == MEMBER && m.member == u.id).count());
        o.addProperty("FsNum", follows.stream().filter(m -> m.type == MEMBER && m.target == u.id).count());
        return with("UserInfos", Collections.singletonList(o));
    }

    /** The pictures, posts and videos of the members the user follows, newest first. */
    private Object friends(ShopServer.Req r) {
        ShopServer.User u = r.user();
        if (u == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (int type : new int[]{PIC, TIEZI, VIDEO}) {
            Kind kind = kinds.get(type);
            for (JsonObject item : kind.items) {
                if (find(follows, u.id, MEMBER, num(item, "MemberId")) == null) continue;
                JsonObject v = view(type, item, u), o = new JsonObject();
                o.addProperty("Ftype", type);
                o.addProperty("Id", id(type, item));
                for (String key : new String[]{"UserName", "Picture", "AddedDate", "scnum", "IsDz", "IsSc"}) o.add(key, v.get(key));
                o.add("ImageUrl1", v.get(kind.coverKey));
                o.add("Title", v.get(kind.titleKey));
                o.add("Content", v.get(kind.descKey));
                rows.add(o);
            }
        }
        return with("FriendsInfo", page(newestFirst(rows.stream()), r, 10));
    }

    private static String name(ShopServer.User u) {
        return empty(u.nickName) ? u.phone : u.nickName;
    }

    // ---- experts ----

    private JsonObject expertById(int id) {
        for (JsonObject o : experts) if (id != 0 && num(o, "Zid") == id) return o;
        return null;
    }

    // ---- helpers ----

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    private static JsonObject dated(JsonObject o) {
        o.addProperty("AddedDate", String.valueOf(now()));
        o.addProperty("UpdateDate", String.valueOf(now()));
        return o;
    }

    private static List<JsonObject> newestFirst(Stream<JsonObject> items) {
        return ShopServer.newestFirst(items, o -> Long.parseLong(o.get("AddedDate").getAsString()));
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static <T> List<T> page(List<T> list, ShopServer.Req r, int defaultSize) {
        long size = r.intParam("pageSize", defaultSize), from = Math.max(0, (r.intParam("pageIndex", 1) - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }
}
