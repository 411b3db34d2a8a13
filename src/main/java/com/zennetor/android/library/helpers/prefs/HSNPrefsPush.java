/*
 * Stores push notification state: whether the user was prompted, whether they want push, the
 * registration id and version, and a subscriber key. Every setter commits at once.
 */
package com.zennetor.android.library.helpers.prefs;

public class HSNPrefsPush extends HSNPrefs
{
	private static final String PREF_PUSH_ET_SUB_KEY = "PREF::PUSH::ET_SUB_KEY::5900";
	private static final String PREF_PUSH_PROMPT_KEY = "PREF::PUSH_KEY::5900";
	private static final String PREF_PUSH_REG_ID_KEY = "PREF::PUSH_REG_ID_KEY::5900";
	private static final String PREF_PUSH_REG_VER_KEY = "PREF::PUSH_REG_VER_KEY::5900";
	private static final String PREF_PUSH_USER_WANTS_KEY = "PREF::PUSH_USER_WANTS_KEY::5900";

	//getIsPushPrompted
	public static boolean getIsPushPrompted()
	{
		// Defaults to false, so the user is asked until the value is written.
		return getBoolPreference(PREF_PUSH_PROMPT_KEY, false);
	}
	/**
	 * Only ever writes true; nothing here resets it to false.
	 */
	public static void setPushPrompted()
	{
		setBoolPreference(PREF_PUSH_PROMPT_KEY, true, true);
	}

	//getPushUserWants
	public static boolean getPushUserWants()
	{
		// Defaults to true, so the user counts as wanting push until setPushUserNotWants runs.
		return getBoolPreference(PREF_PUSH_USER_WANTS_KEY, true);
	}
	public static void setPushUserNotWants()
	{
		setBoolPreference(PREF_PUSH_USER_WANTS_KEY, false, true);
	}
	public static void setPushUserWants()
	{
		setBoolPreference(PREF_PUSH_USER_WANTS_KEY, true, true);
	}

	//Push registration id
	public static String getPushRegId()
	{
		return getStringPrefernce(PREF_PUSH_REG_ID_KEY, "");
	}
	public static void setPushRegId(String regId)
	{
		setStringPreference(PREF_PUSH_REG_ID_KEY, regId, true);
	}
	
	//Push registration version number
	public static int getPushRegVer()
	{
		// Integer.MIN_VALUE comes back when no version was ever stored, so callers can compare
		// against it to spot an unset version.
		return getIntPreference(PREF_PUSH_REG_VER_KEY, Integer.MIN_VALUE);
	}
	public static void setPushRegVer(int ver)
	{
		setIntPreference(PREF_PUSH_REG_VER_KEY, ver, true);
	}

	//getETSubKey
	public static String getPushETSubKey()
	{
		return getStringPrefernce(PREF_PUSH_ET_SUB_KEY, "");
	}
	public static void setPushETSubKey(String etSubKey)
	{
		setStringPreference(PREF_PUSH_ET_SUB_KEY, etSubKey, true);
	}
}
