/*
 * A list parser that converts each array element with ProductDetail.parseJSON, reading the array
 * stored under the empty-string key.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.models.products.ProductDetail;

import org.json.JSONObject;

public class ProductDetailJsonParser extends JsonParserList<ProductDetail> {
    public ProductDetailJsonParser() {
        super("");
    }

    @Override
    protected ProductDetail parseJSON(JSONObject jObj_p) {
        return ProductDetail.parseJSON(jObj_p);
    }

}
