/*
 * Passes each received push message on as the JSON object's compact text form.
 */
package com.zennetor.android.library.persistance;

import org.json.JSONObject;

/**
 * In-Stream push message json parser.
 * 
 *
 */

public class GCMMessageJsonParser extends JsonParser<String> {

	@Override
	protected String parseJSON(JSONObject obj) {		
		return obj.toString();
	}
}
