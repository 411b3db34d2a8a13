/*
 * Holds the app-wide settings read from a JSON object: version numbers and messages for Android
 * and Kindle builds, analytics and tag ids, video urls, taxonomy ids and url overrides. parseJSON
 * starts from a default instance and copies each present, non-null label into its field, so a
 * partial payload still yields a usable object. Any JSON type error aborts the whole parse with a
 * DataException. All values are stored as text except the Lessman flag and the overrides map, and
 * only getSessionTimeout converts a value on read.
 */
package com.zennetor.android.library.models.settings;

import com.zennetor.android.library.exceptions.DataException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app settings served by the API's settings url. Text values default to "", so a default
 * instance (settings not loaded) can be read without null checks.
 */
public class AppSettings {

	// JSON labels
	private static final String JSON_ANDROID_CURRENT_VERSION = "AndroidCurrentVersion";
	/**
	 * Labels are case-sensitive keys of the settings object; if one is renamed, its field silently
	 * stays at the default.
	 */
	private static final String JSON_ANDROID_MIN_VERSION = "AndroidMinVersion";
	private static final String JSON_ANDROID_REVIEW_PROMPT = "AndroidReviewPrompt";
	private static final String JSON_KINDLE_CURRENT_VERSION = "KindleCurrentVersion";
	private static final String JSON_KINDLE_MIN_VERSION = "KindleMinVersion";
	private static final String JSON_KINDLE_MODELS = "KindleModels";
	private static final String JSON_KINDLE_REVIEW_PROMPT = "KindleReviewPrompt";
	private static final String JSON_MIN_VERSION_MESSAGE = "MinVersionMessage";
	private static final String JSON_NEW_VERSION_MESSAGE = "NewVersionMessage";
	private static final String JSON_CACHE_BUSTER = "CacheBuster";
	private static final String JSON_CORE_METRICS_CLIENT_ID = "CoreMetricsClientID";
	private static final String JSON_GOOGLE_ANALYTICS_ID = "GoogleAnalyticsId";
	private static final String JSON_GOOGLE_TAG_MANAGER_ID = "GoogleTagManagerId";
	private static final String JSON_HSN_VIDEO_URL = "HsnVideoUrl";
	private static final String JSON_HSN2_VIDEO_URL = "Hsn2VideoUrl";
	private static final String JSON_LESSMAN_TAXONOMY_IDS = "LessmanTaxonomyIds";
	private static final String JSON_SEND_DEBUG_LOG_EMAIL = "SendDebugLogEmail";
	private static final String JSON_SPLASH_SCREEN_OVERRIDE = "SplashScreenOverride";
	private static final String JSON_SESSION_TIMEOUT = "SessionTimeout";
	private static final String JSON_LESSMAN_EXPERIENCE_ENABLED = "LessmanExperienceEnabled";
	private static final String JSON_MISSING_GAP_OVERRIDES = "MissingGAPOverrides";

	// Fields
	private String _androidCurrentVersion = "";
	/**
	 * The empty string, not null, is the unset value for every text field, so callers test with
	 * isEmpty rather than for null.
	 */
	private String _androidMinVersion = "";
	private String _androidReviewPrompt = "";
	private String _kindleCurrentVersion = "";
	private String _kindleMinVersion = "";
	private String _kindleModels = "";
	private String _kindleReviewPrompt = "";
	private String _minVersionMessage = "";
	private String _newVersionMessage = "";
	private String _cacheBuster = "";
	private String _coreMetricsClientID = "";
	private String _googleAnalyticsId = "";
	private String _googleTagManagerId = "";
	private String _hsnVideoUrl = "";
	private String _hsn2VideoUrl = "";
	private String _lessmanTaxonomyIds = "";
	private String _sendDebugLogEmail = "";
	private String _splashScreenOverride = "";
	/**
	 * Kept as text and converted on each read by getSessionTimeout.
	 */
	private String _sessionTimeout = "";
	/**
	 * Defaults to false when the label is absent or null.
	 */
	private boolean _lessmanExperienceEnabled;
	/**
	 * Never null: it is created empty here and filled by parseJSON, so a missing overrides label
	 * gives an empty map.
	 */
	private Map<String, UrlOverride> _missingGAPOverrides = new HashMap<String, UrlOverride>();

