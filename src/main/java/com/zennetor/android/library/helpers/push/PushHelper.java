/*
 * Returns the push sender key kept in a single compile-time constant.
 */
package com.zennetor.android.library.helpers.push;

public class PushHelper {

	private static final String HSN_PUSH_KEY = "YOUR_PUSH_SENDER_ID";
	
	public static String getHsnPushKey() {
		return HSN_PUSH_KEY;
	}
}
