/*
 * Performs HTTP GET, form POST and JSON POST requests with the Apache HttpClient and hands back
 * the response body as a buffered stream. Each request builds a fresh DefaultHttpClient, attaches
 * the shared cookie store when one exists, adds the headers from getHeaders, executes, and returns
 * null for any status other than 200 or a missing body. The client and entity of the latest
 * request stay in fields so closeClient can later consume the body, which means the returned
 * stream should be read before closeClient is called.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Api_BASE_01_HttpHlpr extends HttpHlpr {
	//-----------------------------------------
	// Constants
	//-----------------------------------------
	private static final String LOG_TAG	= "Api_BASE_01_HttpHlpr";
	//-----------------------------------------

	//-----------------------------------------
	// Members
	//-----------------------------------------
	private HttpEntity _entity		= null;
	/**
	 * Each request replaces both this client and the entity field, so closeClient only ever
	 * releases the most recent request.
	 */
	private HttpClient _httpClient	= null;
	//-----------------------------------------

	//-----------------------------------------
	// Overridden Methods
	//-----------------------------------------
	@Override
	protected HttpClient getDefaultHttpClient() {
		// A new client per call, so nothing carries between requests except the cookie store
		// attached afterwards.
		return new DefaultHttpClient();
	}

	@Override
	public BufferedInputStream httpCallGetApi(String strUrl, boolean isLogging) throws PathUrlException {

		_httpClient = getDefaultHttpClient();

		// Add in the Cookies
		CookieStore cookieStore = HSNCookie.getCookieStore();
		// The cast relies on getDefaultHttpClient returning a DefaultHttpClient; an override
		// returning another client type would throw ClassCastException here. Cookies received on
		// the response are stored in the shared store and sent on later requests.
		if (cookieStore != null) {
			((DefaultHttpClient)_httpClient).setCookieStore(cookieStore);
		}

		try {
			// A null URL throws NullPointerException and a malformed one IllegalArgumentException,
			// neither of which the catch blocks below handle.
			HttpRequestBase httpReq = new HttpGet(strUrl.trim());
			// addHeaders changes the request in place and returns the same object.
			httpReq = addHeaders(httpReq);

			HttpResponse response = _httpClient.execute(httpReq);
			// Any status but 200, e.g. 201 or 404, yields null, and _entity is not updated in that
			// case, so it may still point at an earlier response.
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				return null;
			}

			_entity = response.getEntity();
			if (_entity != null) {
				// The stream wraps the live entity content with an 8192-byte buffer, so the
				// connection stays open until the body is read or closeClient consumes it.
				return new BufferedInputStream(_entity.getContent(), 8192);
			} else {
				return null;
			}

		} catch (OutOfMemoryError e) {
			// Every failure is logged under LOG_TAG when isLogging is set and rethrown wrapped in
			// PathUrlException, so callers handle one checked type; this path logs only the
			// message, the others also log the URL.
			HSNLog.logErrorMessage2(LOG_TAG, e.getMessage(), isLogging);
			throw new PathUrlException(e);

		} catch (IOException e) {
			// IOException covers connection and protocol failures from execute as well as failures
			// opening the content stream.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);

		} catch (IllegalStateException e) {
			// IllegalStateException can come from execute or from getContent when the entity's
			// content is not available.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);
		}
	}

	@Override
	protected BufferedInputStream httpCallPostFormPairsApi(String strUrl, List<NameValuePair> postMsg,
		boolean isLogging) throws PathUrlException {

		// Same flow as the GET call, except the request carries the name-value pairs as an
		// URL-encoded form body.
		_httpClient = getDefaultHttpClient();

		// Add in the Cookies
		CookieStore cookieStore = HSNCookie.getCookieStore();
		if (cookieStore != null) {
			((DefaultHttpClient)_httpClient).setCookieStore(cookieStore);
		}

		try {
			HttpRequestBase httpReq = new HttpPost(strUrl.trim());
			((HttpPost)httpReq).setEntity(new UrlEncodedFormEntity(postMsg));
			httpReq = addHeaders(httpReq);

			HttpResponse response = _httpClient.execute(httpReq);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				return null;
			}

			_entity = response.getEntity();
			if (_entity != null) {
				return new BufferedInputStream(_entity.getContent(), 8192);
			} else {
				return null;
			}

		} catch (OutOfMemoryError e) {
			HSNLog.logErrorMessage2(LOG_TAG, e.getMessage(), isLogging);
			throw new PathUrlException(e);

		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);

		} catch (IllegalStateException e) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);
		}
	}

	@Override
	protected BufferedInputStream httpCallPostJSONApi(String strUrl, JSONObject postMsgJSONObj, boolean isLogging)
		throws PathUrlException {

		_httpClient = getDefaultHttpClient();

		// Add in the Cookies
		CookieStore cookieStore = HSNCookie.getCookieStore();
		if (cookieStore != null) {
			((DefaultHttpClient)_httpClient).setCookieStore(cookieStore);
		}

		try {
			// StringEntity with a single string argument sends the JSON text as text/plain with
			// ISO-8859-1, so any JSON content type has to come from getHeaders.
			HttpRequestBase httpReq = new HttpPost(strUrl.trim());
			((HttpPost)httpReq).setEntity(new StringEntity(postMsgJSONObj.toString()));
			httpReq = addHeaders(httpReq);
			
			HttpResponse response = _httpClient.execute(httpReq);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				return null;
			}

			_entity = response.getEntity();
			if (_entity != null) {
				return new BufferedInputStream(_entity.getContent(), 8192);
			} else {
				return null;
			}

		} catch (OutOfMemoryError e) {
			HSNLog.logErrorMessage2(LOG_TAG, e.getMessage(), isLogging);
			throw new PathUrlException(e);

		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);

		} catch (IllegalStateException e) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", strUrl), e, isLogging);
			throw new PathUrlException(e);
		}
	}

	/**
	 * Empty here; closeClient still calls it, so a subclass can release the client through this
	 * hook.
	 */
	@Override
	protected void closeDefaultHttpClient(HttpClient httpClient) {
		// Do Nothing
	}
	//-----------------------------------------

	//-----------------------------------------
	// Support Methods
	//-----------------------------------------
	private HttpRequestBase addHeaders(HttpRequestBase httpReq) {

		// addHeader appends instead of replacing, so a header already on the request would be sent
		// twice; getHeaders must not return null or keySet throws.
		Map<String, String> map	= getHeaders();
		Set<String> keys		= map.keySet();
		for (String key : keys) {
			httpReq.addHeader(key, map.get(key));
		}

		return httpReq;
	}

	//-----------------------------------------

	//-----------------------------------------
	// Public Class Methods
	//-----------------------------------------
	@Override
	public void closeClient(boolean isLogging) {
		if(_entity != null) {
			try {
				// Consuming reads off the rest of the body so the connection can be released; an
				// IOException here is logged, not rethrown.
				_entity.consumeContent();
			} catch (IOException e) {
				HSNLog.logErrorMessage2(LOG_TAG, e, isLogging);
			}
		}
		// With the empty closeDefaultHttpClient in this class, this step only has an effect in
		// subclasses.
		if (_httpClient != null) {
			closeDefaultHttpClient(_httpClient);
		}
	}
	//-----------------------------------------
}
