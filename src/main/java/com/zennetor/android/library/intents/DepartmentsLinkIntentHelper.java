/*
 * Carries a list of BreadBoxLink parcelables in an intent's extras, written by setDeparmentsWidget
 * and read by getDepartments under one shared key.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.ArrayList;

public class DepartmentsLinkIntentHelper extends BaseIntentHelper {

	protected static final String INTENT_CONSTANT_DEPARTMENTS = "IC::DEPARTMENTS";

	public DepartmentsLinkIntentHelper(Intent intent) {
		super(intent);
	}

	public ArrayList<BreadBoxLink> getDepartments() {
		// Yields null if no list was stored, so callers must check before iterating.
		ArrayList<BreadBoxLink> widget = getIntent().getParcelableArrayListExtra(INTENT_CONSTANT_DEPARTMENTS);
		return widget;
	}

	public void setDeparmentsWidget(ArrayList<BreadBoxLink> breadBoxLinks) {
		getIntent().putExtra(INTENT_CONSTANT_DEPARTMENTS, breadBoxLinks);
	}


}
