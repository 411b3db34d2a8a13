package com.zennetor.android.library.constants;

public class ActivityResultCodeConstants {
	
	public static final int HSN_WEBVIEW_REQUEST_CODE_RELOAD_CURRENT_URL = 0x1563;
	
	/**
	 * Derived from the reload code, so the three request codes stay consecutive (0x1563, 0x1564,
	 * 0x1565).
	 */
	public static final int HSN_WEBVIEW_REQUEST_CODE_UPDATE_STACK = HSN_WEBVIEW_REQUEST_CODE_RELOAD_CURRENT_URL + 1;
	
	/**
	 * Result code, not a request code, so it lives in a separate range.
	 */
	public static final int HSN_WEBVIEW_RESULT_CODE_STACK_GO_BACK = 0x1900;
	
	/**
	 * Alarm request code (should be different from all other request codes)
	 */
	public static final int PROG_GUIDE_ALARM_INTENT_REQUEST_CODE = HSN_WEBVIEW_REQUEST_CODE_UPDATE_STACK + 1;
}
