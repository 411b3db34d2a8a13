/*
 * Holds the grid's filters and category chains as parsed by Gson, and can produce an independent
 * copy of both lists.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GridFilters {

    @SerializedName("Filters")
    private List<Filter> mFilters = new ArrayList<Filter>();

    public List<Filter> getFilters() { return mFilters; }

    public void setFilters(List<Filter> filters) { this.mFilters = filters; }

    @SerializedName("CategoryChain")
    private List<CategoryChain> mCategoryChains = new ArrayList<CategoryChain>();

    public List<CategoryChain> getCategoryChains() { return mCategoryChains; }

    public void setCategoryChains(List<CategoryChain> categoryChains) { this.mCategoryChains = categoryChains; }

    /**
     * Builds a new GridFilters whose lists hold fresh Filter and CategoryChain objects made by
     * their copy constructors, so changes to the copy's filters do not reach this instance. Both
     * source lists must be non-null.
     */
    public GridFilters createCopy() {
        GridFilters gridFiltersCopy = new GridFilters();

        // Sized to the source, so the list need not grow while it is filled.
        List<Filter> filtersCopy = new ArrayList<Filter>(getFilters().size());
        for (Filter filter : this.getFilters()) {
            filtersCopy.add(new Filter(filter));
        }
        gridFiltersCopy.setFilters(filtersCopy);
        List<CategoryChain> categoryChainsCopy = new ArrayList<CategoryChain>(getCategoryChains().size());
        for (CategoryChain categoryChain : this.getCategoryChains()) {
            categoryChainsCopy.add(new CategoryChain(categoryChain));
        }
        gridFiltersCopy.setCategoryChains(categoryChainsCopy);
        return gridFiltersCopy;
    }


}
