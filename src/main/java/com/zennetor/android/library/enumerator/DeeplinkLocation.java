/*
 * A plain enum of six constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum DeeplinkLocation {
    SplashScreen,
    InboxMessage,
    InAppMessage,
    PushMessage,
    PushToInboxMessage,
    Default;
}
