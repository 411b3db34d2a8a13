package com.zennetor.android.library.helpers.favs;

import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.personalization.Personalization;
import com.zennetor.android.library.models.personalization.PersonalizationSearch;
import com.zennetor.android.library.persistance.PersonalizationXmlParser;

import java.util.ArrayList;

/**
 * Adds or removes a favorite search and replaces the cached favorite searches with the server's
 * response.
 */
public class AddRemoveSearchWorker extends Thread {
	// Log tag.
	private static final String LOG_TAG = "AddRemoveSearchWorker";
	// Fav URL format for adding/removing a search (term, refinement, sort).
	private static final String MA_FAVS_ADD_REMOVE_FORAMT = "/Favorites/FavoriteSearchAddRemove/%s/%s/%s";

	// The current search term.
	private final String _term;
	// Refinement to refine the search.
	private final String _refinement;
	// The current sort.
	private final SortType _sort;

	/**
	 * Initializes a new instance of the AddRemoveSearchWorker class.
	 * 
	 * @param refinement
	 *            Refinement to refine the search.
	 * @param term
	 *            The current search term.
	 * @param sort
	 *            The current sort.
	 */
	public AddRemoveSearchWorker(final String refinement, final String term, final SortType sort) {
		_refinement = refinement;
		_term = term;
		_sort = sort;
	}

	@Override
	public void run() {
		addRemoveSearchBackground();
	}

	/**
	 * Adds/Removes the search to the current favs.
	 */
	private void addRemoveSearchBackground() {
		// Check if already loading favorites.
		if (!HSNFavs.getIsLoading()) {
			// Set loading boolean.
			HSNFavs.setIsLoading();
			// Reset loaded boolean.
			HSNFavs.setIsNotLoaded();

			// Creates an xml parser for Personalization.
			final PersonalizationXmlParser xmlParser = new PersonalizationXmlParser();
			// Attempts to parse the xml into object model.
			Personalization personalization = null;
			try {
				// Term, refinement and sort fill the three path segments in that order, so the
				// argument order differs from the constructor's. A null sort throws here, before
				// the flags are reset.
				personalization = xmlParser.GetPersonalization(UrlHlpr.addBaseMobileApiUrl(String.format(MA_FAVS_ADD_REMOVE_FORAMT, _term, _refinement, _sort.getSort())));
			} catch (final PathUrlException ex) {
				// Logs the error to the console.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			} catch (final DataException ex) {
				// Logs the error to the console.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}

			// When the request failed this stays null, the cached searches are kept and loaded
			// stays false.
			if (personalization != null) {
				// Gets the favorite searches.
				final ArrayList<PersonalizationSearch> searches = personalization.getSearches();
				// Gets the user's personalization.
				final Personalization per = HSNFavs.getPersonalization2(false);

				// Update the personalization searches.
				if (per != null && searches != null) {
					// Only the searches are swapped in; cached products and attributes are left as
					// they were.
					per.setSearches(searches);
					HSNFavs.setIsLoaded();
				}
			}

			// Cleared on every path inside the guard so later workers and loads can run.
			HSNFavs.setIsNotLoading();
		}
	}
}
