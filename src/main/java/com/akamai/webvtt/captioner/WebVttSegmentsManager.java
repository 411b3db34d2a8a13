package com.akamai.webvtt.captioner;

import android.text.format.Time;
import android.util.Log;

import com.akamai.webvtt.parser.WebVttParser;
import com.akamai.webvtt.parser.WebVttTimestamp;
import com.akamai.webvtt.parser.WebVttTimings;
import com.akamai.webvtt.parser.WebVttTrackCue;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Encapsulates segments management for the case when captions are delivered as a set of segment
 * (usually matching the video segments) .vtt files referenced from a text (M3U8) segments playlist file.</p>
 * <p>Downloads and manages WEBVTT track cues arising from various segments of the stream. In the case of a Live caption track, new track cues are appended
 * while the playlist is refreshed, and track cues corresponding to the removed segments are purged.
 * For video content (not live), the entire set of cues is provided as soon as it becomes available.</p>
 */
public class WebVttSegmentsManager {
    private final String TAG = "CCPlugin.WebVttSegmentsManager";

    private boolean mIsLive = false;    // whether the segments list is live (or DVR-type)
    private String mPlaylist = null;    // the segments playlist
    private Set<String> mProcessedUrls = new HashSet<String>();  // the set of the segments manifest processed (downloaded and parsed)
    private WebVttTimestamp mDvrStartTimestamp = null;   // the start timestamp for DVR - the point in the past that corresponds to "segment 1"
    private Date mDSTdate = new Date();                // date corresponding to DVR start timestamp
    private volatile boolean mStop = false;

    private PlaylistProcessorThread mProcessorThread;
    private ArrayList<WebVttTrackCue> mCues;
    private Map<String, String> mCuesHash; // unique identifiers of the cues already added

    private final Lock mLock;

    private String mSegmentsPlaylistUrl; // the URL of the segment manifest (.M3U8 file)
    private ArrayList<SubtitlesSegment> mSegments, mPreviousSegments; // the list of segments for this subtitle variant
    private Hashtable<String, String> mCookies;  // HTTP cookies

    /**
     * Construct the fragments manager.
     * @param url  - the URL of the segment manifest (.M3U8 file)
     */
    public WebVttSegmentsManager(String url, Hashtable<String, String> cookies) {
        mSegmentsPlaylistUrl = url;
        mCues = new ArrayList<WebVttTrackCue>();
        mCuesHash = new HashMap<String, String>();
        mLock = new ReentrantLock();
        mCookies = cookies;
    }

    /**
     * Start processing of the segments list
     */
    public void start() {
        // The thread is created only once; calling start() again after stop() does not restart
        // processing.
        if (mProcessorThread == null) {
            mProcessorThread = new PlaylistProcessorThread();
            mProcessorThread.start();
        }
    }

