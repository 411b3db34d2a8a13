/*
 * Wraps an ActionBar that may be null and chooses one of three subclasses by SDK level to handle
 * search view work. setupActionBar stores the menu, sets standard navigation and the home button,
 * and inflates the options menu. It then calls the subclass hooks to set up the search view and
 * clears it through updateDisplaySettings. getOptionsMenu returns null until setupActionBar has
 * run.
 */
package com.zennetor.android.library.helpers.api;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_ActionbarHelper;
import com.zennetor.android.library.helpers.api.API_HONEYCOMB_11.Api_HONEYCOMB_11_ActionbarHelper;
import com.zennetor.android.library.helpers.api.API_HONEYCOMB_MR2.Api_HONEYCOMB_MR2_12_ActionbarHelper;

public abstract class ActionBarHelper {
	/**
	 * Intent extra keys. INTENT_PHONE_STORE_CODE_2 has no "_2" in its value.
	 */
	public final static String INTENT_PHONE_CODE_TYPE = "INTENT_PHONE_CODE_TYPE";
	public final static String INTENT_PHONE_ACCOUNT_CODE = "INTENT_PHONE_ACCOUNT_CODE";
	public final static String INTENT_PHONE_ARCADE_CODE = "INTENT_PHONE_ARCADE_CODE";
	public final static String INTENT_PHONE_STORE_CODE_2 = "INTENT_PHONE_STORE_CODE";	
	public final static String INTENT_PHONE_WATCH_CODE = "INTENT_PHONE_WATCH_CODE";

	private final Context _ctx;
	private Menu _optionsMenu = null;
	private MenuItem _aboutMenu = null;
	private final ActionBar _actionBar;

	
	public Menu getOptionsMenu() { return this._optionsMenu; }

	public ActionBarHelper(Context ctx, ActionBar actionBar) {
		this._ctx = ctx;
		this._actionBar = actionBar;
	}
	
	public void hide() {
		if(this._actionBar!=null)
		{
			this._actionBar.hide();
		}
	}
	
	public void show() {
		if(this._actionBar!=null)
		{
			this._actionBar.show();
		}
	}

	
	/**
	 * Below SDK 11 the base helper is used, at 11 and 12 the Honeycomb helper, and from 13 on the
	 * MR2 helper. For example, SDK 12 gets Api_HONEYCOMB_11_ActionbarHelper.
	 */
	public static ActionBarHelper newInstance(Context ctx, ActionBar actionBar) {
		if (Build.VERSION.SDK_INT < 11) { 
			return new Api_BASE_01_ActionbarHelper(ctx, actionBar);
		}
		else if (Build.VERSION.SDK_INT < 13) { 
			return new Api_HONEYCOMB_11_ActionbarHelper(ctx, actionBar);
		}
		else {
			return new Api_HONEYCOMB_MR2_12_ActionbarHelper(ctx, actionBar);
		}
	}

	public void setupActionBar(MenuInflater inflater, Menu menu) {
		// The menu is kept even when there is no action bar, but then nothing is inflated and no
		// search view is set up.
		this._optionsMenu = menu;
		
		if (this._actionBar != null) {
			SearchManager searchManager = (SearchManager)this._ctx.getSystemService(Context.SEARCH_SERVICE);

			this._actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			this._actionBar.setHomeButtonEnabled(true);
			
			inflater.inflate(R.menu.options_menu, menu);
			
			this.handleSearchView(this._ctx, menu, searchManager);
		
			this.updateDisplaySettings();
		}
	}
	
	/**
	 * Returns 0 when there is no action bar.
	 */
	public int getHeight() {
		if (_actionBar != null) return _actionBar.getHeight();
		else return 0;
	}	

	public void updateDisplaySettings() {
		this.clearSearchView();
	}
	
	public void setSearchHint() {
		String str = this._ctx.getResources().getString(R.string.search_hint_value);
		this.initSearchHint(str);
	}
	
	public void initSearchHint(String value) {
		this.handleInitSearchHint(value);
	}
	
	public void clearSearchView() {
		// At SDK 11 and below the clear hook is skipped. The Honeycomb helper is therefore asked
		// to clear only on SDK 12.
		if (Build.VERSION.SDK_INT <= 11) return;
		this.handleClearSearchView();
	}

	protected abstract void handleSearchView(Context ctx, Menu menu, SearchManager searchManager);
	protected abstract void handleInitSearchHint(String value);
	protected abstract void handleClearSearchView();
	
	public abstract void handleSearchOnConfigChanged();
}
