/*
 * Stores the promotion count and the product view type, the view by its toString name.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.enumerator.ProductViewType;

public class HSNPrefsRefinement extends HSNPrefs
{
	private static final String PREFERENCES_CONSTANT_PROMOTION_COUNT = "PREF::PROM_COUNT::6000";
	private static final String PREFERENCES_CONSTANT_PRODUCT_VIEW = "PREF::PRODUCT_VIEW::6000";

	public static int getPromotionCount()
	{
		// Integer.MIN_VALUE is returned when no count was ever stored.
		return getIntPreference(PREFERENCES_CONSTANT_PROMOTION_COUNT, Integer.MIN_VALUE);
	}

	public static void setPromotionCount(int count)
	{
		setIntPreference(PREFERENCES_CONSTANT_PROMOTION_COUNT, count, true);
	}

	public static ProductViewType getProductView()
	{
		// Stored by name; nothing stored reads as ProductViewType's default.
		return ProductViewType.fromString(getStringPrefernce(PREFERENCES_CONSTANT_PRODUCT_VIEW, ""));
	}

	public static void setProductView(ProductViewType productView)
	{
		setStringPreference(PREFERENCES_CONSTANT_PRODUCT_VIEW, productView.toString(), true);
	}
}
