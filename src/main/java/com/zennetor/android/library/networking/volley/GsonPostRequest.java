/*
 * Reuses the parent's POST setup (url, headers, parameters, listeners) and replaces only the reply
 * handling. Volley calls parseNetworkResponse with the raw reply. The body bytes are decoded with
 * the charset named in the reply headers, Gson maps the text onto clazz, and the result is
 * returned with a cache entry built from those same headers.
 */
package com.zennetor.android.library.networking.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST request like GsonPostRequestWithHeaders, but the reply is parsed as it comes, without the
 * response/headers wrapper.
 */
public class GsonPostRequest<T> extends GsonPostRequestWithHeaders<T> {
	private final Gson gson = new Gson();
	private final Class<T> clazz;

	public GsonPostRequest(String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> paramaters,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(url, clazz, headers, paramaters, listener, errorListener);
		// The class is kept here too, because parseNetworkResponse needs it to tell Gson what to
		// build.
		this.clazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// When the Content-Type header names no charset, Volley's parseCharset falls back to
			// its default of ISO-8859-1.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			// A bad charset or malformed JSON becomes a ParseError, which Volley hands to the
			// error listener instead of the success listener.
			return Response.error(new ParseError(e));
		}
	}
}
