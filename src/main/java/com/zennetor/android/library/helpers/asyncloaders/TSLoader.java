/*
 * Loads one SimpleProduct from the ts catalog path of the browse API, and forces the load as soon
 * as the loader is built.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.persistance.TSJsonParser;

public class TSLoader extends HSNBaseLoader<SimpleProduct> {

	public TSLoader(Context context) {
		super(context);
		onForceLoad();
	}

	@Override
	public SimpleProduct loadInBackground() {
		SimpleProduct data = null;
		
		TSJsonParser parser = new TSJsonParser();
		try {
			// TSJsonParser fills a new SimpleProduct from the path appended to the base browse API
			// URL. On either caught exception, data stays null and the exception is kept on the
			// loader.
			data = parser.parseJSON(new SimpleProduct(), UrlHlpr.addBaseBrowseApiUrl("/catalog/ts?format=json"));
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}

}
