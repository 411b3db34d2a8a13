/*
 * Checks that an HLS playlist URL answers before playback goes on. buildRenderers starts a thread
 * named HlsRendererBuilder, which sends the configured User-Agent, reads only the status code and
 * disconnects, timing the attempt from startMs. The outcome is posted to a main-looper Handler, so
 * onRenderers or onRenderersError always runs on the main thread.
 */
package com.zennetor.android.library.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an HLS playlist for an HSNExoPlayer. The request runs on its own thread and the result is
 * handed to the player on the main thread: onRenderers when the playlist answers 2xx, else
 * onRenderersError.
 */
public class HlsRendererBuilder implements HSNExoPlayer.RendererBuilder
{
    private final String _userAgent;
    private final String _url;

    public HlsRendererBuilder(Context context, String userAgent, String url)
    {
        _userAgent = userAgent;
        _url = url;
    }

    /** The playlist URL this builder loads. */
    public String getUrl()
    {
        return _url;
    }

    @Override
    public void buildRenderers(final HSNExoPlayer player)
    {
        // Bound to the main looper whatever thread calls buildRenderers, so posts from the worker
        // always reach the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final long startMs = SystemClock.elapsedRealtime();
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
                    connection.setRequestProperty("User-Agent", _userAgent);
                    // getResponseCode performs the request; the body is never read.
                    int responseCode = connection.getResponseCode();
                    connection.disconnect();
                    // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while
                    // 301 / 100 is 3 and is thrown as a failure.
                    if (responseCode / 100 != 2)
                        throw new IOException("HTTP " + responseCode + " for " + _url);
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Elapsed time is taken on the main thread when the post runs, so it
                            // includes any wait in the main queue.
                            player.onRenderers(SystemClock.elapsedRealtime() - startMs);
                        }
                    });
                }
                catch (final IOException e)
                {
                    // Any IOException, from the connection or from the status check, is posted
                    // with the same object.
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            player.onRenderersError(e);
                        }
                    });
                }
            }
        }, "HlsRendererBuilder").start();
    }
}
