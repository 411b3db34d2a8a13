package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.SearchResponseHlpr;
import com.zennetor.android.library.models.refinements.SearchResponse;

/**
 * The Class StackLoader.
 */
public class StackLoader extends HSNBaseLoader<SearchResponse> {

	/** The _search intent. */
	private Intent _searchIntent = null;


	/**
	 * Instantiates a new stack loader.
	 *
	 * @param context the context
	 * @param searchIntent the search intent
	 */
	public StackLoader(Context context, Intent searchIntent) {
		super(context);
		// The intent is read only in the background load, so changes made to it before the load
		// runs are seen by the search.
		_searchIntent = searchIntent;
		onForceLoad();
	}

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.helpers.asyncloaders.HSNBaseLoader#loadInBackground()
	 */
	@Override
	public SearchResponse loadInBackground() {
		SearchResponse data = null;

		try {
			// Same search path as the refinement loader; a failure leaves null and records the
			// exception type.
			data = SearchResponseHlpr.getSearchResponse(_searchIntent);
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}

		return data;
	}
}
