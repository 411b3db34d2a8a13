/*
 * Loads the layout shown when CMS content is missing. getFallBackLayout picks an XML address by
 * device type, downloads it through the base class and deserializes it into FallbackLayoutXML. It
 * then parses the JSON text that object carries into a FallbackLayout. Download, XML and JSON
 * failures all surface as DataException, and the HTTP client is closed whether or not reading
 * succeeded.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.cms.FallbackLayout;
import com.zennetor.android.library.models.cms.FallbackLayoutXML;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * CMSXmlParser
 * 
 *
 */
public class CMSFallbackXmlParser extends BaseXMLParser {

	public static final String LOG_TAG = "CMSFallbackXmlParser";

	public FallbackLayout getFallBackLayout() throws PathUrlException,
			DataException {
		String cmsPath = "";

		// Phone and any unlisted device type share one address; only Tablet gets its own.
		switch (HSNShop.getDeviceType()) {
			case Phone:
				cmsPath = "http://img.cdn.example/images/mobile/xml/mobile_app_cms_no_content_fallback.xml";
				break;
			case Tablet:
				cmsPath = "http://img.cdn.example/images/mobile/xml/mobile_tablet_app_cms_no_content_fallback.xml";
				break;
			default:
				cmsPath = "http://img.cdn.example/images/mobile/xml/mobile_app_cms_no_content_fallback.xml";
				break;
		}

		this.setXmlUrl(cmsPath);

		Serializer serializer = new Persister();

		FallbackLayoutXML fallbackLayout = null;
		FallbackLayout result = null;
		try {
			InputStream stream = getData(); 
			// Non-strict reading lets the XML carry elements the model does not map.
			fallbackLayout = serializer.read(FallbackLayoutXML.class,
					stream, false);
			stream.close();
		} catch (Exception ex) {
			// A PathUrlException from getData is caught here as well and rethrown as
			// DataException.
			HSNLog.logErrorMessage2(LOG_TAG,
					String.format("Url: %s", cmsPath), ex);
			throw new DataException(ex);
		} finally {
			this.closeClient();
		}

		if (fallbackLayout != null
				&& fallbackLayout.getFallbackContentJSonString() != null) {
			JSONObject parsedJsonObj;
			try {
				parsedJsonObj = new JSONObject(
						fallbackLayout.getFallbackContentJSonString());
				result = FallbackLayout.parseJSON(parsedJsonObj);
			} catch (JSONException ex) {
				HSNLog.logErrorMessage2(LOG_TAG,
						String.format("Url: %s", cmsPath), ex);
				throw new DataException(ex);
			}
		}

		// Still null when the XML had no JSON text or the JSON parse gave null, so a missing
		// payload is an error and not a null return.
		if (result == null)
			throw new DataException(String.format(
					"CMS Fallback Content NOT FOUND! (%s)", cmsPath));

		return result;
	}

}
