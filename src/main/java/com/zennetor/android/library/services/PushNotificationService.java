/*
 * Declares an empty class with no fields or methods.
 */
package com.zennetor.android.library.services;

public class PushNotificationService {

}
