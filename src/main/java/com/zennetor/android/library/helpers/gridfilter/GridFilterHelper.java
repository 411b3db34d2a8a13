/*
 * Turns the product-grid filter data returned by the API into list rows for the filter screens,
 * and turns the user's selections back into a dash-joined filter term. loadGridFilters fetches a
 * GridFilters object and hands it to a listener. The caller then builds top-level rows with
 * getGridFilterItems, and detail rows with getGridFilterListItems or getDepartmentListItems.
 * Selections are flipped in place on the same GridFilters with toggleSelectedGridFilter.
 * getFilterTerm then reads the selected flags to build the next query, so it must be called after
 * the toggles on that same object.
 */
package com.zennetor.android.library.helpers.gridfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.StringHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.interfaces.GridFilterListener;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;
import com.zennetor.android.library.models.pagelayout.CategoryChain;
import com.zennetor.android.library.models.pagelayout.Filter;
import com.zennetor.android.library.models.pagelayout.FilterItem;
import com.zennetor.android.library.models.pagelayout.GridFilters;
import com.zennetor.android.library.persistance.GsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GridFilterHelper {
    private static final String LOG_CAT = "GridFilterHelper";

    /**
     * Uses the search URL, built from keyword and category, when isSearch is true, and otherwise
     * the category-only URL. A null response or a null listener makes the success callback do
     * nothing.
     */
    public static void loadGridFilters(Context context, String categoryID, String keyword, boolean isSearch, final GridFilterListener gridFilterListener) {
        String target;
        if ( isSearch ) {
            target = HSNApiPathHelper.getGridFilterSearchUrl(keyword, categoryID);
        } else {
            target = HSNApiPathHelper.getGridFilterUrl(categoryID);
        }

        GsonRequest<GridFilters> gsonRequest = new GsonRequest<GridFilters>(
                target,
                GridFilters.class,
                VolleyHelper.getApiHeadersWithCookies(),
                new Response.Listener<GridFilters>() {
                    @Override
                    public void onResponse(GridFilters response) {
                        if (response != null && gridFilterListener != null) {
                            gridFilterListener.onDataLoaded(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ( gridFilterListener != null ) {
                    gridFilterListener.onError(error);
                }
            }
        }
        );
        VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
    }

    /**
     * Prefers the last entry of the category chain, the deepest category. Otherwise it takes the
     * first dash-separated segment of filterTerm, e.g. "123-456-RED" gives "123".
     */
    public static String getSelectedDepartmentId(List<CategoryChain> categoryChainList, String filterTerm) {
        String currentId = "";
        if ( categoryChainList != null && categoryChainList.size() > 0 ) {
            currentId = categoryChainList.get(categoryChainList.size() - 1).getId();
        } else {
            String[] splitFilterTerm = filterTerm.split("-");
            if ( splitFilterTerm.length > 0 ) {
                currentId = splitFilterTerm[0];
            } else {
                // Reached only when split returns an empty array, which happens when filterTerm is
                // made only of dashes, e.g. "-".
                currentId = filterTerm;
            }
        }

        return currentId;
    }

    /**
     * Always emits a Sort row and a Spacer row first, then one Filter row per filter. Each filter
     * row's position is its index in getFilters(), not its index in the returned list, which is
     * two higher.
     */
    public static List<GridFilterListItem> getGridFilterItems(GridFilters gridFilters, ProductGridSortType currentSort, String currentDepartmentName) {
        ArrayList<GridFilterListItem> gridFilterListItems = new ArrayList<GridFilterListItem>();
        GridFilterListItem gridFilterListItem = new GridFilterListItem();
        gridFilterListItem.setDisplayName("Sort");
        gridFilterListItem.setProductGridListItemType(GridFilterListItemType.Sort);
        // A null sort falls back to Featured, so the Sort row always shows a selection.
        if ( currentSort == null ) {
            currentSort = ProductGridSortType.Featured;
        }
        gridFilterListItem.setSelectedItems(currentSort.toString());
        gridFilterListItem.setSelectedValues(currentSort.getSort());
        gridFilterListItems.add(gridFilterListItem );

        gridFilterListItem = new GridFilterListItem();
        gridFilterListItem.setProductGridListItemType(GridFilterListItemType.Spacer);
        gridFilterListItems.add(gridFilterListItem );

        if ( gridFilters != null && gridFilters.getFilters() != null ) {
            for ( int filterIndex = 0; filterIndex < gridFilters.getFilters().size(); filterIndex++ ) {
                gridFilterListItem = new GridFilterListItem();
                Filter  filter = gridFilters.getFilters().get(filterIndex);
                gridFilterListItem.setProductGridListItemType(GridFilterListItemType.Filter);
                gridFilterListItem.setDisplayName(filter.getFilterName());
                gridFilterListItem.setPosition(filterIndex);

                // For the departments filter the summary is the category breadcrumb, e.g. "Home >
                // Kitchen". currentDepartmentName is used only when there is no chain. Every other
                // filter lists its selected item names separated by commas.
                if (filter.getFilterName().equalsIgnoreCase("departments") ) {
                    String selectedDepartments = getSelectedDisplayForDepartment(gridFilters.getCategoryChains());
                    if ( selectedDepartments.length() == 0 && !GenHlpr.isStringEmpty(currentDepartmentName) ) {
                        selectedDepartments = currentDepartmentName;
                    }
                    gridFilterListItem.setSelectedItems(selectedDepartments);
                } else {
                    gridFilterListItem.setSelectedItems(getSelectedFilterNames(filter));
                }
                gridFilterListItems.add(gridFilterListItem );
            }
        }
        return gridFilterListItems;
    }

    /**
     * Builds one child row per filter item, with its position set to the item's index so it can be
     * passed back to toggleSelectedGridFilter as itemPosition.
     */
    public static List<GridFilterDetailListItem> getGridFilterListItems(Filter filter ) {
        ArrayList<GridFilterDetailListItem> gridFilterListItems = new ArrayList<GridFilterDetailListItem>();
        List<FilterItem> filterList = filter.getFilterItems();
        int size = filterList.size();

        for ( int i = 0; i < size; i++ ) {
            FilterItem filterItem = filterList.get(i);
            GridFilterDetailListItem gridFilterListItem = new GridFilterDetailListItem();
            gridFilterListItem.setId(filterItem.getId());
            gridFilterListItem.setRefinement(filterItem.getRefinement());
            gridFilterListItem.setDisplayName(filterItem.getName());
            gridFilterListItem.setIsChild(true);
            gridFilterListItem.setPosition(i);
            if ( !GenHlpr.isStringEmpty(filterItem.getImage())) {
                // The image is decoded with the arguments 20, 20; if decoding yields null the row
                // simply has no colour image.
                Bitmap bitmap = HSNImageHelper.DecodeBase64Image(filterItem.getImage(), 20, 20);
                if ( bitmap != null ) {
                    gridFilterListItem.setColorImage(bitmap);
                }
            }
            gridFilterListItem.setIsSelected(filterItem.getIsSelected());
            gridFilterListItems.add(gridFilterListItem );
        }

        return gridFilterListItems;
    }

    /**
     * Returns the category-chain ancestors that do not already appear among the filter items as
     * non-child rows first, then every filter item as a child row. Positions restart at 0 in each
     * group. A row is marked selected when its id equals selectedId, ignoring case.
     */
    public static List<GridFilterDetailListItem> getDepartmentListItems(Filter filter, String selectedId, String filterTerm, List<CategoryChain> categoryChainList ) {
        ArrayList<GridFilterDetailListItem> gridFilterListItems = new ArrayList<GridFilterDetailListItem>();
        List<FilterItem> filterList = filter.getFilterItems();
        GridFilterDetailListItem gridFilterListItem;

        // do the parents first since these are going to be the top level
        if ( categoryChainList != null) {
            int size = categoryChainList.size();
            for (int i = 0; i < size; i++) {
                CategoryChain categoryChain = categoryChainList.get(i);
                if ( !isCategoryInDepartments(filterList, categoryChain.getId()) ) {
                    gridFilterListItem = new GridFilterDetailListItem();
                    gridFilterListItem.setDisplayName(categoryChain.getName());
                    gridFilterListItem.setId(categoryChain.getId());
                    gridFilterListItem.setIsChild(false);
                    gridFilterListItem.setPosition(i);

                    if ( categoryChain.getId().equalsIgnoreCase(selectedId)) {
                        gridFilterListItem.setIsSelected(true);
                    }

                    // build the refinement
                    List<String>  splitFilterTerm = new LinkedList<String>(Arrays.asList(filterTerm.toUpperCase().split("-")));
                    int removeIndex = -1;
                    int itemIndex = 0;
                    for ( String term : splitFilterTerm ) {
                        if ( StringHelper.isAlpha(term)) {
                            removeIndex = itemIndex;
                        }
                        itemIndex++;
                    }
                    if ( removeIndex >= 0 ) {
                        splitFilterTerm.remove(removeIndex);
                    }
                    if ( splitFilterTerm.size() > 0 ) {
                        gridFilterListItem.setRefinement(String.format("%s-%s", TextUtils.join("-", splitFilterTerm), categoryChain.getId()));
                    } else  {
                        gridFilterListItem.setRefinement(categoryChain.getId());
                    }

                    gridFilterListItems.add(gridFilterListItem );
                }
            }
        }

        int size = filterList.size();
        for ( int i = 0; i < size; i++ ) {
            FilterItem filterItem = filterList.get(i);
            gridFilterListItem = new GridFilterDetailListItem();
            gridFilterListItem.setId(filterItem.getId());
            gridFilterListItem.setRefinement(filterItem.getRefinement());
            gridFilterListItem.setDisplayName(filterItem.getName());
            gridFilterListItem.setIsChild(true);
            gridFilterListItem.setPosition(i);
            if ( filterItem.getId().equalsIgnoreCase(selectedId)) {
                gridFilterListItem.setIsSelected(true);
            }
            gridFilterListItems.add(gridFilterListItem );
        }

        return gridFilterListItems;
    }

    /**
     * Returns the first filter named "departments", ignoring case, or null when there is none.
     */
    public static Filter getSelectedDeparmentFromGridFilters(GridFilters gridFilters) {
        for ( Filter filter : gridFilters.getFilters() ) {
            if ( filter.getFilterName().equalsIgnoreCase("departments") ) {
                return filter;
            }
        }
        return null;
    }

    private static boolean isCategoryInDepartments(List<FilterItem> filterItems, String categoryID) {
        for ( FilterItem filterItem : filterItems ) {
            if ( filterItem.getId().equalsIgnoreCase(categoryID)) {
                return true;
            }
        }
        return false;
    }

    private static String getSelectedDisplayForDepartment(List<CategoryChain> categoryChains ) {
        String displayValue = "";
        if ( categoryChains != null ) {
            for (CategoryChain categoryChain : categoryChains) {
                if (displayValue.length() == 0) {
                    displayValue = categoryChain.getName();
                } else {
                    displayValue = String.format("%s > %s", displayValue, categoryChain.getName());
                }
            }
        }
        return displayValue;
    }

    private static String getSelectedFilterNames(Filter filter ) {
        String displayValue = "";

        for ( FilterItem filterItem : filter.getFilterItems() ) {
            if ( filterItem.getIsSelected()) {
                if ( displayValue.length() == 0 ) {
                    displayValue = filterItem.getName();
                } else {
                    displayValue = String.format("%s, %s", displayValue, filterItem.getName());
                }
            }
        }
        return displayValue;
    }

    /**
     * Places selectedId in front of the ids of the selected items, e.g. selectedId "12" with items
     * 7 and 9 selected gives "12-7-9". With nothing selected, a non-empty selectedId stands alone
     * as "12". An empty selectedId leaves a leading dash, e.g. "-7".
     */
    public static String getFilterTerm(GridFilters gridFilters, String selectedId) {
        String search = getFilterTermFromFilterItems(gridFilters);
        if ( search.length() == 0 && selectedId.length() > 0 ) {
            search = selectedId;
        } else {
            search = String.format("%s-%s", selectedId, search);
        }

        return search;
    }

    /**
     * Walks the filters and their items in list order, so the ids appear in display order, joined
     * by dashes.
     */
    public static String getFilterTermFromFilterItems(GridFilters gridFilters ) {
        String search = "";

        for ( Filter filter : gridFilters.getFilters() ) {
            for ( FilterItem filterItem : filter.getFilterItems()) {
                if ( filterItem.getIsSelected()) {
                    if ( search.length() == 0 ) {
                        search = filterItem.getId();
                    } else {
                        search = String.format("%s-%s", search, filterItem.getId());
                    }
                }
            }
        }
        return search;
    }

    /**
     * filterPosition is taken as one more than the filter's index in getFilters(), while
     * itemPosition is used as-is. Any exception, such as an index out of range, is logged and
     * leaves the selection unchanged.
     */
    public static void toggleSelectedGridFilter(GridFilters gridFilters, int filterPosition, int itemPosition) {
        try {
            if ( gridFilters != null ) {
                Filter filter = gridFilters.getFilters().get(filterPosition - 1);
                if ( filter != null ) {
                    FilterItem filterItem = filter.getFilterItems().get(itemPosition);
                    if ( filterItem != null ) {
                        // Changes the shared GridFilters in place, so later calls to getFilterTerm
                        // or getGridFilterItems see the new selection.
                        filterItem.toggleSelected();
                    }
                }
            }
        } catch ( Exception ex ) {
            HSNLog.logErrorMessage2(LOG_CAT, ex);
        }
    }
}
