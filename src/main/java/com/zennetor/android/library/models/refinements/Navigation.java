/*
 * Wraps the refinement groups parsed from the navigation JSON of a search response; parseJSON
 * builds it, and the setter allows the groups to be replaced.
 */
package com.zennetor.android.library.models.refinements;

import org.json.JSONObject;

/**
 * The navigation part of a search response: the refinement groups.
 */
public class Navigation
{
	private Groups _groups;

	public Groups getGroups()
	{
		return _groups;
	}

	public void setGroups(Groups groups)
	{
		_groups = groups;
	}

	/**
	 * Groups reads its "Groups" array from the whole navigation object, as NavGroup hands its own
	 * object to Items.
	 */
	public static Navigation parseJSON(JSONObject navigationJSONObject)
	{
		Navigation navigation = new Navigation();
		navigation.setGroups(Groups.parseJSON(navigationJSONObject));
		return navigation;
	}
}
