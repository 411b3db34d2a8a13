/*
 * Discards the response content; the hook always yields null.
 */
package com.zennetor.android.library.persistance;

import org.json.JSONObject;

public class HeartbeatParser extends JsonParser<String> {
	@Override
	protected String parseJSON(JSONObject obj) {
		return null;
	}
}
