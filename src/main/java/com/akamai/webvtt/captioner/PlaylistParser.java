/*
 * Parses HLS playlist text line by line. parseMainPlaylist turns each #EXT-X-MEDIA line of TYPE
 * SUBTITLES into an ExtXSubtitlesMedia with a resolved URI. parseSubtitlesPlaylist pairs each
 * #EXTINF with the URI line after it to form SubtitlesSegment entries, downloading key data for
 * #EXT-X-KEY tags. The key, the media sequence counter and the end-of-list flag are instance state
 * that carries over between calls on the same parser, so segments after a key tag share that key
 * and sequence numbers keep counting.
 */
package com.akamai.webvtt.captioner;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class is used to parse HLS playlists.
 * 
 */
public class PlaylistParser {
	private final String TAG = "CCPlugin.PlaylistParser";
	
	/**
	 * Becomes true once a #EXT-X-ENDLIST line is seen and is not reset afterwards.
	 */
	private boolean mIsComplete = false;
	/**
	 * Key attached to each following segment; null before any key tag or after METHOD=NONE.
	 */
	private KeyInfo mKeyInfo = null;
	/**
	 * Sequence number for the next #EXTINF; set by #EXT-X-MEDIA-SEQUENCE and incremented for every
	 * #EXTINF, including ones with a bad duration.
	 */
	private int mMediaSequence = 0;
	/**
	 * Created on first use; holds the last parsed media-sequence value.
	 */
	private Map<String, Object> mMeta = null;
	
	public PlaylistParser() {
	}
	
