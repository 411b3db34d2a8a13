package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics): not the real SDK; only
 * the members the app calls. It sends no hits, so there is nothing to dispatch. Its trackers carry
 * a client id made once per install and kept in shared preferences.
 */
public class GoogleAnalytics
{
    private static GoogleAnalytics instance;

    private final String clientId;

    private GoogleAnalytics(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("google_analytics_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("client_id", id).apply();
        }
        clientId = id;
    }

    public static synchronized GoogleAnalytics getInstance(Context context)
    {
        if (instance == null)
            instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    /**
     * The period is ignored here; in the real SDK it sets how often, in seconds, queued hits are
     * sent.
     */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds)
    {
    }

    public Tracker newTracker(String trackingId)
    {
        return new Tracker(trackingId, clientId);
    }
}
