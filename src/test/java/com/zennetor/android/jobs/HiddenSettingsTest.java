/*
 * Opens the hidden preferences screen by sending a search intent with a fixed query, then checks
 * what its entries do. The preview date and A/B code set there are added to URLs opened from it.
 * Customer Id asks for account status and copies the ID to the clipboard. The server picker writes
 * the API URL and environment. Several entries leave the screen, so openSettings is called again
 * before the next one.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.HSNPreferencesActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.helpers.prefs.HSNPrefsEnv;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The hidden settings screen opened by the search code ?951159?. */
@Config(qualifiers = "w360dp-h1600dp")
public class HiddenSettingsTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    private Activity openSettings() {
        // host.start returns the activity that ends up on top, which for this query is
        // HSNPreferencesActivity.
        return host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "?951159?"));
    }

    @Test
    public void settingsActionsDoWhatTheySay() throws Exception {
        assertTrue(openSettings() instanceof HSNPreferencesActivity);
        host.tap("Preview Date/Time");
        host.tap("Set");
        // The date set by "Set" is read back from HSNPrefsPreview so that the expected URL below
        // uses exactly that value.
        String date = HSNPrefsPreview.getPageLayoutPreviewDateString();
        assertFalse(date.isEmpty());
        host.tap("Preview A/B Test Code");
        host.tap("Test B");
        assertTrue(host.texts().contains("Test Id: B"));
        host.tap("Open URL in Web View");
        host.type(host.shop.url() + "/content/help");
        assertTrue(host.tap("OK") && host.top() instanceof WebViewAct);
        // The opened URL keeps its path and gains preview_dt with the URL-encoded date, then
        // ab_cd=B from the choice made above.
        assertEquals(host.shop.url() + "/content/help?preview_dt=" + java.net.URLEncoder.encode(date, "UTF-8") + "&ab_cd=B", shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        host.back();
        openSettings();
        host.tap("Customer Id");
        // The toast is read only after an idle, since it comes after the account status request
        // checked below.
        host.idle(1000);
        assertEquals("Customer Id copied to clipboard.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.shop.requests().contains("/account/status"));
        host.back();
        openSettings();
        host.tap("Clear Web View Cache");
        // Clearing the web view cache ends at the home screen, not back in settings.
        assertTrue(host.top() instanceof HomePageActivity);
    }

    @Test
    public void serverPickerWritesTheApiUrl() throws Exception {
        openSettings();
        host.tap("API Server");
        // Picker entries are labelled as name, newline and URL, so the tapped text must match that
        // whole label.
        host.tap("QA-1\n https://qa1.shop.example");
        assertEquals("https://qa1.shop.example", HSNPrefsUrl.getHSNApiUrl());
        // One choice sets both the API URL and the environment, Environment.QA1.
        assertEquals(Environment.QA1, HSNPrefsEnv.getHSNAPIEnvironment());
        assertTrue(host.texts().contains("QA-1\n https://qa1.shop.example"));
        HSNPrefsUrl.setHSNApiUrl(host.shop.url()); // the settings refresh on leaving must reach a server here
    }

    @Test
    public void sendCrashLogCrashesOnLeaving() {
        openSettings();
        // the screen closes and crashes on purpose in onPause, so that a crash log is sent
        assertThrows(NullPointerException.class, () -> host.tap("Send Crash Log"));
    }
}
