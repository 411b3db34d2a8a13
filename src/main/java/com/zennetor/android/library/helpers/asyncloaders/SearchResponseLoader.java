package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.SearchResponseHlpr;
import com.zennetor.android.library.models.refinements.SearchResponse;

/**
 * Creates an asynchronous search response loader.
 *
 */
public class SearchResponseLoader extends HSNBaseLoader<SearchResponse> {

	/** The _refinement intent. */
	private Intent _refinementIntent = null;
	
	/**
	 * Instantiates a new search response loader.
	 *
	 * @param context the context
	 * @param refinementIntent the refinement intent
	 */
	public SearchResponseLoader(Context context, Intent refinementIntent) {
		super(context);
		// Kept so that getRefinementIntent can report which refinement produced the result this
		// loader delivers.
		_refinementIntent = refinementIntent;
		
		onForceLoad();
	}
	
	/**
	 * Gets the refinement intent.
	 *
	 * @return the refinement intent
	 */
	public Intent getRefinementIntent() {
		return _refinementIntent;
	}

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.helpers.asyncloaders.HSNBaseLoader#loadInBackground()
	 */
	@Override
	public SearchResponse loadInBackground() {
		SearchResponse data = null;
		
		try {
			// The whole search is driven by the intent's contents; on either exception data stays
			// null and the error is stored.
			data = SearchResponseHlpr.getSearchResponse(_refinementIntent);
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}
}
