/*
 * Routes each search intent, whether it arrives on create or as a new intent, to a hidden
 * shortcut, a program-guide redirect, a Lessman page layout, or a product search run by
 * SearchHlpr. Any non-search intent goes to SearchHlpr whole as a refinement. Redirects and empty
 * terms finish the activity at once, while a started search keeps it open until the listener
 * reports a result, cancel or error and finishes it. onPause cancels the running search, and push
 * tracking is reported after each intent.
 */
package com.zennetor.android.library.activities.shared;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.LessmanHelper;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.push.PushHlpr;
import com.zennetor.android.library.helpers.search.HSNSearch;
import com.zennetor.android.library.helpers.search.SearchHlpr;
import com.zennetor.android.library.helpers.search.SearchHlpr.SearchActivityListener;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.SearchRedirectIntentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class SearchableAct extends BaseActivity {

	/**
	 * Holds the latest search so onPause can cancel it; each handleSearch call replaces it without
	 * cancelling the previous one.
	 */
	private SearchHlpr 	_searchHlpr = null;
	
	@Override
	protected boolean enviromentChanged() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		handleIntent(getIntent());
	}
	
	@Override
	protected void onHandleNewIntent(Intent intent) {
		handleIntent(intent);
	}

	@Override
	protected void attachViews() {
		
	}

	
	/******************************************************************
	 * SEARCH SECTION
	 ******************************************************************/
	private void handleIntent(Intent intent) {

		// Set when a search is started; otherwise the activity finishes right away
		boolean doSearch = false;
		
		// Only ACTION_SEARCH intents go through term parsing; any other action, including a null
		// one, falls to the else branch.
		if(Intent.ACTION_SEARCH.equals(intent.getAction()) == true) {
			
			// Get search term
			String searchTerm = intent.getStringExtra(SearchManager.QUERY);

			// Handle intent query null check
			if (searchTerm == null && intent.getData() != null)
			{
				searchTerm = intent.getDataString();
			}
            
			// An empty or missing term skips every branch, so doSearch stays false and the
			// activity finishes.
			if (!GenHlpr.isStringEmpty(searchTerm))
			{
				// Clean search term
				searchTerm = searchTerm.trim();
				
				// Each check performs its own navigation when it matches, so a matching term skips
				// the search and the activity finishes; the settings code is tested first, and &&
				// keeps the debug check from running once it matches.
				if (!hasSettingPassword(searchTerm) && !hasTestingLogPassword(searchTerm))
				{
					// Redirect non item number searches when the program guide is the search redirect activity
			    	if (!checkSearchTermIsItemNumber(searchTerm) && HSNSearch.getSearchRedirectAct() != null
							&& HSNAct.getAppNewActivityListener().getProgramGuideAct() == HSNSearch.getSearchRedirectAct())
			    	{
			    		// Create redirect intent
			    		Intent searchIntent = new Intent();
			    		// The helper object is discarded, so this call matters only for what its
			    		// constructor writes into searchIntent.
			    		new SearchRedirectIntentHelper(searchIntent, searchTerm);
						LinkHlpr.processLink(this, LinkType.PGSearchRequest, true, searchIntent);
					}
					else if (checkLessmanSearchValue(searchTerm))
					{
						// Handle Lessman search redirect
						LinkHlpr.processLink(this, LinkType.PageLayout, false, IntentHlpr.getPageLayoutIntent("129"));
					}
			    	else
			    	{
				        // Handle search for product search
			    		handleSearch(searchTerm, null);
            	        
	                    doSearch = true;
			    	}
				} 
			}
		} 
		else
		{	
			// Process intent without a search action
			handleSearch(null, intent);
			doSearch = true;
		}

		// Push data is read from getIntent(), the intent the activity holds, not from the intent
		// argument.
		BaseIntentHelper helper = new BaseIntentHelper(getIntent());
		if (helper.getIsPush())
		{
			PushHlpr.NotificationReceived(helper.getPushSendDate(), helper.getPushMessageId());
		}
		
		if (!doSearch)
		{
			finish();
		}
	}
	
	private boolean hasTestingLogPassword(String searchTerm) {
        
        if ("?debug?".equalsIgnoreCase(searchTerm))
        {
        	HSNPrefs.setIsTestingLog(true);
        	Toast.makeText(this, "Send Debug Log Enabled\n\nOption added to Menu", Toast.LENGTH_LONG).show();
        	
        	// Return to home
        	Intent homeIntent = new Intent();
        	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	LinkHlpr.processLink(this, LinkType.HomeLink, false, homeIntent);
        	return true;
        }
        return false;
	}

	private boolean hasSettingPassword(String searchTerm) {
        
        // The code is matched without regard to case and is passed on to the settings link in the
        // SETTINGS_INTENT_VALUE extra.
        if ("?951159?".equalsIgnoreCase(searchTerm))
        {
        	Intent settingsIntent = new Intent();
        	settingsIntent.putExtra("SETTINGS_INTENT_VALUE", searchTerm);
        	settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
    		LinkHlpr.processLink(this, LinkType.SettingsLink, false, settingsIntent);
    		return true;
        }
        return false;
	}
	
	private boolean checkSearchTermIsItemNumber(String searchTerm){
		// A term with a dash is tested with its dashes removed, so "123-456" is checked as
		// "123456"; a term without a dash is tested as is.
		return searchTerm.contains("-")?  GenHlpr.isNumber(searchTerm.replace("-", "")) : GenHlpr.isNumber(searchTerm); 
	}

	private boolean checkLessmanSearchValue(String searchTerm) {
		
		// Check if lessman is enabled
		if (LessmanHelper.getInstance().isLessmanEnabled())
		{
			String lessmanSearchRedirects = HSNSettings.getSettingValue("LessmanSearchRedirects");
			
			if (!GenHlpr.isStringEmpty(lessmanSearchRedirects))
			{
				// Entries are split on commas without trimming, so a space after a comma becomes
				// part of the entry.
				ArrayList<String> lessmanSearchRedirectList = new ArrayList<String>(Arrays.asList(lessmanSearchRedirects.split(",")));
				
				// check to see if search term matches LessmanSearchRedirects
				for (String redirect : lessmanSearchRedirectList) {
					
					// This is a case-insensitive substring match: with an entry "ring", the term
					// "Diamond Rings" matches because "DIAMOND RINGS" contains "RING".
					if (searchTerm.toUpperCase().contains(redirect.toUpperCase()))
					{
						return true;
					}
				}
			}
			
			String lessmanTaxonomyIds = HSNSettings.getSettingValue("LessmanTaxonomyIds");
		
			if (!GenHlpr.isStringEmpty(lessmanTaxonomyIds))
			{
				// Only the search term is upper-cased here, so an entry matches only when it is
				// stored in upper case and equals the whole term.
				HashSet<String> lessmanTaxonomyList = new HashSet<String>(Arrays.asList(lessmanTaxonomyIds.split(",")));

				// check to see if search term matches LessmanTaxonomyIds
				if (lessmanTaxonomyList.contains(searchTerm.toUpperCase()))
				{
					return true;
				}
			}
		}
		
		return false;
	}

	private void handleSearch(String searchTerm, Intent refinementIntent) {
		
		// A null refinement intent means a plain text search, so a new intent carrying only the
		// term is built; otherwise the given intent is used unchanged.
		if (refinementIntent == null)
		{
			// Create intent
			refinementIntent = new Intent();
			
			// Create intent helper
			RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
			refinementIntentHelper.setSearchTerm(searchTerm);
		}

		// Get search listener
		SearchActivityListener searchActivityListener = getSearchActivityListener();
		
		// Create search helper object and run search
		_searchHlpr = new SearchHlpr(this, refinementIntent, searchActivityListener);
	}
	
	private SearchActivityListener getSearchActivityListener() {
		
		// Create search activity listener for activity method
		return new SearchActivityListener()
		{
			@Override public void onErrorNoResult() { finish(); }
			@Override public void onCancel() 		{ finish(); }
			@Override public void onSearchResult()  { finish(); }
		};		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Cancelling on pause stops a search from finishing after the user has left; _searchHlpr
		// is null when no search was started.
		if (_searchHlpr != null)
		{
			_searchHlpr.cancelSearch();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/******************************************************************
	* END OF SEARCH SECTION
	******************************************************************/	
}
