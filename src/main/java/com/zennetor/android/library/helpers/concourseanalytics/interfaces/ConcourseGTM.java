/*
 * Extends the shared analytics contract with tag-manager calls: container and id lookup,
 * deep-link, inbox and in-app message tracking, page views, raw data-layer pushes, and purging of
 * custom dimensions. Several calls come in Context and no-Context overloads, and one event form
 * carries twelve positional dimension values.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces;

import android.content.Context;

import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction;

public interface ConcourseGTM extends ConcourseAnalyticsInterface {

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    int getDefaultContainer();
    String getGoogleTagManagerId();
    void trackDeeplinkURL(Context context, String deeplinkURLAddress);
    void trackInboxInboxMessageOpenNoCreative(Context context, String trackingString);
    /**
     * Short event form taking screen, event and value; the much longer overload below adds
     * category, action and label plus twelve dimension slots.
     */
    void trackEvent(Context context, String screenName, String event, String value);
    void trackProductGridAction(Context context, GridFilterAnalyticsAction actionType, String actionValue);
    /**
     * The twelve dimension parameters are positional, dimension1Value through
     * dimension12DimensionValue, so callers must pass values in that exact order and fill unused
     * slots explicitly.
     */
    void trackEvent(Context context, String eventCategory, String eventAction, String eventLabel, String dimension1Value, String dimension2DimensionValue, String dimension3DimensionValue, String dimension4DimensionValue, String dimension5DimensionValue, String dimension6DimensionValue, String dimension7DimensionValue, String dimension8DimensionValue, String dimension9DimensionValue, String dimension10DimensionValue, String dimension11DimensionValue, String dimension12DimensionValue);
    void trackPageView(String pageName, String pageURL);
    /**
     * Same page view as the line above but with a Context, for implementers that need one to send
     * the hit.
     */
    void trackPageView(Context context, String pageName, String pageURL);
    void trackInappMessageAction(String inappMessageId, String action, String label);
    void trackInboxMessageAction(String inappMessageId, String action);
    void trackSimpleEvent(Context context, String eventName, String level, String team);
    void trackDataLayerPush(String dataKey, String dataValue, String criticalKeys);
    /**
     * Session-scoped and hit-scoped custom dimensions are purged by separate calls, so clearing
     * one scope leaves the other in place.
     */
    void purgeSessionCustomDimensions(Context context);
    void purgeHitCustomDimensions(Context context);
}
