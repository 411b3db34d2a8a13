/*
 * Robolectric test that binds the four widget providers to ids 1 to 4 and sends each one an update
 * through the host. It then idles the host and fires its alarms in rounds until every id has a
 * view, and checks each loading label. Last it checks that the scheduled alarms carry one action
 * per widget kind.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.host.ShadowWidgetHost;
import com.zennetor.android.library.R;
import com.zennetor.android.library.appwidgetprovider.NewArrivalsAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.OnAirNowAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.RecentlyOnAirAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.TodaysSpecialAppWidgetProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Config(shadows = ShadowWidgetHost.class)
public class WidgetsTest extends HostTest {
    /** The host places each widget and updates it; its alarm has its render service draw the loading label. */
    @Test
    public void eachWidgetDrawsItsLoadingLabel() throws Exception {
        // Set first, because the component names, the widget manager and the alarm service below
        // are all got from this app.
        host.app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        Class<?>[] providers = {TodaysSpecialAppWidgetProvider.class, NewArrivalsAppWidgetProvider.class,
                OnAirNowAppWidgetProvider.class, RecentlyOnAirAppWidgetProvider.class};
        // Parallel to providers: labels[i] is the text expected for providers[i], so the two
        // arrays must keep the same order.
        String[] labels = {"Today's Special", "New Arrivals", "On Air Now", "Recently On Air"};
        for (int id = 1; id <= providers.length; id++) {
            ComponentName provider = new ComponentName(host.app, providers[id - 1]);
            widgets.bindAppWidgetId(id, provider);
            host.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        }
        // The check runs before each round, and the loop stops after 60 rounds of idle(300). A
        // widget that never draws then fails the checks below instead of hanging the test.
        for (int wait = 0; wait < 60 && !drawn(widgets, providers.length); wait++) {
            host.idle(300);
            host.fireAlarms(); // the refresh alarms the widget service has set by now
        }
        for (int id = 1; id <= providers.length; id++) {
            // A widget still without a view gives null here, so it fails with a
            // NullPointerException rather than at assertEquals.
            TextView label = widgets.getViewFor(id).findViewById(R.id.appwidget_loading_layout_label);
            assertEquals(labels[id - 1], label.getText().toString());
        }
        // each widget has its own refresh alarm, so turning one off leaves the others
        Set<String> alarms = new HashSet<>();
        // Each alarm's PendingIntent is read back through its shadow to the saved intent, and the
        // set keeps one copy of each action.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(alarms.toString(), alarms.containsAll(List.of("HSN_ALARM_TS", "HSN_ALARM_NA", "HSN_ALARM_OAN", "HSN_ALARM_ROA")));
    }

    /**
     * True only when ids 1 to count all have a view; it returns at the first missing one.
     */
    private static boolean drawn(ShadowAppWidgetManager widgets, int count) {
        for (int id = 1; id <= count; id++) {
            if (widgets.getViewFor(id) == null) {
                return false;
            }
        }
        return true;
    }
}
