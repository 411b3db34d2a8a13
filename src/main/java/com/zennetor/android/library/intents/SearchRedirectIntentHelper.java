/*
 * Carries a single search term in an Intent under one fixed key; the two-argument constructor
 * writes it at once, and getSearchTerm reads it back through getNonNullStringExtra.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class SearchRedirectIntentHelper extends BaseIntentHelper {
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH = "PROGGUIDE::IC::SEARCH";

    public SearchRedirectIntentHelper(Intent intent) {
        super(intent);
    }

    public SearchRedirectIntentHelper(Intent intent, String searchTerm) {
        super(intent);

        setIntentValues(searchTerm);
    }

    public String getSearchTerm() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH);
    }
    public void setSearchTerm(String searchTerm) {
        getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH, searchTerm);
    }

    public void setIntentValues(String searchTerm) {
        setSearchTerm(searchTerm);
    }

}
