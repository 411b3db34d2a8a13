/*
 * Loads a FallbackLayout in the background from CMSFallbackXmlParser, with no input from the
 * caller. The load is forced in the constructor, and any parser failure is stored on the loader
 * through the inherited exception setters, in which case null is returned.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.cms.FallbackLayout;
import com.zennetor.android.library.persistance.CMSFallbackXmlParser;

/**
 * The Class CMSFallbackContentLoader.
 */
public class CMSFallbackContentLoader extends HSNBaseLoader<FallbackLayout> {
	
	/**
	 * Instantiates a new cMS fallback content loader.
	 *
	 * @param context the context
	 */
	public CMSFallbackContentLoader(Context context) {
		super(context);
		onForceLoad();
	}

	/* (non-Javadoc)
	 * @see com.zennetor.android.library.helpers.asyncloaders.HSNBaseLoader#loadInBackground()
	 */

	@Override
	public FallbackLayout loadInBackground() {
		FallbackLayout data = null;
		CMSFallbackXmlParser parser = new CMSFallbackXmlParser();
		
		try {
			data = parser.getFallBackLayout();
			// This is reached only when the parser returned without throwing, so the exception
			// state is cleared before the result is delivered.
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}
	
}
