/*
 * Reports whether the package manager declares the telephony feature; it is false on devices
 * without a cellular radio.
 */
package com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07;

import android.content.Context;
import android.content.pm.PackageManager;

public class Api_ECLAIR_MR1_07_TelephonyHlpr
{

	public static boolean hasTelephony(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		boolean hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

		return hasTelephony;
	}
}
