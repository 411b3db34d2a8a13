/*
 * Lists the button actions of the grid filter and sort screens that can be reported to analytics.
 */
package com.zennetor.android.library.constants.analytics;

public enum GridFilterAnalyticsAction {

	/**
	 * Ordinals follow the order of declaration, so putting a new constant anywhere but the end
	 * shifts the ordinals of the later ones.
	 */
	BUTTON_FILTER,
	BUTTON_CLEAR_ALL,
	BUTTON_APPLY,
	BUTTON_CANCEL,
	BUTTON_FILTER_SELECT,
	BUTTON_FILTER_CANCEL,
	BUTTON_FILTER_DONE,
	BUTTON_SORT_CANCEL,
	BUTTON_SORT_SELECTED
	
}
