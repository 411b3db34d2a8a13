/*
 * Runs one catalog search off the UI thread and routes its outcome to a listener. doInBackground
 * first publishes the request intent, so onSearching runs on the UI thread, and then hands a count
 * callback to ProductHlpr. For zero, one or many products, that callback may save the term to
 * recent suggestions and record a metrics event, then stores a SearchResult in a shared field.
 * onPostExecute reads that result and, unless cancelSearch was called, reports an error or an
 * empty result, or opens the product list or product page.
 */
package com.zennetor.android.library.helpers.search;

import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.os.AsyncTask;
import android.provider.SearchRecentSuggestions;
import android.text.Html;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.models.refinements.SearchResponse;

public class HandleSearchTask extends AsyncTask<Intent, Intent, SearchResult> {
	
	private static final String LOG_TAG = "HandleSearchTask";
	
	/**
	 * Every callback runs on the UI thread: onSearching from onProgressUpdate, the others from
	 * onPostExecute. onSearchResult takes no intent because the task has already started
	 * navigation by then.
	 */
	public interface Listener {
		void onSearching(Intent refinementIntent);
		void onSearchResult();
		void onSearchError(Intent refinementIntent);
		void onSearchNoResult(Intent refinementIntent);
	}
	
	private final Context _ctx;
	
	private final Listener _listener;
	
	/**
	 * Written on the worker thread by one count callback or by handleError, then returned from
	 * HandleSearch; it stays null until one of them runs.
	 */
	private SearchResult _searchResult = null;
	
	/**
	 * Set by cancelSearch and read in onPostExecute, where it suppresses every listener call and
	 * all navigation.
	 */
	private boolean _cancelSearch = false;
	
	public HandleSearchTask(final Context ctx, final Listener listener) {
		_ctx = ctx;
		_listener = listener;
	}

	@Override
	protected SearchResult doInBackground(Intent... params) {
		_cancelSearch = false;
		// Publishing the intent first lets the UI show its searching dialog before the count
		// request starts.
		publishProgress(params[0]);
		return HandleSearch(params[0]);
	}

