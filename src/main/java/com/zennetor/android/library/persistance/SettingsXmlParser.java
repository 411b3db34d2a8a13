/*
 * Downloads settings XML from a given URL, deserializes it into Settings and hands back its list
 * of Setting entries. A failure at any step becomes DataException, and the HTTP client is closed
 * in every case.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.settings.Setting;
import com.zennetor.android.library.models.settings.Settings;

import java.io.InputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * SettingsXmlParser
 * Retrieve custom function dataset settings xml
 * 
 *
 */
public class SettingsXmlParser extends BaseXMLParser {

	public static final String LOG_TAG = "SettingsXmlParser";

	/**
	 * Call custom function dataset
	 * 
	 * @return settings list with updated data
	 * @throws DataException
	 * @throws PathUrlException
	 */
	public ArrayList<Setting> GetSettingsXML(String url)
			throws PathUrlException, DataException {

		Serializer serializer = new Persister();

		this.setXmlUrl(url);

		Settings settings = null;
		ArrayList<Setting> result = null;

		try {
			InputStream stream = this.getData();

			// Non-strict read, so unmapped elements in the document are ignored.
			settings = (Settings) serializer.read(Settings.class, stream, false);
			stream.close();
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), ex);
			throw new DataException(ex);
		} finally {
			this.closeClient();
		}
		 
		// With no RuntimeSetting elements the list is null, so the caller gets null and not an
		// empty list, and must handle that before using Setting.getSettingValue.
		if(settings != null){
			if(settings.getSettings() != null){
				result = settings.getSettings();
			}
		}
		
		return result;
	}

   

}
