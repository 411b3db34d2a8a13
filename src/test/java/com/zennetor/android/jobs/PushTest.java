/*
 * Builds push messages as c2dm RECEIVE intents, delivers them through the host, then taps the
 * notification they post to start its screen. push() fills the common extras (alert text, TY type,
 * _m id, DT) and then adds key/value pairs taken two at a time. open() grants the permission,
 * delivers the message, requires exactly one notification whose text is the alert, keeps the
 * tapped intent in the tapped field and starts it. Localytics values are read as static fields, so
 * counts are compared with their value before the test.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.PushWebViewActivity;
import com.zennetor.android.library.activities.shared.SearchableAct;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.localytics.android.Localytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Push messages delivered as GCM intents that open their screens. */
public class PushTest extends HostTest {
    /**
     * The content intent from the latest open(), for types checked by the intent's target class
     * rather than by the activity started.
     */
    private Intent tapped;

    @Test
    public void aPushOpensItsPage() throws Exception {
        host.launchHome();
        // UL carries the page URL.
        Activity opened = open(push("WEBVIEW", "UL", host.shop.url() + "/content/help"));
        assertTrue(opened instanceof PushWebViewActivity);
        assertEquals(host.shop.url() + "/content/help", new WebViewIntentHelper(opened.getIntent()).getUrl());
        // The tracking request must start with /cm? and contain PushAlert joined to the message's
        // DT extra; idleUntil returns whether that turned up within 3000 ms.
        assertTrue(host.idleUntil(() -> host.shop.requests().stream().anyMatch(r -> r.startsWith("/cm?") && r.contains("PushAlert2031-01-01")), 3000));
    }

    /** The first screen asks once; opting in registers for push, and the next screen does not ask again. */
    @Test
    public void optingInRegistersPush() throws Exception {
        // Static and shared across tests, so only the increase of 1 is checked.
        int before = Localytics.pushRegistrations;
        host.launchHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("Would you like to receive Push Notifications?"));
        // The negative button is the one that registers, as the increase below shows.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.follow();
        assertEquals(before + 1, Localytics.pushRegistrations);
        // Opening another screen must not ask again.
        host.open("hsnapp://inbox");
        assertTrue(host.texts().stream().noneMatch(t -> t.startsWith("Would you like to receive Push Notifications?")));
    }

    /** Firebase's new token becomes the Localytics push id; a Firebase message is handed to Localytics. */
    @Test
    public void firebaseTokenAndMessageGoToLocalytics() throws Exception {
        host.launchHome();
        // A new token handed to the app's messaging service becomes Localytics' push id.
        host.messaging(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-7"));
        assertEquals("token-7", Localytics.pushRegistrationId);
        host.messaging(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-7").putExtra("ll", "{}").putExtra("message", "Hello"));
        // The most recent message handed over is the one checked.
        assertEquals("Hello", Localytics.pushMessages.get(Localytics.pushMessages.size() - 1).get("message"));
    }

    /** Each message type opens its own screen; a web message without a URL opens the home page. */
    @Test
    public void eachMessageTypeOpensItsScreen() throws Exception {
        host.launchHome();
        assertTrue(open(push("HOMEPAGE")) instanceof HomePageActivity);
        assertTrue(open(push("CONTENTPAGE", "NV", "1001")) instanceof ContentPageActivity);
        assertTrue(open(push("LIVEVIDEO")) instanceof VideoActivity);
        // SEARCH and STOREFRONT are checked by the tapped intent's component, not by what ends up
        // on top.
        open(push("SEARCH", "TM", "gold"));
        assertEquals(SearchableAct.class.getName(), tapped.getComponent().getClassName());
        open(push("STOREFRONT", "NV", "beauty"));
        assertEquals(PageLayoutOrGridActivity.class.getName(), tapped.getComponent().getClassName());
        // WEBVIEW without a UL extra falls back to the home page.
        assertTrue(open(push("WEBVIEW")) instanceof HomePageActivity);
        Activity guide = open(push("PROGRAMGUIDE"));
        assertTrue(guide instanceof PushWebViewActivity);
        assertTrue(new WebViewIntentHelper(guide.getIntent()).getUrl().endsWith("/watch/program-guide"));
        Activity popup = open(push("WEBVIEWPOPUP", "UL", host.shop.url() + "/content/help"));
        assertTrue(popup instanceof PushWebViewActivity);
        // WEBVIEWPOPUP opens the same screen with the popup flag set.
        assertTrue(new WebViewIntentHelper(popup.getIntent()).getIsPopup());
    }

    private Intent push(String type, String... extras) {
        // The category is set to AppHost.PACKAGE, together with the extras every message carries.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(AppHost.PACKAGE)
                .putExtra("alert", "News " + type).putExtra("TY", type).putExtra("_m", "m-" + type).putExtra("DT", "2031-01-01");
        // Extras come as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Delivers the message as the host does and taps the notification it posts. */
    private Activity open(Intent message) throws Exception {
        // Granted before every delivery, ahead of the broadcast.
        shadowOf(host.app).grantPermissions("com.google.android.c2dm.permission.SEND");
        host.broadcast(message);
        host.idle(1500);
        List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Called several times in one test, this still expects a single notification, so earlier
        // ones must not pile up.
        assertEquals(1, shown.size());
        assertEquals(message.getStringExtra("alert"), shadowOf(shown.get(0)).getContentText().toString());
        tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        return host.start(tapped);
    }
}
