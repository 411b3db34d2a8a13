package com.welvara.mmtapp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/** Class for request invocations. */
class CGRequestBuilder {
    /** An underlying request object. */
    private final Request request;

    /** Default constructor. */
    public CGRequestBuilder() {
        request = new Request();
    }

    /** Returns a constructed request object.
      * @return a request object
      */
    public Request build() {
        return request;
    }

    /** Sets server URL to the request object.
      * @param url - server url to set
      * @return request builder
      */
    public CGRequestBuilder setUrl(final String url) {
        request.setUrl(url);
        return this;
    }

    /** Sets the read timeout to a specified timeout, in milliseconds.
      * @param timeout - an int that specifies the timeout value to be used in milliseconds
      * @return request builder
      */
    public CGRequestBuilder setTimeout(final int timeout) {
        request.setTimeout(timeout);
        return this;
    }

    /** Sets site.
      * @param site - site to set
      * @return request builder
      */
    public CGRequestBuilder setSite(final String site) {
        add(request.getQueryParams(), "dmn", site, true);
        return this;
    }

    /** Sets page.
      * @param page - page to set
      * @return request builder
      */
    public CGRequestBuilder setPage(final String page) {
        add(request.getQueryParams(), "page", page, true);
        return this;
    }

    /** Sets sandbox.
      * @param sandbox - sandbox to set
      * @return request builder
      */
    public CGRequestBuilder setSandbox(final boolean sandbox) {
        // False removes cfgID rather than sending 0, because add drops keys with null values.
        add(request.getQueryParams(), "cfgID", sandbox ? "1" : null, false);
        return this;
    }

    /** Sets a pd cookie.
      * @param pd - pd cookie to set
      * @return request builder
      */
    public CGRequestBuilder setPdCookie(final String pd) {
        add(request.getQueryParams(), "pd", pd, true);
        return this;
    }

    /** Sets a srv cookie.
      * @param srv - srv cookie to set
      * @return request builder
      */
    public CGRequestBuilder setSrvCookie(final String srv) {
        // srv is sent unencoded, unlike pd, so its value is put into the URL as is.
        add(request.getQueryParams(), "srv", srv, false);
        return this;
    }

    /** Set the flag of json response.
      * @param jsonResponse - json response status
      * @return request builder
      */
    public CGRequestBuilder setJsonResponse(final boolean jsonResponse) {
        // As with cfgID, false removes jsncl from the query entirely.
        add(request.getQueryParams(), "jsncl", jsonResponse ? "json_response" : null, false);
        return this;
    }

    /** Sets encoded personalization criteria.
      * @param personalizationCriteria - personalization criteria to set
      * @return request builder
      */
    public CGRequestBuilder setPersonalizationCriteria(final String personalizationCriteria) {
        // This guard makes a null criteria a no-op, so an earlier uat value is kept rather than
        // removed as the other setters would do.
        if (personalizationCriteria != null) {
            add(request.getQueryParams(), "uat", personalizationCriteria, true);
        }
        return this;
    }

    /** Adds a key-value pair to a params map.
      * @param queryParams - params map
      * @param key - a parameter key
      * @param value - a parameter value
      * @param encode - flag showing whether key-value pair should be encoded
      */
    private void add(final Map<String, String> queryParams, final String key, final String value, final boolean encode) {
        // A null value removes the key, so setters can clear a previously set parameter.
        if (value != null) {
            queryParams.put(key, encode ? UrlUtils.encode(value) : value);
        } else {
            queryParams.remove(key);
        }
    }

    /** Sets the action to the request builder.
      * @param action - an action object to set
      * @return request builder
      */
    public CGRequestBuilder setAction(final ActionModel action) {
        // Produces name=value,attribute,timestamp, for example "buy=1,,20240101120000" with a null
        // attribute. The whole string is then URL-encoded as a single uv value, commas included.
        String actionQuery = String.format("%s=%d,%s,%s",
            action.getName(),
            action.getValue(),
            action.getAttribute() == null ? "" : action.getAttribute(),
            formatActionDate(action.getTimestamp()));
        add(request.getQueryParams(), "uv", actionQuery, true);
        return this;
    }

    /** Formats action date.
      * @param date - date to format
      * @return a formatted date
      */
    private String formatActionDate(final Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. UTC
        // makes the output independent of the device time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(date);
    }
}
