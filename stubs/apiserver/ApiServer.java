/*
 * Stands in for the app's backend (api.pricecompare.example, api.shop.example, dev-api.shop.example,
 * api.app.example, api.acme.example, one.shop.example), which can't be had here. One loopback HTTP
 * server for all those hosts: the client keeps path and query and swaps scheme/host/port for
 * getBaseUrl(). State is held in memory; products, system inbox messages and users are loaded from
 * /apiserver/catalogue.json. The caller is identified by its token, sent as header "Package" or as
 * field "package" (query or form).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

public class ApiServer {
    /** Answers one request; the returned object is the whole JSON body of a 200 answer. */
    interface Handler {
        JsonObject handle(Request r);
    }

    /** Ends a request with an HTTP error code and a JSON error body. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Request {
        String method, path, token, type, body;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String need(String key) {
            String v = param(key);
            if (v.isEmpty()) throw new Fail(400, "missing " + key);
            return v;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> systemMessages = new ArrayList<>();
    final Map<String, JsonObject> users = new HashMap<>();                    // token → user
    final Set<String> signedOut = new HashSet<>();                            // tokens whose session ended
    private final Map<String, Map<String, JsonObject>> favourites = new HashMap<>();  // token → query_hash → record
    final Map<String, List<JsonObject>> history = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> alerts = new HashMap<>();      // token → query → record
    private final Map<String, List<JsonObject>> userMessages = new HashMap<>();       // token → "user" inbox
    final Map<String, List<JsonObject>> points = new HashMap<>();                     // token → point records, newest first
    private final Map<String, Set<String>> seen = new HashMap<>();                    // token/inbox → delivered ids
    private final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();         // udid → record
    private final List<JsonObject> eventLogs = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, Map<String, String>> pushSwitches = new HashMap<>();           // token → topic → o/c
    private HttpServer server;

    public ApiServer() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/catalogue.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("products")) products.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("messages")) systemMessages.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("users")) users.put(e.getAsJsonObject().get("package").getAsString(), e.getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
        routes.put("/v2/event_log", this::eventLog);
        routes.put("/v1/collection_add.php", this::collectionAdd);
        routes.put("/v1/collection_del.php", this::collectionDel);
        routes.put("/v2/collection_del.php", this::collectionDelByHash);
        routes.put("/v1/history_add.php", this::historyAdd);
        routes.put("/v2/feebee_inbox_view", this::inboxView);
        routes.put("/v2/collection_update", this::collectionUpdate);
        routes.put("/v1/push_token.php", this::pushToken);
        routes.put("/v2/user", this::user);
        AccountRoutes.register(this);
        ShopRoutes.register(this);
    }

    /** Adds a route; a path segment written {x} matches any one segment. */
    void route(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- endpoints ----

    /** E1: stores the posted JSON log entry. */
    private JsonObject eventLog(Request r) {
        if (r.json == null) throw new Fail(400, "json body expected");
        JsonObject entry = r.json.deepCopy();
        entry.addProperty("received", now());
        eventLogs.add(entry);
        return answer("total", eventLogs.size());
    }

    /** E2: adds the query to the caller's favourites (a repeat replaces the record). */
    private JsonObject collectionAdd(Request r) {
        String token = auth(r), query = r.need("query"), hash = md5(query);
        JsonObject rec = new JsonObject();
        rec.addProperty("query", query);
        rec.addProperty("query_hash", hash);
        for (String k : new String[]{"pg_id", "type", "provider"}) rec.addProperty(k, r.param(k));
        JsonObject p = product(r.param("pg_id"), query);
        if (p != null) rec.addProperty("product_id", p.get("id").getAsString());
        rec.addProperty("added", now());
        Map<String, JsonObject> fav = favourites.computeIfAbsent(token, t -> new LinkedHashMap<>());
        fav.put(hash, rec);
        return answer("query_hash", hash, "total", fav.size());
    }

    /** E3: removes the query from the caller's favourites. */
    private JsonObject collectionDel(Request r) {
        return removeFavourite(auth(r), md5(r.need("query")));
    }

    /** E4: removes a favourite by query_hash (MD5 hex of the query, as handed out by E2). */
    private JsonObject collectionDelByHash(Request r) {
        return removeFavourite(auth(r), r.need("query_hash"));
    }

    private JsonObject removeFavourite(String token, String hash) {
        Map<String, JsonObject> fav = favourites.computeIfAbsent(token, t -> new LinkedHashMap<>());
        boolean removed = fav.remove(hash) != null;
        return answer("query_hash", hash, "removed", removed ? 1 : 0, "total", fav.size());
    }

    /** E5: appends the viewed item to the caller's history. */
    private JsonObject historyAdd(Request r) {
        String token = auth(r);
        r.need("query");
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("package")) rec.addProperty(e.getKey(), e.getValue());
        }
        rec.addProperty("viewed", now());
        List<JsonObject> list = history.computeIfAbsent(token, t -> new ArrayList<>());
        list.add(rec);
        return answer("total", list.size());
    }

    /**
     * E6: the newest n messages of one inbox; new_total counts those not yet delivered to this
     * token, which then count as delivered (the client adds new_total to its stored unread total).
     */
    private JsonObject inboxView(Request r) {
        String token = auth(r), inbox = r.need("inbox");
        List<JsonObject> all;
        if (inbox.equals("feebee")) all = systemMessages;
        else if (inbox.equals("user")) all = userMessages.computeIfAbsent(token, t -> new ArrayList<>());
        else throw new Fail(400, "unknown inbox " + inbox);
        int n = r.param("n").isEmpty() ? 20 : Integer.parseInt(r.param("n"));
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        Set<String> delivered = seen.computeIfAbsent(token + "/" + inbox, k -> new HashSet<>());
        int newTotal = 0;
        JsonArray items = new JsonArray();
        for (JsonObject m : sorted) {
            if (delivered.add(m.get("message_id").getAsString())) newTotal++;
            if (items.size() < n) items.add(m.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("new_total", newTotal);
        data.add("items", items);
        return wrap(data);
    }

    /** E7: price-alert tracking on (track_flag 1) or off (0) for a query. */
    private JsonObject collectionUpdate(Request r) {
        String token = auth(r), query = r.need("query"), flag = r.need("track_flag");
        Map<String, JsonObject> on = alerts.computeIfAbsent(token, t -> new LinkedHashMap<>());
        if (flag.equals("1")) {
            JsonObject rec = new JsonObject();
            rec.addProperty("query", query);
            rec.addProperty("provider", r.param("provider"));
            JsonObject p = product("", query);
            rec.addProperty("track_start_price", p == null ? "0" : p.get("price").getAsString());
            rec.addProperty("since", now());
            on.put(query, rec);
        } else if (flag.equals("0")) {
            on.remove(query);
        } else {
            throw new Fail(400, "track_flag must be 1 or 0");
        }
        return answer("query", query, "is_track", flag.equals("1") ? 1 : 0, "total", on.size());
    }

    /** E8: stores the push token record of one device (udid). */
    private JsonObject pushToken(Request r) {
        String token = auth(r), udid = r.need("udid");
        r.need("push_token");
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) rec.addProperty(e.getKey(), e.getValue());
        rec.addProperty("package", token);
        rec.addProperty("updated", now());
        pushTokens.put(udid, rec);
        return answer("udid", udid, "total", pushTokens.size());
    }

    /** E9: the caller's user fields at top level; track_id is derived from the token. */
    private JsonObject user(Request r) {
        String token = auth(r);
        JsonObject out = users.get(token).deepCopy();
        out.remove("package");
        out.addProperty("track_id", md5(token).substring(0, 16));
        out.addProperty("auth_package", token);
        return out;
    }

    // ---- helpers ----

    /** Credits points to the user (a new point record) and tells of it in the user's inbox (mission_point). */
    void credit(String token, String title, int point) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", points.values().stream().mapToInt(List::size).sum() + 1);
        rec.addProperty("title", title);
        rec.addProperty("point", point);
        rec.addProperty("timestamp", now());
        points.computeIfAbsent(token, t -> new ArrayList<>()).add(0, rec);
        JsonObject m = new JsonObject();
        m.addProperty("message_id", "point-" + rec.get("id").getAsInt());
        m.addProperty("channel_id", "mission_point");
        m.addProperty("type", 3); // opens its url through the deep-link router: the my tab's points
        m.addProperty("title", title);
        m.addProperty("message", "+" + point + " points");
        m.addProperty("url", "https://shop.example/my/point");
        m.addProperty("timestamp", now());
        m.addProperty("event_payload", "{}");
        m.addProperty("badge", 1);
        userMessages.computeIfAbsent(token, t -> new ArrayList<>()).add(m);
    }

    /**
     * A product's offers: the catalogue items marked with its product (that product at each store);
     * their stores, count and price range (ql, qh) go on its doc.
     */
    List<JsonObject> offers(JsonObject p, JsonObject doc) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject o : products) if (o.get("product").equals(p.get("product"))) offers.add(o);
        doc.addProperty("store_count", String.valueOf(offers.stream().map(o -> o.get("store")).distinct().count()));
        doc.addProperty("count", String.valueOf(offers.size()));
        doc.addProperty("ql", String.valueOf(offers.stream().mapToInt(o -> o.get("price").getAsInt()).min().getAsInt()));
        doc.addProperty("qh", String.valueOf(offers.stream().mapToInt(o -> o.get("price").getAsInt()).max().getAsInt()));
        return offers;
    }

    /** The caller's token; an unknown or missing one fails with 401. */
    String auth(Request r) {
        if (r.token == null || !users.containsKey(r.token) || signedOut.contains(r.token)) throw new Fail(401, "unknown package");
        return r.token;
    }

    /** The catalogue product with this id, or whose title or url is the query; null if none. */
    private JsonObject product(String pgId, String query) {
        for (JsonObject p : products) {
            if (p.get("id").getAsString().equals(pgId) || p.get("title").getAsString().equals(query)
                    || p.get("url").getAsString().equals(query)) return p;
        }
        return null;
    }

    /** {"data":{k1:v1,...}} from alternating keys and values. */
    private static JsonObject answer(Object... kv) {
        JsonObject data = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) data.addProperty((String) kv[i], (Number) v);
            else data.addProperty((String) kv[i], String.valueOf(v));
        }
        return wrap(data);
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- HTTP ----

    private synchronized void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject body;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.type = type;
            r.body = text;
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(text, r.params);
            else if (type.startsWith("application/json") && !text.isBlank()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) r.json = json.getAsJsonObject();
            }
            r.token = ex.getRequestHeaders().getFirst("Package");
            if (r.token == null || r.token.isEmpty()) r.token = r.params.get("package");
            Handler h = routes.get(r.path);
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (h == null && e.getKey().contains("{") && r.path.matches(e.getKey().replaceAll("\\{\\w+}", "[^/]+"))) h = e.getValue();
            }
            if (h == null) throw new Fail(404, "no such path " + r.path);
            body = h.handle(r);
        } catch (Fail f) {
            code = f.code;
            body = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            body = error(400, String.valueOf(e.getMessage()));
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("errno", code);
        e.addProperty("message", message);
        return e;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- state, for tests ----

    public synchronized List<JsonObject> favourites(String token) {
        return new ArrayList<>(favourites.getOrDefault(token, Map.of()).values());
    }

    public synchronized List<JsonObject> history(String token) {
        return new ArrayList<>(history.getOrDefault(token, List.of()));
    }

    public synchronized List<JsonObject> alerts(String token) {
        return new ArrayList<>(alerts.getOrDefault(token, Map.of()).values());
    }

    public synchronized Map<String, JsonObject> pushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    public synchronized List<JsonObject> eventLogs() {
        return new ArrayList<>(eventLogs);
    }

    public synchronized JsonObject userOf(String token) {
        return users.get(token).deepCopy();
    }

    public synchronized Map<String, String> pushSwitches(String token) {
        return new HashMap<>(pushSwitches.getOrDefault(token, Map.of()));
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Starts the server on the port given as first argument (default 0) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }
}
