package com.zennetor.android.library.helpers.prefs;

public class HSNPrefsRefinement extends HSNPrefs
{
	private static final String PREFERENCES_CONSTANT_PROMOTION_COUNT = "PREF::PROM_COUNT::6000";

	public static int getPromotionCount()
	{
		// Integer.MIN_VALUE marks that no count has been stored.
		return getIntPreference(PREFERENCES_CONSTANT_PROMOTION_COUNT, Integer.MIN_VALUE);
	}

	public static void setPromotionCount(int count)
	{
		setIntPreference(PREFERENCES_CONSTANT_PROMOTION_COUNT, count, true);
	}
}
