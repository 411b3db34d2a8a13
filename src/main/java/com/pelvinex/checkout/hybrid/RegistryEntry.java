/*
 * Holds one request id and listener pair, which CallbackRegistry matches by id.
 */
package com.pelvinex.checkout.hybrid;

final class RegistryEntry {
    int id;
    CheckoutJsBridge listener;
    public RegistryEntry(int id, CheckoutJsBridge listener) {
        this.id = id;
        this.listener = listener;
    }
}
