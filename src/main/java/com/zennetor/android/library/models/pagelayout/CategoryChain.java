/*
 * Gson model of one category link with its id and name, plus a copy constructor that takes both
 * values from another chain.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CategoryChain {

    @SerializedName("Id")
    private String _id;

    public String getId() { return this._id; }

    @SerializedName("Name")
    private String _name;

    public String getName() { return this._name; }

    /**
     * Create a copy of the category chain
     */
    public CategoryChain(CategoryChain categoryChain) {
        // Copies through the getters, so a null source throws NullPointerException.
        this._id = categoryChain.getId();
        this._name = categoryChain.getName();
    }
}
