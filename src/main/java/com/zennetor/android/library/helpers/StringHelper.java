/*
 * Null-tolerant string tests and an integer parse; each one treats null or empty input as a
 * failure instead of throwing.
 */
package com.zennetor.android.library.helpers;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Small string checks and conversions.
 */
public class StringHelper {

	/**
	 * True when the text is not empty and holds letters only, e.g. "ABC" but not "AB1".
	 */
	public static boolean isAlpha(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			// Character.isLetter accepts letters from any script, not only A to Z, so accented
			// text also passes.
			if (!Character.isLetter(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The text as a number, or defaultValue when it is null or not a whole number.
	 */
	public static Integer tryParseInt(String text, int defaultValue) {
		try {
			// Surrounding whitespace is trimmed first, so " 12 " gives 12; null text throws
			// NullPointerException from trim, which is caught below.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException | NullPointerException ex) {
			return defaultValue;
		}
	}
}
