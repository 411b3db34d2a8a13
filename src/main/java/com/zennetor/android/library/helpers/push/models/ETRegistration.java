/*
 * Models a device registration for push delivery and serializes it to a JSON object with the
 * static getJSONObj. Setters fill the device, app, token, subscriber and tag values. getJSONObj
 * reads them back through the getters and writes each under a fixed key, with tags as a JSON
 * array. The platform stays at its default, and the push-enabled flag is written only when it is
 * false.
 */
package com.zennetor.android.library.helpers.push.models;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ETRegistration {

    private static final String LOG_TAG = "LOG_TAG";
    private static final String JSON_PLATFORM_VERSION = "platform_version";
    private static final String JSON_DEVICE_ID = "deviceID";
    private static final String JSON_ET_APPID = "etappid";
    private static final String JSON_DEVICE_TOKEN = "device_token";
    private static final String JSON_DST = "dst";
    private static final String JSON_PLATFORM = "platform";
    private static final String JSON_TAGS = "tags";
    private static final String JSON_SUBSCRIBERKEY = "SubscriberKey";
    private static final String JSON_PUSH_ENABLED = "push_enabled";
    String _platformVersion;
    String _deviceId;
    String _etAppId;
    String _deviceToken;
    String _isDst;
    String _platform = "ANDROID";
    /**
     * Defaults to true, which getJSONObj leaves out of the body; keep it non-null, since
     * getJSONObj negates it and a null would fail on unboxing.
     */
    private Boolean _pushEnabled = true;

    ArrayList<String> _tags;
    String _subscriberKey;

    public String getPlatform()
    {
        return _platform;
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

    public Boolean getPushEnabled() {
        return _pushEnabled;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this._pushEnabled = pushEnabled;
    }

    /**
     * As in the message serializer, a null value makes put remove that key, and a JSONException is
     * logged and the partly filled object is returned instead of propagating.
     */
    public static JSONObject getJSONObj(ETRegistration etReg)
    {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put(JSON_PLATFORM_VERSION, etReg.getPlatformVersion());
            jsonObj.put(JSON_DEVICE_ID, etReg.getDeviceId());
            jsonObj.put(JSON_ET_APPID, etReg.getEtAppId());
            jsonObj.put(JSON_DEVICE_TOKEN, etReg.getDeviceToken());
            jsonObj.put(JSON_DST, etReg.getIsDst());
            jsonObj.put(JSON_PLATFORM, etReg.getPlatform());
            jsonObj.put(JSON_SUBSCRIBERKEY, etReg.getSubscriberKey());
            // Only the false case is sent, so a body without push_enabled stands for the true
            // default: setPushEnabled(false) adds "push_enabled": false, while true adds nothing.
            if (!etReg.getPushEnabled()) {
                jsonObj.put(JSON_PUSH_ENABLED, etReg.getPushEnabled());
            }

            // Add tags
            // Create JSON array for tags
            JSONArray jsonArray = new JSONArray();
            ArrayList<String> tagArray = etReg.getTags();
            // The tag list must be non-null here because it is iterated without a check; an empty
            // list yields an empty array.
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
