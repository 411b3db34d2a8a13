/*
 * Adds a page-layout JSON string to the inherited refinement extras and keeps the deep-link
 * parameters under a PAGELAYOUT-prefixed key of its own. Getters return an empty string when a
 * value is unset.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class PageLayoutIntentHelper extends RefinementIntentHelper {
	//region Constants
	private static final String PAGE_LAYOUT_INTENT_CONSTANT_PAGE_LAYOUT_JSON = "PAGELAYOUT::IC::PAGE_LAYOUT";
	private static final String PAGE_LAYOUT_CONSTANT_DEEP_LINK_PARMS = "PAGELAYOUT::IC::DEEPLINKPARMS";

	//endregion
	//region Constructors
	public PageLayoutIntentHelper(Intent intent) {
		super(intent);
	}
	//endregion
	//region Public Getter/Setter
	public String getPageLayoutJSON() {

		return getNonNullStringExtra(PAGE_LAYOUT_INTENT_CONSTANT_PAGE_LAYOUT_JSON);
	}
	public void setPageLayoutJSON(String pageLayoutJSON) {
		getIntent().putExtra(PAGE_LAYOUT_INTENT_CONSTANT_PAGE_LAYOUT_JSON, pageLayoutJSON);
	}
	/**
	 * Getter and setter share one key, so they pair with each other, and an unset value reads as
	 * an empty string.
	 */
	@Override
	public String getDeepLinkParms() {

		return getNonNullStringExtra(PAGE_LAYOUT_CONSTANT_DEEP_LINK_PARMS);
	}
	@Override
	public void setDeepLinkParms(String deepLinkParms) {
		getIntent().putExtra(PAGE_LAYOUT_CONSTANT_DEEP_LINK_PARMS, deepLinkParms);
	}

	//endregion
}
