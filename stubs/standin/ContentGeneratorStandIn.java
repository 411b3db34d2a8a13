/*
 * Answers every request from the one JSON file read at construction, keeping all counts and the
 * action list in this object. A refused request returns before anything is read or counted; any
 * other request counts as either a fetch or an action, and both still return the page's campaigns.
 * A missing dmn, or a campaign lacking Pages, Elements or CSName where they are read, answers 400
 * with the error message.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Welvara content-generator server, the /cg/v5us/ endpoint of the A/B experiences
 * service that com.welvara.mmtapp (CGRequestBuilder, HttpClientImpl) calls: not the real service;
 * only what the SDK sends and ResponseParser reads. Campaigns come from experiences.json (site ->
 * campaigns) and each answer is computed from the request: dmn selects the site, page the
 * campaigns shown on it, cfgID=1 (sandbox) adds the campaigns marked Sandbox, the pd cookie (one is
 * issued when missing) picks each element's variant so a visitor keeps it, and jsncl names the
 * wrapper, json_response(...);. A request with uv tracks an action ("name=value,attribute,time");
 * actions named like a campaign's CSName are content-seen actions. Mount with register(server) and
 * point the SDK at url(server) through the system property com.welvara.mmtapp.url. While
 * setRefusing(true) holds, every request is answered 503 (the server is down) and counted as refused.
 */
public class ContentGeneratorStandIn implements HttpHandler {

    public static final String PATH = "/cg/v5us/";

    private final JSONObject sites;
    private final AtomicInteger visitors = new AtomicInteger();
    private final AtomicInteger fetchCount = new AtomicInteger();
    private final AtomicInteger actionCount = new AtomicInteger();
    private final AtomicInteger contentSeenCount = new AtomicInteger();
    private final AtomicInteger refusedCount = new AtomicInteger();
    private volatile boolean refusing;
    private final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    public ContentGeneratorStandIn() throws IOException {
        this(new File("stubs/standin/experiences.json"));
    }

    public ContentGeneratorStandIn(File dataFile) throws IOException {
        try {
            sites = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void register(HttpServer server) {
        server.createContext(PATH, this);
    }

    /** The CG address to give the SDK for a server this stand-in is registered on. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Requests without an action (experience fetches). */
    public int getFetchCount() {
        return fetchCount.get();
    }

    /** Visitors issued a pd cookie, one for each request that came without one. */
    public int getVisitorCount() {
        return visitors.get();
    }

    /** Tracked actions, content-seen ones included. */
    public int getActionCount() {
        return actionCount.get();
    }

    public int getContentSeenCount() {
        return contentSeenCount.get();
    }

    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** Requests answered 503 while refusing. */
    public int getRefusedCount() {
        return refusedCount.get();
    }

    /** The decoded uv values received, in order. */
    public List<String> getActions() {
        return new ArrayList<String>(actions);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (refusing) {
            refusedCount.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        int status = 200;
        String body;
        try {
            body = answer(query(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private String answer(Map<String, String> params) throws JSONException {
        String site = params.get("dmn");
        if (site == null || site.isEmpty()) {
            throw new IllegalArgumentException("dmn is required");
        }
        boolean sandbox = "1".equals(params.get("cfgID"));
        String pd = params.get("pd");
        if (pd == null || pd.isEmpty()) {
            pd = "visitor" + visitors.incrementAndGet();
        }
        String srv = params.get("srv");
        if (srv == null || srv.isEmpty()) {
            srv = "standin1";
        }
        JSONArray siteCampaigns = sites.optJSONArray(site);
        if (siteCampaigns == null) {
            siteCampaigns = new JSONArray();
        }

        String uv = params.get("uv");
        if (uv == null) {
            fetchCount.incrementAndGet();
        } else {
            track(uv, siteCampaigns);
        }

        JSONArray campaigns = new JSONArray();
        String page = params.get("page");
        for (int i = 0; i < siteCampaigns.length(); i++) {
            JSONObject campaign = siteCampaigns.getJSONObject(i);
            if ((sandbox || !campaign.optBoolean("Sandbox")) && contains(campaign.getJSONArray("Pages"), page)) {
                campaigns.put(variantsFor(campaign, pd));
            }
        }

        JSONObject json = new JSONObject()
                .put("PersistData", new JSONArray()
                        .put(new JSONObject().put("Name", "pd").put("Value", pd))
                        .put(new JSONObject().put("Name", "srv").put("Value", srv)))
                .put("Campaigns", campaigns);
        String callback = params.get("jsncl");
        return callback == null ? json.toString() : callback + "(" + json + ");";
    }

    private void track(String uv, JSONArray siteCampaigns) throws JSONException {
        actions.add(uv);
        actionCount.incrementAndGet();
        String name = uv.substring(0, Math.max(uv.indexOf('='), 0));
        for (int i = 0; i < siteCampaigns.length(); i++) {
            if (name.equals(siteCampaigns.getJSONObject(i).getString("CSName"))) {
                contentSeenCount.incrementAndGet();
                return;
            }
        }
    }

    private static boolean contains(JSONArray values, String value) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The campaign as the SDK reads it, with one variant per element drawn from the visitor. */
    private static JSONObject variantsFor(JSONObject campaign, String pd) throws JSONException {
        JSONArray elements = new JSONArray();
        JSONArray defined = campaign.getJSONArray("Elements");
        for (int i = 0; i < defined.length(); i++) {
            JSONObject element = defined.getJSONObject(i);
            JSONArray variants = element.getJSONArray("Variants");
            String key = pd + "/" + campaign.getString("Name") + "/" + element.getString("Name");
            JSONObject variant = variants.getJSONObject(Math.floorMod(key.hashCode(), variants.length()));
            elements.put(new JSONObject()
                    .put("Name", element.getString("Name"))
                    .put("VariantName", variant.getString("Name"))
                    .put("Order", i + 1)
                    .put("Data", new JSONArray().put(new JSONObject().put("Data", variant.optString("Data")))));
        }
        return new JSONObject()
                .put("Name", campaign.getString("Name"))
                .put("CSName", campaign.getString("CSName"))
                .put("Elements", elements);
    }
}
