/*
 * Keeps one static, replaceable activity class as the search redirect target, SearchActivity by
 * default, and passes through the search suggestion provider authority supplied by the application
 * object.
 */
package com.zennetor.android.library.helpers.search;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.activities.shared.SearchActivity;
import com.zennetor.android.library.helpers.base.HSNBase;

public class HSNSearch extends HSNBase {

    private static Class<?> _searchRedirectAct = SearchActivity.class;

    public static void clearSearchRedirectAct(){
        // Restores the default target after any setSearchRedirectAct call.
        _searchRedirectAct = SearchActivity.class;
    }

    public static void setSearchRedirectAct(Class<?> actClass) {
        _searchRedirectAct = actClass;
    }

    public static Class<?> getSearchRedirectAct() {
        return _searchRedirectAct;
    }

    public static String getSearchSuggestionProviderAuthority() {
        // A getApp result that is not an HSNShopApp2 throws ClassCastException here.
        return ((HSNShopApp2) getApp()).getSearchSuggestionProviderAuthority2();
    }

}
