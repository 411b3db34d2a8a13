/*
 * Forwards the app's analytics, customer and messaging calls to the Localytics SDK behind the
 * ConcourseLocalytics interface. init installs the SDK hooks: a messaging listener that restyles
 * push notifications and holds back session-start in-app messages, plus an analytics listener.
 * Event methods build String attribute maps in which null or empty values become "none", and
 * product and checkout events are tagged without attributes when no map is available. Customer
 * methods write identity fields and store the customer state in custom dimension 0. The product,
 * checkout and registration methods catch and log exceptions instead of throwing them.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zennetor.android.library.R
import com.zennetor.android.library.constants.LocalyticsAnalyticsConstants
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.HSNColors
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseLocalytics
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventDataParser
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData
import com.zennetor.android.library.helpers.localytics.LocalyticsTagEventListener
import com.zennetor.android.library.helpers.log.HSNLog
import com.zennetor.android.library.models.bo.CustomerBO
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import com.localytics.android.PushCampaign
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import kotlin.math.roundToLong

class ConcourseLocalyticsProvider : ConcourseLocalytics {

    /**
     * Used for error logs in instance methods; the companion helpers log under LOG_TAG, which has
     * the same value.
     */
    private val logTag = ConcourseLocalyticsProvider::class.java.simpleName

    /**
     * The listeners registered here stay in effect for every later push and in-app message handled
     * by the SDK.
     */
    override fun init(app: Application) {
        Localytics.autoIntegrate(app);
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            // The builder returned here is the one Localytics uses to show the push, so both the
            // icon and the colour apply to every campaign.
            override fun localyticsWillShowPushNotification(builder: NotificationCompat.Builder, pushCampaign: PushCampaign): NotificationCompat.Builder {

                // Set icon
                return builder.setSmallIcon(smallIcon)
                    .setColor(HSNColors.getHsnBlue(app))
            }

            // Returning true holds session-start in-app messages until
            // triggerInAppMessagesForSessionStart is called.
            override fun localyticsShouldDelaySessionStartInAppMessages(): Boolean {
                return true
            }
        })
        Localytics.setAnalyticsListener(LocalyticsTagEventListener())
    }

    override fun trackInboxViewed(context: Context) {
        Localytics.tagEvent("Viewed Inbox")
    }

    /**
     * This Context overload records nothing; the campaign overload below is the one that tags an
     * event.
     */
    override fun trackInboxMessageViewed(context: Context) {
        // not implemented for localytics
    }

    override fun trackInboxMessageViewed(campaignId: String, campaignName: String) {
        val attributes = HashMap<String, String>()
        // Empty values are sent as "none" so that each attribute always has a value.
        attributes["ID"] = if (campaignId.isNotEmpty()) campaignId else "none"
        attributes["Name"] = if (campaignName.isNotEmpty()) campaignName else "none"
        Localytics.tagEvent("Inbox Listing Viewed", attributes)
    }

    override fun trackPushToInboxMessageViewed(title: String) {
        // The title is sent unchanged, replaced by "none" when empty, or cut to its first
        // LOCALYTICS_MAX_LENGTH characters. For example, with a limit of 10 a 15-character title
        // keeps characters 0 to 9.
        var truncatedTitle = title
        if (title.isEmpty()) {
            truncatedTitle = "none"
        } else if (title.length > maxTitleLength()) {
            truncatedTitle = title.substring(0, maxTitleLength())
        }
        val attributes = HashMap<String, String>()
        attributes["Title"] = truncatedTitle
        Localytics.tagEvent("Push To Inbox Message Viewed", attributes)
    }

    override fun trackProductFavorite(context: Context, favoriteState: String, productId: String) {
        // The state is compared exactly and case-sensitively. Any value other than "Favorite" or
        // "Unfavorite" tags nothing. Each branch sends the product ID under both a generic key and
        // an event-specific key.
        if (favoriteState == "Favorite") {
            try {
                val localyticsAttributes = HashMap<String, String>()
                localyticsAttributes["ID"] = productId
                localyticsAttributes["LL Product Favorited ID"] = productId
                if (!localyticsAttributes.isEmpty()) {
                    Localytics.tagEvent("Product Favorited", localyticsAttributes)
                }
            } catch (e: Exception) {
                HSNLog.logErrorMessage2(logTag, e)
            }
        } else if (favoriteState == "Unfavorite") {
            try {
                val localyticsAttributes = HashMap<String, String>()
                localyticsAttributes["ID"] = productId
                localyticsAttributes["LL Product Unfavorited ID"] = productId
                if (!localyticsAttributes.isEmpty()) {
                    Localytics.tagEvent("Product Unfavorited", localyticsAttributes)
                }
            } catch (e: Exception) {
                HSNLog.logErrorMessage2(logTag, e)
            }
        }
    }

    override fun trackCustomerId(context: Context, customerID: String) {
        // not implemented for localytics
    }

    override fun trackProductShare(context: Context) {
        Localytics.tagEvent("Product Shared")
    }

    override fun trackDoNotSellChange(isDoNotSell: Boolean) {
        // not implemented for localytics
    }

    override fun trackCustomerChanged(customer: CustomerBO) {
        // Null customer fields are turned into empty strings before they are passed on.
        setCustomerInformation(customer.customerId ?: "", customer.name ?: "", customer.email ?: "")
    }

    override fun trackCustomerState(customerState: CustomerState?) {
        // A null state is written as the text "null", because Kotlin's toString on a nullable
        // value returns that. Only Cold also logs the customer out.
        Localytics.setCustomDimension(0, customerState.toString())
        if (customerState == CustomerState.Cold) {
            Localytics.tagCustomerLoggedOut(null)
        }
    }

    override fun trackEvent(dimension: String) {
        Localytics.tagEvent(dimension)
    }

    override fun tagProductViewed(eventName: String, productData: GapEventProductData) {
        try {
            // An empty event name skips everything, including the last-browsed profile attributes.
            if (eventName.isEmpty()) {
                return
            }

            // Set Last Product Browsed profile attributes
            tagLastProductInformationBrowsed(productData)

            val localyticsAttributes = createProductAttributes(productData)
            // The map is null only if creating the HashMap itself fails. A failure partway through
            // the fill still returns the entries already written.
            if (localyticsAttributes != null && !localyticsAttributes.isEmpty()) {
                Localytics.tagEvent(eventName, localyticsAttributes)
            } else {
                // Send event to Localytics without product attributes
                Localytics.tagEvent(eventName)
            }
        } catch (e: Exception) {
            HSNLog.logErrorMessage2(logTag, e)
        }
    }

    /**
     * Follows the same steps as tagProductViewed: set the profile attributes, then tag with
     * product attributes or, failing that, without them.
     */
    override fun tagAddToBag(eventName: String, productData: GapEventProductData) {
        try {
            if (eventName.isEmpty()) {
                return
            }

            // Set Last Product Browsed profile attributes
            tagLastProductInformationBrowsed(productData)

            val localyticsAttributes = createProductAttributes(productData)
            if (localyticsAttributes != null && !localyticsAttributes.isEmpty()) {
                Localytics.tagEvent(eventName, localyticsAttributes)
            } else {
                // Send event to Localytics without product attributes
                Localytics.tagEvent(eventName)
            }
        } catch (e: Exception) {
            HSNLog.logErrorMessage2(logTag, e)
        }

    }

    override fun tagCompletedCheckout(eventName: String, eventData: GapEventData) {
        try {
            if (eventName.isEmpty()) {
                return
            }

            // Increment Total Items Purchased custom attribute
            val totalItemCount = eventData.totalItemCount
            // A count that is null, zero or negative does not change the running total of items.
            if (totalItemCount != null && totalItemCount > 0) {
                Localytics.incrementProfileAttribute("Total Items Purchased", totalItemCount.toLong())
            }

            val localyticsAttributes = createCheckoutAttribute(eventData)
            // When there are no checkout attributes, the event is tagged without revenue, and the
            // subtotal is not added to "Total Value of Purchases".
            if (localyticsAttributes == null || localyticsAttributes.isEmpty()) {
                // Send event to Localytics without checkout attributes
                Localytics.tagEvent(eventName)
                return
            }

            val subtotal = eventData.subtotal
            // The profile total and the revenue are derived differently. For a subtotal of 49.99,
            // toLong truncates and adds 49 to the total, while the revenue is round(4999.0) = 4999
            // cents.
            if (subtotal != null && subtotal > 0) {
                // Increment Total Value of Purchases custom attribute
                Localytics.incrementProfileAttribute("Total Value of Purchases", subtotal.toLong())

                // Convert product subtotal amount to cents for Localytics Revenue Event attribute
                val purchaseRevenue = (subtotal * 100).roundToLong()
                Localytics.tagEvent(eventName, localyticsAttributes, purchaseRevenue)
            } else {
                // Send event to Localytics without product revenue
                Localytics.tagEvent(eventName, localyticsAttributes)
            }

        } catch (e: Exception) {
            HSNLog.logErrorMessage2(logTag, e)
        }

    }

    /**
     * The profile is updated before the event is tagged. Email, first name and ID are each set
     * only when non-empty, but dimension 0 is always set to Hot.
     */
    override fun tagCustomerRegisteredAndLoggedIn(eventName: String, customerData: GapEventCustomerData) {
        try {
            if (eventName.isEmpty()) {
                return
            }

            // Set Localytics Customer Email
            if (customerData.custEmail.isNotEmpty()) {
                Localytics.setCustomerEmail(customerData.custEmail)
            }

            // Set First Name custom attribute
            if (customerData.custFirstName.isNotEmpty()) {
                Localytics.setCustomerFirstName(customerData.custFirstName)
            }

            // Set Customer State Custom Dimension to Hot
            Localytics.setCustomDimension(0, CustomerState.Hot.toString())

            // Set Localytics Customer ID
            if (customerData.custID.isNotEmpty()) {
                Localytics.setCustomerId(customerData.custID)
            }

            // Send registered event to Localytics
            Localytics.tagEvent(eventName)

            // Only an event named "registered", in any letter case, stamps the creation date. The
            // date is formatted as year-month-day in the device's default time zone and locale.
            if (eventName.equals("registered", ignoreCase = true)) {
                val cal = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val createDate = sdf.format(cal.time)
                Localytics.setProfileAttribute("Account Created Date", createDate)
            }

        } catch (e: Exception) {
            HSNLog.logErrorMessage2(logTag, e)
        }

    }

    /**
     * Each field is written only when it is non-empty, so an empty field leaves the previously
     * stored profile value in place.
     */
    override fun tagLastProductInformationBrowsed(productData: GapEventProductData) {
        if (productData.productName.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Product Browsed", productData.productName)
        }
        if (productData.storefront.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Storefront Browsed", productData.storefront)
        }
        if (productData.category.isNotEmpty()) {
            Localytics.setProfileAttribute("Last Category Browsed", productData.category)
        }
    }

    override fun setNotificationsDisabled(value: Boolean) {
        Localytics.setNotificationsDisabled(value);
    }

    override fun registerPush() {
        Localytics.registerPush();
    }

    override fun onNewIntent(activity: Activity, intent: Intent?) {
        Localytics.onNewIntent(activity, intent);
    }

    /**
     * Releases the session-start messages that the listener in init asked the SDK to delay.
     */
    override fun triggerInAppMessagesForSessionStart() {
        Localytics.triggerInAppMessagesForSessionStart();
    }

    override fun getInboxCampaignsUnreadCount(): Int {
        return Localytics.getInboxCampaignsUnreadCount();
    }

    /**
     * Values are passed on as given, so a null or empty value is forwarded to the SDK unchanged.
     */
    override fun setCustomerInformation(customerId: String?, customerFirstName: String?, customerEmail: String?){
        Localytics.setCustomerId(customerId)
        Localytics.setCustomerFirstName(customerFirstName)
        Localytics.setCustomerEmail(customerEmail)
    }

    companion object {
        private val LOG_TAG = ConcourseLocalyticsProvider::class.java.simpleName

        /**
         * This value is computed on each read. Devices at API level 21 (Lollipop) or above get
         * hsnpushlogo, and older devices get hsn.
         */
        internal val smallIcon: Int
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                R.drawable.hsnpushlogo
            } else {
                R.drawable.hsn
            }

        /**
         * Each product field is written twice: under a plain key and under an "LL Product Viewed"
         * key. Price appears only under its plain key. The ID comes from
         * GapEventDataParser.getProductId as it is, without the "none" substitution that
         * stringValue applies to the other fields.
         */
        private fun createProductAttributes(productData: GapEventProductData): Map<String, String>? {
            var productViewAttributes: MutableMap<String, String>? = null
            try {
                // Set Product View properties
                productViewAttributes = HashMap()
                productViewAttributes["Brand"] = stringValue(productData.brand)
                productViewAttributes["Category"] = stringValue(productData.category)
                productViewAttributes["Department"] = stringValue(productData.department)
                productViewAttributes["ID"] = GapEventDataParser.getProductId(productData)
                productViewAttributes["Name"] = stringValue(productData.productName)
                productViewAttributes["Price"] = stringValue(productData.price)
                productViewAttributes["Storefront"] = stringValue(productData.storefront)

                // Set Last Product View properties
                productViewAttributes["LL Product Viewed Brand"] = stringValue(productData.brand)
                productViewAttributes["LL Product Viewed Category"] = stringValue(productData.category)
                productViewAttributes["LL Product Viewed Department"] = stringValue(productData.department)
                productViewAttributes["LL Product Viewed ID"] = GapEventDataParser.getProductId(productData)
                productViewAttributes["LL Product Viewed Name"] = stringValue(productData.productName)
                productViewAttributes["LL Product Viewed Storefront"] = stringValue(productData.storefront)
            } catch (e: Exception) {
                HSNLog.logErrorMessage2(LOG_TAG, e)
            }

            return productViewAttributes
        }

        /**
         * Every checkout field is converted with stringValue, so a missing amount or ID shows up
         * as "none" rather than being left out of the map.
         */
        private fun createCheckoutAttribute(gapEventData: GapEventData): Map<String, String>? {
            var checkoutAttributes: MutableMap<String, String>? = null
            try {
                // Set Completed Checkout properties
                checkoutAttributes = HashMap()
                checkoutAttributes["Shipping Amount"] = stringValue(gapEventData.shippingAmount)
                checkoutAttributes["Payment Type"] = stringValue(gapEventData.paymentType)
                checkoutAttributes["Total Item Count"] = stringValue(gapEventData.totalItemCount)
                checkoutAttributes["Order ID"] = stringValue(gapEventData.orderId)
                checkoutAttributes["Tax Amount"] = stringValue(gapEventData.taxAmount)
                checkoutAttributes["Subtotal"] = stringValue(gapEventData.subtotal)
                checkoutAttributes["Discount Amount"] = stringValue(gapEventData.discountAmount)
                checkoutAttributes["Grand Total"] = stringValue(gapEventData.grandTotal)
            } catch (e: Exception) {
                HSNLog.logErrorMessage2(LOG_TAG, e)
            }

            return checkoutAttributes
        }

        /**
         * Converts a value with toString and maps null, empty text or a failed conversion to
         * "none". For example, null gives "none", "" gives "none", and 12.5 gives "12.5".
         */
        private fun <T> stringValue(inputValue: T?): String {
            var result = ""
            if (inputValue != null) {
                try {
                    result = inputValue.toString()
                } catch (e: Exception) {
                    HSNLog.logErrorMessage2(LOG_TAG, e)
                }

            }
            return if (result.isNotEmpty()) result else "none"
        }

        /**
         * Holds the cut-off used for push-to-inbox titles.
         */
        private fun maxTitleLength(): Int {
            return LocalyticsAnalyticsConstants.LOCALYTICS_MAX_LENGTH
        }
    }
}
