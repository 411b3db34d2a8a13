/*
 * Holds one page layout as Gson reads it from JSON: an id, an ordered list of cells, page metadata
 * such as taxonomy name, theme, category and store front, a grid width and brief number, and a
 * Link to the next layout. PageLayout walks the cells in list order, treats the first cell as a
 * possible promo slot and records the index of the grid cell, so cell order carries meaning.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Layout {

    public static final String LOG_TAG = "Layout";

    @SerializedName("Id")
    private String _id;

    public String getId() { return this._id; }

    public void setId(String id) { this._id = id; }

    /**
     * Starts as an empty list, but a JSON null for Cells can still replace it with null, which is
     * why PageLayout checks getCells before scanning.
     */
    @SerializedName("Cells")
    private List<Cell> _cellLayouts = new ArrayList<Cell>();

    public List<Cell> getCells() { return this._cellLayouts; }

    public void setCells(List<Cell> cellLayouts) { this._cellLayouts = cellLayouts; }

    @SerializedName("TaxonomyName")
    private String _taxonomyName;

    public String getTaxonomyName() { return this._taxonomyName; }

    public void setTaxonomyName(String taxonomyName) { this._taxonomyName = taxonomyName; }

    /**
     * Boxed Integers, so brief number and grid width are null when absent rather than zero.
     */
    @SerializedName("BriefNumber")
    private Integer _briefNumber;

    public Integer getBriefNumber() { return this._briefNumber; }

    public void setBriefNumber(Integer briefNumber) { this._briefNumber = briefNumber; }

    @SerializedName("GridWidth")
    private Integer _gridWidth;

    public Integer getGridWidth() { return this._gridWidth; }

    public void setGridWidth(Integer gridWidth) { this._gridWidth = gridWidth; }

    @SerializedName("PageTheme")
    private String _pageTheme;

    public String getPageTheme() { return this._pageTheme; }

    public void setPageTheme(String pageTheme) { this._pageTheme = pageTheme; }

    @SerializedName("ApplicationId")
    private String _applicationId;

    public String getApplicationId() { return this._applicationId; }

    public void setApplicationId(String applicationId) { this._applicationId = applicationId; }

    @SerializedName("PreviewDate")
    private String _previewDate;

    public String getPreviewDate() { return this._previewDate; }

    public void setPreviewDate(String previewDate) {  this._previewDate = previewDate; }

    @SerializedName("CategoryId")
    private String _categoryId;

    public String getCategoryId() { return this._categoryId; }

    public void setCategoryId(String categoryId) { this._categoryId = categoryId; }

    @SerializedName("StoreFront")
    private String _storeFront;

    public String getStoreFront() { return this._storeFront; }

    public void setStoreFront(String storeFront) { this._storeFront = storeFront; }

    /**
     * A Link holding a URI string and a type string; null when the JSON has no Next object.
     */
    @SerializedName("Next")
    private Link _nextLayouts;

    public Link getNext() { return this._nextLayouts; }

    public void setNext(Link next) { this._nextLayouts = next; }

    @SerializedName("Slug")
    private String _slug;

    public String getSlug() { return this._slug; }

    public void setSlug(String slug) { this._slug = slug; }


}
