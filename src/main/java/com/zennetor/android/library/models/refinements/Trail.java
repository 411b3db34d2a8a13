/*
 * Builds an ordered list of Breadcrumbs from the "Breadcrumbs" array of a JSON object and parcels
 * it as an array. Entries that Breadcrumb.parseJSON rejects with null are dropped. The list can be
 * null after parseJSON; the Parcel methods turn that into an empty list.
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

public class Trail
implements  Parcelable
{
	public static final String LOG_TAG = "Trail";
	
	public static final String TRAIL_BREADCRUMBS = "Breadcrumbs";
	
	private ArrayList<Breadcrumb> _breadcrumbs;
	
	
	public ArrayList<Breadcrumb> getBreadcrumbs() {
		return _breadcrumbs;
	}

	public void setBreadcrumbs(ArrayList<Breadcrumb> _breadcrumbs) {
		this._breadcrumbs = _breadcrumbs;
	}

	/**
	 * Returns a new list without storing it. Nulls from Breadcrumb.parseJSON are skipped, and if
	 * an element is not an object, the list parsed so far is returned.
	 */
	public ArrayList<Breadcrumb> parseBreadcumbsJSON(JSONArray breadcrumbsArray)
	{

		ArrayList<Breadcrumb> breadcrumbList = new ArrayList<Breadcrumb>();

		try
		{
			for (int breadcrumbsCount = 0; breadcrumbsCount < breadcrumbsArray.length(); breadcrumbsCount++)
			{
				JSONObject breadcrumbJsonObject = breadcrumbsArray.getJSONObject(breadcrumbsCount);

				Breadcrumb breadcrumb = Breadcrumb.parseJSON(breadcrumbJsonObject);
				
				if(breadcrumb != null)
				{
					breadcrumbList.add(breadcrumb);
				}
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return breadcrumbList;

	}
	
	/**
	 * _breadcrumbs stays null when the key is missing or JSON null. The list is stored only after
	 * the loop finishes, so an exception on any element, say the third of five, is logged and
	 * leaves _breadcrumbs null rather than holding the first two. For
	 * [{"Type":1},{"Type":3,"ParentName":"Brand"}], only the second element becomes a Breadcrumb.
	 */
	public static Trail parseJSON( JSONObject trailJSONObject)
	{
		

		Trail trail = new Trail();
		

		try
		{	
			if(!trailJSONObject.isNull(TRAIL_BREADCRUMBS))
			{
				JSONArray breadcrumbsArray = trailJSONObject.getJSONArray(TRAIL_BREADCRUMBS);
				
				ArrayList<Breadcrumb> breadcrumbList = new ArrayList<Breadcrumb>();
				
				for (int breadcrumbsCount = 0; breadcrumbsCount < breadcrumbsArray.length(); breadcrumbsCount++)
				{
					JSONObject breadcrumbJsonObject = breadcrumbsArray.getJSONObject(breadcrumbsCount);
					
					Breadcrumb breadcrumb = Breadcrumb.parseJSON(breadcrumbJsonObject);
					
					if(breadcrumb != null)
					{
						breadcrumbList.add(breadcrumb);
					}
				}
				
				trail.setBreadcrumbs(breadcrumbList);
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return trail;
	}

	
	
	public Trail()
	{
		
	}
	
	public Trail(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Returns an empty array for a null list, so a Trail parsed without breadcrumbs comes back
	 * from a Parcel with an empty list rather than null.
	 */
	private Parcelable[] getBreadcrumbArray()
	{
		if (_breadcrumbs == null)
		{
			return new Breadcrumb[0];
		}
		
		Breadcrumb[] breadcrumbsArray = new Breadcrumb[_breadcrumbs.size()];
		
		return _breadcrumbs.toArray(breadcrumbsArray);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelableArray(getBreadcrumbArray(), flags);
	}
	
	private void readFromParcel(Parcel in)
	{
		// Breadcrumb's class loader lets the Parcel find its CREATOR. The elements are
		// Breadcrumbs, which is what the unchecked cast below depends on.
		Parcelable[] breadcrumbArray = in.readParcelableArray(Breadcrumb.class.getClassLoader());
		
		Object breadcrumbObject = Arrays.asList(breadcrumbArray);
		
		_breadcrumbs = new ArrayList<Breadcrumb>((Collection<? extends Breadcrumb>) breadcrumbObject);
	}
	
	public static final Parcelable.Creator<Trail> CREATOR = new Parcelable.Creator<Trail>()
	{
		@Override
		public Trail createFromParcel(Parcel in)
		{
			return new Trail(in);
		}
		
		@Override
		public Trail[] newArray(int size)
		{
			return new Trail[size];
		}
	};
}
