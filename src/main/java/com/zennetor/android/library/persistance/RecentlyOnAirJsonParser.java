package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.products.Products;

import org.json.JSONObject;

/**
 * ROA Json parser.
 * 
 *
 */

public class RecentlyOnAirJsonParser extends JsonParser<Products> {
	
	/**
	 * Unused within this class.
	 */
	public final String PRODUCTS_OBJECT = "\"PRODUCTS\":";	
	
	/**
	 * Build url 
	 * @param format
	 * @param numProducts - number products to retrieve
	 * @return complete url
	 */
	public String buildUrl(String format,int numProducts){
		
		String result = buildRecentlyOnAirResponseUrl(format,numProducts);
		
		return result;
	}

	/**
	 * Will return url filled in with number passed in
	 * @param format url format from strings
	 * @return complete url to hit for this feed type
	 */
	private String buildRecentlyOnAirResponseUrl(String format,int numProducts){
		
		return String.format(format, numProducts);
	}

	@Override
	protected Products parseJSON(JSONObject obj) {		
		return Products.parseJSON(obj);		
	}	
}
