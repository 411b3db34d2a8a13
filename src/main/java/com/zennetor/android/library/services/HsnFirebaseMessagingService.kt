package com.zennetor.android.library.services

import com.google.firebase.messaging.RemoteMessage
import com.zennetor.android.library.helpers.log.HSNLog
import com.localytics.android.FirebaseService
import com.localytics.android.Localytics

class HsnFirebaseMessagingService : FirebaseService() {

    companion object {

        private const val TAG = "HsnFirebaseMessagingService"
    }


    //region PUBLIC METHODS

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Passes the message to the Localytics base class, which handles it.
        super.onMessageReceived(remoteMessage)
    }

    /**
     * Called when a new FCM registration token is received; passes the [newToken]
     * on to Localytics as the push registration id.
     */
    override fun onNewToken(newToken: String) {

        try {

            HSNLog.logDebugMessage2(TAG, "got new push token: $newToken")

            // Make sure Localytics is integrated before setting the push registration id.
            Localytics.integrate(applicationContext)
            // Runs on every new token, so the latest token replaces the earlier registration.
            Localytics.setPushRegistrationId(newToken)

        } catch (exception: Exception) {

            // Any failure while integrating or registering is logged and swallowed, so a new token
            // never crashes the service; that token is then not registered.
            HSNLog.logErrorMessage2(TAG, "failed to retrieve push token.", exception)
        }
    }


    //endregion PUBLIC METHODS
}
