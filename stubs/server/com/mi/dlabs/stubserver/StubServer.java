// Stand-in for the app's content, upgrade, account-card and log-upload servers: one local HTTP
// server on 127.0.0.1 (the JDK's com.sun.net.httpserver), answering from stubs/server/catalogue.json
// and from what was posted to it.
package com.mi.dlabs.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API paths under /v2 and /v3 (both read alike: V3 values and replies are
 * taken as plain text, signatures and cookies are accepted as given; the userId cookie only says
 * whose comments, supports and flags an answer shows), the upgrade check, the account user card,
 * the log upload, the help pages, and the download files and images the catalogue lists.
 * <p>
 * Tests reach their controls (markPaid, orderIds, logUploads, reset) over HTTP at /stubserver/*,
 * so an instance also works when another class loader of the JVM (each Robolectric sandbox loads
 * its own copy of this class) started the server.
 */
public final class StubServer {
    private static final Pattern COMMENT_LIST = Pattern.compile("/comment/app/(\\d+)/list/(all|good|bad)");
    private static final Pattern COMMENT_SUPPORT = Pattern.compile("/comment/(\\d+)/(support|unsupport)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static StubServer shared;

    private final String baseUrl;
    /** Null when this instance is a view of a server started by another class loader. */
    private final HttpServer server;
    private final ExecutorService executor;
    private final Content content;
    private String upgradeMd5;

    private StubServer(Content content, int port) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private StubServer(String baseUrl) {
        this.baseUrl = baseUrl;
        server = null;
        executor = null;
        content = null;
    }

    /**
     * The server of this JVM, started on first use: on the port of the system property vr.server,
     * or on a free port (then vr.server is set to it) when the property is unset.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            String url = System.getProperty("vr.server");
            int port = url == null || url.isEmpty() ? 0 : URI.create(url).getPort();
            try {
                shared = new StubServer(new Content(System.getProperty("stubserver.catalogue",
                        "stubs/server/catalogue.json")), port);
                if (port == 0) {
                    System.setProperty("vr.server", shared.baseUrl);
                }
            } catch (BindException e) {
                StubServer view = new StubServer("http://127.0.0.1:" + port);
                view.control("ping", ""); // fails unless a stub server listens there
                shared = view;
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return shared;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Stops the server if this instance started it; shared() then starts a new one. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** Marks the order paid; the only way an order ever becomes paid. False for an unknown order. */
    public boolean markPaid(String orderId) {
        return control("markPaid", "orderId=" + encode(orderId)).get("paid").getAsBoolean();
    }

    /** Ids of the orders created so far, oldest first. */
    public List<String> orderIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : control("orders", "").getAsJsonArray("list")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /**
     * One map per log upload, oldest first: the posted form fields as sent (_n, _t, extra_data, id,
     * payload, _s), "path" (the upload path), and "extra" (extra_data decoded to its JSON text).
     */
    public List<Map<String, String>> logUploads() {
        List<Map<String, String>> uploads = new ArrayList<>();
        for (JsonElement e : control("logUploads", "").getAsJsonArray("list")) {
            Map<String, String> upload = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                upload.put(field.getKey(), field.getValue().getAsString());
            }
            uploads.add(upload);
        }
        return uploads;
    }

    /** The bytes (the log zip) of the payload field of upload number index, or null without one. */
    public byte[] logUploadPayload(int index) {
        String payload = logUploads().get(index).get("payload");
        return payload == null ? null : Content.decodeBase64(payload);
    }

    /** Forgets everything posted: added comments, supports, orders and log uploads. */
    public void reset() {
        control("reset", "");
    }

