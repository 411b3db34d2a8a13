/*
 * Static helpers that test whether a URL points at the configured API host, put the API base in
 * front of relative paths, and pull numeric product or ensemble ids out of URL paths. Every
 * base-url method ends in addBaseHsnApiUrl, which reads the base from HSNPrefsUrl on each call.
 * The id parsers return -1 when no number can be read.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

public class UrlHlpr {

	public static boolean isHSNLink(String url) {
		return (url.toUpperCase().contains(HSNPrefsUrl.getHSNApiUrl().toUpperCase().replace(
				"HTTP://", ""))) || 
				(url.toUpperCase().contains(HSNPrefsUrl.getHSNApiUrl().toUpperCase().replace(
				"HTTPS://", "")));
	}

	public static String checkHsnUrl(String url) {
		// Any url without "HTTPS" passes this test. addBaseHsnApiUrl then leaves a url that
		// contains "HTTP:" as it is.
		if (!url.toUpperCase().contains("HTTP") || !url.toUpperCase().contains("HTTPS")) {
			url = UrlHlpr.addBaseHsnApiUrl(url);
		}
		return url;
	}
	
	public static String addBaseHsnApiUrl(String url) {
		String ret = url;
		if (!ret.toUpperCase().contains("HTTP:") && !ret.toUpperCase().contains("HTTPS:")) {
			// Adds exactly one slash between the base and the path, so both "/a" and "a" become
			// base + "/a". An empty string throws at charAt(0).
			if (ret.charAt(0) == '/') 
				ret = String.format("%s%s", HSNPrefsUrl.getHSNApiUrl(), ret);
			else
				ret = String.format("%s/%s", HSNPrefsUrl.getHSNApiUrl(), ret);
		}
		
		return ret;
	}

	// The browse and mobile APIs and the image server are all reached under the API base url.
	public static String addBaseBrowseApiUrl(String url) {
		return addBaseHsnApiUrl(url);
	}

	public static String addBaseMobileApiUrl(String url) {
		return addBaseHsnApiUrl(url);
	}

	public static String addBaseImageServerUrl(String url) {
		return addBaseHsnApiUrl(url);
	}

	public static String checkNativeUrl(String url) {
		return checkHsnUrl(url);
	}
	
	/**
	 * Returns -1 unless the text after a case-insensitive "/products/" or "/product/" marker can
	 * be parsed as an int.
	 */
	public static int getWebPID(String url) {
		int ret = -1;
		
		if (!GenHlpr.isStringEmpty(url) && url.toUpperCase().contains("/PRODUCTS/")) {
			int startPos = url.toUpperCase().indexOf("/PRODUCTS/") + "/PRODUCTS/".length();
			url = url.substring(startPos);
			int slashPos = url.indexOf("/");
			// A second slash means a slug precedes the id. The query is cut off first and then the
			// part after that slash is kept, so "/products/red-shoe/12345?x=1" gives
			// "red-shoe/12345" and then 12345. "/products/12345" parses directly.
			if (slashPos == -1) {
				slashPos = url.indexOf("?");
			}
			else{
				int bQPos = url.indexOf("?");
				if(bQPos != -1){
					url = url.substring(0, bQPos);
				}
			}
			
			if (slashPos != -1) {
				url = url.substring(slashPos + 1);
			}
			
			try {
				ret = Integer.valueOf(url);
			}
			catch(NumberFormatException ex) {
				//ignore
			}
		}
		else if (!GenHlpr.isStringEmpty(url) && url.toUpperCase().contains("/PRODUCT/")) {
			int startPos = url.toUpperCase().indexOf("/PRODUCT/") + "/PRODUCT/".length();
			url = url.substring(startPos);
			// Keeps the text before the first slash or '?', so "/product/12345/name" and
			// "/product/12345?x=1" both give 12345.
			int slashPos = url.indexOf("/");
			if (slashPos == -1) {
				slashPos = url.indexOf("?");
			}

			if (slashPos != -1) {
				url = url.substring(0, slashPos);
			}
			
			try {
				ret = Integer.valueOf(url);
			}
			catch(NumberFormatException ex) {
				//ignore
			}
		}
		
		return ret;
	}
	
	public static int getEnsembleID(String url) {
		int ret = -1;
		
		if (!GenHlpr.isStringEmpty(url) && url.toUpperCase().contains("/ENSEMBLE/")) {
			int startPos = url.toUpperCase().indexOf("/ENSEMBLE/") + "/ENSEMBLE/".length();
			url = url.substring(startPos);
			// lastIndexOf keeps only the last path segment, so "/ensemble/summer-set/678" gives
			// 678.
			int slashPos = url.lastIndexOf("/");
			if (slashPos == -1) {
				slashPos = url.indexOf("?");
			}
			
			if (slashPos != -1) {
				url = url.substring(slashPos + 1);
			}
			
			try {
				ret = Integer.valueOf(url);
			}
			catch(NumberFormatException ex) {
				//ignore
			}
		}
		return ret;
	}

}
