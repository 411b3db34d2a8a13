package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.products.SimpleProduct;

import org.json.JSONObject;

/**
 * TS Json parser.
 * 
 *
 */

public class TSJsonParser extends JsonParser<SimpleProduct> {
		
	/**
	 * Will return url with the cache-bust parameter filled in when requested
	 * @param promoProductJsonUrlFormat url format from strings
	 * @param bustCache whether to append the cache-bust parameter
	 * @return complete url to hit for this feed type
	 */
	public String buildUrl(String promoProductJsonUrlFormat, boolean bustCache){
		
		return String.format(promoProductJsonUrlFormat, bustCache?"&cache=bust":"");
	}

	@Override
	protected SimpleProduct parseJSON(JSONObject obj) {		
		return SimpleProduct.parseJSON(obj);
	}
}
