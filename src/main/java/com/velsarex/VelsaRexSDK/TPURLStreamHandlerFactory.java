/*
 * Installs a process-wide URL stream handler factory that sends http and https URLs to
 * interceptors while keeping the JVM's own handlers for direct use. setSelfAsDefault clears URL's
 * factory and cached handler table by reflection, then builds sample URLs to capture the system
 * handlers for five protocols into a shared static map. It installs the factory only if all five
 * were captured. The installed handlers read TPOptionManager on each connection, so interception
 * can be toggled later; when it is off, openDirectConnection calls the captured system handler.
 */
package com.velsarex.VelsaRexSDK;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.Map;

public class TPURLStreamHandlerFactory implements URLStreamHandlerFactory {
    /**
     * A single handler instance serves every http URL created while this factory is installed.
     */
    private final URLStreamHandler httpHandler = new TPHttpHandler();
    private final URLStreamHandler httpsHandler = new TPHttpsHandler();

    /**
     * System handlers keyed by lower-case protocol; for protocols other than http and https the
     * factory returns these, or null when absent, which lets URL use its default lookup.
     */
    private static final HashMap<String, URLStreamHandler> streamHandlers = new HashMap<String, URLStreamHandler>();

    protected static boolean isIntercepting = false;

    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (protocol.equalsIgnoreCase("http")) {
            return httpHandler;
        }
        if (protocol.equalsIgnoreCase("https")) {
            return httpsHandler;
        }
        return streamHandlers.get(protocol.toLowerCase());
    }

    /**
     * Synchronized so two threads enabling interception cannot both reset URL's state and install
     * the factory.
     */
    protected static synchronized void setSelfAsDefault() {
        getSystemHandlers();
        // If any system handler was not captured, nothing is installed and isIntercepting stays
        // false, so a later enable call retries.
        if (checkHandlers()) {
            URL.setURLStreamHandlerFactory(new TPURLStreamHandlerFactory());
            isIntercepting = true;
        }
    }

    protected static void setInterceptHttp(final boolean interceptHttp) {
        TPOptionManager.getInstance().interceptHttp = interceptHttp;
        // The option is stored even when no install happens, since the handlers read it on every
        // connection.
        if (!isIntercepting && interceptHttp ) {
            setSelfAsDefault();
        }
    }

    protected static void setInterceptHttps(final boolean interceptHttps) {
        TPOptionManager.getInstance().interceptHttps = interceptHttps;
        if (!isIntercepting && interceptHttps ) {
            setSelfAsDefault();
        }
    }

    protected static URLConnection openDirectConnection(URL url) throws IOException {
        URLConnection urlConnection = null;
        // A URL built while this factory was installed keeps these handlers, so url.openConnection
        // would come back to them and loop; the saved system handler is called through reflection.
        URLStreamHandler handler = streamHandlers.get(url.getProtocol().toLowerCase());
        if (handler != null) {
            try {
                // Only an IOException thrown inside the handler is rethrown; other failures leave
                // urlConnection null.
                Method openConnectionMethod = URLStreamHandler.class.getDeclaredMethod("openConnection", URL.class);
                openConnectionMethod.setAccessible(true);
                urlConnection = (URLConnection)openConnectionMethod.invoke(handler, url);
            } catch (InvocationTargetException e) {
                Throwable ex = e.getCause();
                if (ex instanceof IOException) {
                    throw (IOException)ex;
                }
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            // Protocols with no captured handler go through the URL's own handler.
            urlConnection = url.openConnection();
        }
        return urlConnection;
    }


    // extract system handlers
    @SuppressWarnings("unchecked")
    private static void getSystemHandlers() {
        try {
            Field factoryField = URL.class.getDeclaredField("streamHandlerFactory");
            factoryField.setAccessible(true);
            // Clearing the factory and the cached table makes the following URL constructions look
            // up fresh JVM handlers rather than cached or factory ones.
            factoryField.set(null, null);

            Field handlerField = URL.class.getDeclaredField("streamHandlers");
            handlerField.setAccessible(true);

            final Map<String, URLStreamHandler> streamHandlerField = (Map<String, URLStreamHandler>) handlerField.get(null);
            streamHandlerField.clear();

            Field streamHandlerField1 = URL.class.getDeclaredField("streamHandler");
            streamHandlerField1.setAccessible(true);

            // Constructing a URL does not connect; it only resolves the protocol's handler, which
            // is then read from the private streamHandler field.
            URL httpURL = new URL("http", "google.com", "/");
            URLStreamHandler httpHandler = (URLStreamHandler) streamHandlerField1.get(httpURL);
            streamHandlers.put("http", httpHandler);

            URL httpsURL = new URL("https", "google.com", "/");
            URLStreamHandler httpsHandler = (URLStreamHandler) streamHandlerField1.get(httpsURL);
            streamHandlers.put("https", httpsHandler);

            URL ftpURL = new URL("ftp", "google.com", "/");
            URLStreamHandler ftpHandler = (URLStreamHandler) streamHandlerField1.get(ftpURL);
            streamHandlers.put("ftp", ftpHandler);

            URL fileURL = new URL("file", "google.com", "/");
            URLStreamHandler fileHandler = (URLStreamHandler) streamHandlerField1.get(fileURL);
            streamHandlers.put("file", fileHandler);

            // A jar URL needs a nested URL spec to parse; the path inside it is never opened.
            URL jarURL = new URL("jar:file:///test.jar!/java/net/URL");
            URLStreamHandler jarHandler = (URLStreamHandler) streamHandlerField1.get(jarURL);
            streamHandlers.put("jar", jarHandler);

        } catch (MalformedURLException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        } catch (ClassCastException cce) {
        } catch (Exception ee) {
        }
    }

    /**
     * Unlike getSystemHandlers, reflection failures here propagate to the caller.
     */
    static void removeStreamHandlerFactory() throws NoSuchFieldException, IllegalAccessException {
        Field factoryField = URL.class.getDeclaredField("streamHandlerFactory");
        factoryField.setAccessible(true);
        factoryField.set(null, null);
        if (isIntercepting) {
            isIntercepting = false;
        }
    }

    static boolean checkHandlers() {
        return ((streamHandlers.get("http") != null) &&
                (streamHandlers.get("https") != null) &&
                (streamHandlers.get("ftp") != null) &&
                (streamHandlers.get("file") != null) &&
                (streamHandlers.get("jar") != null));
    }

    protected static URLStreamHandler getDefaultStreamHandler(String proto) {
        return streamHandlers.get(proto);
    }

    static protected class TPHttpHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // Reading the option per call lets it change after installation, affecting URLs
            // created earlier too.
            return TPOptionManager.interceptHttp() ? TPURLConnection.openConnection(u.toString(), true) : openDirectConnection(u);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            // The proxy is dropped, so both overloads take the same path.
            return openConnection(url);
        }
    }

    static protected class TPHttpsHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return TPOptionManager.interceptHttps()  ? TPURLConnection.openConnection(u.toString(), true) : openDirectConnection(u);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            // As with http, the proxy argument is ignored.
            return openConnection(url);
        }
    }

}
