/*
 * Static wrappers over android.util.Log that put every SDK message under the tag "MMTApp".
 */
package com.welvara.mmtapp;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log under one tag.
 */
final class MMTAppLog {

    private static final String TAG = "MMTApp";

    public static void debug(String format, Object... args) {
        // The message is formatted before Log.d decides anything; for example, format "%d items"
        // with argument 3 logs "3 items".
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
