/*
 * Holds one filter option as plain fields with getters and setters; unlike FilterItem, it carries
 * no Gson SerializedName annotations.
 */
package com.zennetor.android.library.models.pagelayout;

@SuppressWarnings({"unused", "CanBeFinal"})
public class HSNFilterItem {
    private String mRefinement;
    private String mName;
    // A double count, unlike FilterItem's Integer, and primitive, so it defaults to 0.0 and cannot
    // be null.
    private double mProductCount;
    private String mFilterItemsIdentifier;
    // Primitive, so an item starts unselected and isSelected never returns null.
    private boolean mSelected;
    private String mImage;

    public String getRefinement() {
        return mRefinement;
    }
    public void setRefinement(String refinement) {
        this.mRefinement = refinement;
    }

    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }

    public double getProductCount() {
        return mProductCount;
    }
    public void setProductCount(double productCount){
        this.mProductCount = productCount;
    }

    public String getFilterItemsIdentifier() {
        return mFilterItemsIdentifier;
    }
    public void setFilterItemsIdentifier(String filterItemsIdentifier){
        this.mFilterItemsIdentifier = filterItemsIdentifier;
    }

    public boolean isSelected() {
        return mSelected;
    }
    public void setSelected(boolean mSelected) { this.mSelected = mSelected; }

    public String getImage() {
        return mImage;
    }
    public void setImage(String mImage) {
        this.mImage = mImage;
    }

}
