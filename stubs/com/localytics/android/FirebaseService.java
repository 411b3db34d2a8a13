package com.localytics.android;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Localytics SDK's FirebaseService: not the real SDK. The app's messaging service
 * extends it; a message it passes on is only kept with the Localytics stand-in's push messages.
 */
public class FirebaseService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        // Only the data is kept here; the real service handles a Localytics push itself and shows
        // it as a notification.
        Localytics.pushMessages.add(message.getData());
    }
}
