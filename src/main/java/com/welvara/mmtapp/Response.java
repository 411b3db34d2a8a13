/*
 * Immutable holder for a response body, set once at construction.
 */
package com.welvara.mmtapp;

/**
 * The whole body of a response.
 */
class Response {

    private final String payload;

    public Response(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
