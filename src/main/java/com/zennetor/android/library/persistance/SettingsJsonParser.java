/*
 * App settings are fetched through the JsonParser base and either converted into AppSettings via
 * AppSettings.parseJSON or returned as the raw JSONObject.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.settings.AppSettings;

import org.json.JSONObject;

public class SettingsJsonParser extends JsonParser<AppSettings>  {

    public AppSettings getAppSettings(String appSettingUrl) throws PathUrlException, DataException {
        // A fresh AppSettings is returned unchanged when the response body is empty.
        return parseJSON(new AppSettings(), appSettingUrl);
    }

    public JSONObject getAppSettingJson(String ensembleUrl) throws PathUrlException, DataException {
        return getJSONObject(ensembleUrl);
    }

    @Override
    public AppSettings parseJSON(JSONObject json) throws DataException {
        return AppSettings.parseJSON(json);
    }
}
