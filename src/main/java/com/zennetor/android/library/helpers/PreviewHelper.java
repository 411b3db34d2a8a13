/*
 * Appends stored preview query parameters to an API URL, each only when its stored value is
 * non-empty, with the value URL-encoded.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;

public class PreviewHelper
{
	public static String setupPreviewFormat(String apiCall)
	{
		String previewDateString = HSNPrefsPreview.getPageLayoutPreviewDateString();
		if (!GenHlpr.isStringEmpty(previewDateString))
		{
			String previewFormat = "%s&preview_dt=%s";
			// Picks '?' or '&' by whether a query already exists, so setupPreviewFormat then
			// setupAbCodeFormat on "api/x" gives "api/x?preview_dt=…&ab_cd=…".
			if (!apiCall.contains("?"))
			{
				previewFormat = "%s?preview_dt=%s";
			}

			apiCall = String.format(previewFormat,  apiCall, UrlEncodingHlpr.addUrlEncoding(previewDateString));
		}

		return apiCall;
	}

	public static String setupAbCodeFormat(String apiCall)
	{
		String abCode = HSNPrefsPreview.getPreviewABCode();
		if (!GenHlpr.isStringEmpty(abCode))
		{
			String abCodeFormat = "%s&ab_cd=%s";
			if (!apiCall.contains("?"))
			{
				abCodeFormat = "%s?ab_cd=%s";
			}

			apiCall = String.format(abCodeFormat,  apiCall, UrlEncodingHlpr.addUrlEncoding(abCode));
		}

		return apiCall;
	}
}
