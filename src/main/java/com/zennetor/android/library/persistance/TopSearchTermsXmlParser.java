/*
 * Downloads top search terms XML from a caller-given URL and maps it onto TopSearchTerms. It wraps
 * any failure in DataException and closes the HTTP client afterwards.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.TopSearchTerms;

import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * SearchTermsXmlParser
 * 
 *
 */
public class TopSearchTermsXmlParser extends BaseXMLParser {

	private static final String LOG_TAG ="TopSearchTermsXmlParser";

	/**
	 * Call custom function dataset
	 * 
	 * @return search terms object with updated data
	 * @throws DataException
	 * @throws PathUrlException
	 */
	public TopSearchTerms GetSearchTermsXML(String url)
			throws PathUrlException, DataException {

		Serializer serializer = new Persister();

		// Set before getData, which downloads from this URL.
		this.setXmlUrl(url);

		TopSearchTerms searchTerms = null;	
		
		try{		
			InputStream stream = this.getData();							
			// Non-strict, so elements the model lacks are ignored.
			searchTerms = (TopSearchTerms) serializer.read(TopSearchTerms.class, stream, false);			
			stream.close();		
		} catch (Exception ex) {
			// Logs the URL with the error so a failure can be traced to its feed; PathUrlException
			// is wrapped here too.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), ex);
			throw new DataException(ex);
		}
		
		finally{
			this.closeClient();
		}

		return searchTerms;
	}

 

}
