/*
 * Provides URI scheme names, host names and route names for building and matching deep links.
 */
package com.zennetor.android.library.constants;

public class DeeplinkConstants
{
	public final static String scheme = "hsn";
	public final static String deeplinkScheme = "hsnapp";
	public final static String DeeplinkFormat = "%s://%s";
	
	public final static String Home = "home";
	public final static String Products = "products";
	/**
	 * The same page has two spellings, one with a dash and one without. The dashed form also
	 * appears below as TodaysSpecial_Url.
	 */
	public final static String TodaysSpecial = "todaysspecial";
	public final static String TodaysSpecialWithDash = "todays-special";
	public final static String Login = "login";
	public final static String Shop = "shop";
	public final static String Account = "myaccount";
	public final static String Checkout = "checkout";
	public final static String Watch_HSN = "hsnlive";
	public final static String Watch_HSN2 = "hsn2live";
	public final static String Content = "content";
	public static final String PushSettings = "pushsettings";
	public static final String Inbox = "inbox";
	public static final String Watch = "watch";
	public static final String Product = "product";
	
	public static final String Checkout_Route = "checkout";
	public static final String OrderStatus_Route = "order-status";
	public static final String TodaysSpecial_Url = "todays-special";
	public static final String MyAccount_Route = "myaccount";
}
