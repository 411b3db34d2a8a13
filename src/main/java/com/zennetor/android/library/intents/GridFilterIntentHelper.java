/*
 * Stores two JSON strings, the filter and the category chain, as intent extras. Both getters
 * return an empty string rather than null when the value was never set.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class GridFilterIntentHelper extends BaseIntentHelper {
	//region Constants
	private final String GRID_FILTER_INTENT_CONSTANT_FILTER_JSON = "GRIDFILTER::IC::FILTER_JSON";
	private final String GRID_FILTER_INTENT_CONSTANT_CATEGORY_CHAIN_JSON = "GRIDFILTER::IC:CATEGORYCHAIN_JSON";

	public GridFilterIntentHelper(Intent intent) {
		super(intent);
	}
	//endregion

	//region Getters
	public String getFilterJSON() {
		// The text is returned as stored, with no JSON parsing or checking done here.
		return getNonNullStringExtra(GRID_FILTER_INTENT_CONSTANT_FILTER_JSON);
	}

	public void setFilterJSON(String filterJSON) {
		getIntent().putExtra(GRID_FILTER_INTENT_CONSTANT_FILTER_JSON, filterJSON);
	}

	public String getCategoryChainJSON() {
		return getNonNullStringExtra(GRID_FILTER_INTENT_CONSTANT_CATEGORY_CHAIN_JSON);
	}

	public void setCategoryChainJSON(String categoryChainJSON) {
		getIntent().putExtra(GRID_FILTER_INTENT_CONSTANT_CATEGORY_CHAIN_JSON, categoryChainJSON);
	}
	//endregion

}
