/*
 * Holds a refinement string and a search term, read from the "Refinement" and "Term" keys of a
 * nested JSON object. Breadcrumb and NavItem both use it, and it parcels both strings. Either
 * value may be null when its key is absent.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RestInfo
implements  Parcelable
{
	public static final String LOG_TAG = "RestInfo";
	
	public static final String REST_INFO_TERM = "Term";
	public static final String REST_INFO_REFINEMENT = "Refinement";
	
	public void setRefinement(String _refinement) {
		this._refinement = _refinement;
	}

	public String getRefinement() {
		return _refinement;
	}

	public void setTerm(String _term) {
		this._term = _term;
	}

	public String getTerm() {
		return _term;
	}

	private String _refinement;
	private String _term;
	
	public RestInfo(String refinement, String term)
	{
		_refinement = refinement;
		_term = term;
	}
	
	public RestInfo()
	{
		
	}
	
	/**
	 * Never returns null. A missing or JSON-null key leaves its field null, so {"Term":"x"} gives
	 * refinement null and term "x".
	 */
	public static RestInfo parseJSON(JSONObject restInfoObject)
	{
		RestInfo restInfo = new RestInfo();
		
		try
		{
		
			if(!restInfoObject.isNull(REST_INFO_REFINEMENT))
			{
				restInfo.setRefinement(restInfoObject.getString(REST_INFO_REFINEMENT));
			}

			if(!restInfoObject.isNull(REST_INFO_TERM))
			{
				restInfo.setTerm(restInfoObject.getString(REST_INFO_TERM));
			}
		
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		
		return restInfo;
	}
	
	public RestInfo(Parcel in)
	{
		readFromParcel( in );
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes refinement before term, and readFromParcel reads them in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(_refinement);
		dest.writeString(_term);
	}
	
	private void readFromParcel( Parcel in )
	{
		_refinement = in.readString();
		_term = in.readString();
	}
	
	
	public static final Parcelable.Creator<RestInfo> CREATOR = new Parcelable.Creator<RestInfo>() {
	@Override
	public RestInfo createFromParcel( Parcel in ) {
	return new RestInfo( in );
	}
	
	@Override
	public RestInfo[] newArray( int size ) {
	return new RestInfo[ size ];
	}
	
	};
}
