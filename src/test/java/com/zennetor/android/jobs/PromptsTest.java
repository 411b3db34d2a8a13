/*
 * Tests the prompts shown at startup: the upgrade dialog that UpgradeHelper picks from the current
 * and minimum versions in the app settings, and the review-prompt state kept in HSNPrefs. Settings
 * are put on host.shop before the launch, and tearDown resets the two keys after every test.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.helpers.UpgradeHelper;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.models.settings.AppSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PromptsTest extends HostTest {
    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so other tests start without these values.
        host.shop.setting("AndroidCurrentVersion", null);
        host.shop.setting("AndroidReviewPrompt", null);
    }

    /** Home's first resume offers the newer version and asks for a review; both open the store page. */
    @Test
    public void homeOffersTheNewVersionAndAsksForAReview() throws Exception {
        // A current version above the app's own makes the upgrade offer appear.
        host.shop.setting("AndroidCurrentVersion", "8.132.0");
        host.shop.setting("AndroidReviewPrompt", "8.131.4");
        RuntimeEnvironment.getApplication();
        // Set before launch so that home's first resume finds the review prompt pending.
        HSNPrefs.setReviewPrompt(ReviewPrompt.Prompt); // as an order confirmation page sets it
        host.launchHome();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Newer Version") && texts.contains("Remind Me Later"));
        Activity home = host.top();
        // tap returns whether something was tapped, so a missed button fails here.
        assertTrue(host.tap("Rate HSN")); // the button, not the dialog's title of the same text
        assertEquals(ReviewPrompt.Rated, HSNPrefs.getReviewPrompt());
        host.tap("OK");
        // Two intents have left the app, one per prompt; the second is the store page opened by
        // the rating.
        assertEquals(2, host.elsewhere.size());
        assertEquals("market://details?id=com.zennetor.android", host.elsewhere.get(1).getDataString());
        // After the store page is sent, home finishes itself.
        assertTrue(home.isFinishing());
    }

    /** Versions compare part by part as numbers: the current one above the app's offers it, the minimum above demands it. */
    @Test
    public void versionsCompareAsNumbers() throws Exception {
        host.launchHome();
        // Each row is current, minimum and the expected dialog title, or null for none. The
        // minimum wins over the current: 8.200.0 against 8.140.1 gives "Version Not Supported".
        // 8.99.0 gives nothing, because part by part 99 is below 131, although as text "8.99"
        // would sort after "8.131".
        String[][] cases = {{"8.131.5", "8.0.0", "Newer Version"}, {"9.0.0", "8.20.0", "Newer Version"},
                {"8.200.0", "8.140.1", "Version Not Supported"}, {"8.99.0", "8.0.0", null}, {"8.131.4", "8.131.4", null}};
        for (String[] c : cases) {
            HSNSettings.setSettings(AppSettings.parseJSON(new JSONObject()
                    .put("AndroidCurrentVersion", c[0]).put("AndroidMinVersion", c[1]).put("KindleModels", "KFTT")));
            // Cleared so getLatestAlertDialog sees only this case's dialog, or null if none was
            // shown.
            ShadowAlertDialog.reset();
            // Constructing the helper is enough to show the dialog; the listener methods are empty
            // because only the title is checked.
            new UpgradeHelper(host.top(), new UpgradeHelper.Listener() {
                public void onGotoMarket() { }
                public void onNewVerCancel() { }
                public void onUpgradeCancel() { }
            });
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[0] + "/" + c[1], c[2], shown == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(shown).getTitle()));
        }
    }
}
