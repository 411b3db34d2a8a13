/*
 * Sends HTTP GET and POST requests through HttpURLConnection instrumented by Firebase Performance,
 * attaching custom headers and the last stored cookies, and returns the response body as a
 * buffered stream. GET follows redirects by opening a new connection to the Location header, up to
 * five passes; the two POST variants send a form-encoded or JSON body. Every request stores its
 * connection in one shared field, so closeClient disconnects only the most recent connection, and
 * the returned stream should be read before that disconnect ends it.
 */
package com.zennetor.android.library.helpers.api.API_GINGERBREAD_09;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_HttpHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Api_GINGERBREAD_09_HttpHlpr extends Api_BASE_01_HttpHlpr
{

	private static final String LOG_TAG = "Api_GINGERBREAD_09_HttpHlpr";

	/**
	 * Upper bound on passes through the redirect loop in httpCallGetApi; each redirect uses one
	 * pass, so a chain of five redirects exhausts it.
	 */
	private final int REDIRECT_RETRY_COUNT = 5;

	private final String COOKIE_VALUE = "Cookie";

	/**
	 * Holds the connection from the latest request on this instance; each request method
	 * overwrites it, and closeClient disconnects whatever it holds.
	 */
	private HttpURLConnection _urlConnection = null;

	@Override
	protected HttpClient getDefaultHttpClient()
	{
		// Apache client that identifies itself with the user-agent "Android"; the request methods
		// in this class use HttpURLConnection instead.
		return HttpClientBuilder.create().setUserAgent("Android").build();
	}


	@Override
	public BufferedInputStream httpCallGetApi(final String urlPath, final boolean isLogging) throws PathUrlException
	{
		// Tracks the URL after each redirect, so log and error messages report the address
		// actually requested last.
		String currentUrlPath = urlPath;
		BufferedInputStream in = null;

		try
		{
			int currentRetryCount = 0;
			String newLocation = null;

			// Example: a 302 to /b followed by a 200 runs two passes; the first connection is
			// disconnected, and the second breaks out of the loop and is read below.
			redirectLoop:
			while (currentRetryCount < REDIRECT_RETRY_COUNT)
			{
				// create URL
				URL url = new URL(currentUrlPath.trim());

				// connect to the url
				_urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				// Headers and cookies are set before getResponseCode, which sends the request; the
				// connection rejects request properties set after that point.
				_urlConnection = addHeaders(_urlConnection);

				// get cookies.
				String cookies = HSNCookie.getLastCookiesString();
				_urlConnection.setUseCaches(true);

				// A Cookie header is added only when a non-empty stored cookie string exists.
				if (!GenHlpr.isStringEmpty(cookies))
				{
					_urlConnection.setRequestProperty(COOKIE_VALUE, cookies);
				}

				// Sends the request and blocks until the status line arrives.
				int responseCode = _urlConnection.getResponseCode();

				// Follow redirects; any other response ends the loop with the connection still open.
				switch (responseCode)
				{
					case HttpURLConnection.HTTP_MOVED_PERM:
					case HttpURLConnection.HTTP_MOVED_TEMP:
					case HttpURLConnection.HTTP_SEE_OTHER:
					case 307: // Temporary Redirect
					case 308: // Permanent Redirect
						// The redirect target comes from the Location header and becomes the URL
						// for the next pass.
						newLocation = _urlConnection.getHeaderField("Location");
						HSNLog.logDebugMessage2(LOG_TAG, String.format("Handling Redirect 301/302/303  Original Url= %s, New location Url = %s", currentUrlPath, newLocation));
						currentUrlPath = newLocation;
						break;
					default:
						break redirectLoop;
				}

				currentRetryCount++;
				// Each redirected connection is released before the next URL is opened, so only
				// the final one remains in _urlConnection.
				_urlConnection.disconnect();
			}
			// GET accepts both 200 and 201 as success; the stream wraps the connection's body and
			// stays usable until closeClient disconnects it.
			if (_urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK || _urlConnection.getResponseCode() == HttpURLConnection.HTTP_CREATED)
			{
				in = new BufferedInputStream(_urlConnection.getInputStream());
			}
			else
			{
				// Example: a 404 whose message is "Not Found" yields "HttpURLConnection: Response
				// Message: Not Found (404), Url: ..."; the message is logged and then thrown as
				// PathUrlException.
				String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", _urlConnection.getResponseMessage(), _urlConnection.getResponseCode(),
						currentUrlPath);
				// Redo message if response message is null.
				if (_urlConnection.getResponseMessage() == null)
				{
					errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s", _urlConnection.getResponseCode(), currentUrlPath);
				}
				HSNLog.logErrorMessage2(LOG_TAG, errorMessage, isLogging);
				throw new PathUrlException(errorMessage);
			}

		}
		catch (OutOfMemoryError ex)
		{
			// OutOfMemoryError raised while connecting or buffering is converted into
			// PathUrlException, so callers handle it the same way as other request failures.
			HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage(), isLogging);
			throw new PathUrlException(ex);
		}
		catch (IOException ex)
		{
			// IOException, including a malformed URL rejected by new URL, is logged together with
			// the URL and then wrapped.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", currentUrlPath), ex, isLogging);
			throw new PathUrlException(ex);
		}

		return in;

	}

	@Override
	protected BufferedInputStream httpCallPostFormPairsApi(final String urlPath, final List<NameValuePair> postMsg, final boolean isLogging) throws PathUrlException
	{
		BufferedInputStream in = null;

		try
		{

			// create URL
			URL url = new URL(urlPath.trim());

			// connect to the url
			_urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			_urlConnection = addHeaders(_urlConnection);
			// get cookies
			String cookies = HSNCookie.getLastCookiesString();
			if (!GenHlpr.isStringEmpty(cookies))
			{
				_urlConnection.setRequestProperty(COOKIE_VALUE, cookies);
			}

			// Encode url params.
			String param = encodeParameters(postMsg, isLogging);
			_urlConnection.setRequestMethod("POST");
			_urlConnection.setDoOutput(true);
			// Fixed-length mode needs the exact byte count; getBytes and OutputStreamWriter both
			// use the platform default charset, so the count matches what is written.
			_urlConnection.setFixedLengthStreamingMode(param.getBytes().length);
			_urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(_urlConnection.getOutputStream());
			out.write(param);
			// Flush pushes the buffered characters to the connection before getResponseCode reads
			// the reply.
			out.flush();

			// Http Call, parse response.
			if (_urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				in = new BufferedInputStream(_urlConnection.getInputStream());
			}
			else
			{
				// Form posts treat only 200 as success, whereas GET and JSON posts also accept
				// 201.
				String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", _urlConnection.getResponseMessage(), _urlConnection.getResponseCode(), urlPath);
				// Redo message if response message is null.
				if (_urlConnection.getResponseMessage() == null)
				{
					errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s", _urlConnection.getResponseCode(), urlPath);
				}
				HSNLog.logErrorMessage2(LOG_TAG, errorMessage, isLogging);
				throw new PathUrlException(errorMessage);
			}

		}
		catch (OutOfMemoryError ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage(), isLogging);
			throw new PathUrlException(ex);
		}
		catch (IOException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", urlPath), ex, isLogging);
			throw new PathUrlException(ex);
		}

		return in;

	}

	@Override
	protected BufferedInputStream httpCallPostJSONApi(final String urlPath, JSONObject jsonObj, final boolean isLogging) throws PathUrlException
	{
		BufferedInputStream in = null;

		try
		{
			// create URL
			URL url = new URL(urlPath.trim());

			// connect to the url
			_urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			_urlConnection = addHeaders(_urlConnection);

			// get cookies
			String cookies = HSNCookie.getLastCookiesString();
			if (!GenHlpr.isStringEmpty(cookies))
			{
				_urlConnection.setRequestProperty(COOKIE_VALUE, cookies);
			}
			_urlConnection.setRequestMethod("POST");
			_urlConnection.setDoOutput(true);
			// The length is taken from the JSON text's bytes in the default charset, which matches
			// what the writer below sends.
			_urlConnection.setFixedLengthStreamingMode(jsonObj.toString().getBytes().length);
			_urlConnection.setRequestProperty("Content-Type", "application/json");

			OutputStreamWriter out = new OutputStreamWriter(_urlConnection.getOutputStream());
			out.write(jsonObj.toString());
			out.flush();

			// Http Call, parse response.
			if (_urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK || _urlConnection.getResponseCode() == HttpURLConnection.HTTP_CREATED)
			{
				// On success the status line is logged at debug level before the body stream is
				// returned.
				String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", _urlConnection.getResponseMessage(), _urlConnection.getResponseCode(), urlPath);
				HSNLog.logDebugMessage2(LOG_TAG, errorMessage);
				in = new BufferedInputStream(_urlConnection.getInputStream());
			}
			else
			{
				String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", _urlConnection.getResponseMessage(), _urlConnection.getResponseCode(), urlPath);
				// Redo message if response message is null.
				if (_urlConnection.getResponseMessage() == null)
				{
					errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s", _urlConnection.getResponseCode(), urlPath);
				}
				HSNLog.logErrorMessage2(LOG_TAG, errorMessage, isLogging);
				throw new PathUrlException(errorMessage);
			}

		}
		catch (OutOfMemoryError ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage(), isLogging);
			throw new PathUrlException(ex);
		}
		catch (IOException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", urlPath), ex, isLogging);
			throw new PathUrlException(ex);
		}

		return in;

	}

	/**
	 * Builds "name=value&" for every pair with UTF-8 URL encoding, so [a=1, b="x y"] gives
	 * "a=1&b=x+y&" with a trailing ampersand; an empty list gives an empty string.
	 */
	private String encodeParameters(final List<NameValuePair> msg, final boolean isLogging)
	{
		StringBuilder params = new StringBuilder();
		for (NameValuePair n : msg)
		{
			try
			{
				params.append(URLEncoder.encode(n.getName(), "UTF-8"));
				params.append("=");
				params.append(URLEncoder.encode(n.getValue(), "UTF-8"));
				params.append("&");
			}
			catch (UnsupportedEncodingException ex)
			{
				// A pair whose encoding fails is logged, and the loop continues with the next
				// pair.
				HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage(), isLogging);
			}

		}
		return params.toString();
	}

	private HttpURLConnection addHeaders(HttpURLConnection urlConnection)
	{
		// getHeaders is inherited; addRequestProperty appends rather than replaces, so a key that
		// is already present gains a second value.
		Map<String, String> customHeaders = getHeaders();
		for (String key : customHeaders.keySet())
		{
			urlConnection.addRequestProperty(key, customHeaders.get(key));
		}

		// Returns the same connection object it was given, so callers can assign the result back.
		return urlConnection;
	}

	@Override
	public void closeClient(final boolean isLogging)
	{
		// Guards the case where no request has been made yet; only the last opened connection is
		// disconnected.
		if (_urlConnection != null)
		{
			_urlConnection.disconnect();
		}
	}

}
