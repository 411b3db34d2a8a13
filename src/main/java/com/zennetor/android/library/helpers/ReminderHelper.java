/*
 * Declares an empty public class that has no fields or methods.
 */
package com.zennetor.android.library.helpers;

public class ReminderHelper {
}