    /**
     * Stop processing of the segments list
     */
    public void stop() {
        // join() blocks the caller until the processor thread sees mStop, which can include
        // finishing an in-progress download.
        if (mProcessorThread != null && mProcessorThread.isAlive()) {
            Log.d(TAG, "Stopping processor thread");
            mStop = true;

            try {
                mProcessorThread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Return the list of TrackCues intersecting the provided timestamp
     * @param time - the timestamp (in ms)
     * @return - the list of the corresponding WebVttTrackCue
     */
    public ArrayList<WebVttTrackCue> getTrackCues(long time) {
        ArrayList<WebVttTrackCue> ret = new ArrayList<WebVttTrackCue>();
        WebVttTrackCue cue;
        WebVttTimings timings;

        try {
            mLock.lock();
            Iterator<WebVttTrackCue> iterator = mCues.iterator();

            while (iterator.hasNext()) {
                cue = iterator.next();
                timings = cue.getCueTimings();
                // Start is inclusive and end exclusive, so a cue ending exactly at time is not
                // returned.
                if (timings.getStartTime().getMilliseconds() <= time && timings.getEndTime().getMilliseconds() > time) {
                    ret.add(cue);
                }
            }
        } finally {
            mLock.unlock();
        }

        return ret;
    }

    /**
     * Returns the start timestamp offset, if applicable (for DVR content), or 0.
     * For Video and event (non-DVR) content, will always return 0.
     * @return - the offset in ms
     */
    public long getStartOffset() {
        // Video and event content, or live content before any cue arrived, have no DVR anchor and
        // report 0.
        if (!mIsLive || mDvrStartTimestamp == null) {
            return 0;
        } else {
            // The DVR anchor plus the wall-clock time elapsed since it was computed, so the offset
            // keeps advancing with real time while playing.
            return mDvrStartTimestamp.getMilliseconds() +
                    (new Date().getTime() - mDSTdate.getTime()); // current offset of now() from DVR Start timestamp
        }
    }

    private byte[] decryptSegment(SubtitlesSegment st, byte[] encryptedSegment) {
        byte[] data = null;
        byte[] keydata;
        byte[] iv;
        KeyInfo keyinfo = st.getKeyInfo();

        Log.d(TAG, "Encrypted segment size: " + encryptedSegment.length);
        Log.d(TAG, "Key info size: " + keyinfo.getKeyData().length);

        // see if there is a key initialization vector in the key info object
        iv = keyinfo.getIV();

        if (iv == null) {

            // if no initialization vector, use the media sequence index
            iv = new byte[16];

            int value = st.getMediaSequence();

            // With no IV in the key info, the segment's media sequence number is written
            // big-endian into the last 4 of 16 zero bytes, e.g. sequence 258 gives bytes 12..15 =
            // 00 00 01 02.
            iv[12] = (byte) (value >>> 24);
            iv[13] = (byte) (value >>> 16);
            iv[14] = (byte) (value >>> 8);
            iv[15] = (byte)  value;
        }

        try {
            // PKCS7 padding on CBC removes the padding added to each encrypted segment; any
            // failure below yields null and the segment is skipped.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            SecretKey secretaesKey = new SecretKeySpec(keyinfo.getKeyData(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretaesKey, new IvParameterSpec(iv));

            data = cipher.doFinal(encryptedSegment);

        } catch (NoSuchPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } catch (InvalidKeyException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } catch (BadPaddingException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

        return data;
    }

    /**
     * <p>A thread class for processing the segments playlists</p>
     */
    private class PlaylistProcessorThread extends Thread
    {
        private Time mReloadTime = null;     // when the next playlist refresh should happen
        private int mUnchangedCount = 0;

        private int mLastSegmentDuration = 0;

        public void run()
        {
            URL url;

            try {
                url = new URL(mSegmentsPlaylistUrl);

                // A URL ending in .vtt is a single caption file rather than a playlist: it is
                // processed once and the thread exits with no refresh.
                if (url.getFile().endsWith(".vtt")) {
                    SubtitlesSegment st;

                    Log.d(TAG, "Working in VTT direct access mode");
                    mSegments = new ArrayList<SubtitlesSegment>();

                    st = new SubtitlesSegment();
                    st.setUrl(mSegmentsPlaylistUrl);
                    mSegments.add(st);

                    // only one segment for the entire runtime
                    processSubtitlesSegments();

                    return;
                }
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }

            try {
                // refresh playlist
                while (!mStop) {
                    // mStop is checked between every blocking step so stop() does not have to wait
                    // for a whole refresh cycle before join() returns.
                    if (mStop) return;

                    // check if it's time to refresh the playlist.
                    if (mReloadTime != null) {
                        Time now = new Time();
                        now.setToNow();
                        // Polls every 200 ms until the reload time passes, so a stop request is
                        // noticed within about that interval.
                        if (Time.compare(now, mReloadTime) < 0) {
                            sleep(200);
                            continue;
                        }
                    }

                    if (mStop) return;

                    // Any failure to download or parse the playlist ends the thread; there is no
                    // retry.
                    if (!parseSegmentVariantList()) {
                        Log.e(TAG, "Failed to parse segment's variant list");
                        return;
                    }

                    // Non-live content needs only the first pass, which already delivers the whole
                    // cue set.
                    if (!mIsLive)
                        return;
                }
            } catch (InterruptedException e) {
            }
        }

        private boolean parseSegmentVariantList() {
            boolean ret = true;

            HttpDownloader downloader = new HttpDownloader();

            downloader.setCookies(mCookies);

            byte[] contents = downloader.loadFile(mSegmentsPlaylistUrl, false);
            String listContents;

            if (contents == null) {
                Log.e(TAG, "Failed to load " + mSegmentsPlaylistUrl);
                return false;
            }

            if (mStop) return false;

            listContents = new String(contents);

            if (mReloadTime == null)
                mReloadTime = new Time();

            // update the playlist reload time to be 5 seconds from now
            mReloadTime.setToNow();
            // The next refresh is scheduled 5 s after this download, whether or not the playlist
            // changed.
            mReloadTime.set(mReloadTime.toMillis(false) + 5000); // 5 seconds

            // Keeps the old list so segments dropped from the refreshed playlist can be found and
            // their cues purged below.
            mPreviousSegments = mSegments;

            if (mStop) return false;

            PlaylistParser parser = new PlaylistParser();

            mSegments = parser.parseSubtitlesPlaylist(mSegmentsPlaylistUrl, listContents, mCookies);

            // An empty segment list ends processing for good, since run() stops on a false return.
            if (mSegments.size() == 0) {
                Log.e(TAG, "Invalid playlist " + mSegmentsPlaylistUrl);
                return false;
            }

            // A playlist the parser reports as complete is treated as video on demand, which ends
            // the refresh loop after this pass.
            mIsLive = parser.isComplete() ? false : true;

            if (mStop) return false;

            processSubtitlesSegments();

            if (mStop) return false;

            // if the playlist is live and we haven't processed the DVR anchor timestamp - do it now
            if (mIsLive && (mDvrStartTimestamp == null) && (mCues.size() > 0))
            {
                Log.d(TAG, "Calculating the initial DVR start offset");

                // calculate the duration of the empty (tail) segments - if any
                long emptyDuration = 0;

                // Walks back from the tail only while segments are empty; the first segment that
                // produced cues stops the sum, so empty segments in the middle are not counted.
                for (int i = mSegments.size() - 1; i >= 0; i--)
                {
                    if (!mSegments.get(i).isEmpty())
                        break;

                    // Segment duration is in seconds and is converted to ms here; the cast back to
                    // long drops any fractional millisecond.
                    emptyDuration += mSegments.get(i).getDuration() * 1000.0;
                }

                // set the DVR start timestamp - the last cue's end timestamp minus a 45 second DVR window and the empty tail segments.
                mDvrStartTimestamp = new WebVttTimestamp(mCues.get(mCues.size() - 1).
                                                           getCueTimings().getEndTime().getMilliseconds() - 45000L - emptyDuration);

                mDSTdate = new Date();

                Log.d(TAG, "Initial DVR start offset: " + String.valueOf(mDvrStartTimestamp));
            }

            if (mStop) return false;

            // purge the cues corresponding to the entries that have been purged from the segments list
            if (mPreviousSegments != null) {
                // A previous segment counts as kept only if a segment with an equal URL exists in
                // the new list; this is quadratic in the list size.
                for (int i = 0; i < mPreviousSegments.size(); i++) {
                    SubtitlesSegment st = mPreviousSegments.get(i);
                    String url = st.getUrl();
                    boolean found = false;

                    // examine if this segment exists in the new list
                    for (SubtitlesSegment ns : mSegments) {
                        if (ns.getUrl().equals(url)) {
                            found = true;
                            break;
                        }
                    }

                    // if the previous segments list contains segments that are not in the new list - purge their cues
                    if (!found) {
                        try {
                            mLock.lock();

                            Iterator<WebVttTrackCue> iterator = mCues.iterator();
                            WebVttTrackCue cue;

                            while (iterator.hasNext()) {
                                cue = iterator.next();
                                // Cues are matched to their source segment by URL, so every cue
                                // must carry the URL it was parsed from for this purge to remove
                                // it.
                                if (cue.getSegmentUrl().equals(url))    // true when cue comes from segment being purged
                                    iterator.remove();
                            }
                        }
                        finally {
                            mLock.unlock();
                        }

                        // Forgetting the URL lets the segment be downloaded and parsed again if it
                        // reappears in a later playlist.
                        mProcessedUrls.remove(url);
                    }
                }
            }

            mUnchangedCount = 0;

            return ret;
        }

        /**
         * Processes subtitle segment files
         */
        private void processSubtitlesSegments()
        {
            // Segments whose URL is already processed are skipped, so each refresh only downloads
            // new segments.
            for (int i = 0; (i < mSegments.size()) && !mStop; i++) {
                if (mProcessedUrls.contains(mSegments.get(i).getUrl()))
                    continue;

                byte[] data;

                if (mStop) return;

                // download the subtitles segment file
                HttpDownloader downloader = new HttpDownloader();
                downloader.setCookies(mCookies);

                data = downloader.loadFile(mSegments.get(i).getUrl(), false);

                if (mStop) return;

                // A failed download, decryption or parse leaves the URL unprocessed, so the
                // segment is retried on the next playlist refresh.
                if (data == null) {
                    Log.e(TAG, "Failed to load segment data");
                    continue;
                }

                KeyInfo keyInfo = mSegments.get(i).getKeyInfo();

                // if the segment is encrypted?
                if (keyInfo != null) {
                    data = decryptSegment(mSegments.get(i), data);
                    if (data == null) {
                        Log.e(TAG, "Failed to decrypt segment data");
                        continue;
                    }
                }

                if (mStop) return;

                // the downloaded segment - process it
                WebVttParser parser = new WebVttParser();

                if (!parser.parseWebVttFile(mSegments.get(i).getUrl(), data)) {
                    Log.e(TAG, "Failed to parse WEBVTT segment data");
                    continue;
                }

                if (mStop) return;

                ArrayList<WebVttTrackCue> cues = parser.getCues();

                if (cues.size() > 0) {
                    // Marks segments that yielded cues; the DVR offset calculation uses this flag
                    // to measure the empty tail.
                    mSegments.get(i).setIsEmpty(false);

                    // append segment's cues
                    try {
                        // The lock guards mCues against getTrackCues running on the caller's
                        // thread while cues are appended.
                        mLock.lock();
                        for (int j = 0; j < cues.size(); j++) {
                            WebVttTrackCue cue = cues.get(j);

                            // make sure the cue is unique
                            if (cue.getUniqueIdentifier() != null) {
                                if (!mCuesHash.containsKey(cue.getUniqueIdentifier())) {
                                    mCuesHash.put(cue.getUniqueIdentifier(), "");
                                    mCues.add(cue);
                                }
                            } else {
                                mCues.add(cue); // add the cue
                            }
                        }
                    }
                    finally {
                        mLock.unlock();
                    }
                }

                mProcessedUrls.add(mSegments.get(i).getUrl());
            }
        }
    }
}
