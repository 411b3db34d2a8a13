/*
 * Creates one Volley RequestQueue on first use and reuses it, so all requests share one queue and
 * its cache.
 */
package com.zennetor.android.library.helpers.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class VolleySingleton
{
    private static VolleySingleton _instance;
    private final RequestQueue _requestQueue;

    private VolleySingleton(Context context)
    {
        // The application context keeps the queue from holding on to an activity.
        _requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized stops two threads from each building a queue. Only the first caller's context
     * is used, and later contexts are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context)
    {
        if (_instance == null)
        {
            _instance = new VolleySingleton(context);
        }
        return _instance;
    }

    public <T> void addToRequestQueue(Request<T> request)
    {
        _requestQueue.add(request);
    }
}
