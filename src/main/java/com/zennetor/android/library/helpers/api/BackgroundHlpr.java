/*
 * A single wrapper that gives a view a background drawable.
 */
package com.zennetor.android.library.helpers.api;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundHlpr
{
	/**
	 * Sets (or, with null, removes) the view's background drawable.
	 */
	public static void setBackgroundDrawable(View view, Drawable drawable)
	{
		// View.setBackground requires API 16 or newer.
		view.setBackground(drawable);
	}
}
