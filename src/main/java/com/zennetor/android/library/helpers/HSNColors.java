/*
 * Gives fixed brand colours as ints for views and spans. Some are literals and others come from
 * ColorConstants, so the two stay in step; for example, green is the first entry of the event flag
 * colours.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.graphics.Color;

import com.zennetor.android.library.constants.ColorConstants;

/**
 * The app's brand colours as opaque ARGB ints. The values are the ones the code already uses
 * (price blue, sale red, flag colours); the Context is taken for callers and not needed.
 */
public class HSNColors {

	public static int getHsnBlue(Context ctx) {
		return 0xFF007DCA;
	}

	public static int getHsnWhite(Context ctx) {
		return Color.WHITE;
	}

	public static int getHsnBlack(Context ctx) {
		return Color.BLACK;
	}

	public static int getHsnRed(Context ctx) {
		return 0xFFAC1110;
	}

	public static int getHsnGray(Context ctx) {
		// Shares the program guide host text colour rather than defining a grey of its own.
		return ColorConstants.PROGRAM_GUIDE_ADAPTPER_HOST_TEXT_COLOR;
	}

	// The near-black of the menu header
	public static int getHsnBlakka(Context ctx) {
		return 0xFF333333;
	}

	public static int getHsnPink(Context ctx) {
		return Color.rgb(230, 0, 126);
	}

	public static int getHsnGreen(Context ctx) {
		// Reads index 0 of the flag colour array, so that array must keep at least one entry.
		return ColorConstants.PRODUCT_FLAG_HSN_EVENT_COLORS[0];
	}

	public static int getHsnMerlot(Context ctx) {
		return Color.rgb(115, 0, 41);
	}

	public static int getHsnOrange(Context ctx) {
		return ColorConstants.PRODUCT_FLAG_WAIT_LIST_COLORS[0];
	}
}
