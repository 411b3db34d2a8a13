/*
 * Checks the inbox screen over Localytics inbox campaigns that each test adds before it reaches
 * the inbox. setUp empties the static campaign list by reflection, so the home icon's badge and
 * the unread total count only this test's campaigns. The tests cover the badge, opening a
 * message's detail, following deep links from a tap, and the empty state.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.localytics.android.InboxCampaign;
import com.localytics.android.Localytics;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.InboxMessageDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The message inbox. */
public class InboxTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        // the stand-in's inbox is static: start each test with an empty one
        java.lang.reflect.Field held = Localytics.class.getDeclaredField("inboxCampaigns");
        held.setAccessible(true);
        ((List<?>) held.get(null)).clear();
    }

    @Test
    public void inboxIconCountsAndOpensAMessage() throws Exception {
        Localytics.addInboxCampaign(new InboxCampaign(11, "spring", "Spring Deals", "Ten percent off", true, false, null, null));
        Localytics.addInboxCampaign(new InboxCampaign(12, "gems", "Gem Hour", "Tonight at eight", true, false, null, null));
        host.launchHome();
        // Two unread campaigns make the home screen show "2"; the screen's texts are the failure
        // message.
        assertTrue(host.texts().toString(), host.texts().contains("2"));
        assertTrue(host.tap("Inbox"));
        assertTrue(host.top() instanceof InboxActivity);
        assertTrue(host.texts().contains("Gem Hour"));
        host.tap("Gem Hour");
        assertTrue(host.top() instanceof InboxMessageDetailActivity);
        // The detail screen shows the title and the body separated by a blank line.
        assertTrue(host.texts().contains("Gem Hour\n\nTonight at eight"));
        host.back();
        host.back();
        host.idle(300);
        // One message was opened, so back on home the badge drops to "1"; the short idle lets home
        // refresh first.
        assertTrue(host.texts().toString(), host.texts().contains("1"));
    }

    /** A message without creative and a push-to-inbox message follow their deep links; one with neither stays. */
    @Test
    public void tapsMarkReadAndFollowDeepLinks() throws Exception {
        // Campaign 21 carries its link in the map under "deeplink", campaign 22 as a separate
        // argument, and campaign 23 has neither.
        Localytics.addInboxCampaign(new InboxCampaign(21, "watch", "Watch Now", "Live", false, false, null,
                Collections.singletonMap("deeplink", "hsnapp://watch")));
        Localytics.addInboxCampaign(new InboxCampaign(22, "push", "On Air", "Live now", false, true, "hsnapp://watch", null));
        Localytics.addInboxCampaign(new InboxCampaign(23, "plain", "Hello", "No link", false, false, null, null));
        host.launchHome();
        host.open("hsnapp://inbox");
        host.tap("Hello");
        // Tapping the campaign without a link keeps the inbox on top but still marks it read, so
        // the unread count goes from three to two.
        assertTrue(host.top() instanceof InboxActivity);
        assertEquals(2, Localytics.getInboxCampaignsUnreadCount());
        host.tap("Watch Now");
        assertTrue(host.top() instanceof VideoActivity);
        host.back();
        host.tap("On Air");
        assertTrue(host.top() instanceof VideoActivity);
        // Both linked campaigns were marked read when tapped, leaving none unread.
        assertEquals(0, Localytics.getInboxCampaignsUnreadCount());
    }

    @Test
    public void emptyInboxShowsItsEmptyState() throws Exception {
        host.launchHome();
        Activity inbox = host.open("hsnapp://inbox");
        assertTrue(inbox instanceof InboxActivity);
        assertTrue(host.texts().contains("You have no messages."));
        // With no campaigns, no count such as "1" is shown.
        assertFalse(host.texts().contains("1"));
    }
}
