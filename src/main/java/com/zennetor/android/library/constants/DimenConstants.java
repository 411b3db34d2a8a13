/*
 * Holds fixed integer sizes: reference screen dimensions, header heights, text sizes, margins and
 * paddings.
 */
package com.zennetor.android.library.constants;

import android.view.ViewGroup.LayoutParams;

public class DimenConstants
{

	/**
	 * Re-exports the Android LayoutParams.MATCH_PARENT value, which is -1. It is a sizing flag,
	 * not a measurement, so it cannot be scaled or added to like the numbers below.
	 */
	public static final int HSN_MATCH_PARENT = LayoutParams.MATCH_PARENT;
	
	/**
	 * Portrait and landscape share 768 with width and height swapped. The portrait height is 1004,
	 * not 1024.
	 */
	public static final int PORTRAIT_WIDTH = 768;
	public static final int PORTRAIT_HEIGHT = 1004;
	
	public static final int LANDSCAPE_WIDTH = 1024;
	public static final int LANDSCAPE_HEIGHT = 768;
	
	/**
	 * The MDPI_ values are plain integers and nothing here converts them for screen density. Any
	 * scaling has to happen where they are read.
	 */
	public static final int MDPI_HEADER_LAYOUT_HEIGHT = 44;
	public static final int MDPI_HEADER_HOME_HEIGHT = 24;
	public static final int MDPI_HEADER_TITLE_TEXT_SIZE = 16;
	public static final int MDPI_HEADER_TITLE_TEXT_MARGIN = 2;
	
	public static final int MDPI_ERROR_NOTICE_TEXT_SIZE = 20;
	/**
	 * Tied to the error notice size, so changing that value also changes this one (both are 20).
	 */
	public static final int MDPI_SEARCHING_NOTICE_TEXT_SIZE = MDPI_ERROR_NOTICE_TEXT_SIZE;
	public static final int MDPI_NO_RESULTS_FOUND_MARGIN = 3;
	
	public static final int MDPI_EXTRA_LARGE_TEXT_SIZE = 40;
	public static final int MDPI_IMPORTANT_BOLD_TEXT = 20;
	public static final int MDPI_IMPORTANT_TEXT_SIZE = 16;
	public static final int MDPI_REGULAR_TEXT_SIZE = 14;
	public static final int MDPI_REGULAR_SMALL_SIZE = 10;
	
	public static final int MDPI_REGULAR_SUBTEXT_SIZE = 12;
	public static final int MDPI_REGULAR_EXTRA_SMALL_SIZE = 8;
	
	public static final int MDPI_REGULAR_ROW_LAYOUT_SIZE = 36;
	
	public static final int MDPI_REFINEMENTS_LIST_ITEM_LINK_ICON_RIGHT_MARGIN = 10;
	public static final int MDPI_REFINEMENTS_LIST_ITEM_NAME_TEXT_PADDING_LEFT = 10;
	public static final int MDPI_PROGRAMGUIDELISTVIEWADPT_TEXT_PADDING = 10;

	public static final int MDPI_VIDEO_SHOP_NOW_BTN_TEXT_SZIE = 10;
	
	public static final int MDPI_VIDEOHLPR_SHOP_NOW_BTN_TEXT_SZIE = 10;
	
}
