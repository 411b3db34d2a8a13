/*
 * Holds the NavGroup entries parsed from the "Groups" array of a JSON object and parcels them as a
 * Parcelable array. NavGroup.parseJSON parses each element, and the same list is written to and
 * rebuilt from the Parcel.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Groups
implements  Parcelable
{
	public static final String LOG_TAG ="Groups";
	
		public static final String GROUPS_GROUPS = "Groups";
		public final String GROUPS_NAV_GROUPS = "NavGroup";
		private ArrayList<NavGroup> _navGroups;
		
		public ArrayList<NavGroup> getNavGroups() {
		return _navGroups;
	}

	public void setNavGroups(ArrayList<NavGroup> _groups) {
		this._navGroups = _groups;
	}

		
		/**
		 * Parses each element with NavGroup.parseJSON and returns the list without storing it on
		 * this object. If an element is not a JSON object, the exception is logged and the groups
		 * parsed before it are returned.
		 */
		public ArrayList<NavGroup> parseNavGroupsJSON(JSONArray groupsArray)
		{

			ArrayList<NavGroup> navGroups = new ArrayList<NavGroup>();

			try
			{
				for (int groupCount = 0; groupCount < groupsArray.length(); groupCount++)
				{
					JSONObject navGroupJsonObject = groupsArray.getJSONObject(groupCount);

					NavGroup navGroup = NavGroup.parseJSON(navGroupJsonObject);

					navGroups.add(navGroup);
				}
			}
			catch (JSONException ex)
			{
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
			
			return navGroups;

		}
		
		/**
		 * Always sets a non-null list. A missing "Groups" key leaves the list empty, and a failing
		 * element keeps the entries parsed before it.
		 */
		public static Groups parseJSON(JSONObject groupsJSONObject)
		{
			Groups groups = new Groups();
			ArrayList<NavGroup> navGroups = new ArrayList<NavGroup>();
			
			try
			{
				JSONArray groupsArray = groupsJSONObject.getJSONArray(GROUPS_GROUPS);
				
				for (int groupCount = 0; groupCount < groupsArray.length(); groupCount++)
				{
					JSONObject navGroupJsonObject = groupsArray.getJSONObject(groupCount);
					
					NavGroup navGroup = NavGroup.parseJSON(navGroupJsonObject);
					
					navGroups.add(navGroup);
				}
			}
			catch (JSONException ex)
			{
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
			
			groups.setNavGroups(navGroups);
			
			return groups;
		}
		
		
		public Groups()
		{
			
		}
		
		public Groups(Parcel in)
		{
			readFromParcel(in);
		}
		
		@Override
		public int describeContents()
		{
			return 0;
		}
		
		
		/**
		 * Copies the list into a typed NavGroup array for writeParcelableArray. _navGroups must be
		 * non-null here; parseJSON and readFromParcel set it, but the no-arg constructor leaves it
		 * null.
		 */
		private Parcelable[] getNavGroupArray()
		{
			NavGroup[] navGroupsArray = new NavGroup[_navGroups.size()];
			
			return _navGroups.toArray(navGroupsArray);
		}
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeParcelableArray(getNavGroupArray(), flags);
		}
		
		private void readFromParcel(Parcel in)
		{
			// The elements are NavGroup instances. The cast through Object lets the Parcelable
			// list be viewed as a NavGroup collection, and copying it into a new ArrayList gives a
			// list that can grow, unlike the fixed-size Arrays.asList view.
			Parcelable[] navGroupArray = in.readParcelableArray(NavGroup.class.getClassLoader());
			
			Object navGroupObject = Arrays.asList(navGroupArray);
			
			_navGroups = new ArrayList<NavGroup>((Collection<? extends NavGroup>) navGroupObject);
		}
		
		public static final Parcelable.Creator<Groups> CREATOR = new Parcelable.Creator<Groups>()
		{
			@Override
			public Groups createFromParcel(Parcel in)
			{
				return new Groups(in);
			}
			
			@Override
			public Groups[] newArray(int size)
			{
				return new Groups[size];
			}
		};
		
}
