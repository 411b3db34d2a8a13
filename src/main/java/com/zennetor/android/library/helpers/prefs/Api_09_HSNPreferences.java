/*
 * Overrides commit to call apply, which writes to disk asynchronously.
 */
package com.zennetor.android.library.helpers.prefs;

public class Api_09_HSNPreferences extends Api_01_HSNPreferences
{
	@Override
	public void commit()
	{
		if (getEditorNull() != null)
			getEditorNull().apply();
	}
}