	public String getAndroidCurrentVersion() {
		return _androidCurrentVersion;
	}

	public String getAndroidMinVersion() {
		return _androidMinVersion;
	}

	public String getAndroidReviewPrompt() {
		return _androidReviewPrompt;
	}

	public String getKindleCurrentVersion() {
		return _kindleCurrentVersion;
	}

	public String getKindleMinVersion() {
		return _kindleMinVersion;
	}

	/**
	 * The models list is one string as served; any splitting is left to the caller.
	 */
	public String getKindleModels() {
		return _kindleModels;
	}

	public String getKindleReviewPrompt() {
		return _kindleReviewPrompt;
	}

	public String getMinVersionMessage() {
		return _minVersionMessage;
	}

	public String getNewVersionMessage() {
		return _newVersionMessage;
	}

	public String getCacheBuster() {
		return _cacheBuster;
	}

	public String getCoreMetricsClientID() {
		return _coreMetricsClientID;
	}

	public String getGoogleAnalyticsId() {
		return _googleAnalyticsId;
	}

	public String getGoogleTagManagerId() {
		return _googleTagManagerId;
	}

	public String getHsnVideoUrl() {
		return _hsnVideoUrl;
	}

	public String getHsn2VideoUrl() {
		return _hsn2VideoUrl;
	}

	public String getLessmanTaxonomyIds() {
		return _lessmanTaxonomyIds;
	}

	public String getSendDebugLogEmail() {
		return _sendDebugLogEmail;
	}

	public String getSplashScreenOverride() {
		return _splashScreenOverride;
	}

	/**
	 * Minutes; the setting is text, so a value that is not a number throws NumberFormatException
	 * (also when it is missing), which HSNAct catches to use its default.
	 */
	public int getSessionTimeout() {
		// Trimming lets a value such as " 30 " parse as 30.
		return Integer.parseInt(_sessionTimeout.trim());
	}

	public boolean getLessmanExperienceEnabled() {
		return _lessmanExperienceEnabled;
	}

	/**
	 * Keys are url parts, matched against upper-cased urls.
	 */
	public Map<String, UrlOverride> getMissingGAPOverrides() {
		// The live map is returned, so changes made by a caller show in these settings.
		return _missingGAPOverrides;
	}

