/*
 * Models the widgetInfo object shown in the sample below, reading four optional string fields into
 * plain getters and setters. Info uses WIDGET_INFO to find this object inside a larger response
 * and then calls parseJSON on it.
 */
package com.zennetor.android.library.models.samtv;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/*
 {"widgetInfo":{
	   "ID":"<widget-id>",
	   "Version":"<version>",
	   "Status":"TERMINATED",
	   "widgetname":"<widget-name>"
	}}
 */
public class WidgetInfo {

	public static final String WIDGET_INFO = "widgetInfo";
	/**
	 * Equals the "Status" value shown in the sample, for comparison against getStatus.
	 */
	public static final String WIDGET_INFO_TERMINATED = "TERMINATED";
	public static final String LOG_TAG = "WidgetInfo";
	
	private static final String ID = "ID";
	private static final String VERSION = "Version";
	private static final String STATUS = "Status";
	/**
	 * Keys are case-sensitive, and this one is all lowercase, unlike the other three.
	 */
	private static final String WIDGET_NAME = "widgetname";
	
	private String _id;
	private String _version;
	private String _status;
	private String _widgetName;
	
	/**
	 * Each field is set only when its key is present and non-null, otherwise it stays null. A
	 * JSONException is logged, and the object filled so far is returned, so the result is never
	 * null.
	 */
	public static WidgetInfo parseJSON(JSONObject widgetInfoJSONObject){
		WidgetInfo widgetInfo = new WidgetInfo();
		
		try {
			if (!widgetInfoJSONObject.isNull(ID))
				widgetInfo.setId(widgetInfoJSONObject.getString(ID));
			if (!widgetInfoJSONObject.isNull(VERSION))
				widgetInfo.setVersion(widgetInfoJSONObject.getString(VERSION));
			if (!widgetInfoJSONObject.isNull(STATUS))
				widgetInfo.setStatus(widgetInfoJSONObject.getString(STATUS));
			if (!widgetInfoJSONObject.isNull(WIDGET_NAME))
				widgetInfo.setWidgetName(widgetInfoJSONObject.getString(WIDGET_NAME));
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return widgetInfo;
	}
	
	public String getId(){
		return _id;
	}
	
	public String getVersion(){
		return _version;
	}
	
	public String getStatus(){
		return _status;
	}
	
	public String getWidgetName(){
		return _widgetName;
	}

	
	public void setId(String id){
		this._id = id;
	}
	
	public void setVersion(String version){
		this._version = version;
	}
	
	public void setStatus(String status){
		this._status = status;
	}
	
	public void setWidgetName(String widgetName){
		this._widgetName = widgetName;
	}
}
