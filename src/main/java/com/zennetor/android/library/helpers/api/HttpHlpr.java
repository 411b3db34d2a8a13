/*
 * Abstract base for HTTP GET requests and POST requests (form pairs or JSON), with newInstance
 * choosing the concrete subclass by platform API level. Each public entry point turns logging off
 * when the flag is left out. It then passes through a private method that encodes spaces in the
 * URL, and finally reaches an abstract hook that returns the response as a buffered stream. Static
 * helpers convert a response stream into text and build the map of request headers. closeClient
 * releases the subclass's client.
 */
package com.zennetor.android.library.helpers.api;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_HttpHlpr;
import com.zennetor.android.library.helpers.api.API_GINGERBREAD_09.Api_GINGERBREAD_09_HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public abstract class HttpHlpr 
{
	protected abstract HttpClient getDefaultHttpClient();
	protected abstract void closeDefaultHttpClient( HttpClient httpClient );
	
	/**
	 * Convenience overload that closes without forcing, by delegating with forceClose false.
	 */
	public void closeClient()
	{
		closeClient( false );
	}
	
	/**
	 * closeClient Method
	 * 
	 * Method that shuts down our HTTPClient and 
	 * closes out the connection pool.
	 * 
	 * @param forceClose
	 */
	public abstract void closeClient( boolean forceClose );
	
	/**
	 * Both getData overloads end in httpCallGet; the one without a flag passes log as false.
	 */
	public BufferedInputStream getData( String url, boolean log ) throws PathUrlException
	{
		return httpCallGet( url , log );
	}

	public BufferedInputStream getData( String url ) throws PathUrlException
	{
		return httpCallGet( url , false );
	}
	
    /**
     * Method to make HTTP GET call
     * 
     * @param pathURL
     * @param log
     * @return BufferedInputStream
     * @throws PathUrlException
     */
    
    private BufferedInputStream httpCallGet( String pathURL, boolean log ) throws PathUrlException
    {
		// Only spaces are encoded; other characters pass through as they are. For example, "a b c"
		// becomes "a%20b%20c". A null URL throws NullPointerException here, before the subclass is
		// reached.
		pathURL = pathURL.replace(" ", "%20");
		return httpCallGetApi( pathURL , log );
	}	
    
    /**
     * Subclass hook that performs the GET on an already space-encoded URL.
     */
    protected abstract BufferedInputStream httpCallGetApi( String pathURL, boolean log ) throws PathUrlException;	
    
   
    /**
     * Both form-post overloads route through httpCallPostFormPair, so the URL gets the same space
     * encoding as a GET.
     */
    public BufferedInputStream postDataFormPair( String pathURL, List<NameValuePair> post_args, boolean log ) throws PathUrlException
	{
		return httpCallPostFormPair( pathURL, post_args, log );
	}
    
    public BufferedInputStream postDataFormPair( String pathURL, List<NameValuePair> post_args ) throws PathUrlException
	{
		return httpCallPostFormPair( pathURL, post_args, false );
	}
	
    /**
     * Method to make HTTP POST call
     * 
     * @param pathURL
     * @param post_args
     * @param log
     * @return BufferedInputStream
     * @throws PathUrlException
     */
    
    private BufferedInputStream httpCallPostFormPair( String pathURL, List<NameValuePair> post_args, boolean log ) throws PathUrlException
    {
		// Same space-to-%20 encoding as httpCallGet; the form pairs are passed on unchanged.
		pathURL = pathURL.replace(" ", "%20");
		return httpCallPostFormPairsApi( pathURL, post_args, log );
	}	
    
    protected abstract BufferedInputStream httpCallPostFormPairsApi( String pathURL, List<NameValuePair> post_args, boolean log ) throws PathUrlException;	
    
    
    public BufferedInputStream postDataJSON( String pathURL, JSONObject json, boolean log ) throws PathUrlException
   	{
   		return httpCallPostJSON( pathURL, json, log );
   	}
       
    public BufferedInputStream postDataJSON( String pathURL, JSONObject json ) throws PathUrlException
   	{
   		return httpCallPostJSON( pathURL, json, false );
   	}
   	
    /**
     * Method to make HTTP POST call
     * 
     * @param pathURL
     * @param json
     * @param log
     * @return BufferedInputStream
     * @throws PathUrlException
     */
    
    private BufferedInputStream httpCallPostJSON( String pathURL, JSONObject json, boolean log  ) throws PathUrlException
    {
		// Same space encoding as the other calls; the JSON body itself is not altered.
		pathURL = pathURL.replace(" ", "%20");
		return httpCallPostJSONApi( pathURL, json, log );
	}	
    
    protected abstract BufferedInputStream httpCallPostJSONApi( String pathURL, JSONObject json, boolean log  ) throws PathUrlException;	
	
	public static HttpHlpr newInstance()
	{
		HttpHlpr httpHlpr;
		// Below API level 9 the base implementation is used; from 9 upward the Gingerbread one is
		// used. Each call builds a new object, so client state is not shared between instances.
		if( android.os.Build.VERSION.SDK_INT < 9 )
		{
			httpHlpr = new Api_BASE_01_HttpHlpr();
		}
		else
		{
			httpHlpr = new Api_GINGERBREAD_09_HttpHlpr();
		}

		return httpHlpr;
	}
	
	public static String convertStreamToString( InputStream is ) throws PathUrlException
	{
        /*
         * To convert the InputStream to String we use the
         * Reader.read(char[] buffer) method. We iterate until the
         * Reader return -1 which means there's no more data to
         * read. We use the StringWriter class to produce the string.
         */
        try
        {
            // A null stream is treated as an empty body and returns "" rather than throwing.
            if (null != is)
            {
                Writer writer = new StringWriter();
 
                // The stream is decoded as UTF-8 in 1024-char chunks. A 2500-char body takes reads
                // of 1024, 1024 and 452, and the next read returns -1.
                char[] buffer = new char[1024];
                try
                {
                    Reader reader = new BufferedReader(
                    	    new InputStreamReader(is, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1)
                    {
                        writer.write(buffer, 0, n);
                    }
                }
                finally
                {
                    // The input stream is closed in finally, so it is released even when a read
                    // throws.
                    is.close();
                }
                return writer.toString();
            }
            else
            {        
                return "";
            }
        }
        catch( IOException e )
        {
        	// The IOException is logged and then rethrown wrapped in PathUrlException, so callers
        	// handle only one checked exception type.
        	HSNLog.logErrorMessage2( "HttpHlpr", e, false );
            throw new PathUrlException( e );
        }
	}
	
	/**
	 * Header names and fixed values used by getHeaders. The native-app value is sent under both
	 * the current and the old header name.
	 */
	private static final String HSN_NATIVE_APP_HEADER_NAME_VALUE = "HSN-Native";
	private static final String HSN_NATIVE_APP_HEADER_NAME_OLD_VALUE = "Hsnnativeapp";
	private static final String HSN_DEVICE_TYPE_HEADER_NAME_VALUE = "HSN-Device-Type";
	private static final String HSN_SUPPORTS_VIDEO_HEADER_NAME_VALUE = "HSN-Supports-Video";
	private static final String HSN_GAP_CAPABILITIES_VALUE = "GAP-CAP";
	private static final String HSN_GAP_CAPABILITIES_STR = "localytics";
	private static final String HSN_GAP_CAP_STR = "23";
	private static final String HSN_DEVICE_TYPE_HEADER_FORMAT = "Android%s";
	private static final String HSN_NATIVE_APP_HEADER_FORMAT = "Android:%s";
	private static final String HSN_GAP_CAPABILITIES = "hsn-capabilities";
	private static final String HSN_NATIVE_APP_VERSION_NAME_VALUE = "hsn-native-app-version";
	private static final String HSN_NATIVE_APP_HIDE = "hsn-native-app-hide";

	/**
	 * getHeaders
	 * 
	 * Method to return a Map of HTTP request headers
	 * including the user agent.
	 * 
	 * @return Map of header names to values
	 */
	public static Map<String, String> getHeaders()
	{
		// A new map is built on every call, so callers may change it without affecting later
		// calls.
		final Map<String, String> map = new HashMap<String, String>();
		
		// Built from the platform release string. For example, release "4.4" gives "Android 4.4".
		final String userAgentvalue = String.format( "Android %s", android.os.Build.VERSION.RELEASE );
		map.put( "UserAgent",  userAgentvalue);
		
		final String nativeAppValue = String.format(HSN_NATIVE_APP_HEADER_FORMAT, "8.131.4");
		map.put( HSN_NATIVE_APP_HEADER_NAME_VALUE, nativeAppValue);		
		// The same value goes under the old header name as well as the current one.
		map.put( HSN_NATIVE_APP_HEADER_NAME_OLD_VALUE, nativeAppValue );
		
		// The device type enum name is appended with no separator. For example, Tablet gives
		// "AndroidTablet".
		final String DeviceTypeValue = String.format( HSN_DEVICE_TYPE_HEADER_FORMAT, HSNShop.getDeviceType().name() );
		map.put( HSN_DEVICE_TYPE_HEADER_NAME_VALUE, DeviceTypeValue );
		
		final VideoHlpr videoHlpr = VideoHlpr.newInstance();
		// A new VideoHlpr is created for each call; the boolean is sent as "true" or "false".
		map.put( HSN_SUPPORTS_VIDEO_HEADER_NAME_VALUE, String.valueOf( videoHlpr.supportsLiveVideo() ) );
		
		map.put( HSN_GAP_CAPABILITIES_VALUE, HSN_GAP_CAP_STR );
		map.put( HSN_GAP_CAPABILITIES, HSN_GAP_CAPABILITIES_STR );
		
		// This literal repeats the version embedded in the native-app header; changing one without
		// the other makes the two headers disagree.
		map.put( HSN_NATIVE_APP_VERSION_NAME_VALUE, "8.131.4" );
		
		return map;
		
	}
}
