/*
 * The stand-in's shop, search and PlusOne endpoints (E13-E15, E18-E23 and the paths chosen for the
 * view models that the tree gives no URL for). Answers come from the catalogue (products,
 * articles, videos, banners, groups) and from the state kept here: searches per token, item views,
 * check-ins, Facebook binds, joined groups, carts and orders.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ShopRoutes {
    private static final String ONE = "/app/v3/buyer";
    private static final int PAGE = 10;
    /** The item page's compare rows a page: small, so that the catalogue's offers page. */
    private static final int COMPARE_PAGE = 2;

    private final ApiServer server;
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> catalogueBanners = new ArrayList<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();           // id → group
    private final List<String> categories = new ArrayList<>();                      // c_id - 1 → name
    private final Map<String, List<String>> searches = new HashMap<>();             // token → queries, oldest first
    private final Map<String, Integer> views = new HashMap<>();                     // product id → item views
    private final Map<String, String> checkins = new HashMap<>();                   // token → day
    private final Map<String, Set<String>> searchedToday = new HashMap<>();         // token/day → queries
    private final Map<String, String> bindPayloads = new HashMap<>();               // payload → token/group/Facebook token
    private final Map<String, String> facebookMembers = new HashMap<>();            // Facebook token → token bound to it
    private final Map<String, Set<String>> joined = new HashMap<>();                // token → group ids
    private final Map<String, JsonArray> carts = new HashMap<>();                   // token/group/post → skus
    private final List<JsonObject> orders = new ArrayList<>();                       // oldest first

    private ShopRoutes(ApiServer server) {
        this.server = server;
        try (InputStream in = ShopRoutes.class.getResourceAsStream("/apiserver/catalogue.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("articles")) articles.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("banners")) catalogueBanners.add(e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("groups")) groups.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            for (JsonElement e : data.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                orders.add(order(o.get("token").getAsString(), o.get("group_id").getAsString(), o.get("post_id").getAsString(), o.get("id").getAsString(),
                        o.get("title").getAsString(), o.getAsJsonArray("skus"), null, o.get("placed").getAsLong(), o.get("status").getAsString()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
        for (JsonObject p : server.products) {
            if (!categories.contains(p.get("category").getAsString())) categories.add(p.get("category").getAsString());
        }
    }

    static void register(ApiServer server) {
        ShopRoutes s = new ShopRoutes(server);
        server.route("/v2/checkin", s::checkin);
        server.route("/v4/shop_view", s::shopView);
        server.route("/v3/item_view", s::itemView);
        server.route("/v3/video_view", s::videoView);
        server.route("/v2/shop_activity", s::shopActivity);
        server.route("/v4/shop_search_view", s::shopSearchView);
        server.route("/v3/product_view", s::productView);
        server.route("/v3/product_articles", s::productArticles);
        server.route("/v3/rank_view", s::rankView);
        server.route("/v4/search_view", s::searchView);
        server.route("/v4/suggest", s::suggest);
        server.route("/v4/search_home", s::searchHome);
        server.route("/v4/search_history_clear", s::searchHistoryClear);
        server.route("/v4/relative_search", s::relativeSearch);
        server.route("/v2/compare_status", s::compareStatus);
        server.route(ONE + "/recommended/groups", s::recommendedGroups);
        server.route(ONE + "/my/group/{id}/bind_fb_token", s::bindFbToken);
        server.route(ONE + "/my/group/{id}/bind_fb_confirm", s::bindFbConfirm);
        server.route(ONE + "/my/groups", s::myGroups);
        server.route(ONE + "/my/group/{id}/orders", s::groupOrders);
        server.route(ONE + "/my/group/{id}/posts", s::groupPosts);
        server.route(ONE + "/my/group/{id}/post/{post}", s::post);
        server.route(ONE + "/my/group/{id}/post/{post}/order_preview", s::orderPreview);
        server.route(ONE + "/my/group/{id}/post/{post}/order", s::order);
        server.route(ONE + "/my/group/{id}/wallet", s::wallet);
        server.route(ONE + "/my/order/{id}/logs", s::orderLogs);
        server.route(ONE + "/my/shiporder/{id}/logs", s::orderLogs);
    }

    // ---- shop (E13-E15, E18) ----

    /**
     * E13: one check-in a day (errno -1: done, a point is credited; 409: done already); a guest (no
     * email) is asked to log in (803).
     */
    private JsonObject checkin(ApiServer.Request r) {
        String token = server.auth(r), today = LocalDate.now().toString();
        JsonObject m = new JsonObject();
        if (server.users.get(token).get("email").getAsString().isEmpty()) {
            m.addProperty("errno", 803);
            m.addProperty("errmsg", "Log in to check in");
        } else if (today.equals(checkins.put(token, today))) {
            m.addProperty("errno", 409);
            m.addProperty("errmsg", "Already checked in today");
        } else {
            m.addProperty("errno", -1);
            m.addProperty("message", "Checked in: +1 point");
            server.credit(token, "Daily check-in", 1);
        }
        m.addProperty("title", "Daily check-in");
        m.addProperty("is_show", "y");
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        JsonObject body = new JsonObject();
        body.add("mission", list(m));
        return body;
    }

    /**
     * E14: the caller's nickname, icon and reward page, and page `page` (n a page) of the items in
     * stock.
     */
    private JsonObject shopView(ApiServer.Request r) {
        // The feed is open to every caller: one with no token or one the server doesn't know, such
        // as an older token it could not convert, sees it with no name or picture.
        String token = r.token;
        JsonObject user = server.users.containsKey(token) ? server.users.get(server.auth(r)) : new JsonObject();
        List<JsonObject> stock = new ArrayList<>();
        for (JsonObject p : server.products) if (p.get("inventory").getAsInt() > 0) stock.add(p);
        JsonArray items = new JsonArray();
        List<JsonObject> slice = page(stock, intParam(r, "page", 1), intParam(r, "n", 20));
        if (intParam(r, "page", 1) == 1 && !slice.isEmpty()) {
            items.addAll(featureRows(token));
            items.add(outboundRow(token));
        }
        // A grid row holds two items (the feed's holder shows two side by side), each with the
        // analytics payload (page, position) its impressions and clicks report.
        for (int i = 0; i < slice.size(); i += 2) {
            JsonObject grid = new JsonObject();
            grid.addProperty("type", "grid_item");
            JsonArray gridItems = new JsonArray();
            for (int j = i; j < Math.min(i + 2, slice.size()); j++) {
                gridItems.add(shopItem(slice.get(j), intParam(r, "page", 1), j + 1));
            }
            grid.add("items", gridItems);
            items.add(grid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nickname", user.has("nick") ? user.get("nick").getAsString() : "");
        data.addProperty("reward_url", "https://shop.example/reward?track_id=" + ApiServer.md5(String.valueOf(token)).substring(0, 16));
        data.addProperty("icon", user.has("picture") ? user.get("picture").getAsString() : "");
        data.add("items", items);
        return wrap(data);
    }

    /**
     * The first page's rows above the grid: a banner carousel (the catalogue's banners, its
     * check-in banner only while the caller has not checked in today, then each category's
     * cheapest item), the first category's rank carousel (most viewed first), the catalogue's video
     * whose items are most viewed (its recommendations come from /v3/video_view by its query) and
     * the recommended +1 groups, each with its first post.
     */
    private JsonArray featureRows(String token) {
        JsonArray rows = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("type", "carousel_banner");
        JsonArray banners = new JsonArray();
        for (JsonObject b : catalogueBanners) {
            if (!b.get("type").getAsString().equals("checkin") || !LocalDate.now().toString().equals(checkins.get(token))) banners.add(b.deepCopy());
        }
        for (String c : categories) {
            JsonObject cheapest = null;
            for (JsonObject p : server.products) {
                if (p.get("category").getAsString().equals(c) && (cheapest == null || price(p) < price(cheapest))) cheapest = p;
            }
            JsonObject b = new JsonObject();
            b.addProperty("type", "url");
            b.addProperty("image", cheapest.get("image").getAsString());
            b.addProperty("url", cheapest.get("url").getAsString());
            banners.add(b);
        }
        banner.add("items", banners);
        rows.add(banner);

        JsonObject rank = new JsonObject();
        rank.addProperty("type", "carousel_rank");
        rank.addProperty("cname", categories.get(0));
        rank.addProperty("title", "Top " + categories.get(0));
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject p : server.products) if (p.get("category").getAsString().equals(categories.get(0))) ranked.add(p);
        ranked.sort(Comparator.comparingInt((JsonObject p) -> -views.getOrDefault(id(p), 0)));
        rank.add("items", items(ranked, "item"));
        rows.add(rank);

        JsonObject video = null;
        int mostViews = -1;
        for (JsonObject v : videos) {
            int watched = matching(v.get("query").getAsString(), "all").stream().mapToInt(p -> views.getOrDefault(id(p), 0)).sum();
            if (watched > mostViews) {
                video = v;
                mostViews = watched;
            }
        }
        rows.add(video(video));

        JsonObject plus = new JsonObject();
        plus.addProperty("type", "plusone_recommend");
        JsonArray cards = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (!g.get("recommended").getAsBoolean()) continue;
            JsonObject card = new JsonObject(), post = new JsonObject();
            JsonObject first = g.getAsJsonArray("posts").get(0).getAsJsonObject();
            post.add("post_id", first.get("post_id"));
            post.add("title", first.get("title"));
            card.add("group", groupInfo(g));
            card.add("post", post);
            cards.add(card);
        }
        plus.add("items", cards);
        rows.add(plus);
        return rows;
    }

    /**
     * The caller's recommendations, a grid_outbound row: the two most viewed items in stock of the
     * categories of the caller's history (of all when it has none).
     */
    private JsonObject outboundRow(String token) {
        Set<String> cats = new HashSet<>();
        for (JsonObject h : server.history(token)) {
            JsonObject p = find(h.get("query").getAsString(), h.get("query").getAsString());
            if (p != null) cats.add(p.get("category").getAsString());
        }
        List<JsonObject> reco = new ArrayList<>();
        for (JsonObject p : server.products) {
            if (p.get("inventory").getAsInt() > 0 && (cats.isEmpty() || cats.contains(p.get("category").getAsString()))) reco.add(p);
        }
        reco.sort(Comparator.comparingInt((JsonObject p) -> -views.getOrDefault(id(p), 0)));
        JsonObject row = new JsonObject();
        row.addProperty("type", "grid_outbound");
        JsonArray cells = new JsonArray();
        for (int i = 0; i < Math.min(2, reco.size()); i++) cells.add(shopItem(reco.get(i), 1, i + 1));
        row.add("items", cells);
        return row;
    }

    /**
     * E15 (also the compare screen): the item named by source_url or q; compare lists the other
     * offers of its product, COMPARE_PAGE a page (a page past the last comes without data,
     * the end as the app reads it); recommend the category's other products' items of other
     * stores; video the catalogue's videos whose query matches it.
     */
    private JsonObject itemView(ApiServer.Request r) {
        JsonObject p = find(r.param("source_url"), r.param("q"));
        JsonObject data = new JsonObject();
        if (p == null) {
            data.add("item_info", new JsonArray());
            data.addProperty("price_min", "0");
            data.addProperty("price_max", "0");
            data.addProperty("number", 0);
            data.add("compare", new JsonArray());
            data.add("recommend", new JsonArray());
            data.add("video", new JsonArray());
            return wrap(data);
        }
        views.merge(id(p), 1, Integer::sum);
        JsonObject range = new JsonObject();
        List<JsonObject> same = server.offers(p, range);
        JsonArray recommend = new JsonArray();
        for (JsonObject o : server.products) {
            if (same.contains(o) || !o.get("category").equals(p.get("category"))) continue;
            if (!o.get("store").equals(p.get("store"))) recommend.add(item(o, "item"));
        }
        same.remove(p);
        JsonObject info = item(p, p.get("type").getAsString());
        info.addProperty("icon", p.get("image").getAsString());
        info.add("images", list(p.get("image")));
        info.addProperty("source_image", p.get("image").getAsString());
        data.add("item_info", info);
        List<JsonObject> compare = page(same, intParam(r, "page", 1), COMPARE_PAGE);
        if (compare.isEmpty() && intParam(r, "page", 1) > 1) return new JsonObject();
        data.addProperty("price_min", range.get("ql").getAsString());
        data.addProperty("price_max", range.get("qh").getAsString());
        data.addProperty("number", same.size());
        data.add("compare", items(compare, "item"));
        data.add("recommend", recommend);
        JsonArray video = new JsonArray();
        for (JsonObject v : videos) if (matching(v.get("query").getAsString(), "all").contains(p)) video.add(video(v));
        data.add("video", video);
        return wrap(data);
    }

    /**
     * A row's compare status: the item whose url or title is q (or query) is found when other
     * offers of its product exist (number counts them, as on the item page), with its image.
     * Status 1 answers for a product the catalogue has, 0 for a q it has none for.
     */
    private JsonObject compareStatus(ApiServer.Request r) {
        String q = r.param("q").isEmpty() ? r.need("query") : r.param("q");
        JsonObject p = find(q, q);
        int number = p == null ? 0 : server.offers(p, new JsonObject()).size() - 1;
        JsonObject data = new JsonObject();
        data.addProperty("is_found", number > 0);
        data.addProperty("number", number);
        if (p != null) {
            data.addProperty("app_history_price_url", "https://shop.example/price_history/" + id(p));
            data.add("images", list(p.get("image")));
        }
        JsonObject body = wrap(data);
        body.addProperty("status", p == null ? 0 : 1);
        return body;
    }

    /** E18: the items matching the video's query. */
    private JsonObject videoView(ApiServer.Request r) {
        r.need("video_id");
        JsonObject data = new JsonObject();
        data.add("recommend", items(matching(r.param("q"), "all"), "item"));
        return wrap(data);
    }

    /**
     * One banner per category (its cheapest item). The click targets follow the category of the
     * caller's latest search that found something (the first category if none): click_1 searches
     * it (a /s/ link), click_2 opens its cheapest item, click_compare compares that item.
     */
    private JsonObject shopActivity(ApiServer.Request r) {
        String mine = categories.get(0);
        for (String q : searches.getOrDefault(server.auth(r), List.of())) {
            for (JsonObject p : matching(q, "all")) mine = p.get("category").getAsString();
        }
        JsonObject deal = null;
        JsonArray banners = new JsonArray();
        for (String c : categories) {
            JsonObject cheapest = null;
            for (JsonObject p : server.products) {
                if (p.get("category").getAsString().equals(c) && (cheapest == null || price(p) < price(cheapest))) cheapest = p;
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", categories.indexOf(c) + 1);
            b.addProperty("title", c);
            b.addProperty("image_url", cheapest.get("image").getAsString());
            b.addProperty("url", cheapest.get("url").getAsString());
            banners.add(b);
            if (c.equals(mine)) deal = cheapest;
        }
        String image = deal.get("image").getAsString(), url = deal.get("url").getAsString();
        JsonObject other = new JsonObject();
        other.addProperty("android_version_code", 0);
        other.add("click_1", click(image, "https://shop.example/s/" + pathSegment(mine)));
        other.add("click_2", click(image, url));
        other.add("click_compare", click(image, "https://shop.example/compare/" + id(deal) + "?url="
                + URLEncoder.encode(url, StandardCharsets.UTF_8)));
        JsonObject data = new JsonObject();
        data.add("items", banners);
        data.add("other", other);
        return wrap(data);
    }

    /** Items in stock of the categories the caller searched for; all in stock if none. */
    private JsonObject shopSearchView(ApiServer.Request r) {
        Set<String> cats = new HashSet<>();
        for (String q : searches.getOrDefault(server.auth(r), List.of())) {
            for (JsonObject p : matching(q, "all")) cats.add(p.get("category").getAsString());
        }
        JsonArray items = new JsonArray();
        for (JsonObject p : server.products) {
            if (p.get("inventory").getAsInt() > 0 && (cats.isEmpty() || cats.contains(p.get("category").getAsString()))) items.add(shopItem(p, 1, items.size() + 1));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return wrap(data);
    }

    /**
     * The product (pd_id, its share url or title) and its offers: that product at each store,
     * PAGE a page, their lowest and highest price as ql and qh.
     */
    private JsonObject productView(ApiServer.Request r) {
        JsonObject p = product(r);
        JsonObject data = new JsonObject();
        data.addProperty("is_ad", false);
        if (p == null) {
            data.add("product", new JsonArray());
            data.add("items", new JsonArray());
            return wrap(data);
        }
        JsonObject product = item(p, "products-group");
        List<JsonObject> offers = server.offers(p, product);
        product.addProperty("share", share(p));
        data.add("product", product);
        JsonArray items = new JsonArray();
        for (JsonObject o : page(offers, intParam(r, "page", 1), PAGE)) {
            JsonObject i = item(o, "item");
            i.addProperty("store_shop", o.get("store").getAsString());
            items.add(i);
        }
        data.add("items", items);
        return wrap(data);
    }

    /** The product's articles from the catalogue and their mean star. */
    private JsonObject productArticles(ApiServer.Request r) {
        JsonObject p = product(r);
        if (p == null) throw new ApiServer.Fail(404, "no such product");
        JsonArray list = new JsonArray();
        double stars = 0;
        for (JsonObject a : articles) {
            if (!a.get("product_id").getAsString().equals(id(p))) continue;
            stars += a.get("star").getAsDouble();
            list.add(a.deepCopy());
        }
        JsonObject product = new JsonObject();
        product.addProperty("radar_url", "https://shop.example/radar/" + id(p));
        product.addProperty("rating_large_image_url", p.get("image").getAsString());
        product.addProperty("article_count", String.valueOf(list.size()));
        product.addProperty("star", list.size() == 0 ? "0" : String.format(Locale.ROOT, "%.1f", stars / list.size()));
        product.addProperty("rating_max", "5");
        JsonObject data = new JsonObject();
        data.add("product", product);
        data.addProperty("is_ad", false);
        data.add("article_list", list);
        return wrap(data);
    }

    /**
     * The categories, and the items of cname (first category if empty) by item views, most first;
     * a product offered at several stores ranks once, as its products-group row.
     */
    private JsonObject rankView(ApiServer.Request r) {
        String cname = r.param("cname").isEmpty() ? categories.get(0) : r.param("cname");
        if (!categories.contains(cname)) throw new ApiServer.Fail(404, "no such category " + cname);
        JsonArray cats = new JsonArray();
        for (String c : categories) {
            JsonObject o = new JsonObject();
            o.addProperty("cname", c);
            o.addProperty("cname_display", c.substring(0, 1).toUpperCase(Locale.ROOT) + c.substring(1));
            cats.add(o);
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject p : server.products) if (p.get("category").getAsString().equals(cname)) ranked.add(p);
        ranked.sort(Comparator.comparingInt((JsonObject p) -> -views.getOrDefault(id(p), 0)));
        JsonArray items = new JsonArray();
        Set<JsonElement> shown = new HashSet<>();
        for (JsonObject p : ranked) {
            if (!shown.add(p.get("product"))) continue;
            JsonObject i = server.offers(p, new JsonObject()).size() > 1 ? productGroup(p) : item(p, "item");
            i.addProperty("watch", String.valueOf(views.getOrDefault(id(p), 0)));
            items.add(i);
        }
        JsonObject data = new JsonObject();
        data.add("categories", cats);
        data.addProperty("cname", cname);
        data.add("items", items);
        return wrap(data);
    }

    // ---- search (E23 and beside it) ----

    /**
     * E23: the catalogue filtered by tab, q, e, prs, cats, pl/ph, inventoryOn; sorted; paged. A q
     * that matches nothing is searched as its spelling correction when that matches something.
     * A first page with hits starts with the group of the product whose title is q and with the
     * related words (what /v4/suggest gives for q, q aside). share is the search's link as the
     * app routes it (/s/, /bid/ or /all/ by tab).
     */
    private JsonObject searchView(ApiServer.Request r) {
        String tab = r.need("tab"), original = r.param("q"), sort = r.param("sort").isEmpty() ? "d" : r.param("sort");
        String q = matching(original, tab).isEmpty() && !matching(corrected(original), tab).isEmpty() ? corrected(original) : original;
        String token = r.token != null && server.users.containsKey(r.token) ? r.token : null;
        if (token != null && !q.isEmpty()) searches.computeIfAbsent(token, t -> new ArrayList<>()).add(q);
        List<String> excluded = r.param("e").isEmpty() ? List.of() : Arrays.asList(r.param("e").toLowerCase(Locale.ROOT).split("[+ ]"));
        List<String> providers = r.param("prs").isEmpty() ? List.of() : Arrays.asList(r.param("prs").split(","));
        int pl = intParam(r, "pl", 0), ph = intParam(r, "ph", 0), cat = intParam(r, "cats", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : matching(q, tab)) {
            String title = p.get("title").getAsString().toLowerCase(Locale.ROOT);
            if (excluded.stream().anyMatch(w -> !w.isEmpty() && title.contains(w))) continue;
            if (!providers.isEmpty() && !providers.contains(p.get("provider").getAsString())) continue;
            if (cat != 0 && categories.indexOf(p.get("category").getAsString()) + 1 != cat) continue;
            if ((pl != 0 && price(p) < pl) || (ph != 0 && price(p) > ph)) continue;
            if (r.param("inventoryOn").equals("1") && p.get("inventory").getAsInt() <= 0) continue;
            hits.add(p);
        }
        if (sort.equals("p")) hits.sort(Comparator.comparingInt(ShopRoutes::price));
        else if (sort.equals("rp")) hits.sort(Comparator.comparingInt(ShopRoutes::price).reversed());

        Map<String, JsonObject> facets = new LinkedHashMap<>();
        Map<String, JsonObject> catFacets = new LinkedHashMap<>();
        for (JsonObject p : hits) {
            JsonObject f = facets.computeIfAbsent(p.get("provider").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("provider", k);
                o.addProperty("store", p.get("store").getAsString());
                o.addProperty("total", 0);
                return o;
            });
            f.addProperty("total", f.get("total").getAsInt() + 1);
            JsonObject c = catFacets.computeIfAbsent(p.get("category").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("c_id", categories.indexOf(k) + 1);
                o.addProperty("name", k);
                o.addProperty("count", 0);
                return o;
            });
            c.addProperty("count", c.get("count").getAsInt() + 1);
        }
        JsonArray ranges = new JsonArray();
        if (!hits.isEmpty()) {
            int min = hits.stream().mapToInt(ShopRoutes::price).min().getAsInt();
            int max = hits.stream().mapToInt(ShopRoutes::price).max().getAsInt(), mid = (min + max) / 2;
            ranges.add(range(min, mid));
            if (max > mid) ranges.add(range(mid + 1, max));
        }
        JsonObject data = new JsonObject();
        data.addProperty("share", "https://shop.example/" + (tab.equals("item") ? "s" : tab) + "/" + pathSegment(q));
        data.addProperty("number", hits.size());
        data.addProperty("sort", sort);
        data.add("price_cluster_range", ranges);
        data.addProperty("spell_corrected", !q.equals(original));
        data.addProperty("final_query", q);
        data.addProperty("original_query", original);
        JsonObject normal = new JsonObject();
        normal.add("normal", new JsonArray());
        facets.values().forEach(normal.getAsJsonArray("normal")::add);
        data.add("facets", normal);
        JsonObject inputs = new JsonObject();
        inputs.add("inputs", new JsonArray());
        catFacets.values().forEach(inputs.getAsJsonArray("inputs")::add);
        data.add("facets_cat2", inputs);
        JsonArray docs = new JsonArray();
        if (intParam(r, "page", 1) == 1 && !hits.isEmpty()) {
            for (JsonObject p : hits) {
                if (p.get("type").getAsString().equals("item") && p.get("title").getAsString().equalsIgnoreCase(q)
                        && p.get("product").getAsString().equals(id(p))) docs.add(productGroup(p));
            }
            List<String> words = q.isEmpty() ? new ArrayList<>() : suggestions(q);
            words.removeIf(q::equalsIgnoreCase);
            if (!words.isEmpty()) {
                JsonObject related = new JsonObject();
                related.addProperty("type", "suggestion_info");
                related.addProperty("suggestion_type", "keyword");
                related.add("items", strings(words.subList(0, Math.min(10, words.size()))));
                related.addProperty("more", words.size() > 10);
                docs.add(related);
            }
        }
        for (JsonObject p : page(hits, intParam(r, "page", 1), intParam(r, "n", 20))) {
            docs.add(item(p, p.get("type").getAsString().equals("bid") ? "items-bid" : "item"));
        }
        data.add("docs", docs);
        JsonObject body = wrap(data);
        body.add("mission", searchMission(token, q));
        return body;
    }

    /**
     * A product and its offers (that product at each store, as its product page lists them) as
     * a products-group doc: their price range, stores and count; in stock when any offer is.
     */
    private JsonObject productGroup(JsonObject p) {
        JsonObject group = item(p, "products-group");
        List<JsonObject> offers = server.offers(p, group);
        group.addProperty("inventory", offers.stream().anyMatch(o -> o.get("inventory").getAsInt() > 0) ? 1 : 0);
        group.add("extra_data_info", items(offers, "item"));
        return group;
    }

    /**
     * The daily search mission: a caller with an e-mail (a guest earns no points, as at check-in)
     * completes it with its third different query of the day, is credited its point and hears of
     * it once.
     */
    private JsonArray searchMission(String token, String q) {
        JsonArray out = new JsonArray();
        if (token == null || q.isEmpty() || server.users.get(token).get("email").getAsString().isEmpty()) return out;
        Set<String> today = searchedToday.computeIfAbsent(token + "/" + LocalDate.now(), k -> new HashSet<>());
        if (today.add(q.toLowerCase(Locale.ROOT)) && today.size() == 3) {
            server.credit(token, "Daily search", 1);
            JsonObject m = new JsonObject();
            m.addProperty("errno", -1);
            m.addProperty("title", "Daily search");
            m.addProperty("message", "3 searches today: +1 point");
            m.addProperty("is_show", "y");
            m.addProperty("timestamp", System.currentTimeMillis() / 1000);
            out.add(m);
        }
        return out;
    }

    /** Up to 10 earlier queries (anyone's) and product titles that contain q. */
    private JsonObject suggest(ApiServer.Request r) {
        List<String> out = suggestions(r.need("q"));
        JsonObject data = new JsonObject();
        data.add("items", strings(out.subList(0, Math.min(10, out.size()))));
        return wrap(data);
    }

    /** The earlier queries (anyone's) and the product titles that contain q, letter case aside. */
    private List<String> suggestions(String q) {
        String lower = q.toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        for (List<String> list : searches.values()) for (String s : list) if (s.toLowerCase(Locale.ROOT).contains(lower)) out.add(s);
        for (JsonObject p : server.products) if (p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(lower)) out.add(p.get("title").getAsString());
        return new ArrayList<>(out);
    }

    /** Its one section: hot keywords (most searched by anyone, then the category names). */
    private JsonObject searchHome(ApiServer.Request r) {
        server.auth(r);
        Map<String, Integer> counts = new HashMap<>();
        for (List<String> list : searches.values()) for (String s : list) counts.merge(s, 1, Integer::sum);
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort(Comparator.comparingInt((String s) -> -counts.get(s)));
        for (String c : categories) if (!hot.contains(c)) hot.add(c);
        JsonObject hotSection = new JsonObject();
        hotSection.addProperty("type", "hot-keyword");
        hotSection.add("items", strings(hot.subList(0, Math.min(10, hot.size()))));
        return wrap(list(hotSection));
    }

    private JsonObject searchHistoryClear(ApiServer.Request r) {
        List<String> list = searches.remove(server.auth(r));
        JsonObject data = new JsonObject();
        data.addProperty("removed", list == null ? 0 : new LinkedHashSet<>(list).size());
        return wrap(data);
    }

    /** Items of every tab matching the term, then the rest of those items' categories. */
    private JsonObject relativeSearch(ApiServer.Request r) {
        List<JsonObject> hits = matching(r.need("term"), "all");
        Set<String> cats = new HashSet<>();
        for (JsonObject p : hits) cats.add(p.get("category").getAsString());
        List<JsonObject> out = new ArrayList<>(hits);
        for (JsonObject p : server.products) if (!out.contains(p) && cats.contains(p.get("category").getAsString())) out.add(p);
        JsonObject data = new JsonObject();
        data.add("items", items(out, "item"));
        return wrap(data);
    }

    // ---- PlusOne (E19-E22 and beside them) ----

    /** E19: the recommended groups the caller has not joined. */
    private JsonObject recommendedGroups(ApiServer.Request r) {
        Set<String> mine = joined(server.auth(r));
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (g.get("recommended").getAsBoolean() && !mine.contains(g.get("id").getAsString())) out.add(groupInfo(g));
        }
        JsonObject data = new JsonObject();
        data.add("groups", out);
        return wrap(data);
    }

    /**
     * E20: binds the caller to the Facebook account of the token in the group. errno 0: the bind is
     * done, the caller joins the group (the payload confirms it again, E21). Otherwise the errno
     * says why not: 2088, the Facebook account is bound to another member of the group; 2084, to
     * another member of the app; 2086, the group is not on Facebook; 2085, the group's
     * member_limit is reached; 2087, the caller is bound to another Facebook account, and the
     * payload confirms the change (E21).
     */
    private JsonObject bindFbToken(ApiServer.Request r) {
        String token = server.auth(r);
        JsonObject g = group(r);
        String id = id(g);
        String fb = r.json == null || !r.json.has("facebook_access_token") ? "" : r.json.get("facebook_access_token").getAsString();
        if (fb.isEmpty()) throw new ApiServer.Fail(400, "missing facebook_access_token");
        String member = facebookMembers.getOrDefault(fb, token), bound = fb;
        for (Map.Entry<String, String> e : facebookMembers.entrySet()) if (e.getValue().equals(token)) bound = e.getKey();
        int members = 0;
        for (Set<String> ids : joined.values()) if (ids.contains(id)) members++;
        int errno = 0;
        if (!member.equals(token)) errno = joined(member).contains(id) ? 2088 : 2084;
        else if (!g.get("channel").getAsString().equals("FB")) errno = 2086;
        else if (g.has("member_limit") && !joined(token).contains(id) && members >= g.get("member_limit").getAsInt()) errno = 2085;
        else if (!bound.equals(fb)) errno = 2087;
        String payload = ApiServer.md5(token + "/" + id + "/" + fb);
        if (errno == 0 || errno == 2087) bindPayloads.put(payload, token + "/" + id + "/" + fb);
        if (errno == 0) bind(token, id, fb);
        JsonObject data = new JsonObject();
        data.addProperty("payload", payload);
        data.add("user", facebookUser(token, fb));
        data.add("currLoginUser", facebookUser(token, bound));
        data.add("facebookAuthUser", facebookUser(member, fb));
        data.add("duplicateFeebeeUser", facebookUser(member, fb));
        data.addProperty("verifyUrl", g.get("url").getAsString() + "/checkin");
        data.addProperty("verifyCode", ApiServer.md5(token + "/" + id).substring(0, 6).toUpperCase(Locale.ROOT));
        data.addProperty("ppErrNo", 0);
        JsonObject body = wrap(data);
        body.addProperty("errno", errno);
        return body;
    }

    /** E21: a payload handed out by E20 for this caller and group binds its Facebook account and joins the group. */
    private JsonObject bindFbConfirm(ApiServer.Request r) {
        String token = server.auth(r), id = group(r).get("id").getAsString();
        String payload = r.json == null || !r.json.has("facebook_payload") ? "" : r.json.get("facebook_payload").getAsString();
        String[] bind = String.valueOf(bindPayloads.remove(payload)).split("/");
        if (bind.length != 3 || !(token + "/" + id).equals(bind[0] + "/" + bind[1])) throw new ApiServer.Fail(400, "unknown facebook_payload");
        bind(token, id, bind[2]);
        JsonObject data = new JsonObject();
        data.addProperty("group_id", id);
        return wrap(data);
    }

    /** The caller's Facebook account becomes this one, and the caller joins the group. */
    private void bind(String token, String id, String fb) {
        facebookMembers.values().remove(token);
        facebookMembers.put(fb, token);
        joined(token).add(id);
    }

    /** The Facebook account of the token as bound to the member: the member's name and picture. */
    private JsonObject facebookUser(String member, String fb) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", server.users.get(member).get("nick").getAsString());
        user.addProperty("authId", ApiServer.md5(fb).substring(0, 12));
        user.addProperty("authType", "facebook");
        user.addProperty("authTypeDisplay", "Facebook");
        user.addProperty("picture", server.users.get(member).get("picture").getAsString());
        return user;
    }

    /**
     * E22: the caller's groups, PAGE a page from cursor (an index); null cursor at the end. Every
     * group is listed; those not joined yet are not checked in and check in by a Facebook bind.
     */
    private JsonObject myGroups(ApiServer.Request r) {
        Set<String> joined = joined(server.auth(r));
        List<JsonObject> mine = new ArrayList<>(groups.values());
        int from = r.param("cursor").isEmpty() ? 0 : Integer.parseInt(r.param("cursor"));
        JsonArray items = new JsonArray();
        for (JsonObject g : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.get("id").getAsString());
            o.addProperty("group_channel", g.get("channel").getAsString());
            o.addProperty("checkin_url", g.get("url").getAsString() + "/checkin");
            o.addProperty("checkin_method", "accessToken");
            o.addProperty("type", "group");
            o.addProperty("store_id", g.get("store_id").getAsString());
            o.addProperty("is_checkin", joined.contains(g.get("id").getAsString()));
            o.addProperty("last_update_time", g.get("last_update_time").getAsLong());
            o.addProperty("store_name", g.get("store_name").getAsString());
            o.addProperty("store_icon_url", g.get("icon").getAsString());
            JsonObject member = new JsonObject();
            member.addProperty("id", g.get("id").getAsString());
            member.addProperty("icon", g.get("icon").getAsString());
            member.addProperty("name", g.get("name").getAsString());
            o.add("group_list", list(member));
            items.add(o);
        }
        JsonObject data = new JsonObject();
        if (from + PAGE < mine.size()) data.addProperty("cursor", String.valueOf(from + PAGE));
        else data.add("cursor", null);
        data.add("items", items);
        return wrap(data);
    }

    /** The caller's orders in the group, newest first: type history (done), all (not done), unpaid or arrived. */
    private JsonObject groupOrders(ApiServer.Request r) {
        String token = server.auth(r), type = r.need("type");
        JsonObject g = group(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : mine(token, g)) {
            String status = o.get("status").getAsString();
            if (type.equals("history") ? status.equals("done") : !status.equals("done") && (type.equals("all") || status.equals(type))) list.add(o);
        }
        int from = r.param("cursor").isEmpty() ? 0 : Integer.parseInt(r.param("cursor"));
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()))) out.add(shown(o, g));
        JsonObject data = storeHeader(token, g, from + PAGE < list.size() ? String.valueOf(from + PAGE) : null);
        data.add("order_list", out);
        return wrap(data);
    }

    /** The group's posts, newest ("time") or most ordered by the caller first ("order"). */
    private JsonObject groupPosts(ApiServer.Request r) {
        String token = server.auth(r), orderBy = r.param("order_by").isEmpty() ? "time" : r.param("order_by");
        JsonObject g = group(r);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject(), post = new JsonObject();
            for (String k : new String[]{"post_id", "title", "end_time"}) post.add(k, p.get(k));
            post.addProperty("enable_order", true);
            post.addProperty("channel", g.get("channel").getAsString());
            post.addProperty("content_display", p.get("title").getAsString());
            int count = 0;
            for (JsonObject o : mine(token, g)) if (o.get("post_id").equals(p.get("post_id"))) count++;
            post.addProperty("order_count", count);
            posts.add(post);
        }
        if (orderBy.equals("order")) posts.sort(Comparator.comparingInt((JsonObject p) -> -p.get("order_count").getAsInt()));
        int from = r.param("cursor").isEmpty() ? 0 : Integer.parseInt(r.param("cursor"));
        JsonObject data = storeHeader(token, g, from + PAGE < posts.size() ? String.valueOf(from + PAGE) : null);
        data.add("posts", items(posts.subList(Math.min(from, posts.size()), Math.min(from + PAGE, posts.size())), null));
        data.addProperty("display_info", g.get("faq").getAsString());
        data.addProperty("order_by", orderBy);
        JsonArray mapping = new JsonArray();
        for (String[] t : new String[][]{{"time", "Newest"}, {"order", "Most ordered"}}) {
            JsonObject m = new JsonObject();
            m.addProperty("type", t[0]);
            m.addProperty("name", t[1]);
            mapping.add(m);
        }
        data.add("order_mapping", mapping);
        return wrap(data);
    }

    /** One post: title, version, skus and discount. */
    private JsonObject post(ApiServer.Request r) {
        server.auth(r);
        JsonObject p = post(group(r), r);
        JsonObject data = new JsonObject();
        data.add("title", p.get("title"));
        data.add("version", p.get("version"));
        data.add("skus", p.get("skus").deepCopy());
        JsonObject discount = new JsonObject();
        discount.add("description", p.getAsJsonObject("discount").get("description"));
        data.add("discount", discount);
        return wrap(data);
    }

    /** The cart's totals; the posted skus become the caller's cart of this post. */
    private JsonObject orderPreview(ApiServer.Request r) {
        String token = server.auth(r);
        JsonObject g = group(r), p = post(g, r);
        JsonObject preview = preview(p, r);
        carts.put(token + "/" + id(g) + "/" + id(p), r.json.getAsJsonArray("skus").deepCopy());
        JsonObject post = new JsonObject();
        post.add("title", p.get("title"));
        post.add("version", p.get("version"));
        JsonObject data = new JsonObject();
        data.add("order_preview", preview);
        data.add("post", post);
        return wrap(data);
    }

    /** Places the order: the cart leaves the carts and joins the orders as unpaid. */
    private JsonObject order(ApiServer.Request r) {
        String token = server.auth(r);
        JsonObject g = group(r), p = post(g, r);
        JsonObject preview = preview(p, r);
        carts.remove(token + "/" + id(g) + "/" + id(p));
        String orderId = "o" + (orders.size() + 1);
        orders.add(order(token, id(g), id(p), orderId, p.get("title").getAsString(), preview.getAsJsonArray("skus"),
                preview.getAsJsonObject("discount"), System.currentTimeMillis() / 1000, "unpaid"));
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        return wrap(data);
    }

    /**
     * An order of the lines ({name, price, qty}) less the discount (none when null), in its
     * shipment "s" + its id, in the given state (see STEPS); its own log is its placing.
     */
    private static JsonObject order(String token, String groupId, String postId, String orderId, String title,
                                    JsonArray lines, JsonObject discount, long placed, String status) {
        int amount = 0, qty = 0;
        JsonArray skus = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject s = e.getAsJsonObject(), sku = new JsonObject();
            sku.add("name", s.get("name"));
            sku.add("qty", s.get("qty"));
            sku.add("price", s.get("price"));
            sku.addProperty("sku_price", s.get("price").getAsInt() * s.get("qty").getAsInt());
            skus.add(sku);
            amount += s.get("price").getAsInt() * s.get("qty").getAsInt();
            qty += s.get("qty").getAsInt();
        }
        int off = discount == null ? 0 : discount.get("discount_amount").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("order_id", orderId);
        item.addProperty("product_title", title);
        item.addProperty("total_qty", String.valueOf(qty));
        item.add("product_sku", skus);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("group_id", groupId);
        o.addProperty("post_id", postId);
        o.addProperty("shiporder_id", "s" + orderId);
        o.addProperty("status", status);
        o.addProperty("placed", placed);
        o.addProperty("original_total_amount", amount);
        o.addProperty("discount_total_amount", off);
        o.addProperty("total_amount", amount - off);
        JsonArray discounts = new JsonArray();
        if (off > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("title", "Post discount");
            d.add("description", discount.get("description"));
            d.addProperty("discount", "-" + off);
            discounts.add(d);
        }
        o.add("discount_list", discounts);
        o.add("order_items", list(item));
        JsonObject log = new JsonObject();
        log.addProperty("title", "Order placed");
        log.addProperty("description", orderId + ": " + title);
        log.addProperty("timestamp", placed);
        o.add("logs", list(log));
        return o;
    }

    /** An order's states in turn, a day apart from its placing: status, badge, what it waits for, colour. */
    private static final String[][] STEPS = {
            {"unpaid", "Unpaid", "Waiting for payment", "#FF6600"},
            {"paid", "Paid", "Paid, waiting for shipment", "#3366CC"},
            {"shipped", "Shipped", "On its way to the pickup store", "#3366CC"},
            {"arrived", "Arrived", "Waiting at the pickup store", "#009933"},
            {"done", "Picked up", "Picked up", "#999999"}};
    private static final long DAY = 86400;

    /**
     * The order as the lists show it, computed from its state: badge, description and time of its
     * state; its payment and delivery page until it ships (to fill in while unpaid, to change
     * once paid); its tracking while on its way and at the store (picked up within a week).
     */
    private static JsonObject shown(JsonObject o, JsonObject g) {
        int step = step(o);
        long at = o.get("placed").getAsLong() + step * DAY;
        JsonObject copy = o.deepCopy();
        for (String k : new String[]{"token", "group_id", "placed", "logs"}) copy.remove(k);
        JsonObject badge = new JsonObject();
        badge.addProperty("title", STEPS[step][1]);
        badge.addProperty("text_color", STEPS[step][3]);
        badge.addProperty("border_color", STEPS[step][3]);
        badge.addProperty("background_color", "#FFFFFF");
        copy.add("badge", badge);
        copy.addProperty("status_description", STEPS[step][2]);
        copy.addProperty("status_timestamp", at);
        copy.addProperty("pay_confirmed", step > 0);
        if (step < 2) {
            JsonObject link = new JsonObject();
            link.addProperty("type", step == 0 ? "create" : "update");
            link.addProperty("url", g.get("url").getAsString() + "/pay/" + o.get("shiporder_id").getAsString());
            copy.add("delivery_payment_webview_link", link);
        } else if (step < 4) {
            JsonObject logistic = new JsonObject();
            logistic.addProperty("tracking_no", "T" + o.get("shiporder_id").getAsString());
            logistic.addProperty("tracking_url", "https://track.shop.example/" + o.get("shiporder_id").getAsString());
            logistic.addProperty("deadline_timestamp", step == 3 ? at + 7 * DAY : 0);
            copy.add("logistic", logistic);
        }
        return copy;
    }

    private static int step(JsonObject o) {
        int step = 0;
        while (!STEPS[step][0].equals(o.get("status").getAsString())) step++;
        return step;
    }

    /**
     * The group's wallet: its credit, and its history (one welcome row), PAGE rows a page from
     * cursor (an index). A page with rows hands on a cursor; the page past the last is empty.
     */
    private JsonObject wallet(ApiServer.Request r) {
        server.auth(r);
        JsonObject g = group(r);
        JsonObject row = new JsonObject();
        row.addProperty("note", "Welcome credit");
        row.addProperty("date", g.get("last_update_time").getAsLong());
        row.addProperty("description", "+" + g.get("wallet_amount").getAsInt());
        List<JsonObject> history = List.of(row);
        int from = r.param("cursor").isEmpty() ? 0 : Integer.parseInt(r.param("cursor"));
        List<JsonObject> page = history.subList(Math.min(from, history.size()), Math.min(from + PAGE, history.size()));
        JsonObject data = new JsonObject();
        data.addProperty("wallet_enable", true);
        data.addProperty("wallet_amount", g.get("wallet_amount").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject o : page) rows.add(o);
        data.add("history", rows);
        if (page.isEmpty()) data.add("cursor", null);
        else data.addProperty("cursor", String.valueOf(from + page.size()));
        data.addProperty("group_name", g.get("name").getAsString());
        return wrap(data);
    }

    /** The logs of one of the caller's orders (/my/order/) or of its shipment (/my/shiporder/). */
    private JsonObject orderLogs(ApiServer.Request r) {
        String token = server.auth(r), id = r.path.split("/")[6];
        boolean ship = r.path.contains("/shiporder/");
        JsonObject found = null;
        for (JsonObject o : orders) {
            String key = ship ? o.get("shiporder_id").getAsString()
                    : o.getAsJsonArray("order_items").get(0).getAsJsonObject().get("order_id").getAsString();
            if (o.get("token").getAsString().equals(token) && key.equals(id)) found = o;
        }
        if (found == null) throw new ApiServer.Fail(404, "no such order " + id);
        JsonObject item = found.getAsJsonArray("order_items").get(0).getAsJsonObject();
        JsonObject data = new JsonObject();
        if (ship) {
            data.addProperty("type", "singleOrderShipment");
            JsonObject s = new JsonObject();
            s.addProperty("title", item.get("product_title").getAsString());
            s.addProperty("shiporder_id", id);
            s.add("logs", shipmentLogs(found));
            data.add("shiporder_log", s);
        } else {
            data.addProperty("type", "singleOrder");
        }
        JsonObject l = new JsonObject();
        l.add("order_id", item.get("order_id"));
        l.add("product_title", item.get("product_title"));
        l.add("logs", found.get("logs").deepCopy());
        data.add("order_logs", list(l));
        return wrap(data);
    }

    /** A shipment's own log: each state it has reached, the latest first. */
    private static JsonArray shipmentLogs(JsonObject o) {
        JsonArray logs = new JsonArray();
        for (int step = step(o); step >= 0; step--) {
            JsonObject log = new JsonObject();
            log.addProperty("title", STEPS[step][2]);
            log.addProperty("description", "");
            log.addProperty("timestamp", o.get("placed").getAsLong() + step * DAY);
            logs.add(log);
        }
        return logs;
    }

    // ---- helpers ----

    /** Products of the tab (item, bid or all) whose title or category holds every word of q. */
    private List<JsonObject> matching(String q, String tab) {
        List<JsonObject> out = new ArrayList<>();
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject p : server.products) {
            String type = p.get("type").getAsString();
            if (!tab.equals("all") && !tab.equals(type)) continue;
            String text = (p.get("title").getAsString() + " " + p.get("category").getAsString()).toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(text::contains)) out.add(p);
        }
        return out;
    }

    /** q with each word no product holds replaced by the catalogue word nearest to it (2 edits at most). */
    private String corrected(String q) {
        List<String> vocabulary = new ArrayList<>();
        for (JsonObject p : server.products) {
            vocabulary.addAll(Arrays.asList((p.get("title").getAsString() + " " + p.get("category").getAsString()).toLowerCase(Locale.ROOT).split("\\s+")));
        }
        List<String> out = new ArrayList<>();
        for (String w : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            String best = w;
            int bestDistance = 3;
            for (String v : vocabulary) {
                if (v.contains(w)) {
                    best = w;
                    break;
                }
                int d = distance(w, v);
                if (d < bestDistance) {
                    best = v;
                    bestDistance = d;
                }
            }
            out.add(best);
        }
        return String.join(" ", out);
    }

    /** Levenshtein distance. */
    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    private JsonObject find(String url, String q) {
        for (JsonObject p : server.products) if (p.get("url").getAsString().equals(url)) return p;
        for (JsonObject p : server.products) if (p.get("title").getAsString().equals(q)) return p;
        return null;
    }

    private JsonObject product(ApiServer.Request r) {
        for (JsonObject p : server.products) if (id(p).equals(r.param("pd_id")) || share(p).equals(r.param("url"))) return p;
        return find(r.param("url"), r.param("title"));
    }

    private JsonObject group(ApiServer.Request r) {
        JsonObject g = groups.get(r.path.split("/")[6]);
        if (g == null) throw new ApiServer.Fail(404, "no such group");
        return g;
    }

    private static JsonObject post(JsonObject g, ApiServer.Request r) {
        String id = r.path.split("/")[8];
        for (JsonElement e : g.getAsJsonArray("posts")) if (e.getAsJsonObject().get("post_id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new ApiServer.Fail(404, "no such post " + id);
    }

    /** Totals of the posted skus; a version other than the post's fails with 303 (post changed). */
    private static JsonObject preview(JsonObject post, ApiServer.Request r) {
        if (r.json == null || !r.json.has("post") || !r.json.has("skus")) throw new ApiServer.Fail(400, "post and skus expected");
        if (r.json.getAsJsonObject("post").get("version").getAsInt() != post.get("version").getAsInt()) {
            throw new ApiServer.Fail(303, "The post has changed, please check your cart again");
        }
        Map<String, JsonObject> skus = new HashMap<>();
        for (JsonElement e : post.getAsJsonArray("skus")) skus.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        int amount = 0, qty = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray("skus")) {
            JsonObject s = skus.get(e.getAsJsonObject().get("id").getAsString());
            int n = e.getAsJsonObject().get("qty").getAsInt();
            if (s == null || !s.get("is_orderable").getAsBoolean() || n <= 0) throw new ApiServer.Fail(400, "sku not orderable");
            JsonObject line = new JsonObject();
            line.add("id", s.get("id"));
            line.add("name", s.get("name"));
            line.add("price", s.get("price"));
            line.addProperty("qty", n);
            lines.add(line);
            amount += s.get("price").getAsInt() * n;
            qty += n;
        }
        if (qty == 0) throw new ApiServer.Fail(400, "empty cart");
        JsonObject d = post.getAsJsonObject("discount");
        int off = amount >= d.get("threshold").getAsInt() ? d.get("amount").getAsInt() : 0;
        JsonObject discount = new JsonObject();
        discount.add("description", d.get("description"));
        discount.addProperty("discount_amount", off);
        discount.addProperty("after_discount_amount", amount - off);
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        out.addProperty("final_amount", amount - off);
        out.addProperty("total_qty", qty);
        out.add("skus", lines);
        out.add("discount", discount);
        return out;
    }

    /** The caller's orders in the group, newest first. */
    private List<JsonObject> mine(String token, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("token").getAsString().equals(token) && o.get("group_id").getAsString().equals(id(g))) out.add(0, o);
        }
        return out;
    }

    /** group, store, wallet, cursor and tab_count: the head of the orders and posts answers. */
    private JsonObject storeHeader(String token, JsonObject g, String cursor) {
        JsonObject store = new JsonObject();
        store.add("id", g.get("store_id"));
        store.add("name", g.get("store_name"));
        JsonObject wallet = new JsonObject();
        wallet.add("wallet_amount", g.get("wallet_amount"));
        wallet.addProperty("wallet_enable", true);
        JsonObject tabs = new JsonObject();
        int all = 0, unpaid = 0, arrived = 0;
        for (JsonObject o : mine(token, g)) {
            String s = o.get("status").getAsString();
            if (!s.equals("done")) all++;
            if (s.equals("unpaid")) unpaid++;
            if (s.equals("arrived")) arrived++;
        }
        tabs.addProperty("all", all);
        tabs.addProperty("unpaid", unpaid);
        tabs.addProperty("arrived", arrived);
        JsonObject data = new JsonObject();
        data.add("group", groupInfo(g));
        data.add("store", store);
        data.add("wallet", wallet);
        if (cursor == null) data.add("cursor", null);
        else data.addProperty("cursor", cursor);
        data.add("tab_count", tabs);
        return data;
    }

    private static JsonObject groupInfo(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "icon", "channel", "channel_icon", "url", "name", "group_member_count",
                "last_update_time", "buyer_orders_webview_link", "contact_info", "faq"}) o.add(k, g.get(k));
        return o;
    }

    private Set<String> joined(String token) {
        return joined.computeIfAbsent(token, t -> new LinkedHashSet<>());
    }

    /** A catalogue product as an item doc of the given type. */
    private JsonObject item(JsonObject p, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", id(p));
        o.addProperty("pg_id", id(p));
        o.addProperty("title", p.get("title").getAsString());
        o.addProperty("price", String.valueOf(price(p)));
        o.addProperty("image", p.get("image").getAsString());
        o.addProperty("store", p.get("store").getAsString());
        o.addProperty("provider", p.get("provider").getAsString());
        o.addProperty("link", p.get("url").getAsString());
        o.addProperty("source_url", p.get("url").getAsString());
        o.addProperty("inventory", p.get("inventory").getAsInt() > 0 ? 1 : 0); // the in-stock flag the rows read
        o.addProperty("cat1_display_name", p.get("category").getAsString());
        if (p.has("ship_price")) o.addProperty("ship_price", p.get("ship_price").getAsString());
        return o;
    }

    /** A feed cell, with the analytics record the app reports its impression with. */
    private JsonObject shopItem(JsonObject p, int page, int position) {
        JsonObject o = item(p, "item");
        o.addProperty("query", p.get("title").getAsString());
        o.addProperty("log_source_url", p.get("url").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("page", String.valueOf(page));
        payload.addProperty("position", String.valueOf(position));
        JsonObject analytics = new JsonObject();
        analytics.addProperty("category", "shopview");
        analytics.addProperty("action", "impression");
        analytics.addProperty("label", id(p));
        analytics.add("payload", payload);
        o.add("analytics", analytics);
        return o;
    }

    private JsonArray items(List<JsonObject> list, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(type == null ? p : item(p, type));
        return out;
    }

    /** A catalogue video as a youtube row. */
    private static JsonObject video(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("type", "youtube");
        return o;
    }

    /** The product page's link, which opens it in the app. */
    private static String share(JsonObject p) {
        return "https://shop.example/product/" + id(p);
    }

    private static JsonObject click(String image, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("image_url", image);
        o.addProperty("url", url);
        return o;
    }

    private static String pathSegment(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static JsonObject range(int pl, int ph) {
        JsonObject o = new JsonObject();
        o.addProperty("show", "$" + pl + " - $" + ph);
        o.addProperty("pl", String.valueOf(pl));
        o.addProperty("ph", String.valueOf(ph));
        return o;
    }

    private static <T> List<T> page(List<T> list, int page, int n) {
        int from = Math.max(0, (page - 1) * n);
        return list.subList(Math.min(from, list.size()), Math.min(from + n, list.size()));
    }

    private static int intParam(ApiServer.Request r, String key, int otherwise) {
        return r.param(key).isEmpty() ? otherwise : Integer.parseInt(r.param(key));
    }

    private static int price(JsonObject p) {
        return p.get("price").getAsInt();
    }

    private static String id(JsonObject o) {
        return (o.has("id") ? o.get("id") : o.get("post_id")).getAsString();
    }

    private static JsonArray strings(List<String> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray list(JsonElement... elements) {
        JsonArray out = new JsonArray();
        for (JsonElement e : elements) out.add(e);
        return out;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }
}
