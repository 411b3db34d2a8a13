/*
 * Holds two process-wide stacks, one of PageLayout responses and one of SearchResponse results,
 * each with an index pointing at its top entry. Adding pushes an entry and sets a boolean extra on
 * the caller's Intent. A get returns the top entry only while that extra is true, and a remove
 * pops the top and clears the extra once the stack is empty. The has checks empty the whole stack
 * when the extra is false or missing. Both stacks are plain static lists with no locking, shared
 * by every caller.
 */
package com.zennetor.android.library.helpers.refinement;

import android.content.Intent;

import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.refinements.SearchResponse;

import java.util.ArrayList;

public class HSNRefinement {

    // intent
    private static final String INTENT_CONSTANT_USE_APP_PAGELAYOUT_RESPONSE = "IC::USE_APP_PAGELAYOUT_RESPONSE";
    private static final String INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE = "IC::USE_APP_SEARCH_RESPONSE";

    private static ArrayList<PageLayout> _pageLayoutResponses = new ArrayList<PageLayout>();
    /**
     * Index of the top entry, or -1 when empty; add, remove and clear keep it at size minus one.
     */
    private static int _pageLayoutResponseIndex = -1;

    // The same stack for SearchResponses, flagged on the intent under its own key.
    private static ArrayList<SearchResponse> _searchResponses = new ArrayList<SearchResponse>();
    private static int _searchResponseIndex = -1;

    /**
     * Pushes the response as the current one and flags the intent so getSearchResponse2 will
     * return it.
     */
    public static void addSearchResponse(SearchResponse searchResponse, Intent intent) {
        _searchResponses.add(searchResponse);
        _searchResponseIndex += 1;
        intent.putExtra(INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE, true);
    }

    public static int getIndex() {
        return _searchResponseIndex;
    }

    public static void clearSearchResponse(Intent intent) {
        _searchResponses.clear();
        _searchResponseIndex = -1;
        intent.putExtra(INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE, false);
    }

    public static void replaceCurrentSearchResponse(SearchResponse searchResponse) {
        // Overwrites the top entry without moving the index; does nothing on an empty stack.
        if (_searchResponseIndex == -1 || _searchResponseIndex > _searchResponses.size() - 1)
            return;

        _searchResponses.set(_searchResponseIndex, searchResponse);
    }

    public static boolean hasSearchResponse(Intent intent) {
        // An intent without the flag means no stored search applies, so the whole search stack is
        // emptied and the flag written as false before returning false.
        if (intent.getBooleanExtra(INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE, false)) {
            return true;
        } else {
            HSNRefinement.clearSearchResponse(intent);
            return false;
        }
    }

    public static SearchResponse getSearchResponse2(Intent intent) {
        SearchResponse searchResponse = null;
        // Needs both the flag and a non-empty stack; otherwise null.
        if (intent.getBooleanExtra(INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE, false) && _searchResponseIndex > -1) {
            searchResponse = _searchResponses.get(_searchResponseIndex);
        }

        return searchResponse;
    }

    public static void removeSearchResponse(Intent intent) {
        // Pops the top entry; the flag is cleared only once the stack is empty. With two entries,
        // the first remove leaves index 0 and the flag true, and the second leaves -1 and sets it
        // false.
        if (_searchResponseIndex != -1 && _searchResponseIndex <= _searchResponses.size() - 1) {
            _searchResponses.remove(_searchResponseIndex);
            _searchResponseIndex -= 1;
        }

        if (_searchResponseIndex == -1)
            intent.putExtra(INTENT_CONSTANT_USE_APP_SEARCH_RESPONSE, false);
    }

    public static void addPageLayoutResponse(PageLayout pageLayoutResponse, Intent intent) {
        // set the refinement values in the pagelayout itself
        RefinementIntentHelper refinementHelper = new RefinementIntentHelper(intent);
        pageLayoutResponse.setRefinement(refinementHelper.getRefinement());
        pageLayoutResponse.setIsSearchRequest(refinementHelper.getIsSearchRequest());
        pageLayoutResponse.setSearchTerm(refinementHelper.getSearchTermValue());
        pageLayoutResponse.setProductGridSortType(refinementHelper.getProductGridSortType());

        _pageLayoutResponses.add(pageLayoutResponse);

        _pageLayoutResponseIndex += 1;

        setUseAppPageLayoutResponse(intent, true);
    }

    public static int getPageLayoutResponseIndex() {
        return _pageLayoutResponseIndex;
    }

    public static void clearPageLayoutResponse(Intent intent) {
        _pageLayoutResponses.clear();
        _pageLayoutResponseIndex = -1;
        setUseAppPageLayoutResponse(intent, false);
    }

    public static void replaceCurrentPageLayoutResponse(PageLayout pageLayoutResponse) {
        // Replaces the top layout in place; does nothing on an empty stack.
        if (_pageLayoutResponseIndex == -1 || _pageLayoutResponseIndex > _pageLayoutResponses.size() - 1)
            return;

        _pageLayoutResponses.set(_pageLayoutResponseIndex, pageLayoutResponse);
    }

    public static boolean hasPageLayoutResponse(Intent intent) {
        // As with searches, a missing flag empties the whole layout stack before returning false.
        if (getUseAppPageLayoutResponse(intent)) {
            return true;
        } else {
            HSNRefinement.clearPageLayoutResponse(intent);
            return false;
        }
    }

    public static PageLayout getPageLayoutResponse(Intent intent) {
        PageLayout pageLayoutResponse = null;
        // Needs both the flag and a non-empty stack; otherwise null.
        if (getUseAppPageLayoutResponse(intent) && _pageLayoutResponseIndex > -1) {
           pageLayoutResponse = _pageLayoutResponses.get(_pageLayoutResponseIndex);
        }

        return pageLayoutResponse;
    }

    public static void removePageLayoutResponse(Intent intent) {
        // Pops the top layout; the intent flag is cleared only once the stack is empty.
        if (_pageLayoutResponseIndex != -1 && _pageLayoutResponseIndex <= _pageLayoutResponses.size() - 1) {
            _pageLayoutResponses.remove(_pageLayoutResponseIndex);
            _pageLayoutResponseIndex -= 1;
        }

        if (_pageLayoutResponseIndex == -1)
            setUseAppPageLayoutResponse(intent, false);
    }

    private static boolean getUseAppPageLayoutResponse(Intent intent) {
        return intent.getBooleanExtra(INTENT_CONSTANT_USE_APP_PAGELAYOUT_RESPONSE, false);
    }

    private static void setUseAppPageLayoutResponse(Intent intent, boolean use) {
        intent.putExtra(INTENT_CONSTANT_USE_APP_PAGELAYOUT_RESPONSE, use);
    }
}
