package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.PushWebViewActivity;
import com.zennetor.android.library.activities.shared.SearchableAct;
import com.zennetor.android.library.intents.WebViewIntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** J19: push messages delivered as GCM intents that open their screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {
    private AppHost host;
    private Intent tapped;

    @Before
    public void setUp() throws Exception {
        host = AppHost.prepare();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aPushOpensItsPage() throws Exception {
        host.launch();
        host.idle(3000);
        Activity opened = open(push("WEBVIEW", "UL", host.shop.url() + "/content/help"));
        assertTrue(opened instanceof PushWebViewActivity);
        assertEquals(host.shop.url() + "/content/help", new WebViewIntentHelper(opened.getIntent()).getUrl());
    }

    /** Each message type opens its own screen; a web message without a URL opens the home page. */
    @Test
    public void eachMessageTypeOpensItsScreen() throws Exception {
        host.launch();
        host.idle(3000);
        assertTrue(open(push("HOMEPAGE")) instanceof HomePageActivity);
        assertTrue(open(push("CONTENTPAGE", "NV", "1001")) instanceof ContentPageActivity);
        assertTrue(open(push("LIVEVIDEO")) instanceof VideoActivity);
        assertTrue(open(push("SEARCH", "TM", "gold")) instanceof SearchableAct);
        open(push("STOREFRONT", "NV", "beauty"));
        assertEquals(PageLayoutOrGridActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(open(push("WEBVIEW")) instanceof HomePageActivity);
        Activity guide = open(push("PROGRAMGUIDE"));
        assertTrue(guide instanceof PushWebViewActivity);
        assertTrue(new WebViewIntentHelper(guide.getIntent()).getUrl().endsWith("/watch/program-guide"));
        Activity popup = open(push("WEBVIEWPOPUP", "UL", host.shop.url() + "/content/help"));
        assertTrue(popup instanceof PushWebViewActivity);
        assertTrue(new WebViewIntentHelper(popup.getIntent()).getIsPopup());
    }

    private Intent push(String type, String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(AppHost.PACKAGE)
                .putExtra("alert", "News " + type).putExtra("TY", type).putExtra("_m", "m-" + type).putExtra("DT", "2031-01-01");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Delivers the message as the host does and taps the notification it posts. */
    private Activity open(Intent message) throws Exception {
        shadowOf(host.app).grantPermissions("com.google.android.c2dm.permission.SEND");
        host.broadcast(message);
        host.idle(1500);
        List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(message.getStringExtra("alert"), shadowOf(shown.get(0)).getContentText().toString());
        tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        return host.start(tapped);
    }
}
