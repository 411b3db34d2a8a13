package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.products.Products;
import com.zennetor.android.library.models.products.SimpleProduct;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * OAN Json parser.
 * 
 *
 */

public class OANJsonParser extends JsonParser<SimpleProduct> {
		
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
	protected SimpleProduct parseJSON(JSONObject jsonObject) {	
		Products products = Products.parseJSON(jsonObject);
		if (products != null) {
			ArrayList<SimpleProduct> productList = products.getSimpleProducts();
			if (productList != null && productList.size() > 0) {
				return productList.get(0);
			}
		}
		
		return null;		
	}
}
