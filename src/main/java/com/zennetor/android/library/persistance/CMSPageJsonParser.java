/*
 * Fetches a CMS page from a URL through the JsonParser base and converts its JSON with
 * CMSPage.parseJSON.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.cms.CMSPage;

import org.json.JSONObject;

/**
 * CMS Page Json parser.
 * 
 *
 */

public class CMSPageJsonParser extends JsonParser<CMSPage> {

	public CMSPage getCMSPage(String url) throws PathUrlException, DataException{
		CMSPage result = null;

		// A fresh CMSPage and the URL go to the inherited two-argument parseJSON.
		result = parseJSON(new CMSPage(), url);

		return result;
	}

	@Override
	protected CMSPage parseJSON(JSONObject obj) throws DataException {		
		return 	CMSPage.parseJSON(obj);
	}

}
