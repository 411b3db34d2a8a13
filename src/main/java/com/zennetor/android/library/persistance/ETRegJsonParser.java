/*
 * Returns the received JSON object as its compact text.
 */
package com.zennetor.android.library.persistance;

import org.json.JSONObject;

public class ETRegJsonParser extends JsonParser<String>{

	@Override
	protected String parseJSON(JSONObject obj) {
		
		return obj.toString();
	}

	
}
