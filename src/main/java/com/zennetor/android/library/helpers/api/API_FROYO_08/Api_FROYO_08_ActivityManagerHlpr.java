/*
 * Kills this app's own background processes through the given ActivityManager, which requires the
 * KILL_BACKGROUND_PROCESSES permission.
 */
package com.zennetor.android.library.helpers.api.API_FROYO_08;

import android.app.ActivityManager;
import android.content.Context;

public class Api_FROYO_08_ActivityManagerHlpr
{

	public static void killBackgroundProcesses(final ActivityManager activityManager, final Context context)
	{
		activityManager.killBackgroundProcesses(context.getPackageName());
	}
}
