/*
 * Reads a registration response into an object that holds only the subscriber key, through the
 * static parseJSON.
 */
package com.zennetor.android.library.helpers.push.models;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HSNRegistration {

    private static final String LOG_TAG = "LOG_TAG";
    private static final String JSON_EXACTTARGET_SUBSCRIBERKEY = "subscriberKey";

    String _etSubscriberKey;

    public String getETSubscriberKey()
    {
        return _etSubscriberKey;
    }

    public void setETSubscriberKey(String etSubKey)
    {
        this._etSubscriberKey = etSubKey;
    }

    /**
     * A missing or JSON-null subscriberKey leaves the key null rather than failing. A
     * JSONException is logged and rethrown wrapped in DataException, so callers get either a
     * filled object or an exception.
     */
    public static HSNRegistration parseJSON(JSONObject jsonObj) throws DataException
    {
        HSNRegistration reg = new HSNRegistration();

        try {
            if (!jsonObj.isNull(JSON_EXACTTARGET_SUBSCRIBERKEY)) {
                reg.setETSubscriberKey(jsonObj.getString(JSON_EXACTTARGET_SUBSCRIBERKEY));
            }
        } catch (JSONException ex)
        {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }

        return reg;
    }
}
