/*
 * Builds a DebugMenu either from XML downloaded at a given URL or from an XML file bundled in the
 * app's assets. The download path wraps every failure in DataException and always closes the HTTP
 * client. The asset path uses no HTTP client, so it has nothing to close.
 */
package com.zennetor.android.library.persistance;

import android.content.res.AssetManager;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.settings.enviroment.DebugMenu;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * DebugMenu Xml parser.
 * 
 *
 */
public class DebugMenuXmlParser extends BaseXMLParser{

public static final String LOG_TAG = "DebugMenuXmlParser";
	
	/**
	 * Call custom function to retrieve DebugMenu xml
	 * @return DebugMenu object
	 * @throws PathUrlException
	 * @throws DataException 
	 */
	public DebugMenu GetDebugMenuXML(String url) throws PathUrlException, DataException {
		
		Serializer serializer = new Persister();
		
		this.setXmlUrl(url);

		DebugMenu settings = null;		
		
		try{		
			InputStream stream = this.getData();							
			// Non-strict, so unmapped elements in the XML are skipped instead of rejected.
			settings = (DebugMenu) serializer.read(DebugMenu.class, stream, false);			
			stream.close();		
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, String.format("Url: %s", url), ex);
			throw new DataException(ex);
		}
		finally{
			this.closeClient();
		}
		
		return settings;
		
	}
	
	/**
	 * Call custom function to pass back offline fallback DebugMenu xml
	 * @return DebugMenu object
	 * @throws DataException 
	 */
	public DebugMenu getFallbackXML() throws DataException {

		DebugMenu fallback = null;	
		Serializer serializer = new Persister();
		
		
		AssetManager assetManager = HSNShop.getApp().getAssets();
		
		try {						
			// Reads from the bundled assets, so this path works without a network connection.
			InputStream stream = assetManager.open("Article_333_2013_05_30.xml");
			fallback = (DebugMenu) serializer.read(DebugMenu.class, stream, false);	
			stream.close();
		} 
		catch(IOException ex) {
			
			// A missing or unreadable asset is only logged, and the method then returns null.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		} 
		catch (Exception ex) {
			// Any other failure while reading becomes DataException. This catch must follow the
			// IOException one, because Java rejects a broader catch placed first.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
			throw new DataException(ex);
		}
		
		return fallback;		
	}
	
 	

}
