/*
 * Receives a gap event's follow-up URL and the event's original name.
 */
package com.zennetor.android.library.helpers.gapcommand.gapevent;

public interface GapEventListener {

    void onNextUrl(String nextUrl, String eventName);
}
