/*
 * Checks the screens shown when the app cannot work normally. NoConnectionAct appears when the
 * active network is gone, NoSettingsAct when settings failed to load, and NoWebViewAct when a
 * WebView could not be used. Network loss is simulated by clearing the shadow's active network. It
 * is undone by restoring the saved NetworkInfo and sending a CONNECTIVITY_ACTION broadcast, after
 * which NoConnectionAct must have left.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.activities.shared.NoSettingsAct;
import com.zennetor.android.library.activities.shared.NoWebViewAct;
import com.zennetor.android.library.activities.shared.SplashAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

public class OfflineTest extends HostTest {
    /** A screen that resumes offline shows NoConnectionAct, which leaves when the network comes back. */
    @Test
    public void noConnectionLeavesWhenTheNetworkReturns() throws Exception {
        host.launchHome();
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        // The current network info is saved so that the same online state can be put back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        // A search is started only to bring up a new screen while offline; resuming it finds no
        // network.
        host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gold"));
        host.idle(500);
        assertEquals(NoConnectionAct.class, host.top().getClass());
        assertTrue(host.texts().toString().contains("No internet connection"));
        net.setActiveNetworkInfo(online);
        // Restoring the shadow's network sends no event by itself; the broadcast is what tells the
        // app the network changed.
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.idle(1000);
        assertFalse(host.top() instanceof NoConnectionAct);
        // The screen left on top must not be finishing, so leaving NoConnectionAct uncovered a
        // live screen.
        assertFalse(host.top().isFinishing());
    }

    /** NoSettingsAct: a tap starts the app again at its splash screen, once; NoWebViewAct leaves by itself once a WebView works. */
    @Test
    public void noSettingsRetriesAndNoWebViewLeaves() throws Exception {
        host.app = RuntimeEnvironment.getApplication();
        host.start(new Intent(host.app, NoSettingsAct.class));
        assertTrue(host.texts().toString().contains("could not load its settings"));
        long now = SystemClock.uptimeMillis();
        // A down event and an up event make one tap. Since nothing is left to peek after the one
        // SplashAct start, the tap started the splash once, not once per event.
        host.top().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.top().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(SplashAct.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertNull("one tap opens one splash screen", shadowOf(host.app).peekNextStartedActivity());
        host.stop();
        host.start(new Intent(host.app, NoWebViewAct.class));
        // After a second of idling, NoWebViewAct must have moved off the top by itself.
        host.idle(1000);
        assertFalse(host.top() instanceof NoWebViewAct);
    }
}
