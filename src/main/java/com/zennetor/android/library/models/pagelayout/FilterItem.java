/*
 * Holds one selectable filter option parsed by Gson, with its id, name, product count, refinement,
 * selected state and image. It can be copied, and its selected state can be toggled.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the filter items provided in the filters object on the gridFilters object
 */
public class FilterItem {
    @SuppressWarnings({"unused", "CanBeFinal"})
    @SerializedName("Id")
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) { mId = id; }

    @SerializedName("Name")
    private String mName;

    public String getName() { return mName; }

    public void setName(String name) { mName = name; }

    @SerializedName("ProductCount")
    private Integer mProductCount;

    public Integer getProductCount() { return mProductCount; }

    public void setProductCount(Integer productCount) { mProductCount = productCount; }

    @SerializedName("Refinement")
    private String mRefinement;

    public String getRefinement() { return mRefinement;  }

    public void setRefinement(String refinement) { mRefinement = refinement; }

    /**
     * Boxed, so it is null when the JSON has no Selected value.
     */
    @SerializedName("Selected")
    private Boolean mSelected;

    public Boolean getIsSelected() { return mSelected; }

    public void setIsSelected(Boolean selected) { mSelected = selected; }

    @SerializedName("Image")
    private String mImage;

    public String getImage() { return mImage;  }
    public void setImage(String image) { mImage = image; }

    /**
     * Copies field by field. Every field is a String or a boxed value, which cannot change, so
     * editing the copy through its setters leaves the source alone.
     */
    public FilterItem(FilterItem filterItem) {
        this.mId = filterItem.getId();
        this.mName = filterItem.getName();
        this.mProductCount = filterItem.getProductCount();
        this.mRefinement = filterItem.getRefinement();
        this.mSelected = filterItem.getIsSelected();
        this.mImage = filterItem.getImage();
    }

    public void toggleSelected(){
        // Unboxes mSelected, so it must be set before toggling; for example, true becomes false.
        mSelected = !mSelected;
    }
}
