/*
 * Creates three system sans-serif typefaces on first request and caches them in static fields
 * shared by all callers; the Context argument is ignored.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts. No font files ship with the app, so these are the system sans-serif faces,
 * created once and reused.
 */
public class HSNTypefaces {

	private static Typeface _medium;
	private static Typeface _semiBold;
	private static Typeface _bold;

	public static Typeface getHsnFontMedium(Context ctx) {
		if (_medium == null)
			_medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
		return _medium;
	}

	public static Typeface getHsnFontSemiBold(Context ctx) {
		// Semi-bold is the medium family with the bold style applied, not a separate font.
		if (_semiBold == null)
			_semiBold = Typeface.create("sans-serif-medium", Typeface.BOLD);
		return _semiBold;
	}

	public static Typeface getHsnFontBold(Context ctx) {
		if (_bold == null)
			_bold = Typeface.create("sans-serif", Typeface.BOLD);
		return _bold;
	}
}
