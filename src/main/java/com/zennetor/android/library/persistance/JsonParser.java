/*
 * A base for blocking JSON fetchers. Each public entry point stores a URL in the url field, and
 * the protected getJsonString reads that field, adds a JSON format query parameter, and fetches it
 * through HttpHlpr as a GET, form POST or JSON POST. The body is read into one string, parsed into
 * a JSONObject and handed to the subclass's parseJSON(JSONObject). Because url and _addJsonQString
 * are instance state, concurrent calls on one instance overwrite each other's URL. Read failures
 * surface as PathUrlException and JSON failures as DataException.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser<T> {
    //region Fields and Consts

    public static final String LOG_TAG = "JsonParser";

    public final String JSON_FORMAT_NEW_QUERY = "%s?format=json";
    public final String JSON_FORMAT_ADD_QUERY = "%s&format=json";
    /**
     * Compared against the upper-cased URL, so format=json in any letter case counts as already
     * present.
     */
    public final String JSON_FORMAT_EXISTS = "FORMAT=JSON";
    public final String HOME_PAGE_URL = "api/mobilepage";

    protected String url = "";
    /**
     * Starts true and is set to false the first time a URL containing HOME_PAGE_URL is seen. It is
     * never reset, so every later URL on the same instance also skips the format parameter.
     */
    private boolean _addJsonQString = true;

    private String jsonUrl(String url) {

        if (url.contains((HOME_PAGE_URL))) {
            _addJsonQString = false;
        }

        if (_addJsonQString) {

            String _url = url;

            // only add the json query string if it doesn't already exist in the current url.
            if (!_url.toUpperCase().contains(JSON_FORMAT_EXISTS)) {

                if (_url.contains("?")) {
                    _url = String.format(JSON_FORMAT_ADD_QUERY, _url);
                } else {
                    _url = String.format(JSON_FORMAT_NEW_QUERY, _url);
                }

            }

            return _url;
        }

        return url;

    }

    //endregion

    //region String JSON URL Functions

    public String getJsonString(String url) throws PathUrlException {
        this.url = url;
        List<NameValuePair> startPostMsg = null;
        // The null list and null object select a plain GET in the protected overload.
        return  getJsonString(startPostMsg, (JSONObject) null);
    }

    //endregion

    //region Get JSONOject Functions

    protected String getJsonString(List<NameValuePair> postMsg, JSONObject jsonObj)
            throws PathUrlException {
        StringBuilder json = new StringBuilder();
        InputStream is;

        // The adjusted URL is written back into the field, so later log messages show it with the
        // format parameter.
        url = jsonUrl(url);

        HttpHlpr web = HttpHlpr.newInstance();

        // When both arguments are null the request is a GET; with only postMsg it is a form POST;
        // a non-null jsonObj sends a JSON POST and postMsg is then ignored.
        if (postMsg == null && jsonObj == null) {
            is = web.getData(url);
        } else if (jsonObj == null) {
            is = web.postDataFormPair(url, postMsg);
        } else {
            is = web.postDataJSON(url, jsonObj);
        }

        // A null stream leaves the builder empty, so the method returns an empty string instead of
        // throwing.
        if(is != null) {

            InputStreamReader is_reader = new InputStreamReader(is);
            BufferedReader br = null;
            try {
                // Lines are appended without separators, so line breaks in the body are dropped.
                br = new BufferedReader(is_reader, 8192);
                String line = br.readLine();
                while (line != null) {
                    json.append(line);
                    line = br.readLine();
                }


            } catch (OutOfMemoryError oomex) {
                // A body too large to hold in memory is reported as a PathUrlException instead of
                // an Error.
                HSNLog.logErrorMessage2(LOG_TAG, oomex.getMessage());
                throw new PathUrlException(oomex);

            } catch (IOException e) {
                HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
                throw new PathUrlException(e);

            } finally {

                // An exception thrown while closing replaces any exception already thrown from the
                // read.
                try {
                    is.close();
                } catch (IOException e) {
                    HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
                    throw new PathUrlException(e);
                }

            }
        }

        web.closeClient();

        return json.toString();
    }

    public JSONObject getJSONObject(String url) throws PathUrlException, DataException {
        return getJSONObject(url, null, null);
    }

    private JSONObject getJSONObject(String url, List<NameValuePair> postMsg, JSONObject jsonObj)
            throws PathUrlException, DataException {
        JSONObject jObj = null;

        try {

            this.url = url;

            String jsonStr = getJsonString(postMsg, jsonObj);
            // An empty string here makes the JSONObject constructor throw, which becomes a
            // DataException.
            jObj = new JSONObject(jsonStr);

        } catch (JSONException e) {
            HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), e);
            throw new DataException(e);
        }

        return jObj;
    }

    //endregion

    //region Parse JSON Generate Object Functions

    private T parseJSON(T returnObj, List<NameValuePair> postMsg, JSONObject jsonObj)
            throws PathUrlException, DataException {
        try {

            String sJson = getJsonString(postMsg, jsonObj);

            // Strips a wrapping pair of parentheses, so "({\"a\":1})" becomes "{\"a\":1}". A lone
            // "(" or ")" becomes null. The index checks use the untrimmed string, so leading or
            // trailing whitespace around a parenthesis stops it from being stripped.
            if(sJson != null && sJson.trim().length() > 0) {
	            if(sJson.indexOf("(") == 0){
	            	if(sJson.trim().length() > 1){
	            		sJson = sJson.substring(1);
	            	}else{
	            		sJson = null;
	            	}
	            }
	
	            if(sJson != null && sJson.lastIndexOf(")") == (sJson.length() - 1)){
	            	if(sJson.trim().length() == 1){
	            		sJson = null;
	            	}else{
	            		sJson = sJson.substring(0, (sJson.length() - 1));
	            	}
	            }
            }

            // An empty or stripped-away body leaves returnObj as passed in, which is why callers
            // hand in a freshly constructed object.
            if(sJson != null && !sJson.equalsIgnoreCase("")) {
                JSONObject jObj = new JSONObject(sJson);
                returnObj = parseJSON(jObj);
            }

        } catch (JSONException e) {
            HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), e);
            throw new DataException(e);
        }

        return returnObj;
    }

    /**
     * Fetches whatever URL the previous call left in the url field.
     */
    public T parseJSON(T newObj) throws PathUrlException, DataException {
        List<NameValuePair> startPostMsg = null;
        return parseJSON(newObj, startPostMsg, (JSONObject)null);
    }

    public T parseJSON(T newObj, String url) throws PathUrlException, DataException {
        List<NameValuePair> startPostMsg = null;
        this.url = url;
        return parseJSON(newObj, startPostMsg, (JSONObject)null);
    }

    public T parseJSON(T newObj, String url, JSONObject jsonObj) throws PathUrlException,
            DataException {
        this.url = url;
        List<NameValuePair> startPostMsg = null;
        return parseJSON(newObj, startPostMsg, jsonObj);
    }

    public T parseJSON(T newObj, String url, List<NameValuePair> postMsg) throws PathUrlException,
            DataException{
        this.url = url;
        return parseJSON(newObj, postMsg, (JSONObject)null);
    }

    /**
     * Subclasses turn one parsed JSONObject into T; the list parser calls it once per array
     * element.
     */
    protected abstract T parseJSON(JSONObject jObj) throws DataException;

    //endregion

}
