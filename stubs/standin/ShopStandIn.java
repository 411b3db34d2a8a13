/*
 * Answers every request from catalog.json, read once in the constructor, and from in-memory maps
 * of favorites, bags, captured e-mails, posted bodies and setting overrides; nothing is written
 * back, so all of it is lost on stop and a restart begins from the catalog. handle records the
 * URI, then route picks an endpoint by path prefix in order, so a longer prefix must stay ahead of
 * a shorter one it begins with; an unknown path, category or refinement answers 404 JSON, and any
 * runtime error a 500 with its text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop API server (the app's API base URL): not the real server. A JDK HttpServer on
 * 127.0.0.1 (free port) answering the paths that HSNApiPathHelper and the app's loaders build, each
 * answer computed from the request and catalog.json (categories, products, brands, colors, price
 * ranges, content pages, navigation, settings, customers) in the JSON shapes the app's models read.
 * Refinements are "-"-joined category and filter item ids ("jewelry-201-305"): filters of one kind
 * are or-ed, kinds are and-ed. Sessions are the m.Mscssid cookie (issued by /api/init); a request
 * with an m.CustomerEmail cookie naming a catalog customer is signed in. Favorites are kept per customer
 * (per session when signed out), bag and captured e-mails per session. Web pages that only a WebView shows are not served (404).
 * Usage: {@code ShopStandIn s = ShopStandIn.start(); s.url(); s.stop();}
 */
public class ShopStandIn implements HttpHandler {

    static class Prod { int id; String name, brand, tag, aired; double price, rating; Double reg; int reviews, sold;
        List<String> cats = new ArrayList<>(), colors = new ArrayList<>(); }
    static class Cat { String id, name, layout, promo, banner; boolean askEmail; List<JsonObject> cells = new ArrayList<>(); }
    static class Item { String id, name, rgb; double min, max; }
    static class Customer { String id, email, name; int alerts; }

