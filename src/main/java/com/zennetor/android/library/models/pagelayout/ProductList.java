/*
 * Maps the JSON key Products onto a single Widget rather than onto a list, and exposes it through
 * getProducts.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "CanBeFinal"})
public class ProductList {

    @SerializedName("Products")
    private Widget _widget;

    public Widget getProducts() { return this._widget; }

    public void setProducts(Widget widget) {
        this._widget = widget;
    }



}
