/*
 * Reads responses whose items sit in one named JSON array. The body is fetched by GET through the
 * base class, and the array under the name given to the constructor is looked up. Each element is
 * converted with the subclass's parseJSON(JSONObject) and appended to the caller's list.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParserList<T> extends JsonParser<T> {
	//region Fields and Consts

    public static final String LOG_TAG = "JsonParserList";

    private String _arrayJSONElementName = "";
    //endregion
    
    //region Constructor

    public JsonParserList(String arrayJSONElementName_p) {
        _arrayJSONElementName = arrayJSONElementName_p;
    }

    //endregion

    //region Parse JSON Generate Object Functions

    public ArrayList<T> parseJSON(ArrayList<T> list, String url) throws PathUrlException,
            DataException {
        this.url = url;
        // Returns the same list that was passed in, with new items after any it already held.
        return parseJSON(list);
    }

    public ArrayList<T> parseJSON(ArrayList<T> list) throws PathUrlException, DataException {
        try {
        	List<NameValuePair> startPostMsg = null;
            String sJson = getJsonString(startPostMsg, (JSONObject) null);

            // There is no parenthesis stripping here, and an empty body makes the constructor
            // throw.
            JSONObject jObj = new JSONObject(sJson.toString());
            // A missing key or a non-array value throws before anything is added. A bad element
            // stops the loop, leaving earlier items already in the list when the DataException is
            // thrown.
            JSONArray jArray = jObj.getJSONArray(_arrayJSONElementName);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jO_item = jArray.getJSONObject(i);
                T item = parseJSON(jO_item);
                list.add(item);
            }

            return list;
        } catch (JSONException e) {
            HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), e);
            throw new DataException(e);
        }
    }

    //endregion
}
