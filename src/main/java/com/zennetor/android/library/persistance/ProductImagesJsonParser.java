/*
 * Converts each JSON object from a list feed into a ProductImage; the base receives the label
 * "ProductImages".
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.products.ProductImage;

import org.json.JSONObject;

/**
 * ProductImages Json parser.
 * 
 *
 */

public class ProductImagesJsonParser extends JsonParserList<ProductImage> {
		
	public ProductImagesJsonParser() {
		super("ProductImages");
	}

	@Override
	protected ProductImage parseJSON(JSONObject obj) {
		return ProductImage.parseJSON(obj);
	}
	
	
}
