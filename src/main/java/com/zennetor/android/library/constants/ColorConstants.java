package com.zennetor.android.library.constants;

public class ColorConstants {

	/**
	 * Colors are ARGB ints with full alpha 0xff, so they are fully opaque.
	 */
	public static final int HSN_HEADER_BACKGROUND = 0xffdddddd;
	public static final int HSN_MENU_LINE_SEP_GREY = 0xffcccccc;
	public static final int HSN_MENU_GREY = 0xfff5f5f5;
	public static final int HSN_CHILD_DIVIDER_BACKGROUND = 0xffe6e6e6;
	public static final int PAGE_BACKGROUND = 0xffcacaca;
	
	/**
	 * The list divider follows the page background, so changing one changes the other.
	 */
	public static final int GENERAL_LIST_VIEW_DIVIDER_COLOR = PAGE_BACKGROUND;
	
	/**
	 * The color to set the header layout background among all the pages of main app region
	 */
	public static final int PAGE_HEADER_LAYOUT_BACKGROUND = 0xffefefef;
	
	public static final int PROGRAM_GUIDE_ADAPTPER_NAME_TEXT_COLOR = 0xff342727;
	
	public static final int PROGRAM_GUIDE_ADAPTPER_HOST_TEXT_COLOR = 0xff696868;
	
	
	/**
	 * PRODUCT_FLAG_SOLD_OUT_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_SOLD_OUT_COLORS;
	/**
	 * PRODUCT_FLAG_THIS_DAY_ONLY_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_THIS_DAY_ONLY_COLORS;
	/**
	 * PRODUCT_FLAG_TODAY_SPECIAL_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_TODAY_SPECIAL_COLORS;
	/**
	 * PRODUCT_FLAG_TS_PRESALE_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_TS_PRESALE_COLORS;
	/**
	 * PRODUCT_FLAG_CLEARANCE_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_CLEARANCE_COLORS;
	/**
	 * PRODUCT_FLAG_SHOW_STOPPER_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_SHOW_STOPPER_COLORS;
	/**
	 * PRODUCT_FLAG_CUSTOMER_PICK_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_CUSTOMER_PICK_COLORS;
	/**
	 * PRODUCT_FLAG_PRESALE_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_PRESALE_COLORS;	
	/**
	 * PRODUCT_FLAG_EXTRAS_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_EXTRAS_COLORS;	
	/**
	 * PRODUCT_FLAG_BONUS_BUY_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_BONUS_BUY_COLORS;
	/**
	 * PRODUCT_FLAG_FREE_SHIPPING_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_FREE_SHIPPING_COLORS;	
	/**
	 * PRODUCT_FLAG_WAIT_LIST_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_WAIT_LIST_COLORS;
	/**
	 * PRODUCT_FLAG_DAILY_FIX_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_DAILY_FIX_COLORS;	
	/**
	 * PRODUCT_FLAG_HSN_EVENT_COLORS[0 - Main Colors, 1 - Darker Colors]
	 */
	public static final int[] PRODUCT_FLAG_HSN_EVENT_COLORS;
	
	static {
		// Each array holds exactly two entries, index 0 for the main shade and 1 for the darker
		// one; code reading index 1 relies on that length.
		PRODUCT_FLAG_SOLD_OUT_COLORS = new int[]{0xff888888, 0xff787878};
		// Several flags share identical values but use separate arrays, so changing one flag's
		// colors leaves the others untouched.
		PRODUCT_FLAG_THIS_DAY_ONLY_COLORS = new int[]{0xffff0000, 0xffe00000};
		PRODUCT_FLAG_TODAY_SPECIAL_COLORS = new int[]{0xffff0000, 0xffe00000};
		PRODUCT_FLAG_TS_PRESALE_COLORS = new int[]{0xffff0000, 0xffe00000};
		PRODUCT_FLAG_CLEARANCE_COLORS = new int[]{0xffff0000, 0xffe00000};
		PRODUCT_FLAG_SHOW_STOPPER_COLORS = new int[]{0xffa77bc8, 0xff936cb0}; 
		PRODUCT_FLAG_CUSTOMER_PICK_COLORS = new int[]{0xff00ccff, 0xff00b7e0};
		PRODUCT_FLAG_PRESALE_COLORS = new int[]{0xff00ccff, 0xff00b7e0};
		PRODUCT_FLAG_EXTRAS_COLORS = new int[]{0xff00ccff, 0xff00b7e0};
		PRODUCT_FLAG_BONUS_BUY_COLORS = new int[]{0xff00ccff, 0xff00b7e0};
		// Both shades are equal here, so this flag shows no darker variant.
		PRODUCT_FLAG_FREE_SHIPPING_COLORS = new int[]{0xffac1110, 0xffac1110};
		PRODUCT_FLAG_WAIT_LIST_COLORS = new int[]{0xffff7e00, 0xffe06f00};
		// Both shades are the same black, so there is no darker variant for this flag.
		PRODUCT_FLAG_DAILY_FIX_COLORS = new int[]{0xff000000, 0xff000000};
		PRODUCT_FLAG_HSN_EVENT_COLORS = new int[]{0xff73cc00, 0xff65b400};
	}
}
