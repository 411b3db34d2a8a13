package com.localytics.android;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Stand-in for the Localytics SDK's FirebaseService: not the real SDK. The app's messaging service
 * extends it and calls only what the real FirebaseMessagingService has, so it adds nothing.
 */
public class FirebaseService extends FirebaseMessagingService
{
}
