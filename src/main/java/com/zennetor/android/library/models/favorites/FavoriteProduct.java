/*
 * Pair of product and variant ids that Gson fills from the ProductId and VariantId keys. Boxed
 * Integers keep a missing id as null, and Favorites.containsProduct compares both ids with
 * Objects.equals.
 */
package com.zennetor.android.library.models.favorites;

import com.google.gson.annotations.SerializedName;

public class FavoriteProduct {


    @SerializedName("ProductId")
    private Integer _productId;

    @SerializedName("VariantId")
    private Integer _variantId;


    public Integer getProductId() {
        return _productId;
    }

    public void setProductId(Integer productId) {
        this._productId = productId;
    }

    public Integer getVariantId() {
        return _variantId;
    }

    public void setVariantId(Integer variantId) {
        this._variantId = variantId;
    }


}
