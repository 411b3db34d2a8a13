/*
 * Parses one override entry's JSON object into a link type, so a built override always holds a
 * type and never null.
 */
package com.zennetor.android.library.models.settings;

import com.zennetor.android.library.enumerator.CMSLinkType;

import org.json.JSONObject;

/**
 * How a url listed in the settings' MissingGAPOverrides is opened, e.g. {"Type":"WebView"}.
 */
public class UrlOverride {

	private static final String JSON_TYPE = "Type";

	private CMSLinkType _type = CMSLinkType.None;

	public CMSLinkType getType() {
		return _type;
	}

	/**
	 * A missing or unknown type gives None, which WebViewHlpr skips.
	 */
	public static UrlOverride parseJSON(JSONObject jsonObject) {
		UrlOverride result = new UrlOverride();
		// optString returns an empty string instead of throwing when "Type" is absent, so this
		// line never fails on a sparse entry.
		result._type = CMSLinkType.fromString(jsonObject.optString(JSON_TYPE));
		return result;
	}
}
