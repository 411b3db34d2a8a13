/*
 * Feeds 608 captions from media segments into a caption component. Segment bytes from the byte[]
 * callback are parsed natively on a background task and decoded into Subtitle records held in
 * mSubtitles. Position and seek events go through a Handler. For a position, the Handler picks the
 * newest stored record for that segment URL that starts before the offset, shows its lines and
 * discards the records stored before it. Decoding shares Serialization's static cursor, which the
 * extraction loop returns to 0 after each buffer.
 */
package com.akamai.captioning;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.akamai.ccextractor.NativeCCExtractor;
import com.akamai.ccextractor.Subtitle;
import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.ISegmentInfoListener;
import com.akamai.media.VideoPlayerView;
import com.akamai.webvtt.captioner.CaptionComponent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CaptioningWrapper implements IPlayerEventsListener, ISegmentInfoListener
{
    public CaptioningWrapper(CaptionComponent captionComponent)
    {
        mCaptionComponent = captionComponent;
        Initialize();
    }
    
    /**
     * Same effect as a seek event (10), but it runs at once on the caller's thread.
     */
    public void ClearData() {
        mSubtitles.clear();
    }

    /**
     * Lookup result: the lines to show, seeded with one empty string, and a time for the
     * component, set to -1 when a stored record supplies the lines.
     */
    private class ShowData
    {
        public List<String> text = new ArrayList<String>();
        public int time_ms = 0;
    }

    public void onCaptioningExtracted(String source, int timeOffsetMilliseconds)
    {
        mCaptionComponent.showCaptionText(source, timeOffsetMilliseconds);
    }

    // IPlayerEventsListener Implementation

    public boolean onPlayerEvent(int iInEventType)
    {
        // The event type becomes the message code; the handler acts only on 10 and 2 and ignores
        // other codes.
        return mCommandsHandler.sendEmptyMessage(iInEventType);
    }

    public boolean onPlayerExtendedEvent(int iInEvent, int iInRes, int iInAux)
    {
        return mCommandsHandler.sendEmptyMessage(iInEvent);
    }

    /**
     * get() blocks until the background parse ends, so records are stored before this returns.
     * Being synchronized, concurrent buffers are parsed one at a time over the shared cursor.
     * Returns false only if the wait was interrupted or the task threw.
     */
    public synchronized boolean onPlayerExtendedEvent(int iInEvent, String segmentUrl, byte[] buffer)
    {
        boolean bRes = true;
        // event 1: extract caption data from the buffer
        if(buffer != null && 1 == iInEvent)
        {
            CaptioningExtractorTask extractionTask = new CaptioningExtractorTask(segmentUrl);
            try
            {
                extractionTask.execute(buffer).get();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                bRes = false;
            }
            catch(ExecutionException e)
            {
                e.printStackTrace();
                bRes = false;
            }
        }

        return bRes;
    }

    @Override
    public boolean onPlayerExtendedEvent(int iInEvent, String segmentUrl, int timeOffsetMillisec)
    {
        boolean result = true;
        if (mCaptionComponent != null)
        {
            // Only caption formats 0 and 2 pass; for any other format, or with no component,
            // nothing is posted and true is returned.
            if (mCaptionComponent.getCaptionFormat() == 0 || mCaptionComponent.getCaptionFormat() == 2)
            {
                // event 2: new segment info
                if(iInEvent == 2)
                {
                	Message msg = Message.obtain(null, iInEvent);
                	Bundle data = new Bundle();
                	data.putString("url", segmentUrl);
                	data.putInt("offset", timeOffsetMillisec);
                	msg.setData(data);
                    result = mCommandsHandler.sendMessage(msg);
                }
                else
                {
                    result = mCommandsHandler.sendEmptyMessage(iInEvent);
                }
            }
        }

        return result;
    }

    public void setVideoPlayerView(VideoPlayerView videoPlayerView)
    {
        mVideoPlayerView = videoPlayerView;
        if(mVideoPlayerView != null)
        {
            mVideoPlayerView.setEventsListener(this);
            mVideoPlayerView.setSegmentInfoListener(this);
        }
    }

    // -------<private members>-------------------------------------------------

    private CaptionComponent mCaptionComponent = null;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that built this
     * wrapper, so lookups and seek clears run on that thread.
     */
    private Handler mCommandsHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 10:
                    Log.d("CCPlugin.CaptioningWrapper", "Seek was detected. Clearing extractetd data.");
                    clearExtractedSubtitlesData();
                    
                    break;
                case 2:
                	Bundle msg_data = msg.getData();
                	if (msg_data.getString("url") != null)
                	{
                		// A missing offset reads as the default -1, so such messages are ignored,
                		// and so is a real offset of -1.
                		if (-1 != msg_data.getInt("offset", -1))
                		{
                	        mLatestSegmentUrl = msg_data.getString("url");
                	        mLatestSegmentOffset = msg_data.getInt("offset");
                			extractSubtitleDataForSegmentOffset(mLatestSegmentUrl, mLatestSegmentOffset);
                		}
                	}
                	break;
            }
        }
    };

    class CaptioningExtractorTask extends AsyncTask<byte[], Object, Object>
    {
        private String mSegmentUrl = "";

        CaptioningExtractorTask(String segmentUrl)
        {
            mSegmentUrl = segmentUrl;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(byte[]... buf)
        {
            Log.d("CCPlugin.CaptioningWrapper", "Start extraction task. Length: " + buf[0].length);

            // A direct buffer is used so native code can reach its memory.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(buf[0].length);
            byteBuffer.put(buf[0]);

            byte[] bytes = mNativeCCExtractor.parse608(byteBuffer);

            Log.d("CCPlugin.CaptioningWrapper", "Extraction data size: " + bytes.length);

            int currentPos = 0;

            while(currentPos < bytes.length)
            {
                Subtitle subt = Serialization.deserialize(bytes);
                currentPos = Serialization.currentCursor;
                // A read that leaves the cursor at or past the end is not stored, and the cursor
                // goes back to 0 for the next buffer. A zero size also ends here, since
                // deserialize moves the cursor to the end before returning null. Example: with
                // records ending at bytes 20 and 40 of a 40-byte result, only the first is stored.
                if(currentPos >= bytes.length)
                {
                    Serialization.currentCursor = 0;
                    break;
                }
                subt.SetSegmentUrl(mSegmentUrl);

                mSubtitles.add(subt);
            }

            Log.d("CCPlugin.CaptioningWrapper", "Subtitles #: " + mSubtitles.size());

            return null;
        }

        @Override
        protected void onPostExecute(Object result)
        {
        }
    }

    private synchronized void extractSubtitleDataForSegmentOffset(String strUrl, int segmentPosition)
    {
        if(mCaptionComponent != null)
        {
            ShowData showData = getTextFotPosition(strUrl, segmentPosition);
            if (showData.text.size() == 0)
            {
                mCaptionComponent.clearCaptionText();
            }
            else
            {
                if(!showData.text.get(0).equals(""))
                    Log.d("CCPlugin.CaptioningWrapper", showData.text + "         for position segment " + segmentPosition);
                // Decrementing i keeps the line that shifts into slot i from being skipped. text
                // can be the stored Subtitle's own list, since GetText returns it as is, so empty
                // lines are also removed from that record.
                for (int i = 0; i < showData.text.size(); ++i)
                {
                    if (showData.text.get(i).length() == 0)
                    {
                        showData.text.remove(i);
                        --i;
                    }
                }
                // If every line was empty, nothing is sent.
                if(showData.text.size() > 0)
                    mCaptionComponent.showAnimatedCaptionText(showData.text, showData.time_ms, 0);
            }
        }
    }

    /**
     * Example: take records for one URL starting at 0, 2000 and 4000, with offset 3000. The scan
     * skips 4000, stops at 2000, shows its lines and removes the record at 0. At offset exactly
     * 2000 the strict comparison picks the record at 0 instead.
     */
    private ShowData getTextFotPosition(String strUrl, int offsetMS)
    {
        ShowData resobj = new ShowData();
        resobj.text.add("");
        if(mSubtitles.size() > 0)
        {
            int index = mSubtitles.size() - 1;
            for(index = mSubtitles.size() - 1; index >= 0; --index)
            {
                Subtitle subt = mSubtitles.get(index);

                if(subt.GetSegmentUrl().equals(strUrl))
                {
                    if(subt.GetStartTimeMS() < offsetMS)
                    {
                        break;
                    }
                }
            }

            // A negative index (no match) returns only the seeded "".
            // An index of 0 is the oldest stored entry and is shown.
            if(index < 0)
                return resobj;

            Subtitle subtitle = mSubtitles.get(index);

            if(subtitle.GetText().size() > 0)
            {
                resobj.text = subtitle.GetText();
                resobj.time_ms = -1;
            }

            // drop all subtitles that come before the one found
            for(; index > 0; --index)
            {
                // Each removal shifts the chosen record down one slot, so it ends at position 0;
                // earlier records of other URLs are removed as well.
                mSubtitles.remove(index - 1);
            }
        }

        return resobj;
    }

    private NativeCCExtractor mNativeCCExtractor = null;
    private boolean Initialize()
    {
        mNativeCCExtractor = new NativeCCExtractor();
        return mNativeCCExtractor.CanUseNative();
    }

    /**
     * Added to on the extraction thread, then read and trimmed on the handler's thread. The
     * synchronized wrapper makes single add, get and remove calls atomic, but not whole scans.
     */
    private List<Subtitle> mSubtitles = Collections.synchronizedList(new ArrayList<Subtitle>());

    private void clearExtractedSubtitlesData()
    {
        mSubtitles.clear();
    }

    private VideoPlayerView mVideoPlayerView = null;
    private String mLatestSegmentUrl = "";
    private int mLatestSegmentOffset = -1;
    private final String TAG = "CCPlugin.CaptioningWrapper";
    // -------</private members>-------------------------------------------------
}
