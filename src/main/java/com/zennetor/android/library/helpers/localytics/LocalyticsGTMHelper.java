/*
 * Pushes metric events about inbox and in-app messages into the Google Tag Manager data layer.
 * Every method gets the data layer from TagManager and pushes an event named "metric" with the
 * same five keys. Only category, action and label vary; value is always "0" and non-interaction is
 * always "1". The public methods use the caller's Context, while the two package-private ones use
 * HSNShop.getApp() instead.
 */
package com.zennetor.android.library.helpers.localytics;

import android.content.Context;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zennetor.android.library.HSNShop;

/**
 * This class will handle all the GoogleTagManager logic for Localytics tagging.
 */
public class LocalyticsGTMHelper {

    /**
     * Pushes a metric event to the data layer for opening the inbox.
     */
    public static void tagInboxOpen(Context context) {
        // The data layer is fetched again on each call, so no state is kept between calls.
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        // mapOf takes keys and values in alternating order, so each key must be followed directly
        // by its value.
        dataLayer.pushEvent("metric", DataLayer.mapOf(
                "metrics_event_category", "RE:localytics",
                "metrics_event_action", "message",
                "metrics_event_label", "inbox",
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Pushes a metric event to the data layer for reading an inbox message.
     */
    public static void tagInboxMessageOpen(Context context) {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        dataLayer.pushEvent("metric", DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", "read",
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * actionName becomes the event action, so in-app events are grouped under "RE:inapp" by
     * whatever action the caller names.
     */
    static void tagInappMessageAction(String actionName, String campaignID, String creativeID) {
        DataLayer dataLayer = TagManager.getInstance(HSNShop.getApp()).getDataLayer();

        // The campaign and creative IDs are joined with a colon, e.g. "123" and "456" give
        // "123:456"; a null ID is written as "null" by String.format.
        String eventLabel = String.format("%s:%s", campaignID, creativeID);
        dataLayer.pushEvent("metric", DataLayer.mapOf(
                "metrics_event_category", "RE:inapp",
                "metrics_event_action", actionName,
                "metrics_event_label", eventLabel,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Uses the same category and action as tagInboxMessageOpen, but the label is the campaign and
     * creative IDs instead of "read".
     */
    static void tagInboxMessageAction(String campaignID, String creativeID) {
        DataLayer dataLayer = TagManager.getInstance(HSNShop.getApp()).getDataLayer();

        String eventLabel = String.format("%s:%s", campaignID, creativeID);
        dataLayer.pushEvent("metric", DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", eventLabel,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Pushes a metric event to the data layer for an inbox message without a creative,
     * labelled with the campaign ID.
     */
    public static void tagInboxInboxMessageOpenNoCreative(Context context, String campaignID) {
        // The label is only the campaign ID, with no colon or creative part.
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        dataLayer.pushEvent("metric", DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", campaignID,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }
}
