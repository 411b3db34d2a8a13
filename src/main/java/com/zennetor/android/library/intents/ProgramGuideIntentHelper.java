/*
 * Stores the parameters of a program-guide view as intent extras: network, hours, date, search
 * term and breadcrumb. The value constructors route everything through setIntentValues, which
 * writes every listed key, including nulls and -1 placeholders. As a result, an intent built this
 * way never falls back to the current-time defaults of getStartTime and getEndTime.
 * isProgramGuideIntent treats a non-empty network as the marker of such an intent, and the date is
 * kept as epoch milliseconds and rebuilt into a Calendar on each read.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.helpers.progguide.HSNProgGuide;

import java.util.Calendar;

public class ProgramGuideIntentHelper extends BaseIntentHelper {

    //region Constants
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK = "PROGGUIDE::IC::NETWORK";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK_NAME = "PROGGUIDE::IC::NETWORKNAME";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_START_TIME = "PROGGUIDE::IC::STARTTIME";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_END_TIME = "PROGGUIDE::IC::ENDTIME";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_STRING_START_TIME = "PROGGUIDE::IC::STRINGSTARTTIME";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_STRING_END_TIME = "PROGGUIDE::IC::STRINGENDTIME";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_DATE = "PROGGUIDE::IC::DATE";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH = "PROGGUIDE::IC::SEARCH";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB = "PROGGUIDE::IC::BREADCRUMB";
    private final String PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB_INDEX = "PROGGUIDE::IC::BREADCRUMBINDEX";

    //endregion

    //region Constructors
    public ProgramGuideIntentHelper(Intent intent) {
        super(intent);
    }

    public ProgramGuideIntentHelper(Intent intent, String breadCrumb, int breadCrumbIndex) {
        super(intent);
        // Only the breadcrumb fields carry values here. Network is written as null, so
        // isProgramGuideIntent returns false for this intent, and the start and end hours read
        // back as -1.
        this.setIntentValues(null, null, -1, -1, -1, null, null, null, null, breadCrumb, breadCrumbIndex);


    }

    public ProgramGuideIntentHelper(Intent intent, String network, String networkName, int startTime, int endTime, int timeZone, String urlDate, String searchTerm) {
        super(intent);
        // Integer hours are stored and the string times are set to null, which read back as empty
        // strings.
        this.setIntentValues(network, networkName, startTime, endTime, timeZone, urlDate, searchTerm, null, null, null, -1);
    }

    public ProgramGuideIntentHelper(Intent intent, String network, String networkName, String sStartTime, String sEndTime, int timeZone, String urlDate, String searchTerm) {
        super(intent);
        // The reverse of the integer form: string times are stored and the integer hours are
        // written as -1, which getStartTime then returns instead of the current hour.
        this.setIntentValues(network, networkName, -1, -1, timeZone, urlDate, searchTerm, sStartTime, sEndTime, null, -1);
    }
    //endregion

    //region Public methods
    public boolean isProgramGuideIntent() {
        boolean isIntent = false;
        String network = this.getNetwork();

        // An absent or null-stored network reads as "" and gives false.
        if (network != null && !network.equalsIgnoreCase(""))
            isIntent = true;

        return isIntent;
    }

    public String getUrlDate() {
        Calendar calendar = this.getDate();
        // Calendar.MONTH is zero-based, so a date in March passes 2 as the month to the
        // program-guide helper's getUrlDate.
        return HSNProgGuide.getUrlDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();

        // With no stored date the fallback is the current time, so the result is today.
        calendar.setTimeInMillis(this.getIntent().getLongExtra(PROGRAM_GUIDE_INTENT_CONSTANT_DATE, Calendar.getInstance().getTimeInMillis()));

        return calendar;
    }

    public void setDate(Calendar date) {
        // Only the instant in milliseconds is stored; the Calendar's time zone is not kept, and
        // getDate rebuilds it in the default zone.
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_DATE, date.getTimeInMillis());

    }

    //endregion

    //region Public Getters

    public String getNetworkName() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK_NAME);
    }

    public void setNetworkName(String networkName) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK_NAME, networkName);
    }

    public String getNetwork() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK);
    }

    public void setNetwork(String network) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_NETWORK, network);
    }

    public int getStartTime() {
        // When the key is absent, start defaults to the current hour of day, 0 to 23, computed
        // fresh on each call.
        return this.getIntent().getIntExtra(PROGRAM_GUIDE_INTENT_CONSTANT_START_TIME, this.getCurrentTimeHour());
    }

    private int getCurrentTimeHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public void setStartTime(int startTime) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_START_TIME, startTime);
    }

    public int getEndTime() {
        // The default end is one hour after the current hour. At 14:30 the start reads 14 and the
        // end reads 15, while at 23:10 the end reads 24.
        return this.getIntent().getIntExtra(PROGRAM_GUIDE_INTENT_CONSTANT_END_TIME, this.getCurrentTimeHour() + 1);
    }

    public void setEndTime(int endTime) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_END_TIME, endTime);
    }

    public void setStringStartTime(String time) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_STRING_START_TIME, time);
    }

    public String getStringStartTime() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_STRING_START_TIME);
    }

    public void setStringEndTime(String time) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_STRING_END_TIME, time);
    }

    public String getStringEndTime() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_STRING_END_TIME);
    }

    public String getSearchTerm() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH);
    }

    public void setSearchTerm(String searchTerm) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_SEARCH, searchTerm);
    }

    public String getBreadCrumb() {
        return getNonNullStringExtra(PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB);
    }

    public void setBreadCrumb(String breadcrumb) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB, breadcrumb);
    }

    public int getBreadCrumbIndex() {
        // -1 is returned when no index was stored.
        return this.getIntent().getIntExtra(PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB_INDEX, -1);
    }

    public void setBreadCrumbIndex(int breadCrumbIndex) {
        this.getIntent().putExtra(PROGRAM_GUIDE_INTENT_CONSTANT_BREADCRUMB_INDEX, breadCrumbIndex);
    }

    //endregion

    //region Helper Methods
    public void setIntentValues(String network, String networkName, int startTime, int endTime, int timeZone, String urlDate, String searchTerm, String stringStartTime, String stringEndTime, String breadCrumb, int breadCrumbIndex) {
        // Every call writes all nine keys, even with null or -1, so it replaces any earlier values
        // rather than merging with them.
        this.setNetwork(network);
        this.setNetworkName(networkName);
        this.setStartTime(startTime);
        this.setEndTime(endTime);

        this.setSearchTerm(searchTerm);
        this.setStringStartTime(stringStartTime);
        this.setStringEndTime(stringEndTime);
        this.setBreadCrumb(breadCrumb);
        this.setBreadCrumbIndex(breadCrumbIndex);


    }

    //endregion
}
