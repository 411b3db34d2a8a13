package com.zennetor.android.library.persistance;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class HSNJsonObjectRequest extends JsonObjectRequest {


    /**
     * Kept so a redirected request can be rebuilt with the same body and listeners.
     */
    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;
    private final Response.ErrorListener errorListener;

    /**
     * Creates a new request.
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the {@link JSONObject} response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public HSNJsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every request, including redirected ones, sends the API headers with cookies instead of
        // anything passed in.
        return VolleyHelper.getApiHeadersWithCookies();
    }

    /**
     * On a 3xx status with an accepted Location, resends the same method and body to the new URL;
     * otherwise the error goes to the error listener.
     */
    public void deliverError(VolleyError error){

        if(error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                case 301: // HTTP Status Code: 301 Moved Permanently
                case 302: // HTTP Status Code: 302 Temporary Redirect
                case 303:
                case 307:
                case 308:

                    //Obtain the new location to make the request to
                    String newLocation = error.networkResponse.headers.get("Location");
                    HSNLog.logDebugMessage2("HSNJsonObjectRequest", "Redirect Location: " + newLocation);

                    newLocation = resolveRedirectLocation(newLocation);
                    if (newLocation == null) {
                        super.deliverError(error);
                        break;
                    }

                    //create the new request with the new URL
                    HSNJsonObjectRequest newRequest = new HSNJsonObjectRequest(getMethod(), newLocation, jsonRequest, listener, errorListener);

                    //add the new request to the queue
                    VolleySingleton.getInstance(HSNShop.getApp().getApplicationContext()).addToRequestQueue(newRequest);
                    break;
                default:
                    super.deliverError(error);
                    break;
            }
        }else{
            super.deliverError(error);
        }
    }

    /**
     * Accepts only same-host targets that keep the scheme or move from http to https; missing or
     * malformed locations give null.
     */
    private String resolveRedirectLocation(String location) {
        if (location == null) {
            return null;
        }
        try {
            URL original = new URL(getUrl());
            // Relative locations resolve against the current URL.
            URL target = new URL(original, location);
            boolean sameScheme = original.getProtocol().equalsIgnoreCase(target.getProtocol());
            boolean upgrade = "http".equalsIgnoreCase(original.getProtocol())
                    && "https".equalsIgnoreCase(target.getProtocol());
            if ((sameScheme || upgrade) && original.getHost().equalsIgnoreCase(target.getHost())) {
                return target.toString();
            }
        } catch (MalformedURLException e) {
            HSNLog.logDebugMessage2("HSNJsonObjectRequest", "Invalid redirect location: " + location);
        }
        return null;
    }


}
