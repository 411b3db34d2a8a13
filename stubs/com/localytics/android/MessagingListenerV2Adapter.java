/*
 * Defaults only: builder returned unchanged, in-app messages never delayed.
 */
package com.localytics.android;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for the Localytics SDK's MessagingListenerV2Adapter: not the real SDK; only the members
 * the app overrides. The stand-in shows no pushes or in-app messages, so it never calls them.
 */
public class MessagingListenerV2Adapter
{
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign)
    {
        return builder;
    }

    public boolean localyticsShouldDelaySessionStartInAppMessages()
    {
        return false;
    }
}
