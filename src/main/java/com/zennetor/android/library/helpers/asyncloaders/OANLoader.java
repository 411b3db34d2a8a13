/*
 * Loads one SimpleProduct from the on-air catalog path of the browse API, and forces the load as
 * soon as the loader is built.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.persistance.OANJsonParser;

public class OANLoader extends HSNBaseLoader<SimpleProduct> {

	public OANLoader(Context context) {
		super(context);
		onForceLoad();
	}

	@Override
	public SimpleProduct loadInBackground() {
		SimpleProduct data = null;
		
		OANJsonParser parser = new OANJsonParser();
		try {
			// OANJsonParser fills a new SimpleProduct from the path appended to the base browse
			// API URL. On either caught exception, data stays null and the exception is kept on
			// the loader.
			data = parser.parseJSON(new SimpleProduct(), UrlHlpr.addBaseBrowseApiUrl("/catalog/onair/1?format=json"));
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}

}