    private static final String[] KINDS = {"Brand", "Color", "Price"};
    private static final int GRID_WIDTH = 2;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject catalog;
    private final List<Prod> prods;
    private final Map<String, Cat> cats = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, String> kindOf = new HashMap<>();
    private final List<Customer> customers;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-standin");
        t.setDaemon(true);
        return t;
    });
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> favorites = new ConcurrentHashMap<>();
    private final Map<String, List<Integer>> bags = new ConcurrentHashMap<>();
    private final Map<String, String> emails = new ConcurrentHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger(1000);
    private final Map<String, String> settingOverrides = new ConcurrentHashMap<>();

    /** Starts on a free port with stubs/standin/catalog.json (or the file named by -Dstandin.catalog). */
    public static ShopStandIn start() throws IOException {
        return new ShopStandIn(new File(System.getProperty("standin.catalog", "stubs/standin/catalog.json")));
    }

    public ShopStandIn(File catalogFile) throws IOException {
        catalog = gson.fromJson(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        prods = gson.fromJson(catalog.get("products"), new TypeToken<List<Prod>>() {}.getType());
        for (Cat c : gson.<List<Cat>>fromJson(catalog.get("categories"), new TypeToken<List<Cat>>() {}.getType())) cats.put(c.id.toLowerCase(), c);
        String[] lists = {"brands", "colors", "prices"};
        for (int k = 0; k < KINDS.length; k++) {
            for (Item i : gson.<List<Item>>fromJson(catalog.get(lists[k]), new TypeToken<List<Item>>() {}.getType())) {
                items.put(i.id, i);
                kindOf.put(i.id, KINDS[k]);
            }
        }
        customers = gson.fromJson(catalog.get("customers"), new TypeToken<List<Customer>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    /** The underlying server, so another stand-in can add its context. */
    public HttpServer server() { return server; }
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }
    /** Every request URI in arrival order, raw as sent (path and query). */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    /** Number of requests whose path starts with the prefix. */
    public int count(String pathPrefix) { return (int) requests().stream().filter(r -> r.startsWith(pathPrefix)).count(); }
    /** Bodies POSTed to a path, e.g. "/api/metrics/event". */
    public List<String> posts(String path) { return new ArrayList<>(posts.getOrDefault(path, Collections.<String>emptyList())); }
    /** The bag of a session (product ids); its size is the bag count /account/status reports. */
    public List<Integer> bag(String session) { return bags.computeIfAbsent(session, s -> Collections.synchronizedList(new ArrayList<Integer>())); }
    /** Sets one value of /api/settings as the shop's staff would (null: back to the catalog's). */
    public void setting(String key, String value) { if (value == null) settingOverrides.remove(key); else settingOverrides.put(key, value); }
    /** E-mails captured for promotions, keyed "promo|session-or-customer". */
    public Map<String, String> capturedEmails() { return new HashMap<>(emails); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().toString());
        try {
            route(ex);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("POST".equals(ex.getRequestMethod())) {
            posts.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<String>())).add(body);
            q.putAll(body.trim().startsWith("{") ? gson.<Map<String, String>>fromJson(body, new TypeToken<Map<String, String>>() {}.getType()) : params(body));
        }
        Map<String, String> cookies = cookies(ex);
        String session = cookies.getOrDefault("m.Mscssid", "");
        // A customer is recognised from the m.CustomerEmail cookie alone, matched
        // case-insensitively against the catalog; no password or token is checked, where a real
        // shop's sign-in needs one. Signed in, favorites key on the customer id and captured
        // e-mails on the address; signed out, both key on the session, which is empty when no
        // m.Mscssid cookie is sent.
        Customer customer = customers.stream().filter(c -> c.email.equalsIgnoreCase(cookies.getOrDefault("m.CustomerEmail", ""))).findFirst().orElse(null);
        Object out;
        if (path.equals("/api/settings")) {
            // Settings in the catalog write {base} where a URL has to lead back here; each request
            // substitutes the current url, so the free port chosen at start shows in them, and
            // overrides from setting() are laid over the result as strings.
            JsonObject set = gson.fromJson(catalog.get("settings").toString().replace("{base}", url()), JsonObject.class);
            settingOverrides.forEach(set::addProperty);
            out = set;
        } else if (path.equals("/api/init")) {
            if (session.isEmpty()) ex.getResponseHeaders().add("Set-Cookie", "m.Mscssid=S" + sessions.incrementAndGet() + "; Path=/");
            send(ex, 200, "text/html", "<html><body></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.equals("/account/status")) {
            out = status(session, customer);
        } else if (path.startsWith("/api/page-layout/")) {
            out = pageLayout(path.substring(17), q);
        } else if (path.startsWith("/api/navigation")) {
            out = navigation(path.substring(15).replaceFirst("^/", ""));
        } else if (path.startsWith("/api/product/list/recentlyonair")) {
            List<Prod> aired = prods.stream().filter(p -> p.aired != null).sorted(Comparator.comparing((Prod p) -> p.aired).reversed()).collect(Collectors.toList());
            out = m("Products", listWidget("Recently Aired", aired, q, ""));
        } else if (path.startsWith("/api/product/list/")) {
            Sel s = sel(path.substring(18));
            out = s.known ? m("Products", listWidget(title(s), filtered(s, base(s)), q, s.sort(q))) : null;
        } else if (path.startsWith("/api/search-products/")) {
            Sel s = sel(q.getOrDefault("store", ""));
            out = m("Products", listWidget(path.substring(21), filtered(s, search(path.substring(21), s)), q, s.sort(q)));
        } else if (path.startsWith("/api/page-layout-filters/")) {
            Sel s = sel(path.substring(25));
            out = s.known ? m("Filters", filters(s, base(s)), "CategoryChain", chain(s.cat)) : null;
        } else if (path.startsWith("/api/search-filters/")) {
            Sel s = sel(q.getOrDefault("store", ""));
            out = m("Filters", filters(s, search(path.substring(20), s)), "CategoryChain", chain(s.cat));
        } else if (path.startsWith("/api/search/")) {
            out = search(path.substring(12), q);
        } else if (path.startsWith("/api/search-suggestive/")) {
            out = m("Suggestions", suggest(path.substring(23).trim().toLowerCase()));
        } else if (path.startsWith("/catalog/list/")) {
            out = catalogList(path.substring(14).split("/"));
        } else if (path.startsWith("/api/mobilepage/")) {
            out = mobilePage(path.substring(16).replaceFirst("^store/", ""));
        } else if (path.startsWith("/api/ensemble/detail/")) {
            out = ensemble(path.substring(21));
        } else if (path.startsWith("/api/broadcasting/show")) {
            out = m("HttpStatusCode", 200, "Result", path.endsWith("show-details") ? showDetails(q) : m("Shows", shows(q)));
        } else if (path.startsWith("/api/product/detail/")) {
            out = detail(path.substring(20));
        } else if (path.equals("/account/favorites/all-favorites/")) {
            out = m("FavoriteBrands", new ArrayList<>(), "FavoriteProducts",
                    favs(customer != null ? customer.id : session).stream().sorted().map(id -> m("ProductId", id)).collect(Collectors.toList()));
        } else if (path.equals("/account/favorites/add-remove-favorite-product")) {
            out = toggleFavorite(customer != null ? customer.id : session, q.get("productId"));
        } else if (path.equals("/api/email/promotion-validate-customer")) {
            Cat c = promo(q.get("promoid"));
            String who = customer != null ? customer.email : session;
            out = m("showEmailCapture", c != null && c.askEmail && !emails.containsKey(c.promo + "|" + who),
                    "emailAddress", customer != null ? customer.email : "");
        } else if (path.equals("/api/email/promotion-capture-email")) {
            out = capture(ex, q, customer != null ? customer.email : session);
        } else if (path.startsWith("/api/metrics/")) {
            // Metrics bodies are only kept in posts; the answer is success exactly when the method
            // is POST, and no event is counted or passed on.
            out = m("success", "POST".equals(ex.getRequestMethod()));
        } else if (path.startsWith("/video/") && path.endsWith(".m3u8")) {
            // A live-looking playlist: the media sequence is the clock in 6-second steps, so at 1
            // 200 000 000 000 ms it is 200 000 000 and names segments 200 000 000 to 200 000 002.
            // No path ending in .ts is routed, so those segments answer 404 and a player gets the
            // list but no video.
            long seq = System.currentTimeMillis() / 6000;
            StringBuilder pl = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
            for (long i = seq; i < seq + 3; i++) pl.append("#EXTINF:6.0,\n").append(path.replace(".m3u8", "-" + i + ".ts")).append('\n');
            send(ex, 200, "application/vnd.apple.mpegurl", pl.toString().getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("/images/")) {
            // Images are drawn, not stored: a 16-pixel square of the product's first colour item,
            // grey B0B0B0 when it has none; the second path segment must be a product id, else the
            // grey image comes back with status 404.
            Prod p = prod(path.split("/")[2]);
            send(ex, p == null ? 404 : 200, "image/png", png(p == null || p.colors.isEmpty() ? "B0B0B0" : items.get(p.colors.get(0)).rgb, 16));
            return;
        } else {
            out = null;
        }
        if (out == null) send(ex, 404, "application/json", "{\"errors\":[\"Not found\"]}".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // ---- selections: a refinement or store is "-"-joined category and filter item ids ----

    private class Sel {
        Cat cat; Set<String> ids = new TreeSet<>(); boolean known;
        String sort(Map<String, String> q) { return q.getOrDefault("sort", "default_Sort"); }
        /** The refinement with one filter item switched on or off. */
        String toggle(String id) {
            Set<String> t = new TreeSet<>(ids);
            if (!t.remove(id)) t.add(id);
            if (cat != null) return cat.id + (t.isEmpty() ? "" : "-" + String.join("-", t));
            return String.join("-", t);
        }
    }

    private Sel sel(String term) {
        Sel s = new Sel();
        for (String seg : term.split("[-?&]")) {
            String k = seg.trim().toLowerCase();
            if (cats.containsKey(k)) s.cat = cats.get(k);
            else if (kindOf.containsKey(k)) s.ids.add(k);
        }
        s.known = s.cat != null || !s.ids.isEmpty();
        return s;
    }

    private String title(Sel s) {
        return s.cat != null ? s.cat.name : s.ids.stream().map(i -> items.get(i).name).collect(Collectors.joining(", "));
    }

    private List<Prod> base(Sel s) {
        return prods.stream().filter(p -> s.cat == null || p.cats.contains(s.cat.id)).collect(Collectors.toList());
    }

    private Set<String> attrs(Prod p) {
        Set<String> a = new HashSet<>(p.colors);
        a.add(p.brand);
        for (Item i : items.values()) if ("Price".equals(kindOf.get(i.id)) && p.price >= i.min && p.price < i.max) a.add(i.id);
        return a;
    }

    /** True when the product has one of the selected items of every kind but skipKind. */
    private boolean passes(Prod p, Set<String> ids, String skipKind) {
        Set<String> a = attrs(p);
        for (String kind : KINDS) {
            List<String> chosen = ids.stream().filter(i -> kind.equals(kindOf.get(i))).collect(Collectors.toList());
            if (!kind.equals(skipKind) && !chosen.isEmpty() && Collections.disjoint(a, chosen)) return false;
        }
        return true;
    }

    private List<Prod> filtered(Sel s, List<Prod> base) {
        return base.stream().filter(p -> passes(p, s.ids, null)).collect(Collectors.toList());
    }

    private List<Prod> search(String term, Sel store) {
        String[] words = term.toLowerCase().replace("+", " ").trim().split("\\s+");
        return base(store).stream().filter(p -> {
            String text = (p.name + " " + p.tag + " " + items.get(p.brand).name + " "
                    + p.cats.stream().map(c -> cats.get(c).name).collect(Collectors.joining(" "))).toLowerCase();
            return words[0].length() > 0 && Arrays.stream(words).allMatch(text::contains);
        }).collect(Collectors.toList());
    }

    private static List<Prod> sorted(List<Prod> list, String sort) {
        Comparator<Prod> c;
        switch (sort.toLowerCase()) {
            case "best_sellers": c = Comparator.comparingInt((Prod p) -> -p.sold); break;
            case "rating_sort": c = Comparator.comparingDouble((Prod p) -> -p.rating).thenComparingInt(p -> -p.reviews); break;
            case "new_arrivals": c = Comparator.comparingInt((Prod p) -> -p.id); break; // ids are issued in order
            case "pricehightolow": c = Comparator.comparingDouble((Prod p) -> -p.price); break;
            case "pricelowtohigh": c = Comparator.comparingDouble((Prod p) -> p.price); break;
            default: return list; // featured: catalog order
        }
        return list.stream().sorted(c).collect(Collectors.toList());
    }

    private Prod prod(String id) {
        return prods.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst().orElse(null);
    }

    private Cat promo(String promoId) {
        return cats.values().stream().filter(c -> c.promo != null && c.promo.equalsIgnoreCase(promoId)).findFirst().orElse(null);
    }

    // ---- JSON shapes (pagelayout models: PageLayout, Layout, Cell, Widget, ProductWidget, Filter...) ----

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static int num(Map<String, String> q, String key, int def) {
        try { return Integer.parseInt(q.get(key)); } catch (RuntimeException e) { return def; }
    }

    private String abs(String uri) { return uri.startsWith("/") ? url() + uri : uri; }

    private static String money(double d) { return String.format(Locale.US, "$%.2f", d); }

    private List<Object> chain(Cat c) { return c == null ? new ArrayList<>() : new ArrayList<>(List.of(m("Id", c.id, "Name", c.name))); }

    private Map<String, Object> product(Prod p) {
        String img = url() + "/images/" + p.id + "/#RECIPE#.png", page = url() + "/products/slug/" + p.id;
        return m("Identity", p.id, "TopLine", p.name, "TagLine", p.tag, "IsAlcohol", false,
                "Flag", p.reg != null ? m("Name", "Sale", "ClassName", "sale", "IsTodaysSpecial", false, "IsSoldOut", false) : null,
                "ImageLink", m("Uri", img, "Type", "Image"), "ProductLink", m("Uri", page, "Type", "Product"),
                "Sharing", m("Uri", page, "Type", "Share"),
                "Pricing", m("Tier1", money(p.price), "Tier2", p.reg != null ? money(p.reg) : null),
                "Rating", m("Average", p.rating, "Count", p.reviews),
                "MoreColors", p.colors.size() > 1 ? "More Colors" : null, "Callouts", new ArrayList<>(),
                "Brand", m("Id", p.brand, "Name", items.get(p.brand).name),
                "Categories", p.cats.stream().map(c -> m("Id", c, "Name", cats.get(c).name)).collect(Collectors.toList()));
    }

    /** A page of products (skip/take, sorted) as the grid Widget that ProductList and grid cells carry. */
    private Map<String, Object> listWidget(String title, List<Prod> list, Map<String, String> q, String sort) {
        int skip = Math.max(0, num(q, "skip", 0)), take = Math.max(1, num(q, "take", 12));
        List<Prod> page = sorted(list, sort).stream().skip(skip).limit(take).collect(Collectors.toList());
        return m("Type", "Grid", "Title", title, "Products", page.stream().map(this::product).collect(Collectors.toList()),
                "TotalProductCount", list.size(), "Sort", sort, "NextSkip", skip + page.size(), "NextTake", take);
    }

    private Map<String, Object> cell(String type, int height, Map<String, Object> widget) {
        return m("Type", type, "Height", height, "Width", GRID_WIDTH, "Widget", widget);
    }

    private Map<String, Object> layout(String id, String name, Cat cat, String slug, List<Object> cells) {
        return m("Layout", m("Id", id, "TaxonomyName", name, "GridWidth", GRID_WIDTH, "PageTheme", "1F4E8C",
                "CategoryId", cat != null ? cat.id : null, "StoreFront", cat != null ? cat.id : null, "Slug", slug, "Cells", cells),
                "CategoryChain", chain(cat));
    }

    /** A grid page: the category banner (grid promo) if any, then a grid cell, or best sellers in a noresultsgrid. */
    private Map<String, Object> gridLayout(Sel s, List<Prod> base, Map<String, String> q, String title) {
        List<Object> cells = new ArrayList<>();
        if (s.cat != null && s.cat.banner != null) cells.add(cell("promo", 1, m("Type", "BlankHtml", "Link", m("Uri", abs(s.cat.banner), "Type", "Url"))));
        List<Prod> hits = filtered(s, base);
        Map<String, Object> w = hits.isEmpty() ? listWidget(title, sorted(prods, "best_sellers"), q, "best_sellers") : listWidget(title, hits, q, s.sort(q));
        w.put("Filters", filters(s, base));
        cells.add(cell(hits.isEmpty() ? "noresultsgrid" : "grid", 6, w));
        return layout("defaultgrid", title, s.cat, s.cat != null ? s.cat.id : title, cells);
    }

    /** Departments, then Brand, Color (Base64 PNG swatches) and Price items with counts and toggle refinements. */
    private List<Object> filters(Sel s, List<Prod> base) {
        List<Object> out = new ArrayList<>();
        List<Prod> hits = filtered(s, base);
        List<Object> depts = new ArrayList<>();
        for (Cat c : cats.values()) {
            long n = hits.stream().filter(p -> p.cats.contains(c.id)).count();
            if (c != s.cat && n > 0) depts.add(m("Id", c.id, "Name", c.name, "ProductCount", n, "Refinement", c.id, "Selected", false));
        }
        out.add(m("FilterType", "Departments", "FilterName", "Departments", "FilterItems", depts, "Position", 1)); // one-based, as GridFilterHelper reads it
        for (String kind : KINDS) {
            List<Object> list = new ArrayList<>();
            for (Item i : items.values()) {
                if (!kind.equals(kindOf.get(i.id))) continue;
                long n = base.stream().filter(p -> passes(p, s.ids, kind) && attrs(p).contains(i.id)).count();
                if (n > 0 || s.ids.contains(i.id)) list.add(m("Id", i.id, "Name", i.name, "ProductCount", n, "Refinement", s.toggle(i.id),
                        "Selected", s.ids.contains(i.id), "Image", i.rgb != null ? Base64.getEncoder().encodeToString(png(i.rgb, 8)) : null));
            }
            if (!list.isEmpty()) out.add(m("FilterType", kind, "FilterName", kind, "FilterItems", list, "Position", out.size() + 1));
        }
        return out;
    }

    /** CMS cells from a catalog cell spec: BlankHtml, BreadBox (departments, brand groups, shop-by price) or a product carousel. */
    private Map<String, Object> cmsCell(JsonObject spec) {
        String type = str(spec, "type"), scope = str(spec, "cat");
        Map<String, Object> w = m("Type", type, "Title", str(spec, "title"));
        List<Prod> in = scope != null ? base(sel(scope)) : prods;
        String pre = scope != null ? scope + "-" : "";
        if (type.equals("BlankHtml")) {
            w.put("Link", m("Uri", abs(str(spec, "uri")), "Type", "Url"));
        } else if (type.equals("BreadBox")) {
            w.put("Departments", cats.values().stream().filter(c -> in.stream().anyMatch(p -> p.cats.contains(c.id))).map(c -> link(c.name, c.id, in.stream().filter(p -> p.cats.contains(c.id)).count())).collect(Collectors.toList()));
            Map<String, List<Object>> groups = new TreeMap<>();
            items.values().stream().filter(i -> "Brand".equals(kindOf.get(i.id))).sorted(Comparator.comparing((Item i) -> i.name)).forEach(i -> {
                long n = in.stream().filter(p -> p.brand.equals(i.id)).count();
                if (n > 0) groups.computeIfAbsent(i.name.substring(0, 1).toUpperCase(), g -> new ArrayList<>()).add(link(i.name, pre + i.id, n));
            });
            w.put("BrandGroups", groups.entrySet().stream().map(e -> m("GroupName", e.getKey(), "Links", e.getValue())).collect(Collectors.toList()));
            List<Object> shopBy = new ArrayList<>();
            for (Item i : items.values()) {
                long n = in.stream().filter(p -> "Price".equals(kindOf.get(i.id)) && attrs(p).contains(i.id)).count();
                if (n > 0) shopBy.add(link(i.name, pre + i.id, n));
            }
            w.put("ShopByLinks", shopBy);
        } else {
            int take = spec.has("take") ? spec.get("take").getAsInt() : 6;
            String sort = spec.has("sort") ? str(spec, "sort") : "default_Sort";
            w.put("Products", sorted(in, sort).stream().limit(take).map(this::product).collect(Collectors.toList()));
            w.put("TotalProductCount", in.size());
            w.put("Link", m("Uri", scope != null ? scope : "", "Type", "Taxonomy"));
            w.put("ShopAll", scope);
        }
        return cell("cms", spec.has("h") ? spec.get("h").getAsInt() : 2, w);
    }

    private static Map<String, Object> link(String name, String link, long count) { return m("Name", name, "Link", link, "ProductCount", count); }

    private static String str(JsonObject o, String key) { JsonElement e = o.get(key); return e == null || e.isJsonNull() ? null : e.getAsString(); }

    private List<Object> cmsCells(Iterable<?> specs) {
        List<Object> cells = new ArrayList<>();
        for (Object spec : specs) cells.add(cmsCell(spec instanceof JsonObject ? (JsonObject) spec : ((JsonElement) spec).getAsJsonObject()));
        return cells;
    }

    // ---- endpoints ----

    /** home, ID.{content page id or slug}, or a refinement: "defaultgrid" categories, filter-only refinements and ?view=all give a grid. */
    private Object pageLayout(String tax, Map<String, String> q) {
        if (tax.equalsIgnoreCase("home")) return layout("home", "Home", null, "home", cmsCells(catalog.getAsJsonArray("home")));
        if (tax.startsWith("ID.")) {
            for (JsonElement e : catalog.getAsJsonArray("pages")) {
                JsonObject pg = e.getAsJsonObject();
                if (str(pg, "id").equals(tax.substring(3)) || tax.substring(3).equals(str(pg, "slug"))) return layout("content", str(pg, "title"), null, str(pg, "slug"), cmsCells(pg.getAsJsonArray("cells")));
            }
            return null;
        }
        Sel s = sel(tax);
        if (!s.known) return null;
        if (s.cat != null && s.ids.isEmpty() && !"defaultgrid".equals(s.cat.layout) && !"all".equalsIgnoreCase(q.get("view"))) {
            return layout(s.cat.layout, s.cat.name, s.cat, s.cat.id, cmsCells(s.cat.cells));
        }
        return gridLayout(s, base(s), q, title(s));
    }

    /** Browse API SearchResponse: /catalog/list/{refinement|all}/{term|none}/{take}/{page, one-based}/{sort}/ with breadcrumbs, filter groups and ListProducts. */
    private Object catalogList(String[] a) {
        Sel s = sel(a[0]);
        if (a.length < 5 || !s.known && !a[0].equalsIgnoreCase("all")) return null;
        String term = a[1].equalsIgnoreCase("none") ? "" : a[1].trim();
        List<Prod> base = term.isEmpty() ? base(s) : search(term, s), hits = filtered(s, base);
        int take = Math.max(1, Integer.parseInt(a[2])), page = Math.max(1, Integer.parseInt(a[3]));
        List<Object> list = sorted(hits, a[4].replace("price(a)", "pricelowtohigh").replace("price(d)", "pricehightolow")).stream()
                .skip((long) (page - 1) * take).limit(take).map(this::simpleProduct).collect(Collectors.toList());
        List<Object> crumbs = new ArrayList<>(), groups = new ArrayList<>();
        String ref = s.cat != null ? s.cat.id : "", t = term.isEmpty() ? "none" : term;
        if (s.cat != null) crumbs.add(m("Type", "3", "ParentName", "Storefront", "Id", s.cat.id, "Name", s.cat.name, "Position", 1, "RestInfo", m("Term", t, "Refinement", ref)));
        for (String id : s.ids) {
            ref = ref.isEmpty() ? id : ref + "-" + id;
            crumbs.add(m("Type", "5", "ParentName", kindOf.get(id), "Id", id, "Name", items.get(id).name, "Position", crumbs.size() + 1, "RestInfo", m("Term", t, "Refinement", ref)));
        }
        if (!term.isEmpty()) crumbs.add(m("Type", "2", "ParentName", "Search", "Id", term, "Name", term, "Position", crumbs.size() + 1, "RestInfo", m("Term", t, "Refinement", ref.isEmpty() ? "all" : ref)));
        for (String kind : KINDS) {
            List<Object> its = new ArrayList<>();
            for (Item i : items.values()) {
                long n = base.stream().filter(p -> kind.equals(kindOf.get(i.id)) && passes(p, s.ids, kind) && attrs(p).contains(i.id)).count();
                if (n > 0) its.add(m("Id", i.id, "Name", i.name, "Count", n, "Position", its.size() + 1, "RestInfo", m("Term", t, "Refinement", s.toggle(i.id))));
            }
            if (!its.isEmpty()) groups.add(m("Id", kind, "Name", kind, "Position", groups.size() + 1, "Count", its.size(), "Items", its));
        }
        List<Object> depts = new ArrayList<>(); // the other categories the hits are in, as a tablet store's department grid reads them
        for (Cat c : cats.values()) {
            long n = hits.stream().filter(p -> p.cats.contains(c.id)).count();
            if (c != s.cat && n > 0) depts.add(m("Id", c.id, "Name", c.name, "Count", n, "Position", depts.size() + 1, "ImageUrl", url() + "/images/" + hits.stream().filter(p -> p.cats.contains(c.id)).findFirst().get().id + "/#RECIPE#.png", "RestInfo", m("Term", t, "Refinement", c.id)));
        }
        if (!depts.isEmpty()) groups.add(m("Id", "Department", "Name", "Department", "Position", groups.size() + 1, "Count", depts.size(), "Items", depts));
        return m("Term", term, "Breadcrumbs", m("Trail", m("Breadcrumbs", crumbs)), "Navigation", m("Groups", groups),
                "Products", m("Count", list.size(), "TotalCount", hits.size(), "Page", page, "TotalPages", (hits.size() + take - 1) / take, "ListProducts", list));
    }

    private Map<String, Object> simpleProduct(Prod p) {
        return m("WebPID", p.id, "ProductName", p.name, "DefaultImageUrl", url() + "/images/" + p.id + "/#RECIPE#.png",
                "Tier1", m("Price", p.price, "Label", p.reg != null ? "Sale" : "Price", "Class", p.reg != null ? "Sale" : "Price"),
                "Tier2", p.reg != null ? m("Price", p.reg, "Label", "Reg", "Class", "Price") : null,
                "ReviewInfo", m("AverageRating", p.rating, "Count", p.reviews), "MatrixItemsCount", p.colors.size() > 1 ? p.colors.size() : 0);
    }

    /** Search: a fixed redirect, a category, a content page or a single product answer with a SearchRedirect widget, else a grid. */
    private Object search(String term, Map<String, String> q) {
        String t = term.trim().toLowerCase();
        Sel store = sel(q.getOrDefault("store", ""));
        JsonObject redirects = catalog.getAsJsonObject("redirects");
        if (redirects.has(t)) return redirect(str(redirects, t), "", url());
        for (Cat c : cats.values()) {
            if (c.id.equalsIgnoreCase(t) || c.name.equalsIgnoreCase(t)) return redirect("Taxonomy", c.id, url() + "/api/page-layout/" + c.id);
        }
        for (JsonElement e : catalog.getAsJsonArray("pages")) {
            JsonObject pg = e.getAsJsonObject();
            if (t.equals(str(pg, "slug")) || t.equalsIgnoreCase(str(pg, "title"))) return redirect("Content", str(pg, "id"), url() + "/api/page-layout/ID." + str(pg, "id"));
        }
        List<Prod> hits = search(term, store);
        if (hits.size() == 1 && store.ids.isEmpty()) return redirect("Product", String.valueOf(hits.get(0).id), url() + "/products/slug/" + hits.get(0).id);
        return gridLayout(store, hits, q, term.trim());
    }

    private Object redirect(String type, String key, String url) {
        Map<String, Object> w = m("Type", "SearchRedirect", "RedirectType", type, "RedirectKey", key, "RedirectUrl", url);
        if (key.matches("\\d+")) w.put("RedirectId", Integer.parseInt(key));
        return layout("searchredirect", key, null, key, new ArrayList<>(List.of(cell("redirect", 1, w))));
    }

    /** Category, brand and product names with a word starting with the typed letters (C, B, P types). */
    private List<Object> suggest(String typed) {
        List<Object> out = new ArrayList<>();
        List<String[]> names = new ArrayList<>();
        cats.values().forEach(c -> names.add(new String[]{c.name, "C"}));
        items.values().stream().filter(i -> "Brand".equals(kindOf.get(i.id))).forEach(i -> names.add(new String[]{i.name, "B"}));
        prods.forEach(p -> names.add(new String[]{p.name, "P"}));
        for (String[] n : names) {
            boolean hit = !typed.isEmpty() && Arrays.stream(n[0].toLowerCase().split("[\\s-]+")).anyMatch(wd -> wd.startsWith(typed) || n[0].toLowerCase().startsWith(typed));
            if (hit && out.size() < 10) out.add(m("DisplayText", n[0], "SearchQuery", n[0], "Type", n[1]));
        }
        return out;
    }

    /** TopLevelMenu: the whole menu, or for a refinement one "Department" section (as the drawer's drill-down reads it) holding that entry's sub-menu. */
    private Object navigation(String refinement) {
        JsonElement menu = catalog.get("navigation").deepCopy();
        countProducts(menu);
        if (refinement.isEmpty()) return m("Menu", menu);
        Deque<JsonElement> todo = new ArrayDeque<>(List.of(menu));
        while (!todo.isEmpty()) {
            JsonElement e = todo.pop();
            if (e.isJsonArray()) e.getAsJsonArray().forEach(todo::add);
            else if (e.isJsonObject() && e.getAsJsonObject().has("SubMenu")) {
                JsonObject o = e.getAsJsonObject();
                if (refinement.equalsIgnoreCase(str(o, "Link"))) {
                    return m("Menu", List.of(m("Name", "Department", "Link", str(o, "Link"), "Type", "DrillDown", "CmTag", str(o, "CmTag"), "SubMenu", o.get("SubMenu"))));
                }
                todo.add(o.get("SubMenu"));
            }
        }
        return m("Menu", new ArrayList<>());
    }

    private void countProducts(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::countProducts);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        Sel s = sel(String.valueOf(str(o, "Link")));
        if (s.known) o.addProperty("ProductCount", filtered(s, base(s)).size());
        if (o.has("SubMenu")) countProducts(o.get("SubMenu"));
    }

    private Object status(String session, Customer c) {
        // Apart from session and serverTime, every field after bagItems is fixed, so this server
        // never asks for e-mail capture, a marketing drawer or the modal, and never reports
        // do-not-sell or a regional flag, whoever asks; custState is 2 for a recognised customer,
        // else 0.
        return m("custId", c != null ? c.id : null, "custState", c != null ? "2" : "0", "name", c != null ? c.name : null,
                "emailAddress", c != null ? c.email : null, "alerts", c != null ? c.alerts : 0, "bagItems", bag(session).size(),
                "session", session, "serverTime", Instant.now().toString(), "doNotSell", false, "displayEmailCapture", false,
                "emailCaptureMethod", "", "arcadeListenEvent", false, "showKashModal", false, "refUrl", "",
                "showMarketingDrawer", false, "InCACountry", false, "IsInternalRequest", false);
    }

    private Object detail(String id) {
        Prod p = prod(id);
        if (p == null) return ensembleDetail(id);
        List<Object> images = new ArrayList<>();
        images.add(image(p, p.name, "", true));
        for (String c : p.colors) images.add(image(p, p.name + " - " + items.get(c).name, "-" + c, false));
        return m("Id", id, "ItemNumber", id, "ShortName", p.name, "Name", p.name, "Images", images, "Videos", new ArrayList<>());
    }

    private Object image(Prod p, String name, String suffix, boolean isDefault) {
        String u = url() + "/images/" + p.id + suffix + "/#RECIPE#.png";
        return m("Name", name, "Description", name, "Url", u, "ThumbnailUrl", u, "IsDefault", isDefault);
    }

    private Set<Integer> favs(String session) { return favorites.computeIfAbsent(session, s -> ConcurrentHashMap.newKeySet()); }

    private Object toggleFavorite(String session, String productId) {
        Prod p = prod(productId);
        if (p == null) return m("success", false, "errors", List.of("Unknown product " + productId));
        boolean added = favs(session).add(p.id);
        if (!added) favs(session).remove(p.id);
        return m("success", true, "isFavorite", added, "count", favs(session).size());
    }

    private Object capture(HttpExchange ex, Map<String, String> q, String who) {
        Cat c = promo(q.get("promoid"));
        String email = q.getOrDefault("emailAddress", "").trim();
        if (c == null) return m("success", false, "errors", List.of("This promotion has ended."));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return m("success", false, "errors", List.of("Please enter a valid email address."));
        emails.put(c.promo + "|" + who, email);
        ex.getResponseHeaders().add("Set-Cookie", "m.PromoEmail=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "; Path=/");
        return m("success", true, "errors", new ArrayList<>());
    }

    // ---- tablet screens: CMS pages, ensembles, the program guide ----

    /** CMSPage of /api/mobilepage/ (home, code "") or /api/mobilepage/store/{code}: two Stack promos (top sellers, newest) of its
     *  products, then for home an Html cell a category, for a store a BreadBox of its brands and price ranges. */
    private Object mobilePage(String code) {
        Sel s = sel(code);
        if (!code.isEmpty() && s.cat == null) return null;
        List<Prod> in = base(s);
        String title = s.cat != null ? s.cat.name : "Home", link = s.cat != null ? s.cat.id : "";
        List<Object> promos = new ArrayList<>(), list = new ArrayList<>();
        for (String sort : new String[]{"best_sellers", "new_arrivals"}) {
            promos.add(m("JSONViewStyle", "Stack", "JSONLinkType", "ProductList", "Link", link, "Sort", sort, "ShowSaving", false,
                    "Title", (sort.equals("best_sellers") ? "Top Sellers" : "New Arrivals") + (s.cat != null ? " in " + title : ""),
                    "ProductList", sorted(in, sort).stream().limit(3).map(this::mobileProduct).collect(Collectors.toList())));
        }
        if (s.cat == null) {
            for (Cat c : cats.values()) list.add(m("JSONCMSWidgetLayoutType", "Html", "JSONLinkType", "ProductList", "Link", c.id,
                    "HtmlContent", "<h2>" + c.name + "</h2><p>" + base(sel(c.id)).size() + " items</p>"));
        } else {
            List<Object> brands = new ArrayList<>(), prices = new ArrayList<>();
            for (Item i : items.values()) {
                long n = in.stream().filter(p -> attrs(p).contains(i.id)).count();
                List<Object> to = "Brand".equals(kindOf.get(i.id)) ? brands : "Price".equals(kindOf.get(i.id)) ? prices : null;
                if (n > 0 && to != null) to.add(m("Title", i.name, "Name", i.name, "Count", n, "Position", to.size() + 1,
                        "RestInfo", m("Term", "none", "Refinement", s.cat.id + "-" + i.id)));
            }
            list.add(m("JSONCMSWidgetLayoutType", "Link", "BreadBox", List.of(m("Name", "Brands", "Items", brands), m("Name", "Shop by Price", "Items", prices))));
        }
        return m("LayoutId", s.cat != null ? s.cat.layout : "home", "Theme", "1F4E8C", "Title", title, "BillboardLayoutList", new ArrayList<>(),
                "TabletPromosLayoutList", promos, "WidgetLayoutList", list);
    }

    private Map<String, Object> mobileProduct(Prod p) {
        return m("WebPID", p.id, "Name", p.name, "ImageUrl", url() + "/images/" + p.id + "/#RECIPE#.png", "Rating", String.valueOf(p.rating),
                "Url", url() + "/products/slug/" + p.id, "Prices", m("NewPrice", m("Price", money(p.price), "PriceValue", p.price),
                        "OldPrice", p.reg != null ? m("Price", money(p.reg), "PriceValue", p.reg) : null,
                        "PercentOff", p.reg != null ? Math.round(100 * (1 - p.price / p.reg)) + "%" : null));
    }

    private JsonObject ensembleSpec(String id) {
        for (JsonElement e : catalog.getAsJsonArray("ensembles")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private List<Prod> ensembleProds(JsonObject e) {
        List<Prod> in = new ArrayList<>();
        e.getAsJsonArray("products").forEach(id -> in.add(prod(id.getAsString())));
        return in;
    }

    /** /api/ensemble/detail/{id}: its name, with the first product's image as the default. */
    private Object ensemble(String id) {
        JsonObject e = ensembleSpec(id);
        return e == null ? null : m("EnsembleId", id, "Name", str(e, "name"), "EnsembleType", "Ensemble",
                "DefaultImageUrl", url() + "/images/" + ensembleProds(e).get(0).id + "/#RECIPE#.png");
    }

    /** /api/product/detail/{ensemble id}: the ensemble's products' images. */
    private Object ensembleDetail(String id) {
        JsonObject e = ensembleSpec(id);
        if (e == null) return null;
        List<Prod> in = ensembleProds(e);
        List<Object> images = in.stream().map(p -> image(p, p.name, "", p == in.get(0))).collect(Collectors.toList());
        return m("Id", id, "ItemNumber", id, "ShortName", str(e, "name"), "Name", str(e, "name"), "Images", images, "Videos", new ArrayList<>());
    }

    private static final java.time.format.DateTimeFormatter SHOW_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The show on air in an hour of the shop's (US Eastern) time: the catalog's shows take turns hour by hour; HSN 2 runs two ahead. */
    private JsonObject showAt(java.time.LocalDateTime eastern, String network) {
        com.google.gson.JsonArray all = catalog.getAsJsonArray("shows");
        // Hours since 1970 of the shop time read as UTC, plus 2 unless network equals the literal
        // checked (a null network also gets 2), index the show list modulo its size: with four
        // shows, hour 480000 gives show 0, or show 2 on the other network.
        long hour = eastern.toEpochSecond(java.time.ZoneOffset.UTC) / 3600 + ("HSN".equalsIgnoreCase(network) ? 0 : 2);
        return all.get((int) Math.floorMod(hour, (long) all.size())).getAsJsonObject();
    }

    private List<Prod> showProds(JsonObject show) {
        List<String> in = gson.fromJson(show.get("cats"), new TypeToken<List<String>>() {}.getType());
        return prods.stream().filter(p -> !Collections.disjoint(p.cats, in)).collect(Collectors.toList());
    }

    private static java.time.LocalDateTime showTime(String s) {
        return java.time.LocalDateTime.parse(s, java.time.format.DateTimeFormatter.ofPattern("y-M-d'T'H:m:s"));
    }

    private static String range(java.time.LocalDateTime t) {
        java.time.format.DateTimeFormatter h = java.time.format.DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        return t.format(h) + " - " + t.plusHours(1).format(h);
    }

    /** /api/broadcasting/shows: the 24 hourly slots of the asked day in the device's time (timeoffset: its hours ahead of the shop's);
     *  with a query, only the slots whose show, hosts or products hold every word. */
    private List<Object> shows(Map<String, String> q) {
        java.time.LocalDateTime day = showTime(q.get("startdate"));
        String[] words = q.getOrDefault("query", "").toLowerCase().replace('+', ' ').trim().split("\\s+");
        List<Object> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            java.time.LocalDateTime local = day.withHour(h);
            JsonObject show = showAt(local.minusHours(num(q, "timeoffset", 0)), q.get("network"));
            String text = (show.get("title") + " " + show.get("hosts") + " " + showProds(show).stream().map(p -> p.name).collect(Collectors.joining(" "))).toLowerCase();
            if (!Arrays.stream(words).allMatch(text::contains)) continue;
            List<Object> hosts = new ArrayList<>();
            show.getAsJsonArray("hosts").forEach(n -> hosts.add(m("Id", n.getAsString().toLowerCase().replace(' ', '-'), "Name", n.getAsString())));
            out.add(m("Title", str(show, "title"), "ShortTitle", str(show, "title"), "StartTime", local.format(SHOW_TIME),
                    "EndTime", local.plusHours(1).format(SHOW_TIME), "Hosts", hosts, "Guests", new ArrayList<>()));
        }
        return out;
    }

    /** /api/broadcasting/show-details: the show at startdate (shop time), its products and its next three airings within a week. */
    private Object showDetails(Map<String, String> q) {
        java.time.LocalDateTime start = showTime(q.get("startdate"));
        JsonObject show = showAt(start, q.get("network"));
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.US);
        List<Object> next = new ArrayList<>();
        // The rotation repeats every list-size hours, so with four shows the next airings fall 4,
        // 8 and 12 hours on; comparing with == works because showAt returns the catalog's own
        // element objects.
        for (java.time.LocalDateTime t = start.plusHours(1); next.size() < 3 && t.isBefore(start.plusDays(7)); t = t.plusHours(1)) {
            if (showAt(t, q.get("network")) == show) next.add(m("ShowTitle", str(show, "title"), "ShowDate", t.format(day), "ShowRange", range(t), "ShowHour", t.getHour()));
        }
        List<String> hosts = gson.fromJson(show.get("hosts"), new TypeToken<List<String>>() {}.getType());
        return m("ShowHeader", m("ShowTitle", str(show, "title"), "ShowDate", start.format(day), "ShowRange", range(start), "ShowDescription", "With " + String.join(" and ", hosts)),
                "ProductsInShow", showProds(show).stream().map(p -> { Map<String, Object> x = product(p); x.put("IsMatrix", p.colors.size() > 1); x.put("Note", p.tag); return x; })
                        .collect(Collectors.toList()), "UpcomingShows", next,
                "ProductsOnSet", new ArrayList<>(), "ProductsHostsAreWearing", new ArrayList<>(), "ProductsGuestsAreWearing", new ArrayList<>(), "ProductsModelsAreWearing", new ArrayList<>());
    }

    // ---- HTTP plumbing ----

    private static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            q.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> c = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String kv : header.split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) c.put(kv.substring(0, eq).trim(), decode(kv.substring(eq + 1).trim()));
            }
        }
        return c;
    }

    private static byte[] png(String rgb, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) img.setRGB(x, y, Integer.parseInt(rgb, 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
