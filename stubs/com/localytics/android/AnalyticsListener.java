package com.localytics.android;

import java.util.Map;

/**
 * Stand-in for the Localytics SDK's AnalyticsListener: not the real SDK; only the members the app
 * implements. The stand-in calls localyticsDidTagEvent from {@link Localytics#tagEvent}; it has no
 * sessions, so the session methods are never called.
 */
public interface AnalyticsListener
{
    void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume);

    void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume);

    void localyticsSessionWillClose();

    void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease);
}
