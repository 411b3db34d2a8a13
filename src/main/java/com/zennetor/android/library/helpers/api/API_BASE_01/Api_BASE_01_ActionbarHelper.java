/*
 * Supplies the action bar helper variant whose search hooks do nothing: the context and action bar
 * go straight to the parent constructor, and every search-related override has an empty body, so
 * those calls are silently ignored.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;

import com.zennetor.android.library.helpers.api.ActionBarHelper;

public class Api_BASE_01_ActionbarHelper extends ActionBarHelper {

	public Api_BASE_01_ActionbarHelper(Context context, ActionBar actionBar) {
		super(context, actionBar);
	}

	@Override
	protected void handleSearchView(Context context, Menu menu, SearchManager searchManag) {
		// Not supported
	}

	@Override
	protected void handleInitSearchHint(String strSearchHint) {
		// Not supported
	}

	@Override
	protected void handleClearSearchView() {
		// Not supported
	}

	@Override
	public void handleSearchOnConfigChanged() {
		// Not supported
	}
}
