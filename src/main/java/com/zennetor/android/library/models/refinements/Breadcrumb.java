/*
 * Models one step of a navigation trail parsed from a JSON object, with an optional nested
 * RestInfo, and carries it between Android components as a Parcelable. parseJSON is the entry
 * point from JSON and returns null to mark a step that should be left out; Trail relies on that
 * null to filter its list. writeToParcel and readFromParcel must keep the same field order,
 * because the Parcel holds no field names.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Breadcrumb
implements  Parcelable
{
	public static final String LOG_TAG = "Breadcrumb";
	
	
	/**
	 * JSON keys read by parseJSON. Root is not a key: it is a value compared against the
	 * ParentName field.
	 */
	public static final String BREADCRUMB_REST_INFO = "RestInfo";
	public static final String BREADCRUMB_DIMENSION_ID = "DimensionId";
	public static final String BREADCRUMB_PARENT_NAME = "ParentName";
	public static final String BREADCRUMB_ID = "Id";
	public static final String BREADCRUMB_PARENT_ID = "ParentId";
	public static final String BREADCRUMB_PARENT_ROOT = "Root";
	public static final String BREADCRUMB_POSITION = "Position";
	public static final String BREADCRUMB_NAME = "Name";
	public static final String BREADCRUMB_TYPE = "Type";
	
	public static final String BREADCRUMB_VALUE_PARENT_NAME_BRAND = "Brand";
	public static final String BREADCRUMB_VALUE_PARENT_NAME_STORE_FRONT = "Storefront";
	public static final String BREADCRUMB_VALUE_TYPE_CATEGORY = "3";
	
	private RestInfo _restInfo;
	private String _dimesionId;
	private String _id;
	private String _parentId;
	private String _parentName;
	private int _position;
	private String _name;
	private String _type;
	
	public final String BREADCRUMB_PARENT_NAME_STORE_FRONT = "Storefront";
	
	
	public RestInfo getRestInfo() {
		return _restInfo;
	}
	public void setRestInfo(RestInfo _restInfo) {
		this._restInfo = _restInfo;
	}
	public String getId() {
		return _id;
	}
	public void setId(String _id) {
		this._id = _id;
	}
	public String getDimesionId() {
		return _dimesionId;
	}
	public void setDimesionId(String _dimesionId) {
		this._dimesionId = _dimesionId;
	}
	public String getParentName() {
		return _parentName;
	}
	public void setParentName(String _parentName) {
		this._parentName = _parentName;
	}
	public String getParentId() {
		return _parentId;
	}
	public void setParentId(String _parentId) {
		this._parentId = _parentId;
	}
	public int getPostion() {
		return _position;
	}
	public void setPosition(int _position) {
		this._position = _position;
	}
	public String getName() {
		return _name;
	}
	public void setName(String _name) {
		this._name = _name;
	}
	public String getType() {
		return _type;
	}
	public void setType(String _type) {
		this._type = _type;
	}
	/**
	 * Returns null when Type is 1 or ParentName equals Root ignoring case, so both {"Type":1,...}
	 * and {"Type":3,"ParentName":"root"} give null. Type is read first with no null check, and
	 * ParentName is read only when Type is not 1. If a key read here is missing, the JSONException
	 * is caught and logged, and an empty, non-null Breadcrumb is returned. Every other key is
	 * optional: a missing or JSON-null key leaves its field at null, or 0 for position. An
	 * exception partway through returns the fields set before it.
	 */
	public static Breadcrumb parseJSON(JSONObject breadcrumbJsonObject)
	{
		Breadcrumb breadcrumb = new Breadcrumb();
		
		try
		{
			if(breadcrumbJsonObject.getInt(BREADCRUMB_TYPE) == 1 || breadcrumbJsonObject.get(BREADCRUMB_PARENT_NAME).toString().equalsIgnoreCase(BREADCRUMB_PARENT_ROOT))
			{
				breadcrumb = null;
			}
			else
			{
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_PARENT_NAME))
					breadcrumb.setParentName(breadcrumbJsonObject.getString(BREADCRUMB_PARENT_NAME));
				
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_DIMENSION_ID))
					breadcrumb.setDimesionId(breadcrumbJsonObject.getString(BREADCRUMB_DIMENSION_ID));
				
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_ID))
					breadcrumb.setId(breadcrumbJsonObject.getString(BREADCRUMB_ID));
				
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_NAME))
					breadcrumb.setName(breadcrumbJsonObject.getString(BREADCRUMB_NAME));
				
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_PARENT_ID))
					breadcrumb.setParentId(breadcrumbJsonObject.getString(BREADCRUMB_PARENT_ID));
				
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_POSITION))
					breadcrumb.setPosition(breadcrumbJsonObject.getInt(BREADCRUMB_POSITION));
				
				// Type was compared as an int above but is stored as a string here, so a numeric 3
				// becomes "3", the form held in BREADCRUMB_VALUE_TYPE_CATEGORY.
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_TYPE))
					breadcrumb.setType(breadcrumbJsonObject.getString(BREADCRUMB_TYPE));
				
				// rest info 
				if(!breadcrumbJsonObject.isNull(BREADCRUMB_REST_INFO))
				{
					JSONObject restInfoObject = breadcrumbJsonObject.getJSONObject(BREADCRUMB_REST_INFO);
					
					RestInfo restInfo = RestInfo.parseJSON(restInfoObject);
					
					breadcrumb.setRestInfo(restInfo);
				}
				
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return breadcrumb;
	}
	
	
	public Breadcrumb()
	{
		
	}
	public Breadcrumb(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes position, then the six strings, then the nested RestInfo. readFromParcel must read in
	 * exactly this order, or values land in the wrong fields. A null RestInfo round-trips as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(_position);
		dest.writeString(_name);
		dest.writeString(_type);
		dest.writeString(_id);
		dest.writeString(_dimesionId);
		dest.writeString(_parentName);
		dest.writeString(_parentId);
		dest.writeParcelable(_restInfo , flags);
	}
	
	private void readFromParcel(Parcel in)
	{
		_position = in.readInt();
		_name = in.readString();
		_type = in.readString();
		_id = in.readString();
		_dimesionId = in.readString();
		_parentName = in.readString();
		_parentId = in.readString();
		// RestInfo's class loader lets the Parcel find the RestInfo CREATOR.
		_restInfo = in.readParcelable(RestInfo.class.getClassLoader());
	}
	
	/**
	 * Android calls createFromParcel to rebuild a Breadcrumb from the bytes written by
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<Breadcrumb> CREATOR = new Parcelable.Creator<Breadcrumb>()
	{
		@Override
		public Breadcrumb createFromParcel(Parcel in)
		{
			return new Breadcrumb(in);
		}
		
		@Override
		public Breadcrumb[] newArray(int size)
		{
			return new Breadcrumb[size];
		}
	};
	
}
