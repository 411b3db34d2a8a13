/*
 * Fetches a registration from a URL through the JsonParser base and builds it with
 * HSNRegistration.parseJSON, which may throw DataException.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.push.models.HSNRegistration;

import org.json.JSONObject;

/**
 * HSN post/put register json parser.
 * 
 *
 */

public class HSNRegJsonParser extends JsonParser<HSNRegistration>{
	
	
	public HSNRegistration getHSNRegistration(String url) throws PathUrlException, DataException{
		HSNRegistration result = null;

		// A blank HSNRegistration and the URL go to the inherited two-argument parseJSON.
		result = parseJSON(new HSNRegistration(), url);

		return result;
	}
	

	@Override
	protected HSNRegistration parseJSON(JSONObject obj) throws DataException {		
		return 	HSNRegistration.parseJSON(obj);
	}

}
