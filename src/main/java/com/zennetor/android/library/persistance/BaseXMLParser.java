/*
 * Shared download step for the XML parsers: a subclass sets the URL, calls getData, then calls
 * closeClient, which the shown subclasses do in a finally block.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.HttpHlpr;

import java.io.BufferedInputStream;

/**
 * Base xml parser has key logic required to retrieve an xml document .
 * 
 *
 */
public abstract class BaseXMLParser {

	public static final String LOG_TAG = "BaseXMLParser";
	private String _xmlUrl = "";

	protected void setXmlUrl(String value) {
		_xmlUrl = value;
	}

	private HttpHlpr _httpHlpr = null;

	protected HttpHlpr getHttpHlpr() {
		return _httpHlpr;
	}

	protected void closeClient() {
		if (_httpHlpr != null)
			_httpHlpr.closeClient();
	}

	protected BufferedInputStream getData() throws PathUrlException {
		// A new helper is made on each call and kept, so closeClient closes the one that served
		// the stream.
		_httpHlpr = HttpHlpr.newInstance();
		return _httpHlpr.getData(_xmlUrl);
	}

}
