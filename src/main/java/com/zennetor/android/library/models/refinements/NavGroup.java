/*
 * Parses one navigation group from JSON: a few scalar fields plus an Items value built from the
 * same JSON object. It carries them through a Parcel. parseJSON fills the fields, and
 * writeToParcel and readFromParcel share one field order, with Items first.
 */
package com.zennetor.android.library.models.refinements;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.Items;

import org.json.JSONException;
import org.json.JSONObject;

public class NavGroup
implements  Parcelable
{
	public static final String LOG_TAG = "NavGroup";
	
	
	public static final String NAV_GROUP_POSITION = "Position";
	public static final String NAV_GROUP_NAME = "Name";
	public static final String NAV_GROUP_TYPE = "Type";
	public static final String NAV_GROUP_ID = "Id";
	public static final String NAV_GROUP_COUNT = "Count";
	
	private Items _items;
	private int _position;
	private String _name;
	private String _type;
	private String _id;
	private int _count;
	
	public Items getItems() {
		return _items;
	}

	public void setItems(Items _items) {
		this._items = _items;
	}

	public int getPosition() {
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

	public String getId() {
		return _id;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public int getCount() {
		return _count;
	}

	public void setCount(int _count) {
		this._count = _count;
	}

	/**
	 * A missing or JSON-null key leaves its field at 0 or null. The whole group object, not a
	 * nested field, is passed to Items.parseJSON, so Items receives the same group-level keys as
	 * Name and Count. If a value cannot be converted, for example "Count":"abc", the exception is
	 * logged and the group is returned with only the fields set before it and no Items.
	 */
	public static NavGroup parseJSON(JSONObject navGroupJsonObject)
	{
		NavGroup navGroup = new NavGroup();
		
		try
		{
			if(!navGroupJsonObject.isNull(NAV_GROUP_POSITION))
				navGroup.setPosition(navGroupJsonObject.getInt(NAV_GROUP_POSITION));
			
			if(!navGroupJsonObject.isNull(NAV_GROUP_NAME))
				navGroup.setName(navGroupJsonObject.getString(NAV_GROUP_NAME));
			
			if(!navGroupJsonObject.isNull(NAV_GROUP_TYPE))
				navGroup.setType(navGroupJsonObject.getString(NAV_GROUP_TYPE));
			
			if(!navGroupJsonObject.isNull(NAV_GROUP_ID))
				navGroup.setId(navGroupJsonObject.getString(NAV_GROUP_ID));
			
			if(!navGroupJsonObject.isNull(NAV_GROUP_COUNT))
				navGroup.setCount(navGroupJsonObject.getInt(NAV_GROUP_COUNT));
			
			
			Items items = Items.parseJSON(navGroupJsonObject);
			
			navGroup.setItems(items);
			
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return navGroup;
	}
	public NavGroup()
	{
		
	}
	
	public NavGroup(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Items is written first and read first. A new field must be added at the same position in
	 * both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(_items, flags);
		dest.writeInt(_position);
		dest.writeString(_name);
		dest.writeString(_type);
		dest.writeString(_id);
		dest.writeInt(_count);
		
	}
	
	private void readFromParcel(Parcel in)
	{
		// Items' class loader lets the Parcel find its CREATOR.
		_items = in.readParcelable(Items.class.getClassLoader());
		_position = in.readInt();
		_name = in.readString();
		_type = in.readString();
		_id = in.readString();
		_count = in.readInt();
		
	}
	
	public static final Parcelable.Creator<NavGroup> CREATOR = new Parcelable.Creator<NavGroup>()
	{
		@Override
		public NavGroup createFromParcel(Parcel in)
		{
			return new NavGroup(in);
		}
		
		@Override
		public NavGroup[] newArray(int size)
		{
			return new NavGroup[size];
		}
	};
	
	
}
