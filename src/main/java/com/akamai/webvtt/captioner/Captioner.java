/*
 * Loads a master HLS playlist over HTTP, keeps the subtitle media entries it lists, and turns the
 * WebVTT cues active at a playback position into styled text runs. processMainList must run first,
 * because it fills the media list and the cookies that later requests reuse. Selecting an entry by
 * name, by its default flag or directly stops the previous WebVttSegmentsManager and starts a new
 * one for that entry's URI. getTextForPosition then asks that manager for cues, flattens each
 * cue's node tree into CueTextElement runs and drops runs whose timestamp has already been
 * reached.
 */
package com.akamai.webvtt.captioner;

import android.util.Log;

import com.akamai.webvtt.parser.WebVttBoldNode;
import com.akamai.webvtt.parser.WebVttInternalNode;
import com.akamai.webvtt.parser.WebVttItalicNode;
import com.akamai.webvtt.parser.WebVttNode;
import com.akamai.webvtt.parser.WebVttNodesLists;
import com.akamai.webvtt.parser.WebVttTextNode;
import com.akamai.webvtt.parser.WebVttTimestampNode;
import com.akamai.webvtt.parser.WebVttTrackCue;
import com.akamai.webvtt.parser.WebVttUnderlineNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class provides functionality for closed captions parsing and
 * selecting the text to display.
 * 
 */
public class Captioner {
	private final String TAG = "CCPlugin.Captioner";
	
	/**
	 * Cookies captured when the main playlist loaded, handed to every segments manager created
	 * afterwards; null before processMainList or when the playlist response set no cookies.
	 */
	private Hashtable<String, String> mCookies = null;
	
	private ArrayList<ExtXSubtitlesMedia> mSubtitlesMedia = new ArrayList<ExtXSubtitlesMedia>();
	/**
	 * The entry whose segments manager is running; switchCurrentMedia compares against it by
	 * reference, so selecting the same entry again does not restart it.
	 */
	private ExtXSubtitlesMedia mCurrent = null;
	private WebVttSegmentsManager mSegmentsManager = null;

	public Captioner() {
		super();
	}
	
	/**
	 * Returns true only when the playlist downloaded and listed at least one SUBTITLES entry; the
	 * media list is replaced, so indexes from earlier getIndexByLanguage calls no longer apply.
	 */
	public boolean processMainList(String urlString) {
		return loadPlaylist(urlString);
	}
	
	public ArrayList<String> getLanguages() {
		ArrayList<String> result = new ArrayList<String>();
		
		for (ExtXSubtitlesMedia item : mSubtitlesMedia) {
			result.add(item.getName());
		}
		
		return result;
	}
	
