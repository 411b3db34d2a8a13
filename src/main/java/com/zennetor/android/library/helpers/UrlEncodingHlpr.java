/*
 * Decodes and encodes URL strings in the form style of URLDecoder and URLEncoder using UTF-8. If
 * the charset is reported as unsupported, the error is logged and the input is returned unchanged.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncodingHlpr {
	private static final String LOG_TAG = "UrlEncodingHlpr";
	
	/**
	 * Turns '+' into a space and %XX sequences into UTF-8 characters, so "a%20b+c" becomes "a b
	 * c".
	 */
	public static String removeUrlEncoding(String fromUrl) {
		String ret = fromUrl;
		
		try {
			ret = URLDecoder.decode(fromUrl, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("URLDecoder.decode: %s", fromUrl));
		} 
		
		return ret;
	}
	
	/**
	 * Encodes the whole string, so for "a b/c" a space becomes '+' and '/' becomes %2F, giving
	 * "a+b%2Fc".
	 */
	public static String addUrlEncoding(String fromUrl) {
		String ret = fromUrl;
		
		try {
			ret = URLEncoder.encode(fromUrl, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("URLEncoder.encode: %s", fromUrl));
		} 
		
		return ret;
	}
}
