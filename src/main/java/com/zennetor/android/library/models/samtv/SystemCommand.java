/*
 * Models a command message with a type and an app id parsed from JSON. The other string constants
 * are not read anywhere in this class.
 */
package com.zennetor.android.library.models.samtv;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemCommand {
	public static final String LOG_TAG = "SystemCommand";
	
	public static final String SYSTEM_COMMAND = "SystemCommand"; 
	public static final String SYS_COM_QUIT_TV_APP = "QuitTVApp";
	public static final String SYS_COM_DISCONNECT_CLIENT = "DisconnectClient";
	
	public static final String TYPE = "Type";
	public static final String APP_ID = "AppID";
	
	private String _type;
	private String _appId; //"AppID"
	
	/**
	 * Both keys are optional: a missing or JSON-null key leaves its field null. A JSONException is
	 * logged, and the partially filled command is returned instead of null.
	 */
	public static SystemCommand parseJSON(JSONObject systemCommandJSONObject){
		SystemCommand systemCommand = new SystemCommand();
		
		try {
			if (!systemCommandJSONObject.isNull(TYPE))
				systemCommand.setType(systemCommandJSONObject.getString(TYPE));
			if (!systemCommandJSONObject.isNull(APP_ID))
				systemCommand.setAppId(systemCommandJSONObject.getString(APP_ID));
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return systemCommand;
	}

	
	public String getType(){
		return _type;
	}
	
	public String getAppId(){
		return _appId;
	}
	
	
	public void setType(String type){
		this._type = type;
	}

	public void setAppId(String appId){
		this._appId = appId;
	}


}
