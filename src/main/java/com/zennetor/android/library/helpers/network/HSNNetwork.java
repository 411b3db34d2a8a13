/*
 * Reports connectivity from the platform's active network. hasNetwork wants it in the CONNECTED
 * state, while isHiSpeedNetwork counts every non-mobile type as fast and grades mobile by subtype.
 * Both go through getNetworkInfo, so no active network gives false.
 */
package com.zennetor.android.library.helpers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zennetor.android.library.helpers.base.HSNBase;

public class HSNNetwork extends HSNBase
{
	public static boolean isHiSpeedNetwork()
	{
		NetworkInfo networkInfo = getNetworkInfo();
		if (networkInfo == null)
			return false;

		if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			// Subtypes are compared by their numeric constants, so EVDO_A and every
			// higher-numbered subtype count as fast.
			return networkInfo.getSubtype() >= TelephonyManager.NETWORK_TYPE_EVDO_A ? true : false;
		}
		return true;
	}

	public static boolean hasNetwork()
	{
		android.net.NetworkInfo networkInfo = getNetworkInfo();
		if (networkInfo == null || networkInfo.getState() == null)
			return false;

		return networkInfo.getState() == android.net.NetworkInfo.State.CONNECTED;
	}

	private static NetworkInfo getNetworkInfo()
	{
		ConnectivityManager conMan = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMan.getActiveNetworkInfo();
	}
}
