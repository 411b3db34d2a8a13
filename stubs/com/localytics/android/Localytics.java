/*
 * Keeps all state in static fields shared by every caller; the inbox and push lists are
 * copy-on-write, so iterating them never meets a concurrent add.
 */
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Localytics SDK's Localytics: not the real SDK; only the members the app calls.
 * Nothing is sent anywhere. tagEvent is handed to the analytics listener; the inbox holds the
 * campaigns added with {@link #addInboxCampaign}; push registrations and messages are only kept; the other calls do nothing.
 */
public class Localytics
{
    static final List<InboxCampaign> inboxCampaigns = new CopyOnWriteArrayList<>();
    private static AnalyticsListener analyticsListener;

    /** The stand-in's own call: puts a campaign in the inbox, as the SDK does when one arrives. */
    public static void addInboxCampaign(InboxCampaign campaign)
    {
        inboxCampaigns.add(campaign);
    }

    public static int getInboxCampaignsUnreadCount()
    {
        int unread = 0;
        for (InboxCampaign campaign : inboxCampaigns)
            if (!campaign.read)
                unread++;
        return unread;
    }

    public static void setAnalyticsListener(AnalyticsListener listener)
    {
        analyticsListener = listener;
    }

    public static void tagEvent(String event)
    {
        tagEvent(event, null, 0);
    }

    public static void tagEvent(String event, Map<String, String> attributes)
    {
        tagEvent(event, attributes, 0);
    }

    public static void tagEvent(String event, Map<String, String> attributes, long customerValueIncrease)
    {
        AnalyticsListener listener = analyticsListener;
        if (listener != null)
            listener.localyticsDidTagEvent(event, attributes, customerValueIncrease);
    }

    /**
     * The SDK's autoIntegrate and integrate hook the app's lifecycle to open and close sessions
     * and upload data; here both are empty, so no session ever starts.
     */
    public static void autoIntegrate(Application application) { }

    public static void integrate(Context context) { }

    public static void setMessagingListener(MessagingListenerV2Adapter listener) { }

    public static void setCustomDimension(int dimension, String value) { }

    public static void tagCustomerLoggedOut(Map<String, String> attributes) { }

    public static void setCustomerId(String customerId) { }

    public static void setCustomerEmail(String email) { }

    public static void setCustomerFirstName(String firstName) { }

    public static void setProfileAttribute(String attributeName, String attributeValue) { }

    public static void incrementProfileAttribute(String attributeName, long incrementValue) { }

    public static void setNotificationsDisabled(boolean disabled) { }

    /** What the app asked of push, kept for a run or test to read: the registrations asked for, the last id given, the messages handed over. */
    public static volatile int pushRegistrations;
    public static volatile String pushRegistrationId;
    public static final List<Map<String, String>> pushMessages = new CopyOnWriteArrayList<>();

    public static void registerPush() { pushRegistrations++; }

    public static void setPushRegistrationId(String registrationId) { pushRegistrationId = registrationId; }

    public static void onNewIntent(Activity activity, Intent intent) { }

    public static void triggerInAppMessagesForSessionStart() { }
}
