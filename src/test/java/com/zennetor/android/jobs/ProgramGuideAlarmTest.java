/*
 * Checks the web program guide reached through search, and the show alarms that HSNProgGuide
 * schedules with AlarmManager. Robolectric's ShadowAlarmManager keeps scheduled alarms instead of
 * firing them, so a test takes an alarm's saved intent and broadcasts it itself; the reminder's
 * content intent is read and started the same way. Alarms are also saved on disk through
 * PGAlarmsParser, keyed by the show's start-time string, so each test cancels what it set. show()
 * builds a minimal TVProgram for these calls.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.SearchManager;
import android.content.Intent;
import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.helpers.base.HSNBase;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;

import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.persistance.PGAlarmsParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The phone's web program guide and the show alarms. */
public class ProgramGuideAlarmTest extends HostTest {
    @Test
    public void drawerOpensTheWebGuide() throws Exception {
        host.launchHome();
        // No component: the phrase "program guide" is routed to the web guide instead of a product
        // search.
        host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "program guide"));
        WebView web = AppHost.findAny(host.idle(1500).getWindow().getDecorView(), WebView.class);
        // Only the path suffix is compared, since the guide is loaded from the shop's own host.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/watch/program-guide"));
    }

    /** Set, fire, tap the reminder: live video; the fired show leaves the alarms kept on disk for the next start. */
    @Test
    public void alarmFiresAReminderThatOpensLiveVideo() throws Exception {
        host.launchHome();
        // The earlier of the two shows, so its alarm is the next one due.
        HSNProgGuide.setAlarm(show("2031-03-05T14:00:00", "Gem Hour"));
        TVProgram later = show("2031-03-06T09:00:00", "Style Edit");
        HSNProgGuide.setAlarm(later);
        AlarmManager am = (AlarmManager) HSNBase.getApp().getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm gives the earliest, so broadcasting it stands for the first show's
        // alarm going off.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        host.broadcast(shadowOf(alarm.operation).getSavedIntent());
        host.idle(300);
        List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The text joins the title with the show range that show() sets.
        assertEquals("Reminder: Watch Gem Hour 2 PM - 3 PM", shadowOf(shown.get(0)).getContentText().toString());
        // Firing removes that show both from the in-memory check and from the disk file, leaving
        // only the later show.
        assertFalse(HSNProgGuide.getHasAlarmSet("2031-03-05T14:00:00"));
        assertEquals(java.util.Set.of("2031-03-06T09:00:00"), new PGAlarmsParser().readPGAlarmsFromDisk().keySet());
        // Cancelled before the tap so the later alarm does not remain for other tests.
        HSNProgGuide.cancelAlarm(later);
        // Counted just before the tap, so only requests made by the video screen are searched.
        int before = host.shop.requests().size();
        assertTrue(host.start(shadowOf(shown.get(0).contentIntent).getSavedIntent()) instanceof VideoActivity);
        host.idle(300);
        assertTrue(host.shop.requests().subList(before, host.shop.requests().size()).contains("/video/live.m3u8"));
    }

    /** Two shows keep two alarms; cancelling one leaves the other scheduled and saved. */
    @Test
    public void cancellingOneAlarmKeepsTheOther() throws Exception {
        host.launchHome();
        TVProgram first = show("2031-04-01T10:00:00", "Kitchen Live");
        TVProgram second = show("2031-04-01T12:00:00", "Style Edit");
        HSNProgGuide.setAlarm(first);
        HSNProgGuide.setAlarm(second);
        AlarmManager am = (AlarmManager) HSNBase.getApp().getSystemService(Context.ALARM_SERVICE);
        // Two different start times give two separate alarms.
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        HSNProgGuide.cancelAlarm(first);
        List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(am).getScheduledAlarms();
        assertEquals(1, left.size());
        // The remaining alarm carries its show's title as an intent extra.
        assertEquals("Style Edit", shadowOf(left.get(0).operation).getSavedIntent().getStringExtra("ALARM:PG::TITLE"));
        assertEquals(1, HSNProgGuide.getAlaramTvShows().size());
        // Cancels the second alarm as well, so none stay scheduled or saved.
        HSNProgGuide.cancelAlarm(second);
    }

    private static TVProgram show(String start, String title) {
        TVProgram show = new TVProgram();
        show.setStartTime(start);
        // The end is made by text replacement, for example 14:00:00 becomes 14:59:00; this only
        // changes starts on the hour, and the show range stays "2 PM - 3 PM" whatever the start.
        show.setEndTime(start.replace(":00:00", ":59:00"));
        show.setShowRange("2 PM - 3 PM");
        show.setTitle(title);
        return show;
    }
}
