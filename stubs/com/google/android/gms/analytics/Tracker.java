package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker: not the real SDK; only the members the app calls. It
 * holds the tracking id ("&tid") and the client id ("&cid").
 */
public class Tracker
{
    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId, String clientId)
    {
        params.put("&tid", trackingId);
        params.put("&cid", clientId);
    }

    public String get(String key)
    {
        return params.get(key);
    }
}
