/*
 * Response type that pulls the nested "widgetInfo" object into a WidgetInfo. When that key is
 * absent or null, the widget info stays null, and JSON errors are logged rather than thrown.
 */
package com.zennetor.android.library.models.samtv;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Info extends SamTvResponse {

	public static final String LOG_TAG = "Info";
	
	private WidgetInfo _widgetInfo;

	public WidgetInfo getWidgetInfo() {
		return _widgetInfo;
	}

	public void setWidgetInfo(WidgetInfo widgetInfo) {
		this._widgetInfo = widgetInfo;
	}
	
	
	/**
	 * Fills this instance in place instead of returning a new object, overriding the base class's
	 * empty hook.
	 */
	@Override
	public void parseJSON(JSONObject samsungTVInfotJSONObject){
		try {
			if (!samsungTVInfotJSONObject.isNull(WidgetInfo.WIDGET_INFO)){
				JSONObject widgetInfoJsonObj = samsungTVInfotJSONObject.getJSONObject(WidgetInfo.WIDGET_INFO);
				this._widgetInfo = WidgetInfo.parseJSON(widgetInfoJsonObj);				
			}
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}	
	}
	
}
