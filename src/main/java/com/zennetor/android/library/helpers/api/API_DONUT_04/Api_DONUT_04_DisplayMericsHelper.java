/*
 * Reads the screen density in dots per inch from the context's display metrics, such as 160 or
 * 320.
 */
package com.zennetor.android.library.helpers.api.API_DONUT_04;

import android.content.Context;
import android.util.DisplayMetrics;

@SuppressWarnings("deprecation")
public class Api_DONUT_04_DisplayMericsHelper
{

	public static int getDensityDpi(final Context context)
	{

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return metrics.densityDpi;
	}

}
