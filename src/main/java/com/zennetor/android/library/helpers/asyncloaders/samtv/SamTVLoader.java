package com.zennetor.android.library.helpers.asyncloaders.samtv;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.asyncloaders.HSNBaseLoader;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.samtv.SamTvResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * The Class SamTVLoader.
 */
public class SamTVLoader extends HSNBaseLoader<SamTvResponse> {
	private static final String LOG_TAG = "SamTVLoader";
	
	/** Holds the Url that needs called */
	private String _url = "";
	
	/** Holds the flag to know if its post or get */
	private boolean _isPost = true;
	
	/** Holds the Headers that need passed */
	private Map<String, String> _headers = null;
	
	/** Holds the data that needs to be sent up in a post */
	private JSONObject _jsonObject = null;
	
	private String _message = "";
	
	/**
	 * Instantiates a new SamTV loader.
	 *
	 * @param context the context
	 * @param url the url
	 * @param isPost whether the request is a post
	 * @param headers the headers
	 */
	public SamTVLoader(Context context, String url, boolean isPost, Map<String, String> headers) {
		super(context);
		_url = url;
		_isPost = isPost;
		_headers = headers;
		_jsonObject = null;
		onForceLoad();
	}
	
	public SamTVLoader(Context context, String url, boolean isPost, Map<String, String> headers, String message){
		super(context);
		_url = url;
		_isPost = isPost;
		_headers = headers;
		_message = message;
		onForceLoad();
	}
	
	public SamTVLoader(Context context, String url, boolean isPost, Map<String, String> headers, JSONObject jsonObject) {
		super(context);
		_url = url;
		_isPost = isPost;
		_headers = headers;
		_jsonObject = jsonObject;
		onForceLoad();
	}
	
	/**
	 * Subclasses override this to choose which response type is filled, while the request logic
	 * stays shared.
	 */
	protected SamTvResponse getSamTvResponse(){
		return new SamTvResponse();
	}

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.helpers.asyncloaders.HSNBaseLoader#loadInBackground()
	 */
	@Override
	public SamTvResponse loadInBackground() {
		// Created before the request so a response object is returned even when the request fails,
		// with the error stored separately.
		SamTvResponse samTvResponse = getSamTvResponse();
		
		try {
			HttpRequestBase httpReq;
			if(_isPost){
				httpReq = new HttpPost(_url);
			} else{
				httpReq = new HttpGet(_url);
			}

			DefaultHttpClient httpclient =  new DefaultHttpClient();
			
			//Setup Headers if they are not null. This code doesn't care if its a post or a get.
			if (_headers != null) {
				// Headers are added for both get and post; a null map adds none.
				for (String key : _headers.keySet()) {
					httpReq.addHeader(key, _headers.get(key));
				}
			}

			//A JSON entity or a plain text message is attached to the request.
			if(_isPost && _jsonObject != null){
				StringEntity se = new StringEntity("JSON: " + _jsonObject.toString());
				se.setContentType(new BasicHeader("Content-Type", "application/json"));
				((HttpPost)httpReq).setEntity(se);
			} else if(_isPost && !GenHlpr.isStringEmpty(_message)){
				StringEntity se = new StringEntity(_message);
				se.setContentType(new BasicHeader("Content-Type", "text/plain"));
				((HttpPost)httpReq).setEntity(se);
			}
			
			// The raw HTTP response is kept on the result for both methods, even when the body is
			// not read.
			HttpResponse response = httpclient.execute(httpReq);
			samTvResponse.setHttpResponse(response);
			
			//Only a successful get has its response body read and parsed.
			if(!_isPost && response.getStatusLine().getStatusCode() == 200) {
				StringBuilder json = new StringBuilder();
				// Buffers of 8 KB are used for both the stream and the reader.
				BufferedInputStream content = new BufferedInputStream(response.getEntity().getContent(), 8 * 1024);
				if (content != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(content);
					if (inputStreamReader != null) {
						try {
							BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
							String line = reader.readLine();
							while(line != null){	
								json.append(line);
								line = reader.readLine();
							}
						} catch(OutOfMemoryError e){
							HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
							// Running out of memory while reading returns null instead of the
							// response object, unlike the outer handler.
							return null;
						}
					}
				}
				//Close the Buffered input stream.
				content.close();
				// An empty or non-JSON body throws here and is stored as a data error by the
				// general catch.
				samTvResponse.parseJSON(new JSONObject(json.toString()));
			}
		} catch (OutOfMemoryError ex){
			HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage());
			// Out of memory outside the read loop is stored as a data error and the partly filled
			// response is still returned.
			setDataException(new DataException(ex.getMessage()));
		} catch (IOException ex){
			HSNLog.logErrorMessage2(LOG_TAG, ex);
			// Network and stream failures are recorded as path errors, all other failures as data
			// errors.
			setPathUrlException(new PathUrlException(ex));
		} catch (Exception ex){
			HSNLog.logErrorMessage2(LOG_TAG, ex);
			setDataException(new DataException(ex));
		}
		
		return samTvResponse;
	}
}
