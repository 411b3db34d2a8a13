package com.google.android.gms.tagmanager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Tag Manager's Container: not the real SDK; only the members the app calls.
 * The default container resource is a JSON object: "values" maps keys to the strings getString
 * returns, and "events" maps a DataLayer event name to the function call tag it fires, e.g.
 * {"values": {}, "events": {"metric": "hsnMetricsEvent", "openScreen": "hsnMetricsPageview"}}.
 * An event not in "events" fires the tag of its own name. The tag's callback gets the pushed map.
 */
public class Container
{
    public interface FunctionCallTagCallback
    {
        void execute(String functionName, Map<String, Object> parameters);
    }

    private final JSONObject values;
    private final JSONObject events;
    private final Map<String, FunctionCallTagCallback> callbacks = new HashMap<>();

    Container(JSONObject json)
    {
        values = json.optJSONObject("values") != null ? json.optJSONObject("values") : new JSONObject();
        events = json.optJSONObject("events") != null ? json.optJSONObject("events") : new JSONObject();
    }

    /** The value for the key, or "" when the container has none. */
    public String getString(String key)
    {
        return values.optString(key);
    }

    public synchronized void registerFunctionCallTagCallback(String customTagName, FunctionCallTagCallback customTagCallback)
    {
        callbacks.put(customTagName, customTagCallback);
    }

    void onEvent(String event, Map<String, Object> parameters)
    {
        String tag = events.optString(event, event);
        FunctionCallTagCallback callback;
        synchronized (this)
        {
            callback = callbacks.get(tag);
        }
        if (callback != null)
            callback.execute(tag, new HashMap<>(parameters));
    }
}
