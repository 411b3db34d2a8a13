package com.zennetor.android.library.activities.shared;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.search.HSNSearch;
import com.zennetor.android.library.helpers.search.SearchHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.SearchRedirectIntentHelper;
import com.zennetor.android.library.interfaces.SearchListener;

/**
 * Handles search intents: hidden debug and settings terms, item numbers, program guide search
 * redirects and ordinary searches.
 */
public class SearchActivity extends BaseActivity
{
    // Members
    private SearchHelper _searchHelper = null;

    // When called, handle intent
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	// call super
	super.onCreate(savedInstanceState);

	// handle intent
	handleIntent(this.getIntent());
    }

    /**
     * A new intent delivered to a running instance goes through the same handling as the first
     * one.
     */
    @Override
    protected void onHandleNewIntent(Intent intent)
    {
	// handle intent
	handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
	// Flag as to whether or not we should finish the activity
	boolean finish = true;
	
	// if from search
	if (Intent.ACTION_SEARCH.equals(intent.getAction()))
	{
	    // get search term
	    String searchTerm = intent.getStringExtra(SearchManager.QUERY);

	    // Falls back to the intent data string when no query extra is present.
	    if (searchTerm == null)
	    {
		// get data from search box
		searchTerm = (intent.getData() != null) ? intent.getDataString() : null;
	    }

	    // get search request type
	    String requestType = (intent.getSerializableExtra("intent_extra_data_key") != null) ? intent.getSerializableExtra("intent_extra_data_key").toString()
		    : null;

	    // Empty terms skip every branch and the activity simply finishes.
	    if (!GenHlpr.isStringEmpty(searchTerm))
	    {
		// trim
		searchTerm = searchTerm.trim();

		// if entered settings password, handle
		if (this.hasSettingPassword(searchTerm))
		{
		    // The settings screen has already been launched, so the method returns before the
		    // finish at the end runs twice.
		    finish();
		    return;
		}

		// if entered testing password, handle
		if (this.hasTestingLogPassword(searchTerm))
		{
		    finish();
		    return;
		}

		// if not trying to show item then set PG redirect as search
		// redirect
		// If no search redirect, the search will act similar to a
		// Refinement search
		if (this.checkSearchTermIsItemNumber(searchTerm) || HSNSearch.getSearchRedirectAct() == null ||
			HSNAct.getAppNewActivityListener().getProgramGuideAct() != HSNSearch.getSearchRedirectAct())
		{
		    // finish should be false since handleSearch() uses a callback
		    finish = false;

		    // handle search
		    handleSearch(searchTerm, null, requestType);
		}
		else
		{
		    // get intent
		    Intent searchRedirectionIntent = new Intent();

		    // create
		    new SearchRedirectIntentHelper(searchRedirectionIntent, searchTerm);

		    // handle
		    LinkHlpr.processLink(this, LinkType.PGSearchRequest, true, searchRedirectionIntent);
		}

	    }
	}
	else
	{
	    // handle search
	    handleSearch(null, intent, null);
	    
	    // finish should be false since handleSearch() uses a callback
	    finish = false;
	}

	// finish
	if (finish)
	{
	    finish();
	}
    }

    private boolean hasTestingLogPassword(String searchTerm)
    {
   	// The term is compared after trimming and ignoring case. It turns on the debug log option and
   	// returns to home.
   	if ("?debug?".equalsIgnoreCase(searchTerm))
    	{
   	    // Set
   	    HSNPrefs.setIsTestingLog(true);
   	    
   	    // alert
   	    Toast.makeText(this, "Send Debug Log Enabled\n\nOption added to Menu", Toast.LENGTH_LONG).show();
   	    
   	    // go to home intent
   	    Intent intent = new Intent();
   	    
   	    // set flags
   	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   	    
   	    // process
   	    LinkHlpr.processLink(this, LinkType.HomeLink, false, intent);
   	    
   	    // done
    	    return true;
    	}
    	
    	return false;
    }
    
    private boolean hasSettingPassword(String searchTerm)
    {
	// A matching term opens the settings screen, and the term is passed along in the intent.
	if ("?951159?".equalsIgnoreCase(searchTerm))
	{
	    // get intent
	    Intent settingsRedirectionIntent = new Intent();
	    
	    // pass value
	    settingsRedirectionIntent.putExtra("SETTINGS_INTENT_VALUE", searchTerm);

	    // set flags
	    settingsRedirectionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    
	    // handle
	    LinkHlpr.processLink(this, LinkType.SettingsLink, false, settingsRedirectionIntent);
	    
	    return true;
	}
	
	return false;
    }

    private boolean checkSearchTermIsItemNumber(String searchTerm)
    {
	// Dashes are removed before the number check, so "123-456" counts as an item number.
	if (searchTerm.contains("-"))
	{
	    searchTerm = searchTerm.replace("-", "");
	    
	    if (GenHlpr.isNumber(searchTerm))
	    {
		return true;
	    }
	}
	else if (GenHlpr.isNumber(searchTerm))
	{
	    return true;
	}

	return false;
    }

    /**
     * Only a non-search intent is passed as the template. In that case no search term or request
     * type is set on it.
     */
    private void handleSearch(String searchTerm, Intent templateIntent, String requestType)
    {
	// create intent
	Intent intent = templateIntent;
	
	// if no refinement
	if (intent == null)
	{
	    // create intent
	    intent = new Intent();
	    
	    // set part of intent
	    RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(intent);
	    refinementIntentHelper.setSearchTerm(searchTerm);
	    refinementIntentHelper.setIsSearchRequest(true);
	    refinementIntentHelper.setSearchRequestType(requestType);
	}

	// create refinement helper
	_searchHelper = new SearchHelper(this, intent, getSearchActivityListener());
    }

    private SearchListener getSearchActivityListener()
    {
	// return anonymous type
	return new SearchListener()
	{
	    // Every outcome of the search finishes the activity. This is why handleIntent leaves
	    // finish false on search paths.
	    @Override
	    public void onErrorNoResult()
	    {
		// finish
		finish();
	    }

	    @Override
	    public void onCancel()
	    {
		// finish
		finish();
	    }

	    @Override
	    public void onSearchResult()
	    {
		// finish
		finish();
	    }
	};
    }

    @Override
    protected void onPause()
    {
    	// call super
    	super.onPause();
    }

    @Override
    protected void onResume()
    {
    	// call super
    	super.onResume();
    }

	@Override
	protected void attachViews() 
	{
		// Nothing to attach.
	}
}
