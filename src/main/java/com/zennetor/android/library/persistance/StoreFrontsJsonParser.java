/*
 * Converts each JSON object from a list feed into a StoreFront; the base receives the label
 * "StoreFronts".
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.StoreFront;

import org.json.JSONObject;

/** Parser for StoreFronts json. */
public class StoreFrontsJsonParser extends JsonParserList<StoreFront>{
	public StoreFrontsJsonParser() {
		super("StoreFronts");
	}
	
	@Override
	protected StoreFront parseJSON(JSONObject obj) {
		return StoreFront.parseJSON(obj);
	}
}
