/*
 * Persists program-guide alarms as JSON in a file named pgalarms.bin, in the directory returned by
 * the file helper's getReadImageCache. Saving writes {"Shows":[...]} using TVProgram.toJSON for
 * each show whose start time is still ahead. Loading parses the file with TVProgram.parseJSON,
 * again keeps only future shows, and keys them by start time, so started shows are dropped on both
 * paths. Errors are logged and never thrown, so a load can return an empty or partial map.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.programguide.TVProgram;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGAlarmsParser {

    //region Fields and Consts

    public static final String LOG_TAG = "PGAlarmsParser";

    private final String PG_ALARM_FILE_VALUE = "pgalarms.bin";

    //endregion

    //region Constructor

    public PGAlarmsParser(){

    }

    //endregion

    //region Save/ Load TV Program Alarms

    public void savePGAlarmsToDisk(ConcurrentHashMap<String, TVProgram> alarmTvShows_p) {

        JSONObject json = new JSONObject();
        JSONArray arrShows = new JSONArray();

        Collection<TVProgram> tvShows = alarmTvShows_p.values();
        // The loop runs over an array copy of the values.
        for (TVProgram tvShow : tvShows.toArray(new TVProgram[0])) {
            // only save alarms for future programs
            if(isFutureShow(tvShow)) {
                JSONObject theShow = tvShow.toJSON();
                arrShows.put(theShow);
            }
        }

        try {
            json.put("Shows", arrShows);
        } catch (JSONException e) {
            HSNLog.logErrorMessage2(LOG_TAG, e);
        }

        try {
            FileWriter file = new FileWriter(new File(HSNShop.getFileHlpr().getReadImageCache(),
                    PG_ALARM_FILE_VALUE));
            file.write(json.toString());
            file.flush();
            file.close();

        } catch (IOException e) {
            HSNLog.logErrorMessage2(LOG_TAG, e);
        }

    }

    public ConcurrentHashMap<String, TVProgram> readPGAlarmsFromDisk() {

        ConcurrentHashMap<String, TVProgram> alarmTvShows = new ConcurrentHashMap<>();

        File pgAlarmfile = new File(HSNShop.getFileHlpr().getReadImageCache(), PG_ALARM_FILE_VALUE);

        if(pgAlarmfile.exists()) {

            // The buffer is sized from the file length and filled by a single read call.
            char[] mJson = new char[(int) pgAlarmfile.length()];
            try {
                FileReader basicFileReader = new FileReader(pgAlarmfile);
                basicFileReader.read(mJson);
                basicFileReader.close();
            } catch (IOException e) {
                // A read failure is only logged; parsing still runs on the buffer.
                HSNLog.logErrorMessage2(LOG_TAG, e);
            }

            JSONObject showsJsonObject;

            try {
                // An empty file yields an empty map.
                if (mJson.length > 0) {
                    showsJsonObject = new JSONObject(new String(mJson));

                    // isNull is true both when "Shows" is absent and when it holds JSON null.
                    if (!showsJsonObject.isNull("Shows")) {
                        JSONArray showArray = showsJsonObject.getJSONArray("Shows");

                        for (int i = 0; i < showArray.length(); i++) {
                            JSONObject hostJsonObject = showArray.getJSONObject(i);

                            TVProgram thisShow = TVProgram.parseJSON(hostJsonObject);
                            if (isFutureShow(thisShow)) {
                                // Shows with the same start time share a key, so the later one in
                                // the array replaces the earlier.
                                alarmTvShows.put(thisShow.getStartTime(), thisShow);
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                HSNLog.logErrorMessage2(LOG_TAG, e);
            }
        }

        return alarmTvShows;
    }

    private boolean isFutureShow(TVProgram theShow) {

        // only save alarms for future programs
        try {

            // Start times must match this pattern, which has no zone, so they are parsed in the
            // device's default time zone. An unparsable value is logged and the show counts as not
            // in the future.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            Date date = sdf.parse(theShow.getStartTime());
            Calendar cal = Calendar.getInstance();

            Calendar currentDateInEasternTimeZone = TimeHlpr.getTimeZoneDate(date.getTime());

            // True only when the current time is strictly before the value TimeHlpr derives from
            // the start instant.
            if (cal.before(currentDateInEasternTimeZone)) {
                return true;
            }

        } catch (ParseException ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

        return false;
    }

    //endregion

}
