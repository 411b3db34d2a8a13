/*
 * Keeps one process-wide list of request id and bridge listener pairs, and forwards each result to
 * every listener registered under the matching id.
 */
package com.pelvinex.checkout.hybrid;

import java.util.ArrayList;

final class CallbackRegistry {
    private static ArrayList<RegistryEntry> entries = new ArrayList<>();
    public static void register(int requestId, CheckoutJsBridge listener) {
        CallbackRegistry.entries.add(new RegistryEntry(requestId, listener));
    }
    /**
     * Entries are never removed, so a listener registered twice for one id is called twice.
     */
    public static void dispatch(int requestId, int result, String data) {
        for (RegistryEntry entry : CallbackRegistry.entries)
            if (requestId == entry.id)
                entry.listener.onResult(result, data);
    }
}
