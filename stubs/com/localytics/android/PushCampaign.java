package com.localytics.android;

/**
 * Stand-in for the Localytics SDK's PushCampaign: not the real SDK; the app only names the type in
 * {@link MessagingListenerV2Adapter#localyticsWillShowPushNotification}.
 */
public class PushCampaign
{
}
