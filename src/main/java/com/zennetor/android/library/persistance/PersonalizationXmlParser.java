/*
 * Downloads Personalization XML from a caller-given URL and deserializes it with Simple's
 * Persister. It wraps any failure in DataException and closes the HTTP client in every case.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.personalization.Personalization;

import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * PersonalizationXmlParser
 * Retrieve custom function Personalization config xml
 * 
 *
 */
public class PersonalizationXmlParser extends BaseXMLParser{

	public static final String LOG_TAG = "PersonalizationXmlParser";
	
	/**
	 * Call custom function dataset
	 * @return personalization object with updated data
	 * @throws DataException 
	 * @throws PathUrlException 
	 */
	public Personalization GetPersonalization(String url) throws PathUrlException, DataException {
		
		Serializer serializer = new Persister();
		
		// Must come before getData, which reads this URL.
		this.setXmlUrl(url);
		Personalization settings = null;	
				
		try{		
			InputStream stream = this.getData();							
			// Non-strict read, so elements the model does not map are ignored instead of failing.
			settings = (Personalization) serializer.read(Personalization.class, stream, false);			
			stream.close();		
		} catch (Exception ex) {
			// Download errors, including PathUrlException, end here and are rethrown as
			// DataException after the URL is logged.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), ex);
			throw new DataException(ex);
		}
		
		finally{
			this.closeClient();
		}
		
		return settings;		
	}
	
 
	
}
