/*
 * Configures a SearchView placed as the action view of the options menu item
 * R.id.options_menu_search, extending the base action bar helper. handleSearchView sets the view
 * up when the menu is built: searchable info, hint, collapsed start, transparent background and a
 * focus listener that collapses it when focus leaves. Later, handleInitSearchHint and
 * handleClearSearchView find the same view again through getSearchView, which reads the options
 * menu held by the base class and does nothing when no menu or item is present.
 */
package com.zennetor.android.library.helpers.api.API_HONEYCOMB_11;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_ActionbarHelper;

/**
 * Implementation uses the SearchView widget, which provides an
 * interactive search UI displayed directly in the action bar.
 */
public class Api_HONEYCOMB_11_ActionbarHelper extends Api_BASE_01_ActionbarHelper {

    /**
     * class name for logging output.
     */
    private static final String LOG_TAG = "Api_HONEYCOMB_11_ActionbarHelper";

    public Api_HONEYCOMB_11_ActionbarHelper(Context ctx,
                                            ActionBar supportActionBar) {

        super(ctx, supportActionBar);
    }

    /**
     * set search view for option menu.
     */
    protected void handleSearchView(Context ctx,
                                    Menu menu,
                                    SearchManager searchManager) {

        // Expects the menu to contain the search item with a SearchView as its action view, since
        // the lookup and cast assume both are present.
        SearchView searchView =
                (SearchView) menu.findItem(R.id.options_menu_search)
                .getActionView();

        // The context must be an Activity, because its component name selects which searchable
        // configuration SearchManager returns.
        SearchableInfo searchableInfo =
                searchManager.getSearchableInfo(((Activity) ctx)
                .getComponentName());

        // SearchManager returns null when the activity has no searchable configuration; the view
        // then gets no searchable info, but the rest of the setup still runs.
        if (null != searchableInfo) {
            searchView.setSearchableInfo(searchableInfo);
        }

        searchView.setOnQueryTextFocusChangeListener(
                getOnFocusChangeListener());

        searchView.setQueryHint(ctx.getResources().getString(
                R.string.search_hint_value));
        // The view starts collapsed to its icon and expands only when tapped.
        searchView.setIconifiedByDefault(true);

        /*
         * keeps background color from showing when item is
         * made visible.
         */
        searchView.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * focus change listener for searchview to adjust ui when
     * search lose focus.
     *
     * @return the focus change listener
     */
    private static View.OnFocusChangeListener getOnFocusChangeListener() {

        return new View.OnFocusChangeListener() {
            public void onFocusChange(View searchView, boolean hasFocus) {
                /*
                 * closes search view when it loses focus.
                 */
                if (!hasFocus) {
                    // Collapses only when expanded, so losing focus while already iconified
                    // changes nothing.
                    if (!((SearchView) searchView).isIconified()) {
                        ((SearchView) searchView).setIconified(true);
                    }
                } else {
                    // On regaining focus, the current text is set again with submit false, so no
                    // search is run.
                    String query = ((SearchView) searchView)
                            .getQuery().toString();

                    ((SearchView) searchView).setQuery(query, false);
                }
            }
        };
    }

    protected void handleInitSearchHint(String suggestion) {

        SearchView searchView = getSearchView();
        if (null != searchView) {
            searchView.setQueryHint(suggestion);
        }
    }

    /**
     * returns the SearchView or null if the search menu item is not found.
     */
    private SearchView getSearchView() {

        SearchView searchView = null;

        // Each call looks the item up again and installs a click listener that does nothing and a
        // close listener returning false, which leaves the default close handling in place; the
        // result is null when the menu or item is missing.
        if (null != getOptionsMenu()) {
            MenuItem menuItem =
                    getOptionsMenu().findItem(R.id.options_menu_search);

            if (null != menuItem) {
                searchView = ((SearchView) menuItem.getActionView());
                searchView.setOnSearchClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {

                            }
                        });

                searchView.setOnCloseListener(
                        new SearchView.OnCloseListener() {
                            public boolean onClose() {
                                return false;
                            }
                        });
            }
        }

        return searchView;
    }

    protected void handleClearSearchView() {
        SearchView searchView = getSearchView();
        if (null != searchView) {
            // The text is emptied without submitting before the view is collapsed.
            searchView.setQuery("", false);
            searchView.setIconified(true);
        }
    }
}
