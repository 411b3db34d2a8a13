/*
 * Deep-link data is fetched by URL through the JsonParser base and returned as a raw JSONObject,
 * with conversion of a parsed object delegated to DeepLinking.parseJSON.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.deeplinking.DeepLinking;

import org.json.JSONObject;

public class DeepLinkingJsonParser extends JsonParser<DeepLinking>  {

    public JSONObject getDeepLinkingJson(String deepLinkingUrl) throws PathUrlException, DataException {
        return getJSONObject(deepLinkingUrl);
    }

    @Override
    public DeepLinking parseJSON(JSONObject json) throws DataException {
        return DeepLinking.parseJSON(json);
    }
}
