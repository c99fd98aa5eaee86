// Stand-in server helper: the answers of the local stand-in for the content, upgrade, account-card
// and log-upload servers, computed from the catalogue file and from what was posted.
package com.mi.dlabs.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the catalogue (indexed by id; ids are unique across apps, videos and collections) and the
 * posted state: comments, supports, orders and log uploads. Every answer is the "data" object of
 * the {code, msg, data} envelope, or an envelope with a non-zero code for a failure.
 */
final class Content {
    // content types as the app reads them (vrbiz.data.MainListContent)
    static final int MAIN_TAB = 0;
    static final int ZONE = 3;
    static final int CATEGORY = 4;
    static final int RESOURCE = 5;
    static final int RESOURCE_VIDEO = 6;
    static final int RESOURCE_APP = 7;
    static final int TOPIC = 11;

    /** Page size of the zone list and the comment list. */
    private static final int PAGE_SIZE = 10;

    final JsonObject root;
    private final Map<Long, JsonObject> nodes = new LinkedHashMap<>();
    private final Map<Long, String> kinds = new LinkedHashMap<>();
    /** Download path on this server -> size in bytes. */
    final Map<String, Long> files = new LinkedHashMap<>();

    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> logUploads = new ArrayList<>();
    private long lastCommentTime;

    private static final class Comment {
        long id;
        long appId;
        String userId;
        String nickname;
        String versionName;
        int point;
        String text;
        long updateTime;
        int seedSupport;
        final Set<String> supporters = new HashSet<>();

        int support() {
            return seedSupport + supporters.size();
        }
    }

    private static final class Order {
        String orderId;
        long appId;
        int feeValue;
        boolean paid;
    }

