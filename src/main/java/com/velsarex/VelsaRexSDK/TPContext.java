/*
 * Serializes the current connection context (access IP, session id, URL cookie and random HTTP
 * port) to a JSON string, reading the values from the control-channel state machine and the HTTP
 * helper. A lazily created shared instance also holds a copy of these values taken when it was
 * built.
 */
package com.velsarex.VelsaRexSDK;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TPContext {
	private static String LOG_TAG = "TPContext"; 
	static TPContext tpContext;
	String accIP;
	long sessionId;
	String cookie;
	int port;
	
	/**
	 * Synchronized, so concurrent first calls share one instance, whose fields keep the values
	 * from that first call.
	 */
	static synchronized TPContext getInstance(){
		if(tpContext == null) {
			tpContext = new TPContext();			
		}		
		return tpContext;
	}
	
	TPContext(){
		accIP =  TPControlChannelStateMachine.getInstance().accIPAddrStr;
		sessionId =  TPControlChannelStateMachine.getInstance().sessionId;
		cookie =  TPCFHttp.getHTTPURLCookie();
		port = TPCFHttp.getHTTPRandomPort();
	}
	
	@Override
    public String toString(){
    	JSONObject context = new JSONObject();
		// Reads fresh values instead of the constructor's fields, so the output can differ from
		// them.
		String tmpAccIP   =  TPControlChannelStateMachine.getInstance().accIPAddrStr;
		long   tmpSession =  TPControlChannelStateMachine.getInstance().sessionId;
		String tmpCookie  =  TPCFHttp.getHTTPURLCookie();
		int    tmpPort    =  TPCFHttp.getHTTPRandomPort();
    	
    	// If either is null, the returned string is "{}".
    	if(tmpAccIP != null && tmpCookie != null) {
    		try{
    			context.put("accip", tmpAccIP);
    			context.put("sid", tmpSession);
    			context.put("cookie", tmpCookie);
    			context.put("port", tmpPort);
    		}catch(JSONException e){
    			if(TPLog.LOG10.isLoggable(LOG_TAG)) e.printStackTrace();
    		}
    	}
    	if(TPLog.LOG10.isLoggable(LOG_TAG)) {
    		// the cookie is masked so it does not end up in the log
    		try{
    			// Masks a reparsed copy, so the returned string keeps the real cookie.
    			JSONObject logged = new JSONObject(context.toString());
    			if(logged.has("cookie")) logged.put("cookie", "***");
    			Log.d(LOG_TAG, logged.toString());
    		}catch(JSONException e){
    			e.printStackTrace();
    		}
    	}
    	return context.toString();
    }	
}
