/*
 * Carries the fields of a push-message event for one device and turns them into a JSON body
 * through the static getJSONObj. Callers fill an instance through its setters and then pass it to
 * getJSONObj. getJSONObj reads every value back through the getters and writes it under a fixed
 * key, with the tag list as a JSON array. The platform and seconds-in-app values have no setters,
 * so every object serializes them with their field defaults.
 */
package com.zennetor.android.library.helpers.push.models;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ETMessageNotification {

    private static final String LOG_TAG = "LOG_TAG";
    private static final String JSON_PLATFORM_VERSION = "platform_version";
    private static final String JSON_DEVICE_ID = "deviceID";
    private static final String JSON_ET_APPID = "etappid";
    private static final String JSON_DEVICE_TOKEN = "device_token";
    private static final String JSON_DST = "dst";
    private static final String JSON_PLATFORM = "platform";
    private static final String JSON_TAGS = "tags";
    private static final String JSON_SUBSCRIBERKEY = "SubscriberKey";
    private static final String JSON_MESSAGE_ID = "message_id";
    private static final String JSON_SECONDS_IN_APP = "seconds_in_app";
    String _platformVersion;
    String _deviceId;
    String _etAppId;
    String _deviceToken;
    String _isDst;
    String _platform = "ANDROID OS";
    /**
     * Must be set to a non-null list before getJSONObj runs, because the serializer iterates it
     * directly and only catches JSONException.
     */
    ArrayList<String> _tags;
    String _subscriberKey;
    String _messageId;
    /**
     * Written as the string "1", not a number, since the field is a String and no method changes
     * it.
     */
    String _secondsInApp = "1";

    public String getPlatform()
    {
        return _platform;
    }

    public String getSecondsInApp()
    {
        return _secondsInApp;
    }

    public String getPlatformVersion() {
        return _platformVersion;
    }

    public void setPlatformVersion(String mPlatformVersion) {
        this._platformVersion = mPlatformVersion;
    }

    public String getDeviceId() {
        return _deviceId;
    }

    public void setDeviceId(String deviceId) {
        this._deviceId = deviceId;
    }

    public String getEtAppId() {
        return _etAppId;
    }

    public void setEtAppId(String etAppId) {
        this._etAppId = etAppId;
    }

    public String getDeviceToken() {
        return _deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this._deviceToken = deviceToken;
    }

    public String getIsDst() {
        return _isDst;
    }

    public void setIsDst(String isDst) {
        this._isDst = isDst;
    }

    public ArrayList<String> getTags() {
        return _tags;
    }

    public void setTags(ArrayList<String> tags) {
        this._tags = tags;
    }

    public String getSubscriberKey() {
        return _subscriberKey;
    }

    public void setSubscriberKey(String subKey) {
        this._subscriberKey = subKey;
    }

    public String getMessageId() {
        return _messageId;
    }

    public void setMessageId(String messageId) {
        this._messageId = messageId;
    }

    /**
     * A null getter result makes org.json's put drop that key instead of writing a JSON null, so
     * unset fields are absent from the body. If a JSONException occurs, it is logged and the
     * object built so far is returned, so a caller can receive a partial body.
     */
    public static JSONObject getJSONObj(ETMessageNotification etMessageNotifcation)
    {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put(JSON_PLATFORM_VERSION, etMessageNotifcation.getPlatformVersion());
            jsonObj.put(JSON_DEVICE_ID, etMessageNotifcation.getDeviceId());
            jsonObj.put(JSON_ET_APPID, etMessageNotifcation.getEtAppId());
            jsonObj.put(JSON_DEVICE_TOKEN, etMessageNotifcation.getDeviceToken());
            jsonObj.put(JSON_DST, etMessageNotifcation.getIsDst());
            jsonObj.put(JSON_PLATFORM, etMessageNotifcation.getPlatform());
            jsonObj.put(JSON_SUBSCRIBERKEY, etMessageNotifcation.getSubscriberKey());
            jsonObj.put(JSON_MESSAGE_ID, etMessageNotifcation.getMessageId());
            jsonObj.put(JSON_SECONDS_IN_APP, etMessageNotifcation.getSecondsInApp());

            // Add tags
            // Create JSON array for tags
            JSONArray jsonArray = new JSONArray();
            ArrayList<String> tagArray = etMessageNotifcation.getTags();
            // An empty list still produces an empty "tags" array, and each tag string goes into
            // the array in list order.
            for (String tag: tagArray)
            {
                jsonArray.put(tag);
            }
            jsonObj.put(JSON_TAGS, jsonArray);

        } catch (JSONException ex)
        {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

        return jsonObj;
    }
}
