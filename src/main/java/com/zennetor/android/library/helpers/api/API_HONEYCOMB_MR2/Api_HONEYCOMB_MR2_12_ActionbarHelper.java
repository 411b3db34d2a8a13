/*
 * Action bar helper that keeps its parent's search view setup unchanged; its only override passes
 * straight through.
 */
package com.zennetor.android.library.helpers.api.API_HONEYCOMB_MR2;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;

import com.zennetor.android.library.helpers.api.API_HONEYCOMB_11.Api_HONEYCOMB_11_ActionbarHelper;

/**
 * Implements class to display SearchView on Actionbar.
 */
public class Api_HONEYCOMB_MR2_12_ActionbarHelper
        extends Api_HONEYCOMB_11_ActionbarHelper {

    public Api_HONEYCOMB_MR2_12_ActionbarHelper(Context ctx,
                                                ActionBar supportActionBar) {

        super(ctx, supportActionBar);
    }

    /**
     * set search view for option menu.
     *
     */
    protected void handleSearchView(Context ctx,
                                    Menu menu,
                                    SearchManager searchManager) {
        // Delegates with the same arguments, so the menu still needs the search item and ctx must
        // still be an Activity.
        super.handleSearchView(ctx, menu, searchManager);
    }


}
