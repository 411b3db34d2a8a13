package com.zennetor.android.library.providers;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.Html;

import com.zennetor.android.library.enumerator.SuggestiveSearchTypes;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.search.SearchHelper;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.persistance.SuggestiveSearchJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class SearchSuggestionProvider.
 */
public abstract class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    /**
     * The mode.
     */
    public static final int MODE = DATABASE_MODE_QUERIES + DATABASE_MODE_2LINES;

    /**
     * The authority.
     */
    public String AUTHORITY = "";

    /**
     * The recent search to keep if only recent searches exist.
     */
    public static final int NUMBER_RECENT_SEARCH_TO_KEEP_COUNT = 7;

    /**
     * Log Tag.
     */
    private static final String LOG_TAG = "SearchSuggestionProvider";

    /**
     * Determine the minimum count of chars to be used to do a suggestive search call.
     */
    private static final int SUGGESTIVE_SEARCH_MIN_CALL_COUNT_VALUE = 3;
    
    /**
     * Determine the count of the suggestive search return results.
     */
    private static final int SUGGESTIVE_SEARCH_COUNT_VALUE = 10;

    /** The Constant SEARCH_TYPE_CATEGORY. */
    private static final String SEARCH_SUGGESTIVE_TYPE_CATEGORY = "C";

    /** The Product. */
    private static final String SEARCH_SUGGESTIVE_TYPE_PRODUCT = "P";

    /** The label for suggestive search terms. */
    private static final String SEARCH_SUGGESTIVE_TERMS_LABEL_MESSAGE = "Suggestive Search Term";

    /** The label for top search terms. */
    private static final String SEARCH_TERMS_TOP_SEARCH_TERMS_LABEL_MESSAGE = "Top Search Term";
    
    /** The label for suggested products. */
    private static final String SEARCH_SUGGESTIVE_PRODUCT_LABEL_MESSAGE = "Suggested Product";

    /**
     * The Constant SS_ID.
     */
    public static final int SS_ID = 0;

    /** The Constant SS_TEXT. */
    public static final int SS_TEXT = 1;

    /** The Constant SS_TEXT_2. */
    public static final int SS_TEXT_2 = 2;

    /** The Constant SS_INTENT_DATA. */
    public static final int SS_INTENT_DATA = 3;

    /** The Constant SS_INTENT_TYPE. */
    public static final int SS_INTENT_TYPE = 4;

    /**
     * Instantiates a new search suggestion provider.
     */
    public SearchSuggestionProvider() {

        // The authority comes from the subclass and must be ready before setupSuggestions, because
        // the base provider uses it to build its content URI.
        this.AUTHORITY = this.getAuthority();

        super.setupSuggestions(AUTHORITY, MODE);
    }

    /**
     * Gets the authority.
     * 
     * @return the authority
     */
    protected abstract String getAuthority();
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Intent terms: SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA,
        // SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA able to add custom columns to search results list
        // Result type will determines whether item is added to recents search or not.

        String[] column = {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA };

        MatrixCursor matrix = new MatrixCursor(column);

        int appendRows = 0;
        // Recent searches come first, capped at NUMBER_RECENT_SEARCH_TO_KEEP_COUNT (7) rows, so
        // remote suggestions always follow them.
        Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
        c.getCount();
        for (; c.moveToNext() && appendRows < NUMBER_RECENT_SEARCH_TO_KEEP_COUNT;) {

            String[] temp = new String[5];

            // Row ids count up from 0 across both sections; remote rows carry on from appendRows,
            // so with 3 recent rows the first suggestion gets id 3.
            temp[SS_ID] = Integer.toString(appendRows);
            // put category in line 2
            int cat = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
            temp[SS_TEXT_2] = c.getString(cat);
            cat = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);

            // save the exact string to search from
            temp[SS_TEXT] = c.getString(cat);
            int searchQuery = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
            temp[SS_INTENT_DATA] = c.getString(searchQuery);

            temp[SS_INTENT_TYPE] = SuggestiveSearchTypes.YourRecentSearchTerm.toString();

            matrix.addRow(temp);

            appendRows++;
        }

        c.close();

        // If we have at least 3 character, make a service call for suggestive searches
        if (selectionArgs[0].length() >= SUGGESTIVE_SEARCH_MIN_CALL_COUNT_VALUE) {
            StringBuilder strBuilder = new StringBuilder();
            for (String strSearch : selectionArgs) {
                strBuilder.append(strSearch);
            }
            String searchTerm = strBuilder.toString().trim();

            // Input that starts with "?" never triggers a remote lookup; only the recent rows are
            // returned.
            if (!searchTerm.startsWith("?")) {

                searchTerm = SearchHelper.getApiSearchTerm(searchTerm);

                SuggestiveSearchJsonParser jsonParser = new SuggestiveSearchJsonParser();

                // Set Url
                String url = HSNApiPathHelper.getSuggestiveSearchUrl(searchTerm, "");

                try {

                    // Get Json Object from Url
                    JSONObject jsonObject = jsonParser.getSuggestiveSearchJSON(url);

                    // If we have a json object to work with
                    if (!jsonObject.isNull("Suggestions")) {
                        JSONArray jArray = jsonObject.getJSONArray("Suggestions");

                        // if valid array
                        if (jArray != null) {

                            // Build suggestive search object list
                            for (int i = 0; i < jArray.length(); i++) {
                                // If an entry lacks DisplayText or Type, the row is still added,
                                // with only its id set.
                                String[] temp = new String[5];

                                JSONObject jObject = jArray.getJSONObject(i);

                                temp[SS_ID] = Integer.toString(i + appendRows);

                                // get display text and type for display purpose
                                if (!jObject.isNull("DisplayText") && !jObject.isNull("Type")) {

                                    temp[SS_TEXT] = Html.fromHtml(jObject.getString("DisplayText")).toString();

                                    // save the exact string to search from
                                    temp[SS_INTENT_DATA] = jObject.getString("SearchQuery");
                                 
                                    temp[SS_TEXT_2] = SEARCH_SUGGESTIVE_TERMS_LABEL_MESSAGE;
                                    String type = jObject.getString("Type");
                                    
                                    if(type != null)
                                    {
                                        if (type.equalsIgnoreCase(SEARCH_SUGGESTIVE_TYPE_PRODUCT)) {

                                            // put category in line 2
                                            temp[SS_TEXT_2] = SEARCH_SUGGESTIVE_PRODUCT_LABEL_MESSAGE;
                                        }
                                    }

                                    temp[SS_INTENT_TYPE] = SuggestiveSearchTypes.Terms.toString();
                                }

                                matrix.addRow(temp);
                            }

                            // Both paths return the same cursor; this one is reached only after a
                            // suggestions array was appended.
                            return matrix;
                        }
                    }
                } catch (Exception e) {
                    HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), e);
                }
            }
        }

        return matrix;
    }

}
