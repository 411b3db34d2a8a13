/*
 * Mutable row model for a filter list. It pairs a display name and a GridFilterListItemType with a
 * position, strings for selected items and selected values, and a child flag, each set and read
 * through its own accessor.
 */
package com.zennetor.android.library.models.gridfilter;

import com.zennetor.android.library.enumerator.GridFilterListItemType;

public class GridFilterListItem {

    private String mDisplayName;
    private GridFilterListItemType mProductGridListItemType;
    private String mSelectedItems;
    private int mPosition;
    private String mSelectedValues;
    /**
     * Primitive boolean, so it starts false and can never hold null.
     */
    private boolean  mIsChild;

    /*
     * 	Getters and Setters
     */

    public String getDisplayName() {
        return mDisplayName;
    }
    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public GridFilterListItemType getProductGridListItemType() {
        return mProductGridListItemType;
    }
    public void setProductGridListItemType(GridFilterListItemType mProductGridListItemType) {
        this.mProductGridListItemType = mProductGridListItemType;
    }
    public String getSelectedItems() {
        return mSelectedItems;
    }
    public void setSelectedItems(String mSelectedItems) {
        this.mSelectedItems = mSelectedItems;
    }
    public int getPosition() {
        return mPosition;
    }
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public String getSelectedValues() {
        return mSelectedValues;
    }

    /**
     * Stores the argument in mSelectedValues. The parameter name has no effect on which field is
     * written.
     */
    public void setSelectedValues(String mDisplayName) {
        this.mSelectedValues = mDisplayName;
    }

    /**
     * Getter and setter share the name isChild and differ only in arity. The getter auto-boxes the
     * primitive field, so it never returns null. Passing null to the setter throws
     * NullPointerException during unboxing.
     */
    public Boolean isChild()
    {
        return mIsChild;
    }
    public void isChild(Boolean value)
    {
        mIsChild = value;
    }
}
