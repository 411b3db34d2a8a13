/*
 * Display strings for product flags and product views, plus format patterns for prices and titles.
 */
package com.zennetor.android.library.constants;

public class ProductContants {
	/**
	 * The two-word flag texts embed HTML: <br> puts the second word on its own line and <strong>
	 * bolds it, so they show correctly only where HTML is rendered.
	 */
	public static final String PRODUCT_FLAG_HSN_EVENT_TEXT = "HSN<br><strong>EVENT</strong>";
	public static final String PRODUCT_FLAG_DAILY_FIX_TEXT = "DAILY<br><strong>FIX</strong>";
	public static final String PRODUCT_FLAG_TODAYS_SPECIAL_TEXT = "TODAY'S<br><strong>SPECIAL</strong>";
	public static final String PRODUCT_FLAG_SHOW_STOPPER_TEXT = "SHOW<br><strong>STOPPER</strong>";
	public static final String PRODUCT_FLAG_BONUS_BUY_TEXT = "BONUS<br><strong>BUY</strong>";
	public static final String PRODUCT_FLAG_CUSTOMER_PICK_TEXT = "CUSTOMER<br><strong>PICK</strong>";
	public static final String PRODUCT_FLAG_SOLDOUT_TEXT = "SOLD<br><strong>OUT</strong>";
	/**
	 * The one-word flags wrap the whole text in <strong> and have no line break.
	 */
	public static final String PRODUCT_FLAG_PRESALE_TEXT = "<strong>PRE-ORDER</strong>";
	public static final String PRODUCT_FLAG_EXTRAS_TEXT = "<strong>EXTRAS</strong>";
	public static final String PRODUCT_FLAG_CLEARANCE_TEXT = "<strong>CLEARANCE</strong>";
	public static final String PRODUCT_FLAG_WAIT_LIST_TEXT = "<strong>WAITLIST</strong>";
	public static final String PRODUCT_FLAG_THIS_DAY_ONLY_TEXT = "THIS DAY<br><strong>ONLY</strong>";
	public static final String PRODUCT_FLAG_TS_PRESALE_TEXT = "TODAY'S SPECIAL<br><strong>PRESALE</strong>";
	
	/**
	 * Formats a number as dollars with two decimals, e.g. 19.5 becomes "$19.50".
	 */
	public static final String PRODUCT_HSN_SALE_PRICE_STRICK_THROUGH_FORMAT = "$%.2f";
	
	/**
	 * %S upper-cases its argument, so "Ring" and "ab12" give "Ring (AB12)".
	 */
	public static final String PRODUCT_TITLE_FORMAT = "%s (%S)";
	public static final String PRODUCT_VIEW_POPUP_VIEW_INSTRUCTIONS_TEXT_MESSAGE = "Tap to view full product";
	/**
	 * These two toast texts differ in what a tap and a touch-and-hold each open.
	 */
	public static final String PRODUCT_VIEW_CHANGE_NO_POPUP_TOAST_TEXT_MESSAGE = "Tap to view product, touch and hold to change product view";
	public static final String PRODUCT_VIEW_CHANGE_POPUP_TOAST_TEXT_MESSAGE = "Tap to quick view product, touch and hold to view full product";		
}
