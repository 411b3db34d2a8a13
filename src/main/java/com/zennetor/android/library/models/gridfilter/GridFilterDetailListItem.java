/*
 * Mutable row model holding an id, display name, refinement string, position, optional color
 * bitmap, and child and selected flags. Callers fill it through setters. toggleSelected flips the
 * selected flag in place.
 */
package com.zennetor.android.library.models.gridfilter;

import android.graphics.Bitmap;

public class GridFilterDetailListItem {


    private String	mId;
    private String  mDisplayName;
    /**
     * Boxed flags start at false. A setter may still store null, and the getters then return null.
     */
    private Boolean mIsChild = false;
    /**
     * Primitive int, so the position is 0 until setPosition is called.
     */
    private int		mPosition;
    private String  mRefinement;
    private Bitmap  mColorImage;
    private Boolean mIsSelected = false;


    /*
     *  Getters and Setters
     */
    public String getId() {
        return mId;
    }
    public void setId(String id) {
        this.mId = id;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public Boolean getIsChild()
    {
        return mIsChild;
    }
    public void setIsChild(Boolean value)
    {
        mIsChild = value;
    }
    public Boolean getIsSelected()
    {
        return mIsSelected;
    }
    public void setIsSelected(Boolean value)
    {
        mIsSelected = value;
    }
    public String getRefinement()
    {
        return mRefinement;
    }
    public void setRefinement(String value)
    {
        mRefinement = value;
    }
    public int getPosition()
    {
        return mPosition;
    }
    public void setPosition(int value)
    {
        mPosition = value;
    }

    public Bitmap getColorImage()
    {
        return mColorImage;
    }

    public void setColorImage(Bitmap value)
    {
        mColorImage = value;
    }

    /**
     * Unboxes mIsSelected, so it must not have been set to null or this throws
     * NullPointerException. true becomes false and false becomes true.
     */
    public void toggleSelected() {
        mIsSelected = !mIsSelected;
    }


}
