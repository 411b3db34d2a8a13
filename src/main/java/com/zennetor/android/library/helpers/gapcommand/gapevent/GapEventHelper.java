/*
 * Turns a gap event array from a web page into an analytics tag and an optional follow-up
 * navigation. The constructor stores the listener and processes the array at once. It reads the
 * event name from index 3 and lowercases it to choose the product or customer path, then parses
 * index 4 into the matching data model. Each path tags through ConcourseAnalytics with the name in
 * its original casing. If the parsed data carries a next URL and a listener was given, it hands
 * that URL to the listener.
 */
package com.zennetor.android.library.helpers.gapcommand.gapevent;

import android.text.TextUtils;

import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;

public class GapEventHelper {

    private GapEventListener gapEventListener;

    public GapEventHelper(String[] eventParams, GapEventListener gapEventListener){

        // The listener is set before handling because processing may call it synchronously from
        // this constructor.
        this.gapEventListener = gapEventListener;
        this.handleGapEvent(eventParams);
    }

    /**
     * Handle Gap Event which has been triggered from the web page in the
     * webview object base on event type the customer, product information will
     * be extracted from url.
     */
    private void handleGapEvent(String[] eventParams) {
        String eventName = GapEventDataParser.parseEvent(eventParams);
        // A missing array, fewer than four entries or an empty name stops here with nothing
        // tagged.
        if (TextUtils.isEmpty(eventName)) return;

        String pageType = "";
        // For example "Add To Bag" becomes "add to bag", which sets pageType and later routes to
        // processProductEvents; names not listed leave pageType empty and match no dispatch case.
        switch (eventName.toLowerCase()) {
            /// Product Events
            case "product viewed":
                pageType = "product viewed";
                break;
            case "ts product viewed":
                pageType = "ts product viewed";
                break;
            case "add to bag":
                pageType = "add to bag";
                break;
            case "completed checkout":
                pageType = "completed checkout";
                break;
            /// Customer Events
            case "registered":
                pageType = "registered";
                break;
            case "logged in":
                pageType = "logged in";
                break;
            default:
                break;
        }
        /// Dispatch to the matching event processor
        switch (pageType) {
            case "product viewed":
            case "ts product viewed":
            case "add to bag":
            case "completed checkout":
                processProductEvents(eventName, eventParams);
                break;
            case "registered":
            case "logged in":
                processCustomerEvent(eventName, eventParams);
                break;
        }
    }

    /// Processes the product-specific events
    private void processProductEvents(String eventName, String[] eventParams) {
        // Product events are parsed as GapEventData from index 4; a missing or unparseable payload
        // yields null and skips both tagging and navigation.
        GapEventData eventData = GapEventDataParser.parseEventData(eventParams);
        if (eventData == null) return;

        String fromScreen = eventName.toLowerCase();
        switch (fromScreen) {
            case "product viewed":
            case "ts product viewed":
                ConcourseAnalytics.getInstance().tagProductViewed(eventName, eventData);
                break;
            case "add to bag":
                ConcourseAnalytics.getInstance().tagAddToBag(eventName, eventData);
                break;
            case "completed checkout":
                ConcourseAnalytics.getInstance().tagCompletedCheckout(eventName, eventData);
                break;
        }

        // Check if has next url available go immediately after tagging
        if (!TextUtils.isEmpty(eventData.getNextUrl()) && gapEventListener != null) {
            // Runs only after the tag call above; an empty next URL or a null listener means no
            // navigation.
            gapEventListener.onNextUrl(eventData.getNextUrl(), eventName);
        }
    }

    /// Processes the customer-specific events
    private void processCustomerEvent(String eventName, String[] params) {

        // Uses GapEventCustomerData, a different model from the product path, parsed from the same
        // index 4.
        GapEventCustomerData customerData = GapEventDataParser.parseCustomerData(params);
        if (customerData == null) return;

        switch (eventName.toLowerCase()) {
            case "registered":
            case "logged in":
                ConcourseAnalytics.getInstance().tagCustomerRegisteredAndLoggedIn(eventName, customerData);
                break;
        }

        // Check if has next url available go immediately after tagging
        if (!TextUtils.isEmpty(customerData.getNextUrl()) && gapEventListener != null) {
            gapEventListener.onNextUrl(customerData.getNextUrl(), eventName);
        }
    }
}
