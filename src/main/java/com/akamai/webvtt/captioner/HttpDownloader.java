/*
 * Fetches a whole resource with an HTTP GET into a byte array, optionally capturing Set-Cookie
 * values to send on later requests. loadFile strips surrounding quotes from the URL, swaps a host
 * containing an underscore for its resolved IP while keeping the name in the Host header, adds a
 * User-Agent and any stored cookies, then reads the body in 4096-byte chunks. Cookies live in
 * mCookies: setCookies supplies them before a request, readCookies fills them after one, and
 * getCookies returns them. cancelDownload sets a flag that is checked after each chunk.
 */
package com.akamai.webvtt.captioner;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

/**
 * This class downloads data from a web server using HTTP GET requests.
 * 
 */
public class HttpDownloader {
	private static final String TAG = "CCPlugin.HttpDownloader";
	/**
	 * Starting size of the growable buffer the body is appended to; larger bodies still fit
	 * because ByteArrayBuffer grows as needed.
	 */
	private static final int BUFFER_CAPACITY = 65535;
	private static final int READ_BUFFER_SIZE = 4096;

	/**
	 * Set only when an IOException occurs and the status can still be read; stays 0 otherwise.
	 */
	private int mLastHttpResponseCode = 0;
	/**
	 * Once set, any read loop on this instance returns null at its next chunk.
	 */
	private boolean mCancel = false;
	private Hashtable<String, String> mCookies = null;

	/**
	 * Returns the body bytes, or null on an empty or invalid path, a failed connection or read, or
	 * cancellation. With getCookies true, the stored cookies are replaced by those of this
	 * response.
	 */
	public byte[] loadFile(String path, boolean getCookies) {
		Log.d(TAG, "loadFile. URL: " + path);
		byte[] result;
		
		if (path == null || path.length() == 0) {
			Log.e(TAG, "load File: path is null or empty");
			result = null;
		}
		else {
			String hostHeader = null;
			
			// Removing surrounding quotes (\") if there are such
			
			StringBuilder tmp = new StringBuilder(path);
			// A path that is only a quote character becomes empty after this and is rejected just
			// below with null.
			if (tmp.charAt(0) == '"') {
				tmp.deleteCharAt(0);
			}
			if (tmp.length() == 0) {
				Log.e(TAG, "load File: invalid path: " + path);
				return null;
			}
			if (tmp.charAt(tmp.length() - 1) == '"') {
				tmp.deleteCharAt(tmp.length() - 1);
			}
			path = tmp.toString();
			
			URL url;
			
			try {
				url = new URL(path);

				// Underscore hosts are requested by IP, with the original name sent as the Host
				// header so the server still sees the name that was asked for.
				if (isNonStandardHost(url.getHost())) {
					hostHeader = url.getHost();
					// Set IP as host
					url = setIPasHost(url);
				}
			} catch (Exception e) {
				Log.e(TAG, path + " " + e.getMessage());
				
				return null;
			}
			
			HttpURLConnection httpCon = null;
		
			try {
				httpCon = (HttpURLConnection)url.openConnection();
			
				if (hostHeader != null)
					httpCon.setRequestProperty("Host", hostHeader);
				
				String userAgent = String.format("Android SDK WebVTT (%s; %s; %s; %s)", 
						"2.0.0b5",
						android.os.Build.VERSION.RELEASE,
						android.os.Build.DEVICE,
						android.os.Build.CPU_ABI);
				
				httpCon.setRequestProperty("User-Agent", userAgent);
				
				// Includes cookies from setCookies, or from an earlier loadFile on this instance
				// that captured them.
				if (mCookies != null) {
					writeCookies(httpCon, mCookies);
				}
				
				BufferedInputStream in = new BufferedInputStream(
					httpCon.getInputStream(),
			    	8192);
		    
				ByteArrayBuffer baf = new ByteArrayBuffer(BUFFER_CAPACITY);
				int current = 0;
				byte[] data = new byte[READ_BUFFER_SIZE];
			
				while ((current = in.read(data)) != -1) {
					// Returning here still runs the finally block, which disconnects.
					if (mCancel) {
						return null;
					}
					baf.append(data, 0, current);
				}
	        
				in.close();
			
				if (getCookies) {
					// Called only after the whole body is read. replace=true clears the stored
					// table first; if it came from setCookies, that caller's table is the one
					// cleared and refilled.
					readCookies(httpCon, false, true);
				}
		    
				result = baf.toByteArray();
			}
			catch (UnknownHostException e) {
				if (isNonStandardHost(httpCon.getURL().getHost())) {
					// Retry while the host still contains an underscore
					return loadFile(httpCon.getURL().toString(), getCookies);
				}
				
				result = null;
			}
			catch (IOException e) {
				try {
					// Records the HTTP status, e.g. 404, so a caller can tell why the result was
					// null through getLastHttpResponseCode.
					mLastHttpResponseCode  = httpCon.getResponseCode();
				} catch (Exception exCode) {
					Log.e(TAG, "Error: " + e.getMessage());
					return null;
				}
				
				
				Log.e(TAG, "Error: " + e.getMessage());
				result = null;
			}
			catch (Exception e) {
				Log.e(TAG, "Error: " + e.getMessage());
				Log.e(TAG, "Host: " + url.getHost());
				e.printStackTrace();
				result = null;
			}
			finally {
				if (httpCon != null) {
					// Runs on every way out of the try, including the cancel and retry returns.
					httpCon.disconnect();
				}
			}
		}
		
		return result;
	}

