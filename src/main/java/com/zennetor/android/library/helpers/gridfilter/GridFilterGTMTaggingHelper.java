/*
 * Sends grid filter and sort interactions to Google Tag Manager as "metric" events on the data
 * layer. Each method sets the fixed category "RE:gridfilter", an action and a label for the step
 * the user took. It then pushes one event map that also sets a value of "0" and a non-interaction
 * flag of "1". The methods share no state and need no call order; each fetches the data layer from
 * TagManager for the given context.
 */
package com.zennetor.android.library.helpers.gridfilter;

import android.content.Context;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zennetor.android.library.helpers.api.GenHlpr;

public class GridFilterGTMTaggingHelper
{

    /**
     * Google Tag Manager logging for when a user clicks to go to the filter
     */
    public static void gridFilterButtonClick(Context context)
    {
        // Opening the filter is the only event here with action "open"; the others use selections,
        // filter or sortby.
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "open";
        // The empty label is still sent, so this event map has the same five keys as the others.
        final String metrics_event_label = "";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // DataLayer.mapOf takes keys and values alternately, so each key must be followed directly
        // by its value.
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when a user clicks to clear all
     */
    public static void buttonClearAllClicked(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        // Clear all, apply, cancel, back and done all share action "selections" and differ only in
        // their label.
        final String metrics_event_action = "selections";
        final String metrics_event_label = "clearall";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when a user clicks to apply
     */
    public static void buttonApplyClick(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "selections";
        final String metrics_event_label = "apply";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when a user clicks to cancel the filtering screen
     */
    public static void buttonCancelClicked(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "selections";
        final String metrics_event_label = "cancel";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for selecting a particular filter
     * @param selectedValue - {@link String}
     */
    public static void filterSelected(Context context, String selectedValue)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "filter";

        // The label is the selected value trimmed, lower-cased and stripped of spaces; for example
        // " Price Range " becomes "pricerange". Only the space character is removed, and
        // selectedValue must not be null because it is dereferenced without a check.
        final String metrics_event_label = selectedValue.trim().toLowerCase().replace(" ", "");

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for selecting going back from a certain filtering position
     */
    public static void filterCancel(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "selections";
        // Going back inside the filter steps is logged with action selections. sortCancel uses the
        // same "back" label under action sortby, so the two are told apart by action alone.
        final String metrics_event_label = "back";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when clicking the done button and exiting out of the filtering view
     */
    public static void buttonFilterDone(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "selections";
        // Done is pushed in the same shape as apply and cancel, and only its label tells them
        // apart.
        final String metrics_event_label = "done";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when going back when asked to select a sort value
     */
    public static void sortCancel(Context context)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "sortby";
        final String metrics_event_label = "back";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }

    /**
     * Google Tag Manager logging for when selecting a sort value
     * @param selectedValue - {@link String}
     */
    public static void buttonSortSelected(Context context, String selectedValue)
    {
        final String metrics_event_category = "RE:gridfilter";
        final String metrics_event_action = "sortby";

        String metrics_event_label = "";
        // This method checks the value before normalizing it. When GenHlpr.isStringEmpty reports
        // it empty, the label stays an empty string. Otherwise it is normalized as in
        // filterSelected, so "Top Rated" becomes "toprated".
        if (!GenHlpr.isStringEmpty(selectedValue))
            metrics_event_label = selectedValue.trim().toLowerCase().replace(" ", "");

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // The sortby action keeps sort choices apart from filter selections even when both have
        // the same normalized label.
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", metrics_event_category, "metrics_event_action", metrics_event_action, "metrics_event_label", metrics_event_label, "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"));
    }
}
