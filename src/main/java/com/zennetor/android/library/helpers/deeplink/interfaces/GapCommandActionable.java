package com.zennetor.android.library.helpers.deeplink.interfaces;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;

/**
 * Action run for a Gap command or deep link; each deep link action type supplies its own execute.
 */
public interface GapCommandActionable
{
    /**
     * Sets intents for a given gap command
     * @param c This is the current context so that it if necessary something can be launched
     * @param toBeLoggedMessageBody Title to be used when logging  !RequiredField
     * @param sendMessageToGap Used to indicate if this is coming from a Gap command  !RequiredField
     * @param originLocation Indicates where this deep link was called from.  So that we can tag appropriately
     */
    void execute(Context c, String toBeLoggedMessageBody, Boolean sendMessageToGap, DeeplinkLocation originLocation);
}
