/*
 * Keeps the set of shows with program-guide alarms in a static map keyed by start time, loaded
 * lazily from disk and saved by starting a service. It schedules and cancels a system alarm for
 * each show through a PendingIntent rebuilt from that start time. It also builds guide, detail and
 * search urls from a network id and a formatted date, and formats dates and host names for
 * display. setAlarm loads the map on first use, but getHasAlarmSet, getAlaramTvShows and
 * removeAlarm only look at a map already loaded, so they see nothing until getPGAlarmTvShows or
 * setAlarm has run.
 */
package com.zennetor.android.library.helpers.progguide;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.programguide.TVPersonality;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.persistance.PGAlarmsParser;
import com.zennetor.android.library.persistance.TvShowsJsonParser;
import com.zennetor.android.library.receivers.PGAlarmReceiver;
import com.zennetor.android.library.services.SavePGAlarmsService;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class HSNProgGuide extends HSNBase {

    private static final String LOG_TAG = "HSNProgGuide";

    /**
     * Null until first loaded; the key is the show's start-time string, the same string whose hash
     * becomes the alarm's request code.
     */
    private static ConcurrentHashMap<String, TVProgram> _pgAlarmTvShows2 = null;

    public static final String TODAY_VALUE = "TODAY";
    private static final String PROGRAM_GUIDE_DETAIL_HOST_HEADER_MESSAGE = "with ";

    /**
     * Reads from disk only on the first call; later calls return this same map, and changes made
     * here stay in it until savePGAlarmsToDisk or onPause starts SavePGAlarmsService.
     */
    public static ConcurrentHashMap<String, TVProgram> getPGAlarmTvShows() {
        if (_pgAlarmTvShows2 == null) {
            PGAlarmsParser pgAlarmsParser = new PGAlarmsParser();
            _pgAlarmTvShows2 = pgAlarmsParser.readPGAlarmsFromDisk();
        }
        return _pgAlarmTvShows2;
    }

    public static void populateHostsTextView(SansTextView hostTextView, ArrayList<TVPersonality> hosts) {
        Spannable span = new SpannableString(PROGRAM_GUIDE_DETAIL_HOST_HEADER_MESSAGE + HSNProgGuide.getTvPersonStringList(hosts));
        // Only the leading "with " gets a NORMAL style span; the names after it keep the style the
        // view already uses.
        span.setSpan(new StyleSpan(Typeface.NORMAL), 0, PROGRAM_GUIDE_DETAIL_HOST_HEADER_MESSAGE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hostTextView.setText(span, TextView.BufferType.SPANNABLE);
    }

    public static void savePGAlarmsToDisk() {
        getApp().startService(new Intent(getApp(), SavePGAlarmsService.class));
    }

    /**
     * Starts the same service as savePGAlarmsToDisk, so pausing saves the alarm map the same way.
     */
    public static void onPause() {
        getApp().startService(new Intent(getApp(), SavePGAlarmsService.class));
    }

    public static boolean getHasAlarmSet(String programStartTime) {
        // Does not load from disk: returns false while the map has not been loaded.
        return (_pgAlarmTvShows2 != null && _pgAlarmTvShows2.containsKey(programStartTime));
    }

    public static ArrayList<TVProgram> getAlaramTvShows() {
        if (_pgAlarmTvShows2 != null) {
            // The values are copied into a new list so sorting by TVProgram's natural order leaves
            // the map alone; with no map loaded an empty list comes back.
            ArrayList<TVProgram> tvPrograms = new ArrayList<TVProgram>(_pgAlarmTvShows2.values());
            Collections.sort(tvPrograms);
            return tvPrograms;
        }

        return new ArrayList<TVProgram>();
    }

    public static void setAlarm(TVProgram tvShow) {
        if (_pgAlarmTvShows2 == null) {
            // Makes sure the map exists so the put below has somewhere to write.
            getPGAlarmTvShows();
        }

        // The alarm is scheduled before the show is recorded; if the start time fails to parse,
        // createAlarmIntent only logs, and the show is still stored in the map.
        createAlarmIntent(tvShow.getStartTime(), tvShow.getShowRange(), tvShow.getTitle());
        _pgAlarmTvShows2.put(tvShow.getStartTime(), tvShow);
    }

    public static void removeAlarm(String key) {
        // Removes only the map entry; unlike cancelAlarm, it leaves any scheduled system alarm in
        // place.
        if (_pgAlarmTvShows2 != null && _pgAlarmTvShows2.containsKey(key)) {
            _pgAlarmTvShows2.remove(key);
        }
    }

    public static void cancelAlarm(TVProgram tvShow) {
        // Passes getEndTime where setAlarm passed getShowRange, yet the same alarm is hit, because
        // PendingIntent matching ignores extras and the request code comes from the start time
        // alone.
        cancelAlarmIntent(tvShow.getStartTime(), tvShow.getEndTime(), tvShow.getTitle());

        if (_pgAlarmTvShows2 != null && _pgAlarmTvShows2.containsKey(tvShow.getStartTime())) {
            _pgAlarmTvShows2.remove(tvShow.getStartTime());
        }
    }

    private static void cancelAlarmIntent(String startDate, String endDate, String title) {
        PendingIntent sender = getAlarmPendingIntent(startDate, endDate, title);
        AlarmManager am = (AlarmManager) getApp().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Extras do not take part in PendingIntent matching, so the request code comes from the start
     * time: each show keeps its own alarm, and cancelling rebuilds the same one.
     */
    private static PendingIntent getAlarmPendingIntent(String startDate, String endDate, String title) {
        Intent intentToFire = new Intent(getApp(), PGAlarmReceiver.class);
        intentToFire.putExtra("ALARM:PG::STARTTIME", startDate);
        intentToFire.putExtra("ALARM:PG::SHOWRANGE", endDate);
        intentToFire.putExtra("ALARM:PG::TITLE", title);
        intentToFire.putExtra("ALARM:PG::NOTIFYID", startDate.hashCode());
        // FLAG_UPDATE_CURRENT swaps the extras of an existing matching PendingIntent, so setting
        // the same show again refreshes its title and range.
        return PendingIntent.getBroadcast(getApp(), startDate.hashCode(), intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void createAlarmIntent(String startDate, String endDate, String title) {
        try {
            // The pattern has no zone, so parsing uses the device's default zone; the result is
            // then passed through TimeHlpr.getTimeZoneDate before scheduling.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = simpleDateFormat.parse(startDate);

            Calendar cal = TimeHlpr.getTimeZoneDate(date.getTime());

            PendingIntent sender = getAlarmPendingIntent(startDate, endDate, title);
            AlarmManager am = (AlarmManager) getApp().getSystemService(Context.ALARM_SERVICE);

            // From KitKat on, set may be batched and delivered late, so setExact is used to fire
            // at the start time; on older versions set is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            }
        } catch (ParseException ex) {
            // A start time not matching the pattern is only logged, and no alarm is scheduled.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    public static String getGuideDetailUrl(String network, String formattedDate, int timeOffset, int programId) {
        TvShowsJsonParser parser = new TvShowsJsonParser();

        // UrlHlpr puts the base API url in front of the path, and TvShowsJsonParser fills the %s
        // placeholders, choosing which value goes where.
        String url = parser.buildDetailUrl(UrlHlpr.addBaseHsnApiUrl("/api/broadcasting/show-details?startdate=%s&enddate=%s&timeoffset=%s&network=%s"), 
                network, formattedDate, timeOffset, programId);
        return url;
    }

    public static String getGuideUrl(String network, String formattedDate) {
        TvShowsJsonParser parser = new TvShowsJsonParser();

        String url = parser.buildUrl(UrlHlpr.addBaseHsnApiUrl("/api/broadcasting/shows?startdate=%s&enddate=%s&timeoffset=%s&network=%s"), 
                network, formattedDate);
        return url;
    }

    public static String getSearchUrl(String network, String formattedDate, String searchText) {
        TvShowsJsonParser parser = new TvShowsJsonParser();

        String url = parser.builSearchdUrl(UrlHlpr.addBaseHsnApiUrl("/api/broadcasting/shows?startdate=%s&enddate=%s&timeoffset=%s&network=%s&query=%s"), 
                network, formattedDate, searchText);
        return url;
    }

    /**
     * Takes a zero-based month, as from Calendar, and converts it through getUrlDate before
     * building the same url as the string overload.
     */
    public static String getGuideUrl(String currentNetworkId, int year, int month, int day) {
        String formattedDate = getUrlDate(year, month, day);

        String url = getGuideUrl(currentNetworkId, formattedDate);

        return url;
    }

    public static String getSearchUrl(String currentNetworkId, int year, int month, int day, String searchText) {
        String formattedDate = getUrlDate(year, month, day);

        String url = getSearchUrl(currentNetworkId, formattedDate, searchText);

        return url;
    }

    public static String getUrlDate() {
        // Takes today from TimeHlpr.getCalendar, whereas formatDateToString2 and getAvaliableDates
        // use Calendar.getInstance.
        Calendar cal = TimeHlpr.getCalendar();
        String formattedDate = getUrlDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return formattedDate;
    }

    public static String getUrlDate(int year, int month, int day) {
        // month arrives zero-based, the URL wants it one-based
        String formattedDate = String.format("%s-%s-%s", year, month + 1, day);
        return formattedDate;
    }

    /**
     * Joins names with ", ", leaving the separator off after the last entry of the list; an empty
     * list gives "".
     */
    public static String getTvPersonStringList(ArrayList<TVPersonality> tvPersons) {
        int index = 0;
        StringBuilder personList = new StringBuilder();
        for (TVPersonality tvPerson : tvPersons) {
            String name = tvPerson.getName();

            // names that come through as the text "null" are skipped
            if (!name.equals("null")) {
                personList.append(name);

                if (index != tvPersons.size() - 1) {
                    personList.append(", ");
                }
            }
            index++;
        }

        return personList.toString();
    }

    public static String formatDateToString2(Calendar cal, boolean includeFullCharsDayOfWeek) {
        return formatDateToString2(cal, includeFullCharsDayOfWeek, false);
    }

    /**
     * Picks the TODAY prefix by comparing only DAY_OF_MONTH with the current calendar; otherwise
     * it uses the weekday, full (EEEE) or short (EEE), then the month abbreviation, a two-digit
     * day and, if asked, ", yyyy".
     */
    public static String formatDateToString2(
            Calendar cal,
            boolean includeFullCharsDayOfWeek,
            boolean includeYear) {

        SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("MMM dd");

        if (includeYear) {
            monthDayYearFormat = new SimpleDateFormat("MMM dd, yyyy");
        }

        String monthDay = monthDayYearFormat.format(cal.getTime());

        // TODAY_VALUE is also the text getCalendarForFormattedDate looks for to know there is no
        // date to parse.
        String dayWeek = TODAY_VALUE + ", ";
        SimpleDateFormat dayOfWeekFormat;
        if (cal.get(Calendar.DAY_OF_MONTH) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            if (includeFullCharsDayOfWeek) {
                dayOfWeekFormat = new SimpleDateFormat("EEEE, ");
            } else {
                dayOfWeekFormat = new SimpleDateFormat("EEE, ");
            }

            dayWeek = dayOfWeekFormat.format(cal.getTime());
        }

        String formattedDay = dayWeek + monthDay;
        return formattedDay;
    }

    public static String getNetworkText(String currentNetworkId) {
        String networkText = "";
        // Any id other than "1" maps to "HSN 2".
        if (!currentNetworkId.equals("1")) {
            networkText = "HSN 2";
        } else {
            networkText = "HSN";
        }
        return networkText;
    }

    /**
     * Reverses formatDateToString2 with a year; SimpleDateFormat parsing takes full or short
     * weekday names, so labels from getAvaliableDates parse too. An empty string, one containing
     * TODAY, or one that fails to parse leaves the calendar at the current time.
     */
    public static Calendar getCalendarForFormattedDate(String date) {
        Calendar returnCal = Calendar.getInstance();

        if (!GenHlpr.isStringEmpty(date)) {

            SimpleDateFormat formatter = null;
            String todayPhraseToCheck = HSNProgGuide.TODAY_VALUE;

            try {
                formatter = new SimpleDateFormat("EEE, MMM dd, yyyy");

                if (!date.contains(todayPhraseToCheck)) {
                    Date d = formatter.parse(date);
                    returnCal.setTime(d);
                }
            } catch (ParseException ex) {
                HSNLog.logErrorMessage2(LOG_TAG, ex);
            }
        }

        return returnCal;
    }

    /**
     * Builds 13 labels, from six days back to six days ahead, each with full weekday and year;
     * today's entry reads TODAY instead of the weekday.
     */
    public static ArrayList<String> getAvaliableDates() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -6);

        ArrayList<String> avaliableDates = new ArrayList<String>();
        avaliableDates.add(formatDateToString2(cal, true, true));

        for (int i = 1; i < 13; i++) {
            // Each step moves the same calendar one day forward, so i = 12 reaches six days after
            // today.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            avaliableDates.add(formatDateToString2(cal, true, true));
        }

        return avaliableDates;
    }
}
