/*
 * Mutable description of a request that a caller fills in before it is sent.
 */
package com.welvara.mmtapp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP GET request: base url, timeout in milliseconds, headers and query parameters, the latter
 * appended to the url in insertion order.
 */
class Request {

    private String url;
    private int timeout;
    private final Map<String, String> headers = new HashMap<String, String>();
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Both maps are returned live, so callers add headers and parameters through them; there are
     * no setters for them.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Putting page before site yields page first in the query, whatever the keys are.
     */
    public Map<String, String> getQueryParams() {
        return queryParams;
    }
}