	public Hashtable<String, String> getCookies() {
		// Returns null rather than an empty table, so callers see a cookie-less response as having
		// no cookies.
		return (mCookies.isEmpty() ? null : mCookies);
	}
	
	public void setCookies(Hashtable<String, String> cookies) {
		mCookies = cookies;
	}

	/**
	 * Builds a single Cookie header in Hashtable key order; e.g. {a=1, b=2} gives "a=1; b=2" or
	 * "b=2; a=1". An empty table sets an empty Cookie header.
	 */
	public void writeCookies(HttpURLConnection conn,
            Hashtable<String, String> cookies) {
        String cookieString = "";

        // Cookies are separated by "; ", with no separator after the last one
        Enumeration<String> cookieDomainNames = cookies.keys();

        while (cookieDomainNames.hasMoreElements()) {
            String key = cookieDomainNames.nextElement();
            cookieString = cookieString + key + "=" + cookies.get(key);
            if (cookieDomainNames.hasMoreElements()) {
                cookieString += "; ";
            }
        }

        conn.setRequestProperty("Cookie", cookieString);
    }
	
	/**
	 * Splits each Set-Cookie value on commas and keeps the name=value text before the first
	 * semicolon; e.g. "id=7; Path=/" stores id mapped to 7. The print flag only echoes each stored
	 * pair to standard output.
	 */
	public void readCookies(HttpURLConnection urlConnection, boolean print, boolean replace) {
		
		//Reading cookie data from response header
		String headerKey = null;

		if(mCookies == null)
			mCookies = new Hashtable<String,String>(); //Create Hashtable of Cookies
		if (replace) {
			mCookies.clear();
		}
		
		// Starts at 1 because index 0 is the status line, whose null key would end the loop at
		// once.
		for (int i = 1; (headerKey = urlConnection.getHeaderFieldKey(i)) != null; i++) {
			if (headerKey.equals("Set-Cookie")) {
				String cookie = urlConnection.getHeaderField(i);
				 StringTokenizer st = new StringTokenizer(cookie,",");
				 
				 while(st.hasMoreTokens()) {
					
					 cookie = st.nextToken();
					 
					 //Cookie Format => Key=Value
					 int indexValue = cookie.indexOf(";");
					 if (indexValue < 0)
						 indexValue = cookie.length();
					 
					 // Only the text before the first semicolon is used; a cookie with no
					 // attributes, like "a=1", is used whole.
					 if(cookie == null || indexValue <= 0)
						 continue;
					 
					 String tmp = cookie.substring(0, indexValue);
					 
					 int j = tmp.indexOf("=");
					 // Only parse the tmp if there is an equals sign
					
					 if (j != -1){
						 // The first value seen for a name wins; with replace false, cookies
						 // already held also win over new ones.
						 if(!mCookies.containsKey(tmp.substring(0,j))) {
							 mCookies.put(tmp.substring(0,j), tmp.substring(j+1));
							 if (print) {
								 System.out.println("Reading Key: " + tmp.substring(0,j));
								 System.out.println("        Val: " + tmp.substring(j+1));
							 }
						 }
					 }
				 }
			}
		}
	}

	public void cancelDownload() {
		mCancel = true;
	}
	
	public int getLastHttpResponseCode() {
		return mLastHttpResponseCode;
	}
	
	private static final boolean isNonStandardHost(final String host) {
		// Host names containing underscores are treated as non-standard
		if (host.contains("_"))
			return true;
		else
			return false;
	}

	private static final URL setIPasHost(URL url) throws Exception {
		InetAddress address;

		try {
			address = InetAddress.getByName(url.getHost());
			// String.replace swaps every occurrence of the host text in the URL, not only the host
			// part.
			URL ret =  new URL(url.toString().replace(url.getHost(), address.getHostAddress()));
			return ret;
		} catch (Exception e) {
			Log.e(TAG, "Error resolving IP address from URL: " + url);
			throw e;
		}
	}
}
