/*
 * Fetches a CMSPage from a URL chosen at construction: either the home page URL or a store front
 * URL built from a store code. Each constructor sets the URL and then forces the load.
 * loadInBackground hands the URL to CMSPageJsonParser and stores any parser exception instead of
 * throwing it.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.CMSHelper;
import com.zennetor.android.library.models.cms.CMSPage;
import com.zennetor.android.library.persistance.CMSPageJsonParser;

public class CMSPageLoader extends HSNBaseLoader<CMSPage> {
	
	public String _url;
	
	public CMSPageLoader(Context context) {
		super(context);
		_url = CMSHelper.getHomePageUrl();
		// This must follow the _url assignment, because the forced load reads _url.
		onForceLoad();
	}

	public CMSPageLoader(Context context, String storeCode) {
		super(context);
		_url = CMSHelper.getStroreFrontURL(storeCode);
		onForceLoad();
	}

	@Override
	public CMSPage loadInBackground() {
		CMSPage data = null;
		CMSPageJsonParser parser = new CMSPageJsonParser();
		
		try {
			data = parser.getCMSPage(_url);
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}
}
