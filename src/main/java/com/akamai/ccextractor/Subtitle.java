/*
 * Holds one decoded caption: its lines, its start and end times in ms, and the URL of the segment
 * it came from.
 */
package com.akamai.ccextractor;

import java.util.ArrayList;
import java.util.List;

public class Subtitle {
    private List<String> mSubtitlesText = new ArrayList<String>();
    private int mStartTimeMS = 0;
    private int mEndTimeMS = 0;
    private String mSegmentUrl = "";

    public int GetEndTimeMS()
    {
        return mEndTimeMS;
    }

    public String GetSegmentUrl()
    {
        return mSegmentUrl;
    }

    public int GetStartTimeMS()
    {
        return mStartTimeMS;
    }

    /**
     * Returns the live list, so callers that edit it change this record.
     */
    public List<String> GetText()
    {
        return mSubtitlesText;
    }

    public void SetEndTimeMS(int newEndTimeMS)
    {
        mEndTimeMS = newEndTimeMS;
    }

    public void SetSegmentUrl(String newSegmentUrl)
    {
        mSegmentUrl = newSegmentUrl;
    }

    public void SetStartTimeMS(int newStartTimeMS)
    {
        mStartTimeMS = newStartTimeMS;
    }

    public void SetText(String newText)
    {
        // Each line goes to the front, so lines end up in reverse order of adding.
        mSubtitlesText.add(0, newText);
    }
}
