package com.zennetor.android.library.helpers.deeplink.interfaces;

import android.content.Context;

import com.zennetor.android.library.helpers.deeplink.Deeplink;

/**
 * Finds and builds a Deeplink from a string that contains one, such as a URL.
 */
public interface DeeplinkParser
{
    /**
     * Parses a string for a deep link
     * @param c This is the current context so that it if necessary something can be launched !RequiredField
     * @param stringWithinWhichDeeplinkIsLocated String within which the deeplink is located !RequiredField
     * @return A Deeplink
     */
    Deeplink execute(Context c, String stringWithinWhichDeeplinkIsLocated);
}
