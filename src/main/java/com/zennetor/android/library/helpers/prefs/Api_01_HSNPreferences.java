/*
 * Wraps one lazily made SharedPreferences editor that collects puts until commit runs, and
 * newInstance returns the apply-based subclass on newer SDK levels.
 */
package com.zennetor.android.library.helpers.prefs;

import android.content.SharedPreferences;
import android.os.Build;

public class Api_01_HSNPreferences
{
	private SharedPreferences.Editor _editor = null;

	protected SharedPreferences.Editor getEditorNull()
	{
		return _editor;
	}

	public void commit()
	{
		if(getEditorNull() != null)
		{
			getEditorNull().commit();
		}
	}

	public SharedPreferences.Editor getEditor()
	{
		// Relies on HSNPrefs.init having set the shared preferences first.
		if (_editor == null)
			_editor = HSNPrefs.getSharedPreferences().edit();

		return _editor;
	}

	public static Api_01_HSNPreferences newInstance()
	{
		int sdkVersion = Build.VERSION.SDK_INT;
		Api_01_HSNPreferences hsnPrefs = new Api_01_HSNPreferences();
		// The test is strictly above 9, so level 9 keeps the blocking commit.
		if (sdkVersion > 9)
		{
			hsnPrefs = new Api_09_HSNPreferences();
		}

		return hsnPrefs;
	}
}
