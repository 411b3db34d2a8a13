package com.zennetor.android.library.helpers;

import android.content.Intent;

import com.zennetor.android.library.enumerator.ProductReturnType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.refinements.SearchResponse;
import com.zennetor.android.library.persistance.SearchResponseJsonParser;

/**
 * SearchResponseHlpr takes the responsibility for all the business logic for
 * building the search request.
 * 
 * 
 */

public class SearchResponseHlpr {

	/**
	 * Gets the Search Response when supplied with the intent to build the search request with it.
	 * @param data
	 * @return
	 * @throws PathUrlException
	 * @throws DataException
	 */
	public static SearchResponse getSearchResponse(Intent data) throws PathUrlException, DataException {
		SearchResponseJsonParser searchResponseJsonParser = new SearchResponseJsonParser();
		RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(data);
		SearchResponse searchResponse;

		// Check if URL was supplied. If URL was supplied, we will immediately
		// return the Json parsed search response.
		String url = refinementIntentHelper.getUrl();
		// A non-empty URL from the intent takes priority over every refinement, sort and paging
		// value in it.
		if (!url.equalsIgnoreCase("")) {
			// Relative urls get the base browse api url prepended.
			if (!url.toUpperCase().contains("HTTP")) {
				url = UrlHlpr.addBaseBrowseApiUrl(url);
			}
			searchResponse = searchResponseJsonParser.parseJSON(new SearchResponse(), url);

		} else {
			// Get the data from the refinement intent helper
			String refinement = refinementIntentHelper.getRefinement();
			String searchText = refinementIntentHelper.getSearchTermValue();
			int pageSize = refinementIntentHelper.getNumberOfProducts();
			int pageNumber = refinementIntentHelper.getCurrentPageNumber();
			SortType sort = refinementIntentHelper.getSort();
			ProductReturnType returnType = refinementIntentHelper.getReturnType();

			// Calls the private overload, which builds the catalog URL from these values.
			searchResponse = getSearchResponse(refinement, searchText, pageSize, pageNumber, sort, returnType);
		}

		// save the search request
		searchResponse.setSearchIntent(data);
		return searchResponse;
	}

	/**
	 * Builds the url and calls the searchResponseJsonParser to get the
	 * SearchResponse model.
	 * 
	 * @param refinements
	 * @param searchTerm
	 * @param numberOfProducts
	 * @param currentPageNumber
	 * @param sort
	 * @param productReturnType
	 * @return
	 * @throws PathUrlException
	 * @throws DataException
	 */
	private static SearchResponse getSearchResponse(String refinements, String searchTerm, int numberOfProducts, int currentPageNumber, SortType sort, ProductReturnType productReturnType) throws PathUrlException, DataException {
		SearchResponseJsonParser searchResponseJsonParser = new SearchResponseJsonParser();

		// Call the parser to build the URL and pass it to the json Parser for
		// parsing. The DataException and PathUrlException will bubble up if any issues.
		return searchResponseJsonParser.parseJSON(new SearchResponse(), searchResponseJsonParser.buildUrl(UrlHlpr.addBaseBrowseApiUrl("/catalog/list/%s/%s/%s/%s/%s/?tmp=%s&format=json"),
				refinements, searchTerm, numberOfProducts, currentPageNumber, sort, productReturnType));
	}
}
