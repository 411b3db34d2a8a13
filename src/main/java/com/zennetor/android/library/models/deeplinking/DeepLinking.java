package com.zennetor.android.library.models.deeplinking;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinking {

    public static final String LOG_TAG = "DeepLinking";
    private static final String JSON_DEEPLINK = "DeepLink";

    private String _deepLink;

    public void setDeepLink(String deepLink) {
        _deepLink = deepLink;
    }

    public String getDeepLink() {
        return _deepLink;
    }

    /**
     * Creates a populated instance of DeepLinking from a given JSONObject
     * @param deepLinkingJsonObject object with variables needed for instance
     * @return an instance of DeepLinking with its variables set
     * @throws DataException if the JSON could not be read
     */
    public static DeepLinking parseJSON(JSONObject deepLinkingJsonObject) throws DataException{
        DeepLinking deepLinking = new DeepLinking();
        try {
            // Explicit JSON null and a missing key both leave the link null. A present non-string
            // value is coerced to its string form by getString.
            if (!deepLinkingJsonObject.isNull(JSON_DEEPLINK)) {
                deepLinking.setDeepLink(deepLinkingJsonObject.getString(JSON_DEEPLINK));
            }
        } catch (JSONException ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }
        return deepLinking;
    }
}
