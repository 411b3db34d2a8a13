package com.zennetor.android.library.persistance;

import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.models.programguide.TvShow;

import org.json.JSONObject;

/**
 * The Class TvShowsJsonParser.
 */
public class TvShowsJsonParser extends JsonParserList<TvShow> {

    /**
     * Instantiates a new tv shows json parser.
     * 
     */
    public TvShowsJsonParser() {
        // "Shows" is handed to the base list parser; by its name it is the key of the JSON array
        // holding the shows.
        super("Shows");
    }

    /**
     * Builds the url.
     * 
     * @param tvShowsJsonUrlFormat
     *            the tv shows json url format
     * @param network
     *            the network
     * @param date
     *            the date
     * @return the string
     */
    public String buildUrl(String tvShowsJsonUrlFormat, String network, String date) {

        // The format needs four slots in this order: start, end, time zone, network. For example,
        // date "2015-03-02" gives "2015-03-02T00:00:00" and "2015-03-02T23:00:00".
        tvShowsJsonUrlFormat = String.format(tvShowsJsonUrlFormat, date + "T00:00:00", date + "T23:00:00",
                TimeHlpr.getTimeZone(), network);

        return tvShowsJsonUrlFormat;
    }
    
    public String builSearchdUrl(String tvShowsJsonUrlFormat, String network, String date, String searchText) {

        // Same as buildUrl, with a fifth slot for the search text; a format with fewer slots just
        // ignores the extra arguments.
        tvShowsJsonUrlFormat = String.format(tvShowsJsonUrlFormat, date + "T00:00:00", date + "T23:00:00",
                TimeHlpr.getTimeZone(), network, searchText);

        return tvShowsJsonUrlFormat;
    }

    /**
     * Builds the detail url.
     * 
     * @param tvShowsDetailJsonUrlFormat
     *            the tv shows detail json url format
     * @param network
     *            the network
     * @param date
     *            the date
     * @param startTime
     *            the start time
     * @param endTime
     *            the end time
     * @return the string
     */
    public String buildDetailUrl(String tvShowsDetailJsonUrlFormat, String network, String date, int startTime,
            int endTime) {

        String start = String.valueOf(startTime);
        String end = String.valueOf(endTime);
        // Zero-pads single-digit hours, so 9 becomes "09" and the time reads "T09:00:00". Values
        // of 10 and up, and negatives, are used as they stand.
        if (startTime < 10)
            start = "0" + start;

        if (endTime < 10)
            end = "0" + end;

        String startTimeParam = date + "T" + start + ":00:00";
        String endTimeParam = date + "T" + end + ":00:00";

        tvShowsDetailJsonUrlFormat = String.format(tvShowsDetailJsonUrlFormat, startTimeParam, endTimeParam,
                TimeHlpr.getTimeZone(), network);

        return tvShowsDetailJsonUrlFormat;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zennetor.android.library.persistance.JsonParserList#parseJSON(org.json.JSONObject)
     */
    @Override
    protected TvShow parseJSON(JSONObject jsonObject) {
        return TvShow.parseJSON(jsonObject);

    }
}