	/**
	 * Names are matched exactly and case-sensitively, and the first entry with that name is
	 * chosen.
	 */
	public boolean selectLanguage(String name) {
		for (ExtXSubtitlesMedia item : mSubtitlesMedia) {
			if (item.getName().equals(name)) {
				switchCurrentMedia(item);
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Picks the first entry flagged DEFAULT=YES; if none is flagged, the current selection and its
	 * manager keep running.
	 */
	public void selectDefaultLanguage() {
		for (ExtXSubtitlesMedia item : mSubtitlesMedia) {
			if (item.isDefault()) {
				switchCurrentMedia(item);
				break;
			}
		}
	}
	
	public void loadVTTUrl(ExtXSubtitlesMedia item) {
		switchCurrentMedia(item);
	}
	
	public String getCurrentLanguage() {
		if (mCurrent != null)
			return mCurrent.getName();
		else
			return null;
	}

	/**
	 * Index in the same order getLanguages returns, or -1 when no entry has that name.
	 */
	public int getIndexByLanguage(String name) {
		int i = 0;
		
		for (ExtXSubtitlesMedia item : mSubtitlesMedia) {
			if (item.getName().equals(name)) {
				return i;
			}
			i++;
		}

		return -1;
	}

	/**
	 * Returns null until an entry has been selected, and otherwise a list that may be empty.
	 */
	public ArrayList<VisibleCueElement> getTextForPosition(long milliseconds) {
		if (mSegmentsManager == null) {
			return null;
		}
		
		// Playback time is shifted onto the cue clock; e.g. 5000 ms with a start offset of 10000
		// looks up cues at 15000 ms.
		milliseconds += mSegmentsManager.getStartOffset();

		ArrayList<VisibleCueElement> result = new ArrayList<VisibleCueElement>();
		
		if (mSegmentsManager != null) {
			ArrayList<WebVttTrackCue> cues = mSegmentsManager.getTrackCues(milliseconds);
			for (WebVttTrackCue cue : cues) {
				WebVttNodesLists lists = cue.getNodesLists();
				// Cues without child nodes produce nothing.
				if (lists != null && lists.getNodesCount() != 0) {
					ArrayList<CueTextElement> textElements = new ArrayList<CueTextElement>();
					processCueLists(lists, textElements);
					
					// Removing timestamp runs with timestamp less than 
					// the current position
					
					Iterator<CueTextElement> iter = textElements.iterator();
					while (iter.hasNext()) {
						CueTextElement element = iter.next();
						// At 15000 ms a run stamped 14000 or 15000 is removed and one stamped
						// 16000 stays; runs without a timestamp are always kept.
						if (element.getTimestamp() != null &&
								element.getTimestamp().getMilliseconds() <= milliseconds) {
							iter.remove();
						}
					}

					// A cue whose runs were all removed is not returned at all.
					if (textElements.size() != 0) {
						result.add(new VisibleCueElement(cue, textElements));
					}
				}
			}
		}
		
		return result;
	}

	public void stop() {
		if (mSegmentsManager != null) {
			mSegmentsManager.stop();
		}
	}
	
	private void switchCurrentMedia(ExtXSubtitlesMedia media) {
		if (mCurrent != media) {
			mCurrent = media;
			Log.d(TAG, mCurrent.getName() + " is selected");
			if (mSegmentsManager != null) {
				// The old manager is stopped before its reference is dropped; afterwards only the
				// new manager is reachable from this object.
				mSegmentsManager.stop();
			}
			mSegmentsManager = new WebVttSegmentsManager(mCurrent.getUri(), 
					mCookies);
			mSegmentsManager.start();
		}
	}

	/**
	 * Depth-first walk in which a run stays pending until it gets text, so attributes and
	 * timestamps seen first attach to it. For an internal node whose children are a text node and
	 * then a timestamp node, the text fills the first run and the timestamp opens a second run
	 * that has no text.
	 */
	private void processCueLists(WebVttNode list, ArrayList<CueTextElement> textElements) {
		// The method moves through the subtree accumulating bold, italic and
		// underlined attributes, text and timestamps in textElement objects.
		// A new textElement is started once the last one has received its text.
		// Note - this algorithm is valid only if attributes are inherited.
		
		CueTextElement textElement = null;

		// Reuse the last run while it still has no text; otherwise a new run is appended below.
		if (textElements.size() > 0 &&
				textElements.get(textElements.size() - 1).getText() == null) {
			textElement = textElements.get(textElements.size() - 1);
		}
		
		if (textElement == null) {
			textElement = new CueTextElement();
			textElements.add(textElement);
		}
		
		if (list instanceof WebVttBoldNode) {
			textElement.setIsBold(true);
		}
		else if (list instanceof WebVttItalicNode) {
			textElement.setIsItalic(true);
		}
		else if (list instanceof WebVttUnderlineNode) {
			textElement.setIsUnderline(true);
		}
		else if (list instanceof WebVttTextNode) {
			textElement.setText(((WebVttTextNode)list).getText());
		}
		else if (list instanceof WebVttTimestampNode) {
			textElement.setTimestamp(((WebVttTimestampNode)list).getTimestamp());
		}
		
		// Children are visited in order after this node's own attribute is set, so the next text
		// they reach lands in the run carrying it.
		if (list instanceof WebVttInternalNode) {
			int count = ((WebVttInternalNode)list).getNodesCount();
			
			for (int i = 0; i<count; i++) {
				processCueLists(((WebVttInternalNode)list).getNode(i), textElements);
			}
		}
	}

	private boolean loadPlaylist(String urlString) {
		boolean result = false;
		
		HttpDownloader hd = new HttpDownloader();
		byte[] data = hd.loadFile(urlString, true);
		
		if (data == null) {
			Log.e(TAG, "Failed to load " + urlString);
		}
		else {
			// These cookies are stored for every segments manager created later.
			mCookies = hd.getCookies();
			PlaylistParser pp = new PlaylistParser();
			// Bytes are decoded with the platform default charset.
			String playlistData = new String(data);
            
			mSubtitlesMedia = pp.parseMainPlaylist(urlString, playlistData);
            
            if (mSubtitlesMedia.size() == 0) {
            	Log.d(TAG, "No subtitles found in playlist");
            }
            else {
            	result = true;
            }
		}
		
		return result;
	}
}
