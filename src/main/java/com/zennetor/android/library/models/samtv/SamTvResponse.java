/*
 * Base response that keeps the raw HTTP response and offers a parseJSON hook; this base version
 * does nothing with the JSON.
 */
package com.zennetor.android.library.models.samtv;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class SamTvResponse {

	private HttpResponse _httpResponse = null;
	
	public void parseJSON(JSONObject samsungTVJSONObject){
		
	}

	public HttpResponse getHttpResponse() {
		return _httpResponse;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this._httpResponse = httpResponse;
	}
	
	
	
}
