/*
 * Suggestive search URLs are built by putting a search term into a caller-supplied format string,
 * then fetched through the JsonParser base as a raw JSONObject. Typed conversion returns null, so
 * parsing through the base class yields null for any non-empty body, and results are read from the
 * returned JSONObject using the key constants.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.SuggestiveSearchResult;

import org.json.JSONObject;

public class SuggestiveSearchJsonParser extends JsonParser<SuggestiveSearchResult> {

    //region Consts

    public static final String TERM = "Term";
    /**
     * Public JSON key names; nothing else in this class refers to them.
     */
    public static final String SUGGESTIVE_SEARCH_ITEMS = "Suggestions";
    public static final String SUGGESTIVE_SEARCH_ITEM_NAME = "DisplayText";
    public static final String SUGGESTIVE_SEARCH_SEARCHQUERY = "SearchQuery";
    public static final String SUGGESTIVE_SEARCH_ITEM_TYPE = "Type";
    public static final String SUGGESTIVE_SEARCH_ITEM_IMAGEURL = "ImageUrl";
    public static final String ERROR_MESSAGE = "ErrorMessage";
    public static final String ERROR_CODE = "ErrorCode";

    //endregion

    public String buildUrl(String suggestiveSearchJsonUrlFormat, String searchTerm) {
        return String.format(suggestiveSearchJsonUrlFormat, searchTerm);
    }

    public JSONObject getSuggestiveSearchJSON(String suggestiveSearchJsonUrlFormat,
                                              String searchTerm) throws PathUrlException, DataException {
        return getSuggestiveSearchJSON(buildUrl(suggestiveSearchJsonUrlFormat, searchTerm));
    }

    public JSONObject getSuggestiveSearchJSON(String url) throws PathUrlException, DataException {
        return getJSONObject(url);
    }

    @Override
    protected SuggestiveSearchResult parseJSON(JSONObject jObj) {
        return null;
    }



}
