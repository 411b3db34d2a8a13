/*
 * Tests whether a taxonomy ID is in a comma-separated ID list from app settings, answering false
 * while the experience setting is off. The one-argument isLessman stores its answer, which the
 * no-argument form reports, so it has to run first.
 */
package com.zennetor.android.library.helpers;

import android.text.TextUtils;

import com.zennetor.android.library.helpers.settings.HSNSettings;

import java.util.Arrays;
import java.util.HashSet;

public class LessmanHelper
{
	private HashSet<String> _lessmanTaxonomyList = null;
	private boolean         _isLessman           = false;

	public LessmanHelper()
	{
	}

	public boolean isLessmanEnabled()
	{
		return HSNSettings.getAppSettings().getLessmanExperienceEnabled();
	}

	public boolean isLessman(String taxonomyID)
	{
		if (!isLessmanEnabled())
		{
			return false;
		}

		if (_lessmanTaxonomyList == null)
		{
			String lessmanTaxonomyIds = HSNSettings.getAppSettings().getLessmanTaxonomyIds();
			if (!TextUtils.isEmpty(lessmanTaxonomyIds))
			{
				// Built only once; entries stay as split and untrimmed while the ID is uppercased,
				// so a list "ABC, DEF" never matches "def".
				_lessmanTaxonomyList = new HashSet<>(Arrays.asList(lessmanTaxonomyIds.split(",")));
			}
		}

		if (_lessmanTaxonomyList == null)
		{
			// With no configured list this returns the previously stored answer, and the setting
			// is read again on the next call.
			return _isLessman;
		}

		int index = taxonomyID.indexOf("-");
		// For "abc-12" this tests "ABC-12" and then "ABC"; index > 0 ignores a separator in first
		// place.
		_isLessman = _lessmanTaxonomyList.contains(taxonomyID.toUpperCase()) || (index > 0 && taxonomyID.length() > 0 && _lessmanTaxonomyList.contains(taxonomyID.substring(0, index).toUpperCase()));

		if (!_isLessman)
		{
			index = taxonomyID.indexOf("+");
			_isLessman = index > 0 && taxonomyID.length() > 0 && _lessmanTaxonomyList.contains(taxonomyID.substring(0, index).toUpperCase());
		}

		return _isLessman;
	}

	public boolean isLessman()
	{
		return isLessmanEnabled() && _isLessman;
	}

	public static synchronized LessmanHelper getInstance()
	{
		if (_instance == null)
		{
			_instance = new LessmanHelper();
		}

		return _instance;
	}

	private static LessmanHelper _instance;
}
