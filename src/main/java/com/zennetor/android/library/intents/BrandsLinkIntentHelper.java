/*
 * Carries a list of BrandGroup parcelables in an intent's extras, written by setBrandsWidget and
 * read back by getBrandGroups under the same key.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.models.pagelayout.BrandGroup;

import java.util.ArrayList;

public class BrandsLinkIntentHelper extends BaseIntentHelper {

	protected static final String INTENT_CONSTANT_BRAND_GROUPS = "IC::BRANDGROUPS";

	public BrandsLinkIntentHelper(Intent intent) {
		super(intent);
	}

	public ArrayList<BrandGroup> getBrandGroups() {
		// Returns null when nothing was stored under the key.
		ArrayList<BrandGroup> widget = getIntent().getExtras().getParcelableArrayList(INTENT_CONSTANT_BRAND_GROUPS);
		return widget;
	}

	public void setBrandsWidget(ArrayList<BrandGroup> brandGroups) {
		getIntent().putExtra(INTENT_CONSTANT_BRAND_GROUPS, brandGroups);
	}


}
