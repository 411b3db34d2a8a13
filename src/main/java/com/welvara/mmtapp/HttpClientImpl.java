/*
 * Sends requests over HttpURLConnection and reads each body as a UTF-8 string. The query
 * parameters are appended to the request URL. A fixed User-Agent, the default locale's language,
 * an optional tablet header and the request's own headers are added. The request timeout is used
 * for both connecting and reading. Device type is decided once, at construction. A WebView is
 * created on the main queue, its default user-agent is read, and the constructor blocks until that
 * task finishes. A device counts as a tablet when that string lacks "Mobile".
 */
package com.welvara.mmtapp;

import android.os.Build;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class HttpClientImpl implements HttpClient {

    private final String userAgent;
    private final boolean tablet;

    public HttpClientImpl(ServiceProvider serviceProvider) {
        this.userAgent = getUserAgent();
        // Blocks the constructing thread until the main-queue task has run.
        this.tablet = isTablet(serviceProvider);
    }

    @Override
    public Response execute(Request request) throws IOException {
        HttpURLConnection connection = createConnection(request);
        // The connection is only configured at this point; reading the response below is what
        // connects it.
        MMTAppLog.debug("Sending request:\n\tUrl: %s\n\tTimeout: %d", connection.getURL().toString(), request.getTimeout());
        String response = readResponse(connection);
        MMTAppLog.debug("Response received:\n\tCode: %d\n\tHeaders: %s\n\tBody: %s", connection.getResponseCode(), connection.getHeaderFields(), response);

        return new Response(response);
    }

    private String readResponse(URLConnection connection) throws IOException {
        char buffer[] = new char[256];
        StringBuilder out = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            // The body is always decoded as UTF-8, whatever the response headers say.
            Reader in = new InputStreamReader(inputStream, "UTF-8");
            int charsRead;
            // Reads 256-character chunks until read returns -1 at end of stream.
            while ((charsRead = in.read(buffer, 0, buffer.length)) >= 0) {
                out.append(buffer, 0, charsRead);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return out.toString();
    }

    private HttpURLConnection createConnection(Request request) throws IOException {
        String separator;
        if (request.getUrl().contains("?")) {
            separator = "&";
        }
        else {
            separator = "?";
        }

        StringBuilder urlSb = new StringBuilder(request.getUrl());
        Map<String, String> queryParams = request.getQueryParams();
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                // Keys and values are appended exactly as given, so they must already be
                // URL-encoded. Their order follows the map's iteration order.
                urlSb.append(separator);
                urlSb.append(entry.getKey());
                urlSb.append("=");
                urlSb.append(entry.getValue());

                separator = "&";
            }
        }

        URL url = new URL(urlSb.toString());
        URLConnection connection = url.openConnection();
        connection.addRequestProperty("User-Agent", userAgent);
        connection.addRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
        if (tablet) {
            connection.addRequestProperty("X-Welvara-Device-Characteristics", "override_type_as_tablet=true");
        }

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addRequestProperty adds a value rather than replacing one, so a request header
                // named like a built-in one adds a second value.
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Both timeouts are in milliseconds, and zero means wait indefinitely.
        connection.setConnectTimeout(request.getTimeout());
        connection.setReadTimeout(request.getTimeout());

        // Only http and https URLs yield an HttpURLConnection; any other scheme makes this cast
        // throw ClassCastException.
        return (HttpURLConnection) connection;
    }

    private String getUserAgent() {
        String format = "MMT (Linux; Android %s) WelvaraML/%s";

        // Fills the format with the Android release string and the fixed "1.1".
        return String.format(format, Build.VERSION.RELEASE, "1.1");
    }

    private boolean isTablet(final ServiceProvider serviceProvider) {

        // Android requires a WebView to be created on the main thread, hence the task sent to the
        // main queue.
        FutureTask<String> deviceUserAgentTask = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {

                return new WebView(serviceProvider.getContext()).getSettings().getUserAgentString();
            }
        });

        serviceProvider.getThreadManager().dispatchOnMainQueue(deviceUserAgentTask);

        boolean isTablet = false;

        try {
            String userAgent = deviceUserAgentTask.get();
            // Interruption or a failure inside the task leaves isTablet false, so the device is
            // treated as a phone.
            isTablet = !userAgent.contains("Mobile");
        } catch (InterruptedException ex) {
            MMTAppLog.warn(String.format("Error during obtaining of the User Agent, defaulting type to 'Phone': %s", ex.getMessage()));
        } catch (ExecutionException ex) {
            MMTAppLog.warn(String.format("Error during obtaining of the User Agent, defaulting type to 'Phone': %s", ex.getMessage()));
        }

        return isTablet;
    }
}
