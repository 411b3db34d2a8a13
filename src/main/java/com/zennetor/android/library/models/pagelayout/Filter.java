/*
 * Holds one filter group parsed by Gson, with a type, a name, a position and a list of FilterItem
 * entries. It can deep-copy itself, so a copy's items change independently of the source.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Filter {

    @SerializedName("FilterType")
    private String _filterType;

    public String getFilterType() { return this._filterType; }

    public void setFilterType(String filterType) { this._filterType = filterType; }

    @SerializedName("FilterName")
    private String _filterName;

    public String getFilterName() { return this._filterName; }

    public void setFilterName(String filterName) { this._filterName = filterName; }

    /**
     * Starts as an empty list, so the copy constructor can add to it straight away.
     */
    @SerializedName("FilterItems")
    private List<FilterItem> _filterItems = new ArrayList<FilterItem>();

    public List<FilterItem> getFilterItems() { return this._filterItems; }

    public void setFilterItems(List<FilterItem> filterItems) { this._filterItems = filterItems; }

    @SerializedName("Position")
    private int _position;

    public int getPosition() { return this._position; }

    public void setPosition(int position) { this._position = position; }

    /**
     * Create a copy of the filter
     */
    public Filter(Filter filter) {
        // Copies the scalar fields, then builds a new FilterItem for each source item into the
        // list the field initializer already created. The source's item list must be non-null.
        this._filterType = filter.getFilterType();
        this._filterName = filter.getFilterName();
        this._position = filter.getPosition();
        for (FilterItem filterItem : filter.getFilterItems()) {
            _filterItems.add(new FilterItem(filterItem));
        }
    }
}