	/**
	 * Parse JSONObject into AppSettings object; a missing or null label keeps the default.
	 * @param jsonObject
	 * @return AppSettings object
	 */
	public static AppSettings parseJSON(JSONObject jsonObject) throws DataException {
		// Built fresh, so nothing is carried over from a previous settings object.
		AppSettings result = new AppSettings();
		try {
			// isNull is true both for a missing label and for an explicit null, so one check
			// covers both cases. getString then turns a number or boolean value into its text, so
			// 5 becomes "5".
			if (!jsonObject.isNull(JSON_ANDROID_CURRENT_VERSION)) result._androidCurrentVersion = jsonObject.getString(JSON_ANDROID_CURRENT_VERSION);
			if (!jsonObject.isNull(JSON_ANDROID_MIN_VERSION)) result._androidMinVersion = jsonObject.getString(JSON_ANDROID_MIN_VERSION);
			if (!jsonObject.isNull(JSON_ANDROID_REVIEW_PROMPT)) result._androidReviewPrompt = jsonObject.getString(JSON_ANDROID_REVIEW_PROMPT);
			if (!jsonObject.isNull(JSON_KINDLE_CURRENT_VERSION)) result._kindleCurrentVersion = jsonObject.getString(JSON_KINDLE_CURRENT_VERSION);
			if (!jsonObject.isNull(JSON_KINDLE_MIN_VERSION)) result._kindleMinVersion = jsonObject.getString(JSON_KINDLE_MIN_VERSION);
			if (!jsonObject.isNull(JSON_KINDLE_MODELS)) result._kindleModels = jsonObject.getString(JSON_KINDLE_MODELS);
			if (!jsonObject.isNull(JSON_KINDLE_REVIEW_PROMPT)) result._kindleReviewPrompt = jsonObject.getString(JSON_KINDLE_REVIEW_PROMPT);
			if (!jsonObject.isNull(JSON_MIN_VERSION_MESSAGE)) result._minVersionMessage = jsonObject.getString(JSON_MIN_VERSION_MESSAGE);
			if (!jsonObject.isNull(JSON_NEW_VERSION_MESSAGE)) result._newVersionMessage = jsonObject.getString(JSON_NEW_VERSION_MESSAGE);
			if (!jsonObject.isNull(JSON_CACHE_BUSTER)) result._cacheBuster = jsonObject.getString(JSON_CACHE_BUSTER);
			if (!jsonObject.isNull(JSON_CORE_METRICS_CLIENT_ID)) result._coreMetricsClientID = jsonObject.getString(JSON_CORE_METRICS_CLIENT_ID);
			if (!jsonObject.isNull(JSON_GOOGLE_ANALYTICS_ID)) result._googleAnalyticsId = jsonObject.getString(JSON_GOOGLE_ANALYTICS_ID);
			if (!jsonObject.isNull(JSON_GOOGLE_TAG_MANAGER_ID)) result._googleTagManagerId = jsonObject.getString(JSON_GOOGLE_TAG_MANAGER_ID);
			if (!jsonObject.isNull(JSON_HSN_VIDEO_URL)) result._hsnVideoUrl = jsonObject.getString(JSON_HSN_VIDEO_URL);
			if (!jsonObject.isNull(JSON_HSN2_VIDEO_URL)) result._hsn2VideoUrl = jsonObject.getString(JSON_HSN2_VIDEO_URL);
			if (!jsonObject.isNull(JSON_LESSMAN_TAXONOMY_IDS)) result._lessmanTaxonomyIds = jsonObject.getString(JSON_LESSMAN_TAXONOMY_IDS);
			if (!jsonObject.isNull(JSON_SEND_DEBUG_LOG_EMAIL)) result._sendDebugLogEmail = jsonObject.getString(JSON_SEND_DEBUG_LOG_EMAIL);
			if (!jsonObject.isNull(JSON_SPLASH_SCREEN_OVERRIDE)) result._splashScreenOverride = jsonObject.getString(JSON_SPLASH_SCREEN_OVERRIDE);
			// A numeric SessionTimeout such as 30 is stored as "30" by getString and is parsed
			// later in getSessionTimeout.
			if (!jsonObject.isNull(JSON_SESSION_TIMEOUT)) result._sessionTimeout = jsonObject.getString(JSON_SESSION_TIMEOUT);
			// getBoolean accepts true or false, and also the strings "true" or "false"; any other
			// value throws JSONException and fails the parse.
			if (!jsonObject.isNull(JSON_LESSMAN_EXPERIENCE_ENABLED)) result._lessmanExperienceEnabled = jsonObject.getBoolean(JSON_LESSMAN_EXPERIENCE_ENABLED);
			if (!jsonObject.isNull(JSON_MISSING_GAP_OVERRIDES)) {
				// The value must be an object; an array or text here throws and fails the whole
				// parse.
				JSONObject overrides = jsonObject.getJSONObject(JSON_MISSING_GAP_OVERRIDES);
				// Iteration order does not matter, because each entry lands under its own key.
				Iterator<String> keys = overrides.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Each key maps to one UrlOverride parsed from its object, and keys keep the
					// case sent in the JSON.
					result._missingGAPOverrides.put(key, UrlOverride.parseJSON(overrides.getJSONObject(key)));
				}
			}
		} catch (JSONException ex) {
			// A type mismatch on any label discards all values read so far; callers get a
			// DataException wrapping the JSONException, not a partial object.
			throw new DataException(ex);
		}
		return result;
	}
}