    /** Runs the server on its own: port from args[0] or 8080; prints the base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.setProperty("vr.server", "http://127.0.0.1:" + port);
        System.out.println(shared().baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject pages = content.root.getAsJsonObject("pages");
            if (path.startsWith("/files/")) {
                file(exchange, path);
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Bytes.png(path));
            } else if (pages != null && pages.has(path)) {
                send(exchange, 200, "text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject answer = answer(path, params(exchange), cookie(exchange, "userId"));
                int status = answer == null ? 404 : 200;
                if (answer == null) {
                    answer = envelope(404, "no such path", null);
                }
                String text = answer.toString().replace("{server}", baseUrl);
                send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            String text = envelope(500, String.valueOf(e), null).toString();
            send(exchange, 500, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The envelope for an API path, or null for a path this server does not know. */
    private JsonObject answer(String rawPath, Map<String, String> p, String user) {
        String path = rawPath.replaceFirst("^/v[23]/", "/");
        long id = Content.number(p.get("id"), -1);
        boolean threeD = "3d".equals(p.get("channel"));
        switch (path) {
            case "/apps/mainMenu":
                return ok(content.menu("apps"));
            case "/apps/categories":
                return ok(content.categorySections("app"));
            case "/apps/list":
                return ok(content.list("app", p));
            case "/apps/detail":
                return ok(content.appDetail(id, user));
            case "/apps/downloadUrl":
                return ok(content.downloadUrl("app", id));
            case "/apps/downloadUrls":
                return ok(content.downloadUrls(p.get("ids")));
            case "/apps/allCategories":
                return ok(content.appAllCategories());
            case "/apps/summary":
                return ok(content.appSummary(p.get("packageNames"), user, false));
            case "/apps/checkInstalledApp":
                return ok(content.appSummary(p.get("packageNames"), user, true));
            case "/apps/topic":
                return ok(content.topic("app", id));
            case "/apps/hulkPreinstall":
                return ok(content.recommendList(user));
            case "/videos/mainMenu":
                return ok(threeD ? content.home3d() : content.menu("videos2d"));
            case "/videos/categories":
                return ok(content.categorySections("video"));
            case "/videos/list":
                return ok(threeD ? content.list3d(p) : content.list("video", p));
            case "/videos/module":
                return ok(content.module(id));
            case "/videos/detail":
                return ok(content.videoDetail(id));
            case "/videos/downloadUrl":
                return ok(content.downloadUrl("video", id));
            case "/videos/streamUrl":
                return ok(content.streamUrls(id));
            case "/videos/summary":
                return ok(content.videoSummary(p.get("id")));
            case "/videos/allCategories":
                return ok(content.videoAllCategories());
            case "/videos/topic":
                return ok(content.topic("video", id));
            case "/videos/allSources":
                return ok(content.zones((int) Content.number(p.get("page"), 1)));
            case "/comment/add":
                return ok(content.addComment(p, user));
            case "/unifiedorder/createDownloadOrder":
                return ok(content.createOrder(p));
            case "/unifiedorder/queryDownloadOrderResult":
                return ok(content.queryOrder(p.get("cpOrderId")));
            case "/pass/usersCard":
                return ok(content.usersCard(p.get("ids")));
            case "/stubserver/ping":
                return ok(new JsonObject());
            case "/stubserver/markPaid": {
                JsonObject data = new JsonObject();
                data.addProperty("paid", content.markPaid(p.get("orderId")));
                return ok(data);
            }
            case "/stubserver/orders": {
                JsonArray list = new JsonArray();
                for (String orderId : content.orderIds()) {
                    list.add(orderId);
                }
                return ok(list(list));
            }
            case "/stubserver/logUploads": {
                JsonArray list = new JsonArray();
                for (Map<String, String> upload : content.logUploads()) {
                    JsonObject o = new JsonObject();
                    for (Map.Entry<String, String> field : upload.entrySet()) {
                        o.addProperty(field.getKey(), field.getValue());
                    }
                    list.add(o);
                }
                return ok(list(list));
            }
            case "/stubserver/reset":
                content.reset();
                return ok(new JsonObject());
            default:
                break;
        }
        if (path.startsWith("/rs/grayupgrade/")) {
            return ok(content.upgrade(p.get("version"), upgradeMd5()));
        }
        if (path.startsWith("/log/common/")) {
            content.logUpload(path, p);
            return ok(new JsonObject());
        }
        Matcher m = COMMENT_LIST.matcher(path);
        if (m.matches()) {
            return ok(content.commentList(Long.parseLong(m.group(1)), m.group(2), p, user));
        }
        m = COMMENT_SUPPORT.matcher(path);
        if (m.matches()) {
            boolean known = content.support(Long.parseLong(m.group(1)), "support".equals(m.group(2)), user);
            return ok(known ? new JsonObject() : null);
        }
        return null;
    }

    /** Serves a download file: 200, or 206 for Range bytes=N- / N-M; 412 when If-Match is not its ETag. */
    private void file(HttpExchange exchange, String path) throws IOException {
        Long size = content.files.get(path);
        if (size == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String etag = "\"" + Integer.toHexString(path.hashCode()) + "-" + size + "\"";
        Headers headers = exchange.getResponseHeaders();
        headers.set("ETag", etag);
        headers.set("Accept-Ranges", "bytes");
        headers.set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4");
        String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
        if (ifMatch != null && !ifMatch.equals(etag) && !ifMatch.equals("*")) {
            exchange.sendResponseHeaders(412, -1);
            return;
        }
        long from = 0;
        long to = size - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                headers.set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            headers.set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            headers.set("Content-Length", String.valueOf(to - from + 1));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            Bytes.write(path, from, to, out);
        } catch (IOException e) {
            // the client stopped reading (a paused download)
        }
    }

    private synchronized String upgradeMd5() {
        if (upgradeMd5 == null) {
            String link = content.root.getAsJsonObject("upgrade").get("link").getAsString().replace("{server}", "");
            upgradeMd5 = Bytes.md5(link, content.files.get(link));
        }
        return upgradeMd5;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters and url-encoded form fields together (the first value of each name). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(name, value);
        }
    }

    /** The named cookie's value, "" when absent (a logged-out client). */
    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) {
                        return pair[1];
                    }
                }
            }
        }
        return "";
    }

    private static JsonObject ok(JsonObject data) {
        return data == null ? envelope(404, "not found", null) : envelope(0, "ok", data);
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** GETs /stubserver/name?query from the running server and returns its data object. */
    private JsonObject control(String name, String query) {
        try {
            URL url = new URL(baseUrl + "/stubserver/" + name + (query.isEmpty() ? "" : "?" + query));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                JsonObject answer = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                return answer.getAsJsonObject("data");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException("no stub server answers at " + baseUrl, e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
