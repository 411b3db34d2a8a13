/*
 * Loads the links and key store in the constructor and serves at once on a free loopback port; bad
 * JSON or keys fail there as an IOException. One clicked alias serves every client: the next
 * session request takes it, whichever device clicked, where Branch matches a click to the device
 * that made it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for Branch's link server, which can't be had here: not the real service; only what the Branch SDK
 * (io.branch.referral, 5.2.0) sends and reads. Its links and their data come from branch-links.json (alias -> data).
 * A browser opening a link (GET /l/ALIAS) is recorded as a click of this machine; the SDK's next session request
 * (POST /v1/install on a first start, /v1/open after) gets that link's data with "+clicked_branch_link": true, once,
 * and any other session gets "+clicked_branch_link": false. Other requests of the SDK (events, close) are answered {}.
 * The SDK takes a custom server only over HTTPS: this one serves with the self-signed certificate for 127.0.0.1 in
 * standin.p12 (password "standin"), which {@link #trust()} makes trusted.
 */
public class BranchStandIn implements HttpHandler {
    private static final char[] PASSWORD = "standin".toCharArray();

    private final JSONObject links;
    private final SSLContext ssl;
    private final HttpsServer server;
    private final AtomicInteger sessions = new AtomicInteger();
    private volatile String clicked;

    public BranchStandIn() throws IOException {
        try {
            links = new JSONObject(new String(Files.readAllBytes(new File("stubs/standin/branch-links.json").toPath()), StandardCharsets.UTF_8));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/standin/standin.p12")) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (JSONException | GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
    }

    /** The base URL to give Branch.setAPIUrl. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address of a link of branch-links.json. */
    public String link(String alias) {
        return url() + "l/" + alias;
    }

    /** A TLS context that trusts this server's certificate, for the clients of this JVM. */
    public SSLContext trust() {
        return ssl;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Bodies are drained and ignored, so nothing the SDK sends about the device changes an
        // answer.
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
        }
        int status = 200;
        String body;
        try {
            if (path.startsWith("/l/")) {
                String alias = path.substring(3);
                if (links.has(alias)) {
                    clicked = alias;
                    body = "{}";
                } else {
                    status = 404;
                    body = "{\"error\":{\"message\":\"no such link\"}}";
                }
            } else if (path.equals("/v1/install") || path.equals("/v1/open")) {
                body = session(path.equals("/v1/install")).toString();
            } else {
                body = "{}";
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"error\":{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A session's answer: its ids and, as a JSON string, the data of the link clicked since the last session. */
    private JSONObject session(boolean install) throws JSONException {
        String alias = clicked;
        clicked = null;
        JSONObject data = alias == null ? new JSONObject() : new JSONObject(links.getJSONObject(alias).toString());
        data.put("+clicked_branch_link", alias != null);
        data.put("+is_first_session", install);
        if (alias != null) {
            data.put("~referring_link", link(alias));
        }
        int n = sessions.incrementAndGet();
        // Every session gets the same two tokens; the session id counts from 1.
        return new JSONObject()
                .put("session_id", String.valueOf(n))
                .put("randomized_bundle_token", "bundle-1")
                .put("randomized_device_token", "device-1")
                .put("link", url() + "l/?%24randomized_bundle_token=bundle-1")
                .put("data", data.toString());
    }
}
