package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Tag Manager's DataLayer: not the real SDK; only the members the app calls.
 * It keeps the pushed values (a null value clears a key) and hands each pushed event to the loaded
 * container, which fires the function call tag the event names.
 */
public class DataLayer
{
    private final Map<String, Object> values = new HashMap<>();
    /** The last container TagManager loaded, or null. */
    volatile Container container;

    public static Map<String, Object> mapOf(Object... keysAndValues)
    {
        if (keysAndValues.length % 2 != 0)
            throw new IllegalArgumentException("mapOf needs key and value pairs");
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public void push(String key, Object value)
    {
        push(mapOf(key, value));
    }

    /**
     * A map holding an "event" key fires no tag here, though in Tag Manager such a push fires that
     * event as pushEvent does.
     */
    public synchronized void push(Map<String, Object> update)
    {
        for (Map.Entry<String, Object> entry : update.entrySet())
        {
            if (entry.getValue() == null)
                values.remove(entry.getKey());
            else
                values.put(entry.getKey(), entry.getValue());
        }
    }

    public void pushEvent(String eventName, Map<String, Object> update)
    {
        push(update);
        Container loaded = container;
        if (loaded != null)
            loaded.onEvent(eventName, update);
    }

    public synchronized Object get(String key)
    {
        return values.get(key);
    }
}
