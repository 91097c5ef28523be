/*
 * The stand-in's account and "my" endpoints: guest tokens and their v2 conversion, social login
 * (which signs in as the user of that e-mail, registering a new one the first time), logout,
 * password reset and change, profile, invite code, reports, PlusOne check-in with its points,
 * popups, the caller's favourites, history and points as lists, and coupons. Products, passwords,
 * popups and coupons come from catalogue.json; the rest from the server's state.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountRoutes {
    private static final int PAGE_SIZE = 20;

    private final ApiServer server;
    private final Map<String, String> passwords = new HashMap<>();                // e-mail → password
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> popups = new ArrayList<>();
    private final List<JsonObject> discounts = new ArrayList<>();
    private final List<JsonObject> infos = new ArrayList<>();
    private final Map<String, Set<String>> checkins = new HashMap<>();            // token → project ids
    private final List<String> mails = new ArrayList<>();                         // "kind:address" sent
    private final List<String> pushTopics = new ArrayList<>();
    private int serial;

    private AccountRoutes(ApiServer server) {
        this.server = server;
        try (InputStream in = AccountRoutes.class.getResourceAsStream("/apiserver/catalogue.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("passwords").entrySet()) passwords.put(e.getKey(), e.getValue().getAsString());
            for (JsonElement e : data.getAsJsonArray("products")) products.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("popups")) popups.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("push_topics")) pushTopics.add(e.getAsString());
            for (JsonElement e : data.getAsJsonObject("coupons").getAsJsonArray("discounts")) discounts.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonObject("coupons").getAsJsonArray("infos")) infos.add(e.getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
    }

    static void register(ApiServer server) {
        AccountRoutes a = new AccountRoutes(server);
        server.route("/v2/create_package", a::createPackage);
        server.route("/v2/convert_package", a::convertPackage);
        server.route("/v2/login", a::login);
        server.route("/v2/email_login", a::emailLogin);
        server.route("/v2/register", a::registerEmail);
        server.route("/v2/logout", a::logout);
        server.route("/v1/forget_password.php", a::forgetPassword);
        server.route("/v1/change_password.php", a::changePassword);
        server.route("/v1/update_profile.php", a::updateProfile);
        server.route("/v1/verify_email.php", a::verifyEmail);
        server.route("/v2/invite_code", a::inviteCode);
        server.route("/v1/push_list.php", a::pushList);
        server.route("/v1/push_switch.php", a::pushSwitch);
        server.route("/v1/report.php", a::report);
        server.route("/app/v3/buyer/checkin", a::checkin);
        server.route("/v2/popups", a::popups);
        server.route("/v2/collection_list", a::collectionList);
        server.route("/v2/history_list", a::historyList);
        server.route("/v2/history_clear", a::historyClear);
        server.route("/v2/point_list", a::pointList);
        server.route("/v2/coupon_discount", r -> a.coupons(r, a.discounts));
        server.route("/v2/coupon_info", r -> a.coupons(r, a.infos));
    }

    // ---- account ----

    /** A new guest user with a fresh v2 token. */
    private JsonObject createPackage(ApiServer.Request r) {
        JsonObject guest = user("Guest", "", "");
        guest.addProperty("email_verify", "n");
        String token = newToken();
        server.users.put(token, guest);
        return data("package", token);
    }

    /** Moves the caller's user from its older token to a new v2 one; the older token ends. */
    private JsonObject convertPackage(ApiServer.Request r) {
        String old = auth(r);
        if (old.startsWith("v2S-")) throw new ApiServer.Fail(400, "already a v2 package");
        String token = newToken();
        server.users.put(token, server.users.remove(old));
        return data("package", token);
    }

    /**
     * Social login (provider 1 Facebook, 2 Google): signs in as the user with this e-mail, or
     * registers one from the name and picture given. The answer's package is who is signed in.
     */
    private JsonObject login(ApiServer.Request r) {
        String provider = r.need("provider"), email = r.need("email");
        r.need("token");
        if (!provider.equals("1") && !provider.equals("2")) throw new ApiServer.Fail(400, "unknown provider " + provider);
        String token = tokenOf(email);
        boolean registered = token == null;
        if (registered) {
            token = newToken();
            server.users.put(token, user(r.param("name"), email, r.param("picture")));
        }
        server.signedOut.remove(token);
        JsonObject out = data("package", token);
        out.getAsJsonObject("data").addProperty("is_new", registered ? 1 : 0);
        return out;
    }

    /**
     * E-mail login: signs in as the user of this e-mail when the password is the one stored for it
     * (a user is made for a catalogue password that has none yet). The answer's package is who is
     * signed in, with its nick and picture.
     */
    private JsonObject emailLogin(ApiServer.Request r) {
        String email = r.need("email"), password = r.need("password");
        if (!password.equals(passwords.get(email))) throw new ApiServer.Fail(403, "wrong e-mail or password");
        String token = tokenOf(email);
        if (token == null) {
            token = newToken();
            server.users.put(token, user(email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')), email, ""));
        }
        server.signedOut.remove(token);
        JsonObject user = server.users.get(token);
        return data("package", token, "nick", user.get("nick").getAsString(), "picture", user.get("picture").getAsString());
    }

    /**
     * E-mail registration: a new user (nick = the e-mail's name, not yet verified) with this
     * password, signed in; a verification mail goes out. A known e-mail is refused.
     */
    private JsonObject registerEmail(ApiServer.Request r) {
        String email = r.need("email"), password = r.need("password");
        if (passwords.containsKey(email) || tokenOf(email) != null) throw new ApiServer.Fail(409, "e-mail already registered: " + email);
        passwords.put(email, password);
        String nick = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
        JsonObject user = user(nick, email, "");
        user.addProperty("email_verify", "n");
        String token = newToken();
        server.users.put(token, user);
        mails.add("verify:" + email);
        return data("package", token, "nick", nick, "picture", user.get("picture").getAsString());
    }

    /** The caller's session ends; its user stays, for the next login with its e-mail. */
    private JsonObject logout(ApiServer.Request r) {
        String token = auth(r);
        server.signedOut.add(token);
        return data("package", token);
    }

    /** Sends a reset mail to a known e-mail with a password. */
    private JsonObject forgetPassword(ApiServer.Request r) {
        String email = r.need("email");
        if (!passwords.containsKey(email)) throw new ApiServer.Fail(404, "no account with password for " + email);
        mails.add("reset:" + email);
        return data("email", email);
    }

    private JsonObject changePassword(ApiServer.Request r) {
        String email = server.users.get(auth(r)).get("email").getAsString();
        String old = r.need("old_password"), neu = r.need("new_password");
        if (!old.equals(passwords.get(email))) throw new ApiServer.Fail(403, "wrong password");
        passwords.put(email, neu);
        return data("email", email);
    }

    /** Multipart: nick, and picture (a file) whose name becomes the picture URL. */
    private JsonObject updateProfile(ApiServer.Request r) {
        JsonObject user = server.users.get(auth(r));
        Map<String, String> parts = multipart(r);
        if (parts.containsKey("nick")) user.addProperty("nick", parts.get("nick"));
        if (parts.containsKey("picture")) user.addProperty("picture", "https://img.shop.example/u/" + parts.get("picture"));
        return data("nick", user.get("nick").getAsString(), "picture", user.get("picture").getAsString());
    }

    private JsonObject verifyEmail(ApiServer.Request r) {
        String email = server.users.get(auth(r)).get("email").getAsString();
        if (email.isEmpty()) throw new ApiServer.Fail(400, "no e-mail");
        mails.add("verify:" + email);
        return data("email", email);
    }

    /** Signed-in users get a code derived from their e-mail; guests an empty one. */
    private JsonObject inviteCode(ApiServer.Request r) {
        String email = server.users.get(auth(r)).get("email").getAsString();
        String code = email.isEmpty() ? "" : ApiServer.md5(email).substring(0, 8).toUpperCase();
        JsonObject out = data("invite_code", code, "invite_url", "https://shop.example/invite",
                "invite_code_url", "https://shop.example/invite/" + code, "invite_message", "Join me: " + code);
        out.getAsJsonObject("data").addProperty("invite_status", email.isEmpty() ? 0 : 1);
        return out;
    }

    /** Every push topic with its switch for the caller: "o" on (the default) or "c" off. */
    private JsonObject pushList(ApiServer.Request r) {
        Map<String, String> switches = server.pushSwitches.getOrDefault(auth(r), new HashMap<>());
        JsonObject items = new JsonObject();
        for (String topic : pushTopics) items.addProperty(topic, switches.getOrDefault(topic, "o"));
        JsonObject d = new JsonObject();
        d.add("items", items);
        return wrap(d);
    }

    /** One topic's switch; "plusone_all" (the PlusOne master switch) sets every plusone_ topic. */
    private JsonObject pushSwitch(ApiServer.Request r) {
        String topic = r.need("pfn"), value = r.need("switch");
        boolean all = topic.equals("plusone_all");
        if (!(all || pushTopics.contains(topic)) || !(value.equals("o") || value.equals("c"))) throw new ApiServer.Fail(400, "bad pfn or switch");
        Map<String, String> switches = server.pushSwitches.computeIfAbsent(auth(r), k -> new HashMap<>());
        for (String t : pushTopics) if (all ? t.startsWith("plusone_") : t.equals(topic)) switches.put(t, value);
        return data("pfn", topic, "switch", value);
    }

    /** Multipart report: email and comment required; images are the parts img[i]. */
    private JsonObject report(ApiServer.Request r) {
        Map<String, String> parts = multipart(r);
        JsonObject rec = new JsonObject();
        int images = 0;
        for (Map.Entry<String, String> e : parts.entrySet()) {
            if (e.getKey().startsWith("img[")) images++;
            else rec.addProperty(e.getKey(), e.getValue());
        }
        for (String k : new String[]{"email", "comment"}) {
            if (!rec.has(k) || rec.get(k).getAsString().isEmpty()) throw new ApiServer.Fail(400, "missing " + k);
        }
        rec.addProperty("images", images);
        server.reports.add(rec);
        JsonObject out = data("report_id", "r" + server.reports.size());
        out.getAsJsonObject("data").addProperty("images", images);
        return out;
    }

    // ---- PlusOne check-in, popups ----

    /**
     * JSON {"url": the check-in link}: the link's project_id (default "checkin") is checked in
     * once per user; it makes the user a group member and earns 10 points.
     */
    private JsonObject checkin(ApiServer.Request r) {
        String token = auth(r);
        if (r.json == null || !r.json.has("url")) throw new ApiServer.Fail(400, "missing url");
        Map<String, String> query = new HashMap<>();
        String url = r.json.get("url").getAsString();
        int q = url.indexOf('?');
        if (q >= 0) query = queryOf(url.substring(q + 1));
        String project = query.getOrDefault("project_id", "checkin");
        if (!checkins.computeIfAbsent(token, t -> new LinkedHashSet<>()).add(project)) {
            throw new ApiServer.Fail(409, "already checked in to " + project);
        }
        server.users.get(token).addProperty("group_member", "y");
        server.credit(token, "Check-in " + project, 10);
        return data("project_id", project);
    }

    /** The catalogue's popups, less those of projects the caller has checked in to. */
    private JsonObject popups(ApiServer.Request r) {
        Set<String> done = checkins.getOrDefault(auth(r), Set.of());
        JsonArray items = new JsonArray();
        for (JsonObject p : popups) if (!done.contains(p.get("project_id").getAsString())) items.add(p.deepCopy());
        JsonObject d = new JsonObject();
        d.add("items", items);
        return wrap(d);
    }

    // ---- my lists ----

    /**
     * The caller's favourites as items, collected, with the type and provider they were added with
     * and their price alert (is_track, track_start_price, track_price_diff: the drop since, else 0);
     * order new (default), old, or cut-price (cheapest first).
     */
    private JsonObject collectionList(ApiServer.Request r) {
        String token = auth(r);
        Map<String, JsonObject> alerts = new HashMap<>();
        for (JsonObject a : server.alerts(token)) alerts.put(a.get("query").getAsString(), a);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject fav : server.favourites(token)) {
            JsonObject item = new JsonObject();
            item.addProperty("title", fav.get("query").getAsString());
            item.addProperty("query_hash", fav.get("query_hash").getAsString());
            item.addProperty("added", fav.get("added").getAsLong());
            item.addProperty("collection", "y");
            item.addProperty("type", fav.get("type").getAsString());
            item.addProperty("provider", fav.get("provider").getAsString());
            JsonObject alert = alerts.get(fav.get("query").getAsString());
            item.addProperty("is_track", alert != null);
            item.add("item_attribute", new JsonArray()); // the rows read it as a list, never null
            JsonObject p = product(fav.has("product_id") ? fav.get("product_id").getAsString() : "");
            if (p != null) copyProduct(p, item);
            if (alert != null) item.addProperty("track_start_price", alert.get("track_start_price").getAsString());
            item.addProperty("track_price_diff", String.valueOf(alert == null || p == null ? 0
                    : alert.get("track_start_price").getAsInt() - p.get("price").getAsInt()));
            items.add(item);
        }
        switch (r.param("order")) {
            case "old": break;
            case "cut-price": items.sort(Comparator.comparingInt(i -> i.has("price") ? i.get("price").getAsInt() : Integer.MAX_VALUE)); break;
            default: java.util.Collections.reverse(items);
        }
        return page(items, r, null);
    }

    /** The caller's history, newest first, all at once, with its total. */
    private JsonObject historyList(ApiServer.Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject h : server.history(auth(r))) {
            JsonObject item = new JsonObject();
            item.addProperty("title", h.get("query").getAsString());
            item.add("item_attribute", new JsonArray());
            for (String k : new String[]{"price", "provider", "url"}) if (h.has(k)) item.addProperty(k, h.get(k).getAsString());
            JsonObject p = product(h.has("pg_id") ? h.get("pg_id").getAsString() : "", h.get("query").getAsString());
            if (p != null) copyProduct(p, item);
            items.add(0, item);
        }
        JsonArray arr = new JsonArray();
        items.forEach(arr::add);
        JsonObject d = new JsonObject();
        d.addProperty("total", items.size());
        d.add("items", arr);
        return wrap(d);
    }

    private JsonObject historyClear(ApiServer.Request r) {
        String token = auth(r);
        List<JsonObject> h = server.history.remove(token);
        return data("removed", String.valueOf(h == null ? 0 : h.size()));
    }

    /**
     * The caller's point records, newest first, paged, with total / pending / expiring sums: points
     * are pending for a day after they are earned, and expire a year after, so those in their last
     * 30 days are expiring.
     */
    private JsonObject pointList(ApiServer.Request r) {
        List<JsonObject> list = server.points.getOrDefault(auth(r), List.of());
        long now = System.currentTimeMillis() / 1000, day = 86400;
        JsonObject sums = new JsonObject();
        sums.addProperty("total", list.stream().mapToInt(p -> p.get("point").getAsInt()).sum());
        sums.addProperty("pending", list.stream().filter(p -> now - p.get("timestamp").getAsLong() < day)
                .mapToInt(p -> p.get("point").getAsInt()).sum());
        sums.addProperty("expiring", list.stream().filter(p -> now - p.get("timestamp").getAsLong() >= 335 * day
                && now - p.get("timestamp").getAsLong() < 365 * day).mapToInt(p -> p.get("point").getAsInt()).sum());
        return page(list, r, sums);
    }

    /** Coupons of one list, filtered by shop (store) when given, paged; shops lists all stores. */
    private JsonObject coupons(ApiServer.Request r, List<JsonObject> all) {
        Set<String> shops = new LinkedHashSet<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : all) {
            shops.add(c.get("store").getAsString());
            if (r.param("shop").isEmpty() || r.param("shop").equals(c.get("store").getAsString())) items.add(c);
        }
        JsonObject extra = new JsonObject();
        JsonArray s = new JsonArray();
        shops.forEach(s::add);
        extra.add("shops", s);
        return page(items, r, extra);
    }

    // ---- helpers ----

    private String auth(ApiServer.Request r) {
        return server.auth(r);
    }

    private String newToken() {
        return "v2S-" + ApiServer.md5("package-" + (++serial) + "-" + System.nanoTime()).substring(0, 20);
    }

    private String tokenOf(String email) {
        for (Map.Entry<String, JsonObject> e : server.users.entrySet()) {
            if (email.equals(e.getValue().get("email").getAsString())) return e.getKey();
        }
        return null;
    }

    private static JsonObject user(String nick, String email, String picture) {
        JsonObject u = new JsonObject();
        u.addProperty("nick", nick);
        u.addProperty("email", email);
        u.addProperty("email_verify", "y");
        u.addProperty("allow_first_checkin", "y");
        u.addProperty("picture", picture);
        u.addProperty("group_member", "n");
        u.addProperty("phone_number", "");
        u.addProperty("phone_number_verify", "n");
        return u;
    }

    /** The catalogue product with this id, or (given a query) whose title or url is it. */
    private JsonObject product(String id, String... query) {
        for (JsonObject p : products) {
            if (p.get("id").getAsString().equals(id)) return p;
            for (String q : query) if (p.get("title").getAsString().equals(q) || p.get("url").getAsString().equals(q)) return p;
        }
        return null;
    }

    /** The product's fields, with its offers' stores, count and price range (ql, qh). */
    private void copyProduct(JsonObject p, JsonObject item) {
        item.addProperty("id", p.get("id").getAsString());
        item.addProperty("title", p.get("title").getAsString());
        item.addProperty("url", p.get("url").getAsString());
        item.addProperty("pg_id", p.get("id").getAsString());
        item.addProperty("price", p.get("price").getAsInt());
        item.addProperty("store", p.get("store").getAsString());
        item.addProperty("image", p.get("image").getAsString());
        item.addProperty("source_url", p.get("url").getAsString());
        item.addProperty("inventory", p.get("inventory").getAsInt() > 0 ? 1 : 0);
        server.offers(p, item);
    }

    /** One page (param page, from 1) of the list, with the extra fields beside items. */
    private static JsonObject page(List<JsonObject> list, ApiServer.Request r, JsonObject extra) {
        int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        JsonObject d = extra == null ? new JsonObject() : extra;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) items.add(list.get(i).deepCopy());
        d.addProperty("page", page);
        d.add("items", items);
        return wrap(d);
    }

    /** The text parts of a multipart body; a file part gives its file name. */
    private static Map<String, String> multipart(ApiServer.Request r) {
        if (r.type == null || !r.type.startsWith("multipart/form-data")) throw new ApiServer.Fail(400, "multipart expected");
        String boundary = "--" + r.type.substring(r.type.indexOf("boundary=") + 9);
        Map<String, String> parts = new HashMap<>();
        for (String part : r.body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name.group(1), file.find() ? file.group(1) : value);
        }
        return parts;
    }

    private static Map<String, String> queryOf(String s) {
        Map<String, String> out = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject data(String... kv) {
        JsonObject d = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) d.addProperty(kv[i], kv[i + 1]);
        return wrap(d);
    }

    private static JsonObject wrap(JsonObject d) {
        JsonObject body = new JsonObject();
        body.add("data", d);
        return body;
    }
}
