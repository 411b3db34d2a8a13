/*
 * Declares what the app expects from this analytics provider on top of
 * ConcourseAnalyticsInterface: inbox unread counts, new-intent handling, product, bag, checkout
 * and registration tagging, customer profile and state, session-start in-app messages, and push
 * registration and opt-out.
 */
package com.zennetor.android.library.helpers.concourseanalytics.interfaces

import android.app.Activity
import android.content.Intent

import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData

interface ConcourseLocalytics: ConcourseAnalyticsInterface {
    fun getInboxCampaignsUnreadCount(): Int
    /**
     * The intent may be null, so implementations must handle an activity with no new intent.
     */
    fun onNewIntent(activity: Activity, intent: Intent?)
    fun tagLastProductInformationBrowsed(productData: GapEventProductData)
    fun tagProductViewed(eventName: String, productData: GapEventProductData)
    fun triggerInAppMessagesForSessionStart()
    fun tagCompletedCheckout(eventName: String, eventData: GapEventData)
    fun tagAddToBag(eventName: String, productData: GapEventProductData)
    fun trackEvent(dimension: String)
    fun tagCustomerRegisteredAndLoggedIn(eventName: String, customerData: GapEventCustomerData)
    fun trackCustomerState(customerState: CustomerState?)
    /**
     * Each profile field is nullable, so callers can pass only the values they know.
     */
    fun setCustomerInformation(customerId: String?, customerFirstName: String?, customerEmail: String?)
    fun setNotificationsDisabled(value: Boolean)
    fun registerPush()
}
