/*
 * Static store for app settings on the default SharedPreferences, with typed get and set helpers
 * that the subclasses build on. Every helper calls init on first use. Reads go straight to the
 * SharedPreferences, but writes go to the one editor in _prefs and reach storage only when commit
 * runs, so a write with commit false waits for a later committing write. upgradePreferences wipes
 * the store but carries over the API environment, API url, cookie store and settings flag.
 */
package com.zennetor.android.library.helpers.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.apache.http.client.CookieStore;

public class HSNPrefs extends HSNBase
{
	public static final String LOG_TAG = "HSNPrefs";

	private static final String ACRA_SEND_SYSTEM_LOG_KEY = "acra.syslog.enable";
	private static final String LEGACY_PREFERENCES_NOT_FOUND_VALUE = "Unable to load preferences.";

	private static final String PREF_INSTALL_OF_APP = "PREF::INSTALL_OF_APP::5500";
	private static final String PREF_REVIEW_PROMPT_KEY = "PREF::ENV::REVIEW_PROMPT::5303";
	private static final String PREF_SPLASH_SCREEN_FILE_NAME = "PREF::SPLASH_SCREEN_IMAGE_NAME::7600";
	private static final String PREF_UPGRADE_WEBVIEW_CLEAR_CACHE_KEY = "PREF::UPGRADE_WEBVIEW_CLEAR_CACHE_KEY::5706";

	/**
	 * Created by init and shared by every subclass, so all writes land in the same editor.
	 */
	static Api_01_HSNPreferences _prefs = null;

	private static SharedPreferences _sharedPreferences = null;

	private static boolean _beenToPrefs = false;

	/**
	 * Built from the build number, so each new build starts with the testing log flag unset.
	 */
	private static String _prefTestingLogKey = null;

	public static SharedPreferences getSharedPreferences()
	{
		return _sharedPreferences;
	}