    Content(String cataloguePath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8);
        root = JsonParser.parseString(text).getAsJsonObject();
        String[][] tables = {{"apps", "app"}, {"videos", "video"}, {"categories", "category"}, {"zones", "zone"},
                {"topics", "topic"}, {"entries", "entry"}, {"sections", "section"}};
        for (String[] table : tables) {
            for (JsonElement e : array(root, table[0])) {
                JsonObject node = e.getAsJsonObject();
                nodes.put(id(node), node);
                kinds.put(id(node), table[1]);
            }
        }
        for (JsonObject app : all("app")) {
            files.put(path(str(app, "downloadUrl")), app.get("fileSize").getAsLong());
        }
        for (JsonObject video : all("video")) {
            long size = video.get("fileSize").getAsLong();
            files.put(path(str(video, "downloadUrl")), size);
            for (Map.Entry<String, JsonElement> stream : video.getAsJsonObject("streams").entrySet()) {
                files.put(path(stream.getValue().getAsString()), size);
            }
        }
        JsonObject upgrade = root.getAsJsonObject("upgrade");
        files.put(path(str(upgrade, "link")), upgrade.get("size").getAsLong());
        reset();
    }

    /** Drops everything posted: comments back to the catalogue's, no supports, orders or uploads. */
    synchronized void reset() {
        comments.clear();
        orders.clear();
        logUploads.clear();
        lastCommentTime = 0;
        for (JsonElement e : array(root, "comments")) {
            JsonObject c = e.getAsJsonObject();
            Comment comment = new Comment();
            comment.id = c.get("commentId").getAsLong();
            comment.appId = c.get("appId").getAsLong();
            comment.userId = str(c, "userId");
            comment.nickname = nickname(comment.userId);
            comment.versionName = str(c, "versionName");
            comment.point = c.get("point").getAsInt();
            comment.text = str(c, "comment");
            comment.updateTime = c.get("updateTime").getAsLong();
            comment.seedSupport = c.get("support").getAsInt();
            comments.add(comment);
            lastCommentTime = Math.max(lastCommentTime, comment.updateTime);
        }
    }

    // ---- apps ----

    /** /apps/mainMenu, /videos/mainMenu?channel=2d: the menu's sections. */
    synchronized JsonObject menu(String menu) {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonObject section : all("section")) {
            if (menu.equals(str(section, "menu"))) {
                sections.add(section);
            }
        }
        return sections(sections);
    }

    /** /apps/categories, /videos/categories: each category of the kind as a section. */
    synchronized JsonObject categorySections(String kind) {
        return sections(collections("category", kind));
    }

    private JsonObject sections(List<JsonObject> sections) {
        JsonArray items = new JsonArray();
        long lastUpdateTime = 0;
        for (JsonObject section : sections) {
            items.add(section(section));
            lastUpdateTime = Math.max(lastUpdateTime, section.get("lastUpdateTime").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.addProperty("lastUpdateTime", lastUpdateTime);
        data.add("items", items);
        return data;
    }

    /** A section shows its first columns x rows items (all when it has no grid); more go to its list. */
    private JsonObject section(JsonObject section) {
        int columns = integer(section, "columns");
        int rows = integer(section, "rows");
        List<Long> ids = ids(section);
        int shown = columns > 0 && rows > 0 ? Math.min(ids.size(), columns * rows) : ids.size();
        JsonObject o = new JsonObject();
        o.addProperty("id", id(section));
        o.addProperty("name", str(section, "name"));
        o.addProperty("contentType", contentType(id(section)));
        o.addProperty("hasMore", ids.size() > shown);
        o.addProperty("lastUpdateTime", section.get("lastUpdateTime").getAsLong());
        o.addProperty("columns", columns);
        o.addProperty("rows", rows);
        JsonArray items = new JsonArray();
        for (int i = 0; i < shown; i++) {
            JsonObject item = item(ids.get(i), RESOURCE);
            JsonObject layout = new JsonObject();
            layout.addProperty("x", columns > 0 ? i % columns : i);
            layout.addProperty("y", columns > 0 ? i / columns : 0);
            layout.addProperty("w", 1);
            layout.addProperty("h", 1);
            item.addProperty("hasLayout", true);
            item.addProperty("layout", layout.toString());
            items.add(item);
        }
        o.add("items", items);
        return o;
    }

    /**
     * /apps/list, /videos/list (2D): the collection's resources of the kind, newest first, after the
     * cursor sortContent (the lastUpdateTime of the last item the client holds).
     */
    synchronized JsonObject list(String kind, Map<String, String> params) {
        JsonObject collection = nodes.get(number(params.get("contentId"), -1));
        if (collection == null || !kinds.get(id(collection)).matches("section|category|zone|topic")) {
            return null;
        }
        List<Long> page = new ArrayList<>();
        boolean hasMore = page(collection, kind, params, page);
        JsonArray items = new JsonArray();
        for (long id : page) {
            items.add(item(id, RESOURCE));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", hasMore);
        data.add("items", items);
        return data;
    }

    /** Fills page with the next itemCount resources after the cursor; true when more follow. */
    private boolean page(JsonObject collection, String kind, Map<String, String> params, List<Long> page) {
        long cursor = number(params.get("sortContent"), Long.MAX_VALUE);
        List<Long> after = new ArrayList<>();
        for (long id : newestFirst(collection, kind)) {
            if (nodes.get(id).get("lastUpdateTime").getAsLong() < cursor) {
                after.add(id);
            }
        }
        int count = (int) number(params.get("itemCount"), PAGE_SIZE);
        page.addAll(after.subList(0, Math.min(count, after.size())));
        return after.size() > page.size();
    }

    private List<Long> newestFirst(JsonObject collection, String kind) {
        List<Long> ids = new ArrayList<>();
        for (long id : ids(collection)) {
            if (kind.equals(kinds.get(id))) {
                ids.add(id);
            }
        }
        ids.sort(Comparator.comparingLong((Long id) -> nodes.get(id).get("lastUpdateTime").getAsLong()).reversed());
        return ids;
    }

    /** /apps/detail?id: the catalogue entry with ratings, reviews and flags from the posted state. */
    synchronized JsonObject appDetail(long id, String userId) {
        JsonObject app = node("app", id);
        if (app == null) {
            return null;
        }
        JsonObject o = app.deepCopy();
        o.remove("downloadUrl");
        o.remove("recommended");
        List<Comment> appComments = comments(id, "all");
        o.addProperty("rating", score(appComments));
        o.addProperty("reviewCount", appComments.size());
        o.addProperty("commented", commented(id, userId));
        o.addProperty("installed", paid(id));
        JsonArray categories = new JsonArray();
        for (JsonObject category : all("category")) {
            if (ids(category).contains(id)) {
                categories.add(str(category, "name"));
            }
        }
        o.add("categories", categories);
        JsonArray reviews = new JsonArray();
        for (Comment c : appComments.subList(0, Math.min(3, appComments.size()))) {
            JsonObject review = new JsonObject();
            review.addProperty("id", c.id);
            review.addProperty("nickname", c.nickname);
            review.addProperty("avatar", avatar(c.userId));
            review.addProperty("appVersion", c.versionName);
            review.addProperty("rating", c.point);
            review.addProperty("content", c.text);
            review.addProperty("publishTime", c.updateTime);
            reviews.add(review);
        }
        o.add("reviews", reviews);
        return o;
    }

    /** /apps/downloadUrl, /videos/downloadUrl: {url, fileSize}. */
    synchronized JsonObject downloadUrl(String kind, long id) {
        JsonObject node = node(kind, id);
        if (node == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", str(node, "downloadUrl"));
        o.addProperty("fileSize", node.get("fileSize").getAsLong());
        return o;
    }

    /** /apps/downloadUrls?ids=a,b: {list: [{id, url, fileSize}]} for the known ids. */
    synchronized JsonObject downloadUrls(String ids) {
        JsonArray list = new JsonArray();
        for (String each : split(ids)) {
            JsonObject url = downloadUrl("app", number(each, -1));
            if (url != null) {
                url.addProperty("id", number(each, -1));
                list.add(url);
            }
        }
        return listData(list);
    }

    /** /apps/allCategories: the app categories grouped by their group name. */
    synchronized JsonObject appAllCategories() {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject category : collections("category", "app")) {
            groups.computeIfAbsent(str(category, "group"), g -> new JsonArray()).add(item(id(category), RESOURCE));
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", group.getKey());
            o.add("items", group.getValue());
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** /videos/allCategories: the video categories as one flat list. */
    synchronized JsonObject videoAllCategories() {
        JsonArray items = new JsonArray();
        for (JsonObject category : collections("category", "video")) {
            items.add(item(id(category), RESOURCE));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** /apps/summary?packageNames=a,b: {list: [{id, packageName, icon, thumbnailUrl, name}]}. */
    synchronized JsonObject appSummary(String packageNames, String userId, boolean withCommented) {
        JsonArray list = new JsonArray();
        for (String packageName : split(packageNames)) {
            for (JsonObject app : all("app")) {
                if (packageName.equals(str(app, "packageName"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id(app));
                    o.addProperty("name", str(app, "name"));
                    o.addProperty("packageName", packageName);
                    o.addProperty("icon", str(app, "icon"));
                    o.addProperty("thumbnailUrl", str(app, "thumbnailUrl"));
                    if (withCommented) {
                        o.addProperty("commented", commented(id(app), userId));
                    }
                    list.add(o);
                }
            }
        }
        return listData(list);
    }

    /** /apps/hulkPreinstall: the apps the catalogue recommends for the first run. */
    synchronized JsonObject recommendList(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject app : all("app")) {
            if (app.has("recommended") && app.get("recommended").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id(app));
                o.addProperty("fileSize", app.get("fileSize").getAsLong());
                o.addProperty("versionCode", integer(app, "versionCode"));
                o.addProperty("packageName", str(app, "packageName"));
                o.addProperty("name", str(app, "name"));
                o.addProperty("thumbnailUrl", str(app, "thumbnailUrl"));
                o.addProperty("introduction", str(app, "introduction"));
                o.addProperty("commented", commented(id(app), userId));
                list.add(o);
            }
        }
        return listData(list);
    }

    /** /apps/topic, /videos/topic: the topic with its items (apps typed 7, videos 6). */
    synchronized JsonObject topic(String kind, long id) {
        JsonObject topic = node("topic", id);
        if (topic == null || !kind.equals(str(topic, "kind"))) {
            return null;
        }
        JsonObject o = base(topic, TOPIC);
        o.addProperty("description", str(topic, "description"));
        JsonArray items = new JsonArray();
        for (long item : ids(topic)) {
            items.add(item(item, kind.equals("app") ? RESOURCE_APP : RESOURCE_VIDEO));
        }
        o.add("items", items);
        return o;
    }

    // ---- videos ----

    /** /videos/mainMenu?channel=3d: the 3D home tab, its pages holding modules and videos. */
    synchronized JsonObject home3d() {
        JsonObject home = root.getAsJsonObject("home3d");
        JsonObject o = base(home, MAIN_TAB);
        o.addProperty("hasMore", false);
        JsonArray pages = new JsonArray();
        for (JsonElement e : array(home, "pages")) {
            JsonObject page = e.getAsJsonObject();
            pages.add(page(integer(page, "rows"), integer(page, "columns"), ids(page)));
        }
        o.add("items", pages);
        return o;
    }

    /** /videos/module?id: the module's first page of videos, newest first. */
    synchronized JsonObject module(long id) {
        JsonObject module = nodes.get(id);
        if (module == null || !kinds.get(id).matches("section|category|zone")) {
            return null;
        }
        int rows = Math.max(1, integer(module, "rows"));
        int columns = Math.max(1, integer(module, "columns"));
        List<Long> videos = newestFirst(module, "video");
        List<Long> first = videos.subList(0, Math.min(rows * columns, videos.size()));
        JsonObject o = base(module, contentType(id));
        o.addProperty("hasMore", videos.size() > first.size());
        JsonArray pages = new JsonArray();
        pages.add(page(rows, columns, first));
        o.add("items", pages);
        return o;
    }

    /** /videos/list?channel=3d: the next videos after the cursor, in pages of the module's grid. */
    synchronized JsonObject list3d(Map<String, String> params) {
        JsonObject collection = nodes.get(number(params.get("contentId"), -1));
        if (collection == null || !kinds.get(id(collection)).matches("section|category|zone|topic")) {
            return null;
        }
        int rows = Math.max(1, integer(collection, "rows"));
        int columns = Math.max(1, integer(collection, "columns"));
        List<Long> next = new ArrayList<>();
        boolean hasMore = page(collection, "video", params, next);
        JsonArray pages = new JsonArray();
        for (int i = 0; i < next.size(); i += rows * columns) {
            pages.add(page(rows, columns, next.subList(i, Math.min(next.size(), i + rows * columns))));
        }
        JsonObject data = new JsonObject();
        data.addProperty("contentType", contentType(id(collection)));
        data.addProperty("name", str(collection, "name"));
        data.addProperty("hasMore", hasMore);
        data.add("items", pages);
        return data;
    }

    private JsonObject page(int rows, int columns, List<Long> ids) {
        JsonObject page = new JsonObject();
        page.addProperty("rows", rows);
        page.addProperty("columns", columns);
        JsonArray pageItems = new JsonArray();
        for (long id : ids) {
            pageItems.add(item(id, RESOURCE_VIDEO));
        }
        page.add("pageItems", pageItems);
        return page;
    }

    /** /videos/detail?id: the video with its source (zone) and recommendations (zone and category mates). */
    synchronized JsonObject videoDetail(long id) {
        JsonObject video = node("video", id);
        if (video == null) {
            return null;
        }
        JsonObject o = video.deepCopy();
        o.remove("downloadUrl");
        o.remove("streams");
        o.addProperty("contentType", RESOURCE_VIDEO);
        Set<Long> related = new java.util.LinkedHashSet<>();
        for (String kind : new String[] {"zone", "category"}) {
            for (JsonObject collection : all(kind)) {
                if (ids(collection).contains(id)) {
                    if (kind.equals("zone") && !o.has("source")) {
                        JsonObject source = new JsonObject();
                        source.addProperty("name", str(collection, "name"));
                        source.addProperty("thumbnailUrl", str(collection, "logo"));
                        o.add("source", source);
                    }
                    for (long other : ids(collection)) {
                        if (other != id && "video".equals(kinds.get(other))) {
                            related.add(other);
                        }
                    }
                }
            }
        }
        JsonArray recommendations = new JsonArray();
        for (long other : related) {
            if (recommendations.size() < 4) {
                JsonObject r = nodes.get(other);
                JsonObject rec = new JsonObject();
                rec.addProperty("id", other);
                rec.addProperty("name", str(r, "name"));
                rec.addProperty("thumbnailUrl", str(r, "thumbnailUrl"));
                rec.addProperty("duration", integer(r, "duration"));
                rec.addProperty("fileSize", r.get("fileSize").getAsLong());
                recommendations.add(rec);
            }
        }
        o.add("recommendations", recommendations);
        o.addProperty("commentCount", 0);
        o.add("comments", new JsonArray());
        return o;
    }

    /** /videos/streamUrl?id: {list: [{definition, url}]}. */
    synchronized JsonObject streamUrls(long id) {
        JsonObject video = node("video", id);
        if (video == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> stream : video.getAsJsonObject("streams").entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("definition", stream.getKey());
            o.addProperty("url", stream.getValue().getAsString());
            list.add(o);
        }
        return listData(list);
    }

    /** /videos/summary?id=a,b: {list: [{id, thumbnailUrl, name, viewType, threeDType}]}. */
    synchronized JsonObject videoSummary(String ids) {
        JsonArray list = new JsonArray();
        for (String each : split(ids)) {
            JsonObject video = node("video", number(each, -1));
            if (video != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id(video));
                o.addProperty("thumbnailUrl", str(video, "thumbnailUrl"));
                o.addProperty("name", str(video, "name"));
                o.addProperty("viewType", integer(video, "viewType"));
                o.addProperty("threeDType", integer(video, "threeDType"));
                list.add(o);
            }
        }
        return listData(list);
    }

    /** /videos/allSources?page=N (from 1): a page of zones. */
    synchronized JsonObject zones(int page) {
        List<JsonObject> zones = all("zone");
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(zones.size(), from + PAGE_SIZE); i++) {
            items.add(item(id(zones.get(i)), RESOURCE));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", zones.size() > from + PAGE_SIZE);
        data.add("items", items);
        return data;
    }

    // ---- comments ----

    /** /comment/app/{id}/list/{all|good|bad}: counts over all the app's comments and one page. */
    synchronized JsonObject commentList(long appId, String type, Map<String, String> params, String userId) {
        if (node("app", appId) == null) {
            return null;
        }
        List<Comment> all = comments(appId, "all");
        List<Comment> shown = comments(appId, type);
        long cursor = number(params.get("lastupdate"), 0);
        int from = 0;
        if (cursor > 0) {
            while (from < shown.size() && shown.get(from).updateTime >= cursor) {
                from++;
            }
        } else {
            from = (int) Math.min(shown.size(), Math.max(0, number(params.get("page"), 0)) * PAGE_SIZE);
        }
        int to = Math.min(shown.size(), from + PAGE_SIZE);
        JsonObject data = new JsonObject();
        data.addProperty("score", score(all));
        data.addProperty("good", comments(appId, "good").size());
        data.addProperty("bad", comments(appId, "bad").size());
        data.addProperty("commentCount", all.size());
        data.addProperty("isEnding", to >= shown.size());
        for (int star = 1; star <= 5; star++) {
            int count = 0;
            for (Comment c : all) {
                if (c.point == star) {
                    count++;
                }
            }
            data.addProperty("rank_count" + star, count);
        }
        JsonArray list = new JsonArray();
        for (Comment c : shown.subList(from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("nickname", c.nickname);
            o.addProperty("versionName", c.versionName);
            o.addProperty("commentValue", c.text);
            o.addProperty("commentId", c.id);
            o.addProperty("support", c.support());
            o.addProperty("updateTime", c.updateTime);
            o.addProperty("supported", c.supporters.contains(userId));
            list.add(o);
        }
        data.add("comments", list);
        return data;
    }

    /** /comment/add: a new comment from the user; null for an unknown app, a bad point or no text. */
    synchronized JsonObject addComment(Map<String, String> params, String userId) {
        long appId = number(params.get("id"), -1);
        int point = (int) number(params.get("point"), 0);
        String text = params.get("comment");
        if (node("app", appId) == null || point < 1 || point > 5 || text == null || text.isEmpty()) {
            return null;
        }
        Comment comment = new Comment();
        comment.id = nextCommentId();
        comment.appId = appId;
        comment.userId = userId;
        comment.nickname = nickname(userId);
        comment.versionName = params.getOrDefault("versionName", "");
        comment.point = point;
        comment.text = text;
        // strictly increasing, so the list cursor never skips a comment
        lastCommentTime = Math.max(System.currentTimeMillis(), lastCommentTime + 1);
        comment.updateTime = lastCommentTime;
        comments.add(comment);
        JsonObject data = new JsonObject();
        data.addProperty("commentId", comment.id);
        return data;
    }

    /** /comment/{id}/support|unsupport: adds or removes the user's support; false for an unknown comment. */
    synchronized boolean support(long commentId, boolean support, String userId) {
        for (Comment c : comments) {
            if (c.id == commentId) {
                if (support) {
                    c.supporters.add(userId);
                } else {
                    c.supporters.remove(userId);
                }
                return true;
            }
        }
        return false;
    }

    private long nextCommentId() {
        long max = 0;
        for (Comment c : comments) {
            max = Math.max(max, c.id);
        }
        return max + 1;
    }

    /** The app's comments of the type (all, good = 3 stars or more, bad = fewer), newest first. */
    private List<Comment> comments(long appId, String type) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.appId == appId && ("all".equals(type) || ("good".equals(type) == (c.point >= 3)))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.updateTime).reversed());
        return list;
    }

    private static float score(List<Comment> comments) {
        if (comments.isEmpty()) {
            return 0f;
        }
        int sum = 0;
        for (Comment c : comments) {
            sum += c.point;
        }
        return Math.round(sum * 10f / comments.size()) / 10f;
    }

    private boolean commented(long appId, String userId) {
        for (Comment c : comments) {
            if (c.appId == appId && c.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    // ---- orders ----

    /** /unifiedorder/createDownloadOrder: a new unpaid order; the fee is the app's price in cents. */
    synchronized JsonObject createOrder(Map<String, String> params) {
        JsonObject app = node("app", number(params.get("appId"), -1));
        if (app == null) {
            return null;
        }
        Order order = new Order();
        order.orderId = "order-" + (orders.size() + 1);
        order.appId = id(app);
        boolean free = !app.has("isFree") || app.get("isFree").getAsBoolean();
        order.feeValue = free ? 0 : (int) Math.round(app.get("price").getAsDouble() * 100);
        orders.put(order.orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("feeValue", order.feeValue);
        return data;
    }

    /** /unifiedorder/queryDownloadOrderResult?cpOrderId: WAIT_BUYER_PAY until markPaid, then TRADE_SUCCESS. */
    synchronized JsonObject queryOrder(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("paymentStatus", order.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        data.addProperty("paymentType", order.paid ? "BALANCE" : "");
        data.addProperty("buyerPayAmount", String.valueOf(order.paid ? order.feeValue : 0));
        return data;
    }

    synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
        return order != null;
    }

    synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    private boolean paid(long appId) {
        for (Order order : orders.values()) {
            if (order.appId == appId && order.paid) {
                return true;
            }
        }
        return false;
    }

    // ---- upgrade, account card, log upload ----

    /** /rs/grayupgrade/v2/hulk?version: {upgradeInfo: "<json text>"} when the catalogue's version is newer. */
    synchronized JsonObject upgrade(String version, String md5) {
        JsonObject upgrade = root.getAsJsonObject("upgrade");
        JsonObject data = new JsonObject();
        if (compareVersions(version, str(upgrade, "toVersion")) < 0) {
            JsonObject info = upgrade.deepCopy();
            info.addProperty("hash", md5);
            data.addProperty("upgradeInfo", info.toString());
        }
        return data;
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long diff = (i < x.length ? number(x[i], 0) : 0) - (i < y.length ? number(y[i], 0) : 0);
            if (diff != 0) {
                return diff < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    /** /pass/usersCard?ids=a,b: {list: [{userId, aliasNick, miliaoNick, miliaoIcon}]}. */
    synchronized JsonObject usersCard(String ids) {
        JsonArray list = new JsonArray();
        for (String userId : split(ids)) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("aliasNick", nickname(userId));
            JsonObject user = user(userId);
            o.addProperty("miliaoNick", user == null ? "" : str(user, "miliaoNick"));
            o.addProperty("miliaoIcon", avatar(userId));
            list.add(o);
        }
        return listData(list);
    }

    /** /log/common/*: keeps the posted form, with extra_data decoded to its JSON text under "extra". */
    synchronized void logUpload(String path, Map<String, String> form) {
        Map<String, String> upload = new LinkedHashMap<>(form);
        upload.put("path", path);
        if (form.get("extra_data") != null) {
            upload.put("extra", new String(decodeBase64(form.get("extra_data")), StandardCharsets.UTF_8));
        }
        logUploads.add(upload);
    }

    synchronized List<Map<String, String>> logUploads() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> upload : logUploads) {
            copy.add(new LinkedHashMap<>(upload));
        }
        return copy;
    }

    /** Standard or URL-safe Base64, wrapped or not, padded or not. */
    static byte[] decodeBase64(String text) {
        String s = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        while (s.length() % 4 != 0) {
            s += "=";
        }
        return Base64.getDecoder().decode(s);
    }

    private JsonObject user(String userId) {
        for (JsonElement e : array(root, "users")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String nickname(String userId) {
        JsonObject user = user(userId);
        if (user != null) {
            return str(user, "aliasNick");
        }
        return userId.isEmpty() ? "Guest" : "User " + userId;
    }

    private String avatar(String userId) {
        JsonObject user = user(userId);
        if (user != null) {
            return str(user, "miliaoIcon");
        }
        return "{server}/img/avatar-" + (userId.isEmpty() ? "guest" : userId) + ".png";
    }

    // ---- items ----

    /** The list entry for a catalogue node; apps and videos take the given resource content type. */
    private JsonObject item(long id, int resourceType) {
        JsonObject node = nodes.get(id);
        String kind = kinds.get(id);
        JsonObject o = base(node, "app".equals(kind) || "video".equals(kind) ? resourceType : contentType(id));
        if ("app".equals(kind)) {
            o.addProperty("packageName", str(node, "packageName"));
            o.addProperty("fileSize", node.get("fileSize").getAsLong());
            o.addProperty("isFree", !node.has("isFree") || node.get("isFree").getAsBoolean());
            o.addProperty("price", node.has("price") ? node.get("price").getAsDouble() : 0);
            o.addProperty("rating", score(comments(id, "all")));
        } else if ("video".equals(kind)) {
            for (String key : new String[] {"duration", "viewType", "threeDType", "playMode"}) {
                o.addProperty(key, integer(node, key));
            }
            o.addProperty("fileSize", node.get("fileSize").getAsLong());
            o.addProperty("extension", str(node, "extension"));
        } else if ("zone".equals(kind)) {
            o.addProperty("logo", str(node, "logo"));
            List<Long> videos = newestFirst(node, "video");
            o.addProperty("videoName", videos.isEmpty() ? "" : str(nodes.get(videos.get(0)), "name"));
        }
        return o;
    }

    private static JsonObject base(JsonObject node, int contentType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(node));
        o.addProperty("name", str(node, "name"));
        o.addProperty("thumbnailUrl", str(node, "thumbnailUrl"));
        o.addProperty("lastUpdateTime", node.get("lastUpdateTime").getAsLong());
        o.addProperty("contentType", contentType);
        return o;
    }

    private int contentType(long id) {
        switch (kinds.get(id)) {
            case "category":
                return CATEGORY;
            case "zone":
                return ZONE;
            case "topic":
                return TOPIC;
            default: // entries and sections say theirs
                return nodes.get(id).get("contentType").getAsInt();
        }
    }

    // ---- catalogue access ----

    private List<JsonObject> all(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, String> e : kinds.entrySet()) {
            if (e.getValue().equals(kind)) {
                list.add(nodes.get(e.getKey()));
            }
        }
        return list;
    }

    private List<JsonObject> collections(String kind, String of) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject node : all(kind)) {
            if (of.equals(str(node, "kind"))) {
                list.add(node);
            }
        }
        return list;
    }

    private JsonObject node(String kind, long id) {
        return kind.equals(kinds.get(id)) ? nodes.get(id) : null;
    }

    private static List<Long> ids(JsonObject node) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array(node, "items")) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static long id(JsonObject node) {
        return node.get("id").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** The path part of a catalogue URL ("{server}/files/x" -> "/files/x"). */
    private static String path(String url) {
        return url.replace("{server}", "");
    }

    static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static long number(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
