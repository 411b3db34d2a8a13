/*
 * Models one selectable navigation entry (position, name, type, ids, image name and URL, count,
 * title, and an optional nested RestInfo) parsed from JSON and passed between Android components
 * as a Parcelable. parseJSON fills whichever keys are present. The Parcel methods write and read
 * the eleven fields in one shared, fixed order.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NavItem
implements  Parcelable
{

	public final static String LOG_TAG = "NavItem";

	/**
	 * Keys that parseJSON looks up. They must match the incoming field names exactly, because
	 * JSONObject lookups are case-sensitive.
	 */
	public final static String NAV_ITEM_TITILE = "Title";
	public final static String NAV_ITEM_REST_INFO = "RestInfo";
	public final static String NAV_ITEM_POSITION = "Position";
	public final static String NAV_ITEM_NAME = "Name";
	public final static String NAV_ITEM_TYPE = "Type";
	public final static String NAV_ITEM_ID = "Id";
	public final static String NAV_ITEM_DIMENSION_ID = "DimensionId";
	public final static String NAV_ITEM_PARENT_ID = "ParentId";
	public final static String NAV_ITEM_IMAGE_NAME = "ImageName";
	public final static String NAV_ITEM_COUNT = "Count";
	public final static String NAV_ITEM_IMAGE_URL = "ImageUrl";
	
	private int _position;
	private String _name;
	private String _type;
	private String _id;
	private String _dimensionId;
	private String _parentId;
	private String _imageName;
	private String _imageUrl;
	private int _count;
	private String _title;
	private RestInfo _restInfo;
	
	public String getImageUrl() {
		return _imageUrl;
	}

	public void setImageUrl(String _imageUrl) {
		this._imageUrl = _imageUrl;
	}

	public int getPosition() {
		return _position;
	}

	public void setPostion(int _position) {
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

	public String getId() {
		return _id;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public String getDimensionId() {
		return _dimensionId;
	}

	public void setDimensionId(String _dimensionId) {
		this._dimensionId = _dimensionId;
	}

	public String getParentId() {
		return _parentId;
	}

	public void setParentId(String _parentId) {
		this._parentId = _parentId;
	}

	public String getImageName() {
		return _imageName;
	}

	public void setImageName(String _imageName) {
		this._imageName = _imageName;
	}

	public int getCount() {
		return _count;
	}

	public void setCount(int _count) {
		this._count = _count;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String _title) {
		this._title = _title;
	}
	
	public RestInfo getRestInfo() {
		return _restInfo;
	}

	public void setRestInfo(RestInfo _restInfo) {
		this._restInfo = _restInfo;
	}

	/**
	 * Never returns null. Every key is optional, and a missing or JSON-null key leaves its field
	 * at null or 0. Position and Count go through getInt, which throws for a value that is not a
	 * number, such as "Count":"many". The exception is logged, and the item keeps only the fields
	 * set before that key, since keys are read in the order below. RestInfo is parsed only when
	 * present, so getRestInfo may return null.
	 */
	public static NavItem parseJSON(JSONObject navItemJsonObject)
	{
		
		NavItem navItem = new NavItem();

		try
		{
			if(!navItemJsonObject.isNull(NAV_ITEM_POSITION))
				navItem.setPostion(navItemJsonObject.getInt(NAV_ITEM_POSITION));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_NAME))
				navItem.setName(navItemJsonObject.getString(NAV_ITEM_NAME));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_TYPE))
				navItem.setType(navItemJsonObject.getString(NAV_ITEM_TYPE));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_ID))
				navItem.setId(navItemJsonObject.getString(NAV_ITEM_ID));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_DIMENSION_ID))
				navItem.setDimensionId(navItemJsonObject.getString(NAV_ITEM_DIMENSION_ID));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_PARENT_ID))
				navItem.setParentId(navItemJsonObject.getString(NAV_ITEM_PARENT_ID));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_IMAGE_NAME))
				navItem.setImageName(navItemJsonObject.getString(NAV_ITEM_IMAGE_NAME));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_IMAGE_URL))
				navItem.setImageUrl(navItemJsonObject.getString(NAV_ITEM_IMAGE_URL));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_COUNT))
				navItem.setCount(navItemJsonObject.getInt(NAV_ITEM_COUNT));
			
			if(!navItemJsonObject.isNull(NAV_ITEM_TITILE))
				navItem.setTitle(navItemJsonObject.getString(NAV_ITEM_TITILE));
			
			// A RestInfo value that is present but not an object makes getJSONObject throw.
			// Parsing stops here, with every other field already set.
			if(!navItemJsonObject.isNull(NAV_ITEM_REST_INFO))
			{
				JSONObject restInfoObject = navItemJsonObject.getJSONObject(NAV_ITEM_REST_INFO);
				
				RestInfo restInfo = RestInfo.parseJSON(restInfoObject);
				
				navItem.setRestInfo(restInfo);
				
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return navItem;

	}
	
	public NavItem()
	{
		
	}
	public NavItem(Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * This order is the wire format: the two ints are first and ninth and RestInfo is last.
	 * readFromParcel mirrors it one for one, so a new field goes at the same place in both
	 * methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(_position);
		dest.writeString(_name);
		dest.writeString(_type);
		dest.writeString(_id);
		dest.writeString(_dimensionId);
		dest.writeString(_parentId);
		dest.writeString(_imageName);
		dest.writeString(_imageUrl);
		dest.writeInt(_count);
		dest.writeString(_title);
		dest.writeParcelable(_restInfo, flags);
	}

	private void readFromParcel(Parcel in)
	{
		_position = in.readInt();
		_name = in.readString();
		_type = in.readString();
		_id = in.readString();
		_dimensionId = in.readString();
		_parentId = in.readString();
		_imageName = in.readString();
		_imageUrl = in.readString();
		_count = in.readInt();
		_title = in.readString();
		// RestInfo's class loader lets the Parcel find the nested CREATOR. A null RestInfo written
		// above comes back as null.
		_restInfo = in.readParcelable(RestInfo.class.getClassLoader());
	}

	/**
	 * Android uses this to rebuild a NavItem, or an array of them, from a Parcel.
	 */
	public static final Parcelable.Creator<NavItem> CREATOR = new Parcelable.Creator<NavItem>()
	{
		@Override
		public NavItem createFromParcel(Parcel in)
		{
			return new NavItem(in);
		}

		@Override
		public NavItem[] newArray(int size)
		{
			return new NavItem[size];
		}
	};
}