	public static void init()
	{
		// Guarded by _sharedPreferences, so later calls do nothing; _prefs is made first, but its
		// editor is only fetched on the first write, after the assignment below.
		if (_sharedPreferences == null)
		{
			_prefTestingLogKey = "PREF::TESTING_LOG::" + HSNLog.getBuildNumber();
			_prefs = Api_01_HSNPreferences.newInstance();
			_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApp().getApplicationContext());
		}
	}

	public static boolean getBeenToPrefs()
	{
		return _beenToPrefs;
	}

	public static void setBeenToPrefs(boolean beenToPrefs)
	{
		_beenToPrefs = beenToPrefs;
	}

	public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
	{
		// Unlike the helpers this does not call init, so init must have run first.
		_sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	public static void setACRASendSystemLogs()
	{
		setBoolPreference(ACRA_SEND_SYSTEM_LOG_KEY, true, true);
	}

	public static boolean getIsTestingLog()
	{
		return getBoolPreference(_prefTestingLogKey, false);
	}

	public static void setIsTestingLog(boolean isTestingLog)
	{
		setBoolPreference(_prefTestingLogKey, isTestingLog, true);
	}

	public static boolean getAppInstall()
	{
		return getBoolPreference(PREF_INSTALL_OF_APP, false);
	}

	public static void setAppInstalled()
	{
		setBoolPreference(PREF_INSTALL_OF_APP, true, true);
	}

	public static boolean getIsUpgradeWebViewCacheClear()
	{
		return getBoolPreference(PREF_UPGRADE_WEBVIEW_CLEAR_CACHE_KEY, false);
	}

	private static void setUpgradeWebViewCacheClear()
	{
		// Passes commit false, so the flag is stored by whichever commit comes next;
		// upgradePreferences commits right after.
		setBoolPreference(PREF_UPGRADE_WEBVIEW_CLEAR_CACHE_KEY, true, false);
	}

	public static void clearUpgradeWebViewCacheClear()
	{
		setBoolPreference(PREF_UPGRADE_WEBVIEW_CLEAR_CACHE_KEY, false, true);
	}

	public static boolean getDisplaySettings()
	{
		return getBoolPreference(getApp().getString(R.string.prefs_settings_key), false);
	}

	public static void setDisplaySettings(boolean displaySettings)
	{
		setBoolPreference(getApp().getString(R.string.prefs_settings_key), displaySettings, true);
	}

	public static void setSplashScreenFileName(String fileName)
	{
		setStringPreference(PREF_SPLASH_SCREEN_FILE_NAME, fileName, true);
	}

	public static String getSplashScreenFileName()
	{
		return getStringPrefernce(PREF_SPLASH_SCREEN_FILE_NAME, "");
	}

	public static ReviewPrompt getReviewPrompt()
	{
		// The resource-keyed flag is one-shot: when set it becomes a stored Prompt value and is
		// cleared, so the next call reads Prompt from PREF_REVIEW_PROMPT_KEY.
		if (getBoolPreference(getApp().getString(R.string.prefs_review_prompt_key), false))
		{
			setReviewPrompt(ReviewPrompt.Prompt);
			setBoolPreference(getApp().getString(R.string.prefs_review_prompt_key), false, true);
			return ReviewPrompt.Prompt;
		}

		String reviewPromptStr = getStringPrefernce(PREF_REVIEW_PROMPT_KEY, "");
		// Nothing stored reads as Unknown.
		if (!GenHlpr.isStringEmpty(reviewPromptStr))
			return ReviewPrompt.fromString(reviewPromptStr);
		else
			return ReviewPrompt.Unknown;
	}

	public static void setReviewPrompt(ReviewPrompt reviewPrompt)
	{
		setStringPreference(PREF_REVIEW_PROMPT_KEY, reviewPrompt.toString(), true);
	}

	/**
	 * Reset preferences, keeping the values that must survive an upgrade, and switch an http API url to https.
	 */
	public static void upgradePreferences()
	{
		// Each kept value is read before the clear below, since the clear wipes it.
		boolean displaySettings = getDisplaySettings();

		ProductViewType productListType = ProductViewType.List;

		// values kept across the reset
		Environment hsnApiEnv = HSNPrefsEnv.getHSNAPIEnvironment();
		String hsnApiUrl = HSNPrefsUrl.getHSNApiUrl();
		CookieStore cookieStore = HSNPrefsCookie.getCookieStore2();

		// The clear goes to the shared editor that commit() commits; only the values written back
		// below are kept.
		_prefs.getEditor().clear();
		commit();

		// reset the displaySettings
		setDisplaySettings(displaySettings);

		HSNPrefsEnv.setHSNApiEnvrioment(hsnApiEnv);

		if (URLUtil.isHttpUrl(hsnApiUrl))
		{
			HSNLog.logDebugMessage2(LOG_TAG, "HSN is http, changing to https.");

			hsnApiUrl = hsnApiUrl.replace("http", "https");
		}

		HSNPrefsUrl.setHSNApiUrl(hsnApiUrl);
		HSNPrefsCookie.setCookieStore(cookieStore);

		// since we upgraded or reset the preferences we need to reset the webviews cache.
		setUpgradeWebViewCacheClear();

		// Commits the restored values and the cache flag, which setUpgradeWebViewCacheClear left
		// uncommitted.
		commit();
	}

	protected static void commit()
	{
		_prefs.commit();
	}

	/**
	 * Writes only to the shared editor; with commit false, reads see the value only after a later
	 * commit.
	 */
	protected static void setStringPreference(String key, String value, boolean commit)
	{
		if (_sharedPreferences == null)
			init();

		_prefs.getEditor().putString(key, value);
		if (commit)
			commit();
	}

	protected static String getStringPrefernce(String key, String emptyString)
	{
		if (_sharedPreferences == null)
			init();

		String value = "";

		// A null default is replaced by an empty string, which keeps the equalsIgnoreCase below
		// from being called on a null default.
		if (emptyString != null)
			 value = _sharedPreferences.getString(key, emptyString);
		else
			value = _sharedPreferences.getString(key, "");

		// A stored legacy not-found marker is read as empty, matched without regard to case.
		if (value.equalsIgnoreCase(LEGACY_PREFERENCES_NOT_FOUND_VALUE))
			value = "";

		return value;
	}

	protected static void setIntPreference(String key, int value, boolean commit)
	{
		if (_sharedPreferences == null)
			init();

		_prefs.getEditor().putInt(key, value);

		if (commit)
			commit();
	}

	protected static int getIntPreference(String key, int defaultValue)
	{
		if (_sharedPreferences == null)
			init();

		return _sharedPreferences.getInt(key, defaultValue);
	}

	protected static boolean getBoolPreference(String key, boolean defaultValue)
	{
		if (_sharedPreferences == null)
			init();

		return _sharedPreferences.getBoolean(key, defaultValue);
	}

	protected static void setBoolPreference(String key, boolean value, boolean commit)
	{
		if (_sharedPreferences == null)
			init();

		_prefs.getEditor().putBoolean(key, value);

		if (commit)
			commit();
	}
}
