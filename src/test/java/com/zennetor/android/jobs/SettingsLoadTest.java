/*
 * Checks how the app starts when its settings can't be fetched. In one test the API preference
 * points at a port where nothing listens. In the other there is no active network. Test a writes
 * that preference before the Application is created and waits for the load to give up. It then
 * points the preference at the fake shop and refreshes. Test b clears the network, expects the
 * no-connection splash, and gets home back after a connectivity broadcast.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.SplashNoConnectionAct;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.settings.HSNSettings;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.net.ServerSocket;
import java.nio.file.Files;

/** The settings load at the start with the server down, and the start with no network. */
// The server-down start goes first: the loaded settings stay in the app's statics for every later start in the JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsLoadTest extends HostTest {
    @Test
    public void a_serverDownLeavesSettingsUnloadedUntilRefresh() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket at once leaves that port
        // with nothing listening, so the settings request is refused rather than answered.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The preference is written straight into Robolectric's data directory as the default
        // preferences file, named after the package plus _preferences. The Application therefore
        // reads the dead URL the moment it loads the settings.
        Files.writeString(RuntimeEnvironment.getTempDirectory().createIfNotExists(AppHost.PACKAGE + "-dataDir")
                .resolve("shared_prefs/" + AppHost.PACKAGE + "_preferences.xml"), "<map><string name=\""
                + AppHost.API_URL_KEY + "\">http://127.0.0.1:" + closed + "</string></map>");
        host.app = RuntimeEnvironment.getApplication(); // the process starts: its Application loads the settings
        host.idle(1000);
        // The wait must end in under 5.5 s, so a refused server gives up instead of stalling the
        // start.
        long t = System.currentTimeMillis();
        HSNSettings.waitForSettings();
        assertTrue(System.currentTimeMillis() - t < 5500);
        assertFalse(HSNSettings.getIsSettingsLoaded());
        // the server is back (the preference as the hidden settings' server picker writes it): a refresh loads them
        HSNPrefsUrl.setHSNApiUrl(host.shop.url());
        HSNSettings.refreshSettings();
        // This polls for up to 2 s for the loaded flag. Afterwards the shop's request log must
        // show the settings endpoint.
        assertTrue(host.idleUntil(HSNSettings::getIsSettingsLoaded, 2000));
        assertEquals(HomePageActivity.class, host.launchHome().getClass());
        assertTrue(host.shop.requests().contains("/api/settings?format=json"));
    }

    @Test
    public void b_noNetworkStartShowsSplashNoConnectionThenHome() throws Exception {
        host.app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is saved before it is cleared, so the same NetworkInfo can be put
        // back once the splash is showing.
        NetworkInfo online = ((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        host.launch();
        assertTrue(host.idleUntil(() -> host.top() instanceof SplashNoConnectionAct, 6000));
        assertTrue(host.topTexts().toString(), host.topTexts().toString().contains("No internet connection"));
        net.setActiveNetworkInfo(online);
        // Restoring the network is followed by a CONNECTIVITY_ACTION broadcast, as the system
        // sends on a network change. Home then has up to 8 s to appear.
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.idleUntil(() -> host.top() instanceof HomePageActivity, 8000));
        assertEquals(HomePageActivity.class, host.top().getClass());
    }
}
