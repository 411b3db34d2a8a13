/*
 * A centred, 14-unit black text view with a fixed "no results" message. It starts GONE, so the
 * caller must make it visible when a search comes back empty.
 */
package com.zennetor.android.library.widgets.text;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class NoResultsTextWidget extends SansTextView {
	
	private static final int NO_RESULTS_FOUND_TEXT_COLOR = Color.BLACK;

	public NoResultsTextWidget(Context context, boolean noResultsFlashTV) {
		super(context, noResultsFlashTV);
		inflateView(context);
	}
	
	private void inflateView(Context ctx) {
		setText("Unable to retrieve any results"); 
		setVisibility(GONE); 
		setTextColor(NO_RESULTS_FOUND_TEXT_COLOR);
		setTextSize(14);
		setGravity(Gravity.CENTER);
	}
}