	/**
	 * Method that performs the search.
	 * @param refinementIntent
	 * @return an instance of {@link SearchResult}.
	 */
	private SearchResult HandleSearch(final Intent refinementIntent) {

		// DATABASE_MODE_2LINES stores a second line with each query, which saveSearchTerm fills
		// with the recent-term label. The authority must match the suggestions provider registered
		// for the app.
		final SearchRecentSuggestions suggestions = new SearchRecentSuggestions(_ctx,
				HSNSearch.getSearchSuggestionProviderAuthority(),
				SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES | SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);

		try {
			// HandleSearch returns _searchResult right after this call, so the chosen callback has
			// to assign it before the call returns.
			ProductHlpr.redirectOnProductCountBackground(refinementIntent,
					new ProductHlpr.CheckProductCountCallback() {
						@Override
						public void actionForZeroCount(final Intent refinementIntent) {
							try {
								// If cancel(true) interrupts this sleep, the interruption is only
								// logged and the NoResults outcome is still built.
								Thread.sleep(3000);
							} catch(InterruptedException ex) {
								HSNLog.logErrorMessage2(LOG_TAG, ex);
							}
							
							final RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
							final String searchTerm = refinementIntentHelper.getSearchTermDisplayValue();
							
							// The default term value, compared case-insensitively, is never saved
							// or reported.
							if(!searchTerm.equalsIgnoreCase(SearchHlpr.SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
								saveSearchTerm(searchTerm, 0);
								handleCoreMetrics(searchTerm, 0, null);
							}
							
							_searchResult = new SearchResult(SearchResult.SearchResultEnum.NoResults, refinementIntent, null, null);
						}

						@Override
						public void actionForOneCount(final Intent refinementIntent, final SimpleProduct simpleProduct) {
							final RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
							final String searchTerm = refinementIntentHelper.getSearchTermDisplayValue();
							
							// For a single hit only the suggestion is saved; this path records no
							// metrics event.
							if(!searchTerm.equalsIgnoreCase(SearchHlpr.SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
								saveSearchTerm(refinementIntentHelper.getSearchTermDisplayValue(), 1);
							}
							
							refinementIntentHelper.setUpdateUI(true);

							_searchResult = new SearchResult(SearchResult.SearchResultEnum.Single, refinementIntent, simpleProduct, searchTerm);
						}

						@Override
						public void actionForMoreThanOneCount(final int count, final Intent refinementIntent, final SearchResponse searchResponse) {
							final RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
							// The first breadcrumb's id becomes the cg category passed to
							// handleCoreMetrics.
							final String cg = ((Breadcrumb) searchResponse.getBreadcrumbs().get(0)).getId();

							final String searchTerm = refinementIntentHelper.getSearchTermDisplayValue();

							if(!searchTerm.equalsIgnoreCase(SearchHlpr.SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
								saveSearchTerm(searchTerm, count);
								handleCoreMetrics(searchTerm, count, cg);
							}

							// The clone carries the referrer, UI flag, search flag (for a term) and search response forward.
							final Intent newRefinementIntent = (Intent) refinementIntent.clone();
							final RefinementIntentHelper newRefinementIntentHelper = new RefinementIntentHelper(newRefinementIntent);
							newRefinementIntentHelper.setReferrer("search");
							newRefinementIntentHelper.setUpdateUI(true);
							// This uses the raw term value, not the display value: a term value of
							// "none" in any case yields false.
							newRefinementIntentHelper.setIsSearchRequest(!newRefinementIntentHelper.getSearchTermValue().equalsIgnoreCase(SearchHlpr.SEARCH_CONSTANT_DEFAULT_TERM_VALUE));
							
							// Adding the response
							HSNRefinement.clearSearchResponse(newRefinementIntent);
							// Runs after clearSearchResponse, so the clone carries this response
							// instead of any it inherited from the original intent.
							HSNRefinement.addSearchResponse(searchResponse, newRefinementIntent);
							
							// Only this branch passes the modified clone on; product and term stay
							// null because onPostExecute needs only the intent here.
							_searchResult = new SearchResult(SearchResult.SearchResultEnum.MoreThanOne, newRefinementIntent, null, null);
						}

						/** Method to save the search term in the local recent suggestions table.
						 * @param searchTerm
						 * @param count
						 */
						private void saveSearchTerm(final String searchTerm, final int count) {
							// Html.fromHtml turns entities into plain text, so "&amp;" is saved as
							// "&".
							suggestions.saveRecentQuery(Html.fromHtml(searchTerm).toString(),
									SearchHlpr.SEARCH_TERMS_RECENT_TERMS_LABEL_MESSAGE);
						}

						/** Method to record the core metrics search event.
						 * @param searchTerm The search term.
						 * @param count The counter of results.
						 * @param cg The dept id.
						 */
						private void handleCoreMetrics(final String searchTerm, final int count, final String cg) {
							// There are three event shapes. Count 0 reports "Search Unsuccessful".
							// A nonzero count with a null cg reports "Search Successful".
							// Otherwise the term and cg fill those slots: term "boots", count 12
							// and cg "D7" send ("1", "boots", "D7", "boots", "12").
							if(count == 0) {
								CoreMetricsHlpr.recordCoreMetricsSearch(_ctx, "1", "Search Unsuccessful", "Search", searchTerm, Integer.toString(count));
								
							} else if(cg == null) {
								CoreMetricsHlpr.recordCoreMetricsSearch(_ctx, "1", "Search Successful", "Search", searchTerm, Integer.toString(count));
							
							} else {
								CoreMetricsHlpr.recordCoreMetricsSearch(_ctx, "1", searchTerm, cg, searchTerm, Integer.toString(count));
							}

						}

					});

		} catch (final PathUrlException | DataException ex) {
			handleError(refinementIntent);
		}

		return _searchResult;
		
	}

	/** Method that handles the exceptions for the product count grabber method.
	 * @param refinementIntent
	 */
	private void handleError(final Intent refinementIntent) {
		try {
			// Delays the Error outcome by three seconds on the worker thread; if interrupted, the
			// pause ends early and is logged.
			Thread.sleep(3000);
		} catch(InterruptedException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		_searchResult = new SearchResult(SearchResult.SearchResultEnum.Error, refinementIntent, null, null);
	}
	
	@Override
    protected void onProgressUpdate(Intent... progress) {
		_listener.onSearching(progress[0]);
    }
	
	@Override
    protected void onPostExecute(SearchResult result) {
		super.onPostExecute(result);
		// After cancelSearch, no listener is called and no page is opened, even when a result has
		// arrived.
		if(!_cancelSearch) {
			switch(result.getSearchResultEnum()) {
				case Error:
					_listener.onSearchError(result.getRefinementIntent());
					break;
				case NoResults:
					_listener.onSearchNoResult(result.getRefinementIntent());
					break;
				case MoreThanOne:
					// Opens the product list from the clone built in actionForMoreThanOne before
					// the listener is told.
					LinkHlpr.processLink(_ctx, LinkType.ProductsViewLink, false, result.getRefinementIntent());
					_listener.onSearchResult();
					break;
				case Single:
					// The search term is passed on to the product page; it is null for every other
					// outcome.
					ProductHlpr.goToProduct(_ctx, result.getSimpleProduct(), null, result.getSearchTerm());
					_listener.onSearchResult();
					break;
			}
		}
    }
	
	public void cancelSearch() {
		_cancelSearch = true;
	}
	
}
