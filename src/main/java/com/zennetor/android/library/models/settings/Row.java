/*
 * Parses one menu row from JSON into package-visible fields, which the getters return as read;
 * colours are turned into ints by Section.parseColor. Unlike AppSettings, a parse error is only
 * logged, and the partly filled row is still returned.
 */
package com.zennetor.android.library.models.settings;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu row of a Section; type tells how a click is handled (WebView, WebViewPopup, ProductList
 * or Store), url is used by the web view types and nav by the others.
 */
public class Row {

	public static final String LOG_TAG = "Row";

	// JSON labels
	private static final String JSON_TITLE = "title";
	private static final String JSON_URL = "url";
	private static final String JSON_NAV = "nav";
	private static final String JSON_TYPE = "type";
	private static final String JSON_BG_COLOR = "bgcolor";
	private static final String JSON_FG_COLOR = "fgcolor";

	// Fields
	String _title;
	/**
	 * Text fields without a label stay null, not empty as in AppSettings.
	 */
	String _url;
	String _nav;
	String _type;
	int _bgColor;
	int _fgColor;

	/**
	 * Upper-cased like Section.getTitle; use getUncovertedTitle for the raw text.
	 */
	public String getTitle() {
		// The upper-casing happens on every call and uses the device's default locale.
		return _title.toUpperCase();
	}
	public String getUncovertedTitle() {
		return _title;
	}

	public String getUrl() {
		return _url;
	}

	public String getNav() {
		return _nav;
	}

	public String getType() {
		return _type;
	}

	public int getBgColor() {
		return _bgColor;
	}

	public int getFgColor() {
		return _fgColor;
	}

	/**
	 * Parse JSONObject into Row object
	 * @param jsonObject
	 * @return Row object
	 */
	public static Row parseJSON(JSONObject jsonObject) {
		Row result = new Row();
		try {
			if (!jsonObject.isNull(JSON_TITLE)) result._title = jsonObject.getString(JSON_TITLE);
			if (!jsonObject.isNull(JSON_URL)) result._url = jsonObject.getString(JSON_URL);
			if (!jsonObject.isNull(JSON_NAV)) result._nav = jsonObject.getString(JSON_NAV);
			if (!jsonObject.isNull(JSON_TYPE)) result._type = jsonObject.getString(JSON_TYPE);
			// Colour text is converted once here, and getBgColor and getFgColor return the stored
			// int.
			if (!jsonObject.isNull(JSON_BG_COLOR)) result._bgColor = Section.parseColor(jsonObject.getString(JSON_BG_COLOR));
			if (!jsonObject.isNull(JSON_FG_COLOR)) result._fgColor = Section.parseColor(jsonObject.getString(JSON_FG_COLOR));
		} catch (JSONException ex) {
			// A failure is only logged: fields parsed before it keep their values and later ones
			// stay unset, so the returned row can be partial.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		return(result);
	}
}
