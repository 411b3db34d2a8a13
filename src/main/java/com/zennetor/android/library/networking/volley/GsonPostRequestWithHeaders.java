/*
 * A Volley POST request that sends a parameter map as a JSON body and parses the reply into clazz.
 * Before parsing, the raw body and the response headers are wrapped into one JSON object. Errors
 * with a 3xx status are treated as redirects: the Location header is resolved against this
 * request's URL. If the host is kept and the scheme is kept or raised from http to https, a
 * GsonRequest for the new URL is queued through VolleySingleton with the same class, headers and
 * listeners. Any other error, or a rejected location, reaches the error listener through Volley's
 * normal delivery.
 */
package com.zennetor.android.library.networking.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.persistance.GsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class GsonPostRequestWithHeaders<T> extends Request<T> {
	private final Gson gson = new Gson();
	private final Response.Listener<T> listener;
	private final Response.ErrorListener errorListener;
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final Map<String, String> parameters;
    /**
     * Counts redirects handed off by this instance; it is used only in a log message.
     */
    private int currentRetry = 0;

    public GsonPostRequestWithHeaders(String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> paramaters,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, errorListener);
		this.clazz = clazz;
		this.headers = headers;
		this.parameters = paramaters;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null headers map falls back to Volley's default headers.
		return headers != null ? headers : super.getHeaders();
	}

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // Gson serializes the map as a JSON object; a null parameters map serializes to the text
        // null.
        return gson.toJson(parameters).getBytes();
    }

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

    @Override
    public String getBodyContentType()
    {
        // Declares JSON so the server reads the body produced by getBody as JSON.
        return "application/json; charset=utf-8";
    }

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));

            String headersJson = null;
            if(response.headers != null){
                headersJson = gson.toJson(response.headers);
            }
            // For example, body {"a":1} with headers {"Date":"x"} becomes { response: {"a":1},
            // headers: {"Date":"x"}}, and headers: null when there are none. clazz therefore needs
            // fields named response and headers. The unquoted keys are accepted because
            // Gson.fromJson(String) reads leniently.
            json = "{ response: " + json + ", headers: " + headersJson + "}";

			return Response.success(
					gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			// An unsupported charset or malformed JSON becomes a ParseError, which Volley passes
			// to the error listener.
			return Response.error(new ParseError(e));
		}
	}

    public void deliverError(VolleyError error) {
        // Errors without a network response, such as no connection, skip redirect handling.
        if(error.networkResponse != null) {

            switch (error.networkResponse.statusCode) {
                case 301: // HTTP Status Code: 301 Moved Permanently
                case 302: // HTTP Status Code: 302 Temporary Redirect
                case 303:
                case 307:
                case 308:

                    //Obtain the new location to make the request to
                    String newLocation = error.networkResponse.headers.get("Location");
                    HSNLog.logDebugMessage2("VolleySingleton", "Redirect Location: " + newLocation);

                    // Null, malformed, cross-host or downgrading locations come back null and fall
                    // through to normal error delivery.
                    newLocation = resolveRedirectLocation(newLocation);
                    if (newLocation == null) {
                        super.deliverError(error);
                        break;
                    }

                    //create the new request with the new URL
                    GsonRequest<T> newRequest = new GsonRequest<>(newLocation, clazz, headers, listener, errorListener);

                    //add the new request to the queue
                    HSNLog.logDebugMessage2("GSONRequest", "VolleyRetry " +  currentRetry);
                    currentRetry++;

                    // This request's own error is not delivered here, so the listeners hear only
                    // from the queued request.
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

    private String resolveRedirectLocation(String location) {
        if (location == null) {
            return null;
        }
        try {
            URL original = new URL(getUrl());
            URL target = new URL(original, location);
            boolean sameScheme = original.getProtocol().equalsIgnoreCase(target.getProtocol());
            boolean upgrade = "http".equalsIgnoreCase(original.getProtocol())
                    && "https".equalsIgnoreCase(target.getProtocol());
            if ((sameScheme || upgrade) && original.getHost().equalsIgnoreCase(target.getHost())) {
                return target.toString();
            }
        } catch (MalformedURLException e) {
            HSNLog.logDebugMessage2("VolleySingleton", "Invalid redirect location: " + location);
        }
        return null;
    }

}
