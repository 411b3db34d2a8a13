package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection: not the real SDK; only
 * the members the app calls. Nothing is measured: connections and streams are handed on unchanged.
 */
public class FirebasePerfUrlConnection
{
    public static URLConnection instrument(URLConnection connection)
    {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException
    {
        return url.openStream();
    }
}