	public ArrayList<ExtXSubtitlesMedia> parseMainPlaylist(String urlString,
            String playlist) {
		ArrayList<ExtXSubtitlesMedia> result = new ArrayList<ExtXSubtitlesMedia>();
		// Runs of CR and LF count as one break, so blank lines between lines add no entries.
		String[] strings = playlist.split("[\\r\\n]+");
		
		if (strings == null) {
			Log.e(TAG, "Failed to split playlist");
		}
		else {
			for (int i = 0; i < strings.length; i++) {
				String line = strings[i];

				if (line.startsWith("#EXT-X-MEDIA:")) {
					Map<String, Object> attributes = new HashMap<String, Object>();
					
					if (parseStreamInfo(line, attributes)) {
						String type;
						
						// parseStreamInfo lowercased the attribute names, so these lookups match
						// any case of the name; values still carry their quotes until
						// getStringWithoutQuotes.
						if ((type = (String)attributes.get("type")) == null) {
							Log.e(TAG, "Invalid key TYPE");
						}
						else if (type.equalsIgnoreCase("SUBTITLES")) {
							String groupId;
							if ((groupId = (String)attributes.get("group-id")) == null) {
								Log.e(TAG, "Invalid key GROUP-ID");
							}
							else {
								groupId = getStringWithoutQuotes(groupId);
								ExtXSubtitlesMedia xm = new ExtXSubtitlesMedia();
								xm.setGroupId(groupId);

								String tmp;
								if ((tmp = (String)attributes.get("uri")) != null) {
									// If the URI can't be resolved, the entry is still added, just
									// without a URI.
									tmp = makeItemUrl(urlString,
											getStringWithoutQuotes(tmp));
									if (tmp != null) {
										xm.setUri(tmp);
									}
								}
								
								if ((tmp = (String)attributes.get("language")) != null) {
									xm.setLanguage(getStringWithoutQuotes(tmp));
								}

								if ((tmp = (String)attributes.get("name")) != null) {
									xm.setName(getStringWithoutQuotes(tmp));
								}
								else if (xm.getLanguage() != null){
									Log.e(TAG, "NAME tag is missed");
								}

								if ((tmp = (String)attributes.get("default")) != null) {
									// Any case of YES sets the flag to true; every other value
									// sets it to false.
									xm.setDefault(tmp.equalsIgnoreCase("YES"));
								}

								if ((tmp = (String)attributes.get("autoselect")) != null) {
									xm.setAutoSelect(tmp.equalsIgnoreCase("YES"));
								}

								if ((tmp = (String)attributes.get("forced")) != null) {
									xm.setForced(tmp.equalsIgnoreCase("YES"));
								}

								result.add(xm);
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Segments come back in playlist order, and the cookies are passed to the key downloads. A key
	 * tag that can't be used (missing URI without METHOD=NONE, failed download, rejected IV) stops
	 * parsing and returns the segments found so far.
	 */
	public ArrayList<SubtitlesSegment> parseSubtitlesPlaylist(String urlString,
            String playlist, Hashtable<String, String> cookies) {
		ArrayList<SubtitlesSegment> result = new ArrayList<SubtitlesSegment>();
		
		String[] strings = playlist.split("[\\r\\n]+");
		
		if (strings == null) {
			Log.e(TAG, "Failed to split playlist");
		}
		else {
			boolean lineExtInfUri = false;
			SubtitlesSegment currentExtInf = null;
			
			for (int i = 0; i < strings.length; i++) {
				String line = strings[i];

				// Each #EXTINF arms the next plain line as its URI; any tag or plain line in
				// between disarms it, and that segment is lost.
				if (line.startsWith("#EXTINF:")) {
					lineExtInfUri = false;
					double d = getExtInfDuration(line);
					
					// A zero, negative or unparsable duration gives no segment, but the sequence
					// number below still advances.
					if (d > 0) {
						currentExtInf = new SubtitlesSegment();
						currentExtInf.setDuration(d);
						
						currentExtInf.setKeyInfo(mKeyInfo);
					
						// With #EXT-X-MEDIA-SEQUENCE:5 before them, the first #EXTINF gets
						// sequence 5 and the second gets 6.
						currentExtInf.setMediaSequence(mMediaSequence);

						lineExtInfUri = true;
					}

					mMediaSequence++;
				}
				else if (line.startsWith("#")) {
					if (line.startsWith("#EXT-X-KEY:")) {
						lineExtInfUri = false;
						
						Map<String, Object> attributes = new HashMap<String, Object>();
						
						if (parseStreamInfo(line, attributes)) {
							String keyUri;
							
							// A key tag without a URI is accepted only for METHOD=NONE, which
							// clears the key for later segments.
							if ((keyUri = 
								(String)attributes.get("uri")) == null) {
								String method = (String)attributes.get("method");
								if (method != null && method.equalsIgnoreCase("NONE")) {
									mKeyInfo = null;
								}
								else {
									Log.e(TAG, "Invalid key URI");
									break;
								}
							}
							else {
								HttpDownloader hd = new HttpDownloader();
								if (cookies != null) {
									hd.setCookies(cookies);
								}
								keyUri = makeItemUrl(urlString, getStringWithoutQuotes(keyUri));
								// The key is fetched without capturing cookies; a URI that can't
								// be resolved counts as a failed download.
								byte[] keyData = keyUri == null ? null : hd.loadFile(keyUri, false);
								
								if (keyData == null) {
									Log.e(TAG, "Failed to get key data");
									break;
								}
								else {
									String iv;
									byte[] ivBytes = null;
									if ((iv = 
										(String)attributes.get("iv")) != null) {
										if (iv.regionMatches(true, 0, "0x", 0, 2)) {
											iv = iv.substring(2);
										}
										ivBytes = hexStringToByteArray(iv);

										// An IV whose first byte is not zero is rejected; the "0x"
										// prefix was taken off above, so it is not read as a byte.
										if (ivBytes == null ||
												ivBytes[0] != 0) {
											Log.e(TAG, "Invalid IV attribute");
											break;
										}
									}
									
									// The IV stays null when the tag has no IV attribute.
									mKeyInfo = new KeyInfo(keyData, ivBytes);
								}
							}
						}
					}
					else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
						lineExtInfUri = false;
						if (mMeta == null) {
							mMeta = new HashMap<String, Object>();
						}
						if (parseMetaData(line, mMeta, "media-sequence")) {
							// An unparsable value leaves the counter unchanged.
							mMediaSequence = (Integer)(mMeta.get("media-sequence"));
						}
					}
					else if (line.startsWith("#EXT-X-ENDLIST")) {
						mIsComplete  = true;
						lineExtInfUri = false;
					}
					else {
						lineExtInfUri = false;
					}
				}
				else if (lineExtInfUri){
					String url;
					
					// A URI that can't be resolved drops the segment.
					if ((url = makeItemUrl(urlString, line)) != null) {
						currentExtInf.setUrl(url);
						result.add(currentExtInf);
					}
					
					lineExtInfUri = false;
				}
				else {
					lineExtInfUri = false;
				}
			}
		}
		return result;
	}

	public boolean isComplete() {
		return mIsComplete;
	}
	
	/**
	 * Splits the text after the first colon on commas into lowercased, trimmed names and trimmed
	 * raw values; e.g. "#X:A=1, B=2" gives a mapped to 1 and b mapped to 2. Pieces without '=' are
	 * logged and skipped; false is returned only when there is no colon or nothing follows it.
	 */
	private boolean parseStreamInfo(String line, Map<String, Object> streamInfo) {
		boolean result = false;
		
		int start = line.indexOf(':');

		if (start < 0) {
			Log.e(TAG, "parseStreamInfo: colon is missing");
		}
		else {
			if (start == line.length()- 1) {
				Log.e(TAG, "parseStreamInfo: invalid line: " + line);
			}
			else {
				start++; // Colon is not included
				
				while (start < line.length()) {
					int nextStart = line.indexOf(",", start);
					
					if (nextStart < 0) {
						nextStart = line.length();
					}
					
					String tmp = line.substring(start, nextStart).trim();
					start = nextStart + 1;
					
					int equalAt = tmp.indexOf("=");
					
					if (equalAt < 0) {
						Log.w(TAG, "Invalid attribute: " + tmp);
					}
					else {
						String attrName = tmp.substring(0, equalAt).trim();
						String attrValue = "";
						// "A=" stores name a with an empty string as its value.
						if (equalAt + 1 < tmp.length()) {
							attrValue = tmp.substring(equalAt + 1).trim();
						}
						
						streamInfo.put(attrName.toLowerCase(), attrValue);
					}
				}
				
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Reads the number between the colon and the first comma, e.g. "#EXTINF:9.5,title" gives 9.5;
	 * any failure returns 0, which the caller treats as no segment.
	 */
	private double getExtInfDuration(String line) {
		double d = 0;
		int colonAt = line.indexOf(":");
		
		if (colonAt < 0) {
			Log.e(TAG, "getExtInfDuration colon is missing");
		}
		else if (colonAt + 1 >= line.length()) {
			Log.e(TAG, "Invalid #EXT-INF line: " + line);
		}
		else {
			int commaAt = line.indexOf(",", colonAt + 1);
			String tmp;
			if (commaAt != -1) {
				tmp = line.substring(colonAt + 1, commaAt).trim();
			}
			else {
				tmp = line.substring(colonAt + 1).trim();
			}
			
			try {
				d = Double.valueOf(tmp);
			} catch (NumberFormatException e) {
				Log.e(TAG, "getExtInfDuration " + e.getMessage());
			}
		}
		
		return d;
	}

	private String makeItemUrl(String playlistUrl, String subplaylistUrl) {
		Log.d(TAG, "makeItemUrl: " + subplaylistUrl);
		
		String result;
		
		if (!playlistUrl.toLowerCase().startsWith("http://") &&
			!playlistUrl.toLowerCase().startsWith("https://")) {
			Log.e(TAG, "makeItemUrl: invalid base URL: " + playlistUrl);
			result = null;
		}
		else {
			if (subplaylistUrl.toLowerCase().startsWith("http://") ||
				subplaylistUrl.toLowerCase().startsWith("https://")) {
				// This is a URL like http://streaming-server-com/...
				result = subplaylistUrl;
			}
			else {
				// Playlist URL might have a query string;
				// it is dropped before the relative URL is appended
				
				int qmAt = playlistUrl.indexOf('?');
				
				if (qmAt != -1) {
					playlistUrl = playlistUrl.substring(0, qmAt);
				}
				
				int length = playlistUrl.length();
				
				if (subplaylistUrl.startsWith("/")) {
					// Resolved against the host root
					int hostEnd = playlistUrl.indexOf('/', playlistUrl.indexOf("://") + 3);
					result = (hostEnd < 0 ? playlistUrl : playlistUrl.substring(0, hostEnd))
							+ subplaylistUrl;
				}
				else if (playlistUrl.charAt(length - 1) == '/') {
					// This is URL like http://streaming-server-com/rtmp_like_name/
					result = playlistUrl + subplaylistUrl;
				}
				else {
					// This one may be
					// http://streaming-server-com
					// http://streaming-server-com/some-playlist-path
					
					int nSlash = playlistUrl.lastIndexOf('/');
					String tmp;
					
					// A leading slash on the relative part is handled above, so here it is
					// resolved against the playlist directory.
					if (subplaylistUrl.charAt(0) != '/') {
						tmp = subplaylistUrl;
					}
					else {
						tmp = subplaylistUrl.substring(1);
					}
					
					if (nSlash > 6) {
						// The last slash is past the "http://" scheme part,
						// so the last path element is replaced
						result = playlistUrl.substring(0, nSlash) + "/" + tmp;
					}
					else {
						// Only the scheme slashes were found
						result = playlistUrl + "/" + tmp;
					}
				}
			}
		}
			
		return result;
	}
	
	/**
	 * Removes at most one quote at each end; "\"" alone becomes empty, and null or empty input is
	 * returned as is.
	 */
	private String getStringWithoutQuotes(String src) {
		String result;
		
		if (src == null) {
			result = null;
		}
		else if (src.length() == 0) {
			result = src;
		}
		else {
			StringBuilder tmp = new StringBuilder(src);
			if (tmp.charAt(0) == '"') {
				tmp.deleteCharAt(0);
			}
			if (tmp.length() > 0) {
				int lastIndex = tmp.length() - 1;
				if (tmp.charAt(lastIndex) == '"') {
					tmp.deleteCharAt(lastIndex);
				}
			}
			
			result = tmp.toString();
		}
		
		return result;
	}
	
	/**
	 * Stores the integer between the colon and an optional comma under metaTag, e.g.
	 * "#EXT-X-MEDIA-SEQUENCE:42" stores 42. A missing or non-integer value returns false and
	 * leaves the map unchanged.
	 */
	private boolean parseMetaData(String line, Map<String, Object> metaData, String metaTag) {
		boolean result = false;
		int start = line.indexOf(":");

		if (start < 0) {
			Log.e(TAG, "parseMetaData colon is missing");
		}
		else if (start + 1 >= line.length()) {
			Log.e(TAG, "Invalid line: " + line);
		}
		else {
			int commaAt = line.indexOf(",", start + 1);
			String tmp;
			if (commaAt != -1) {
				tmp = line.substring(start + 1, commaAt).trim();
			}
			else {
				tmp = line.substring(start + 1).trim();
			}

			try {
				int valInt = Integer.valueOf(tmp);
				
				metaData.put(metaTag, valInt);
				result = true;
			} catch (NumberFormatException e) {
				Log.e(TAG, "ParseMetaData " + e.getMessage());
			}
		}
		
		return result;
	}
	
	/**
	 * Each pair of characters forms one byte with the high digit first, e.g. "0a1F" gives {0x0A,
	 * 0x1F}.
	 */
	private static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
}
