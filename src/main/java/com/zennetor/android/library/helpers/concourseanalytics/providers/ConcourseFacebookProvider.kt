/*
 * Sends shopping and search events to Facebook App Events, gated by a do-not-sell flag. The flag
 * starts on, so every tag and search method returns early until trackDoNotSellChange(false)
 * arrives. That call also turns on the SDK's automatic logging and initialisation and, the first
 * time, fully initialises the SDK. Each event builds a Bundle of standard parameters and logs it
 * through a fresh AppEventsLogger on the application context, with prices in US dollars. The
 * customer, inbox, share and favourite callbacks do nothing here.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.zennetor.android.library.HSNShop
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseFacebook
import com.zennetor.android.library.helpers.concourseanalytics.models.PurchaseItem
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventDataParser
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData
import com.zennetor.android.library.models.bo.CustomerBO

import java.math.BigDecimal
import java.util.Currency

class ConcourseFacebookProvider : ConcourseFacebook {

    /**
     * Set once the SDK has been fully initialised, so fullyInitialize runs at most once per
     * provider instance.
     */
    private var isInitialized = false
    // Events stay off until do-not-sell is explicitly turned off
    private var isDoNotSell = true

    /**
     * A new logger is built on each call; the default argument binds it to the application
     * context.
     */
    private fun facebookEventsLogger(context: Context = HSNShop.getApp().applicationContext): AppEventsLogger =
        AppEventsLogger.newLogger(context)

    /**
     * Left empty because SDK setup waits until trackDoNotSellChange turns do-not-sell off.
     */
    override fun init(app: Application) {}

    override fun trackInboxViewed(context: Context) {}

    override fun trackInboxMessageViewed(context: Context) {}

    override fun trackInboxMessageViewed(campaignId: String, campaignName: String) {}

    override fun trackPushToInboxMessageViewed(title: String) {}

    override fun trackProductFavorite(context: Context, favoriteState: String, productId: String) {}

    override fun trackCustomerId(context: Context, customerID: String) {}

    override fun trackProductShare(context: Context) {}

    override fun trackCustomerChanged(customer: CustomerBO) {}

    /**
     * Turning do-not-sell back on disables automatic logging and stops the tag methods through the
     * flag, but does not undo an earlier full initialisation.
     */
    override fun trackDoNotSellChange(isDoNotSell: Boolean) {
        this.isDoNotSell = isDoNotSell
        FacebookSdk.setAutoLogAppEventsEnabled(!isDoNotSell)
        FacebookSdk.setAutoInitEnabled(!isDoNotSell)
        if (!isDoNotSell && !isInitialized) {
            FacebookSdk.fullyInitialize()
            isInitialized = true
        }
    }

    override fun tagAddToBag(productData: GapEventProductData) {
        // The do-not-sell check comes first, so no product data is read while events are blocked.
        if (isDoNotSell) return
        val price = productData.price ?: return
        val productId = GapEventDataParser.getProductId(productData) ?: return
        val quantity = productData.quantity ?: return
        val logger = facebookEventsLogger()
        val args = Bundle()
        // Missing category or name is sent as an empty string instead of dropping the event.
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productData.category ?: "")
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
        args.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productData.productName ?: "")
        args.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
        args.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, quantity.toString())

        // The price is passed as the event's value to sum, and the item count goes in the
        // parameters.
        logger?.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, args)
    }

    override fun tagProductViewed(productData: GapEventProductData) {
        if (isDoNotSell) return
        // Unlike tagAddToBag, this event needs no quantity.
        val price = productData.price ?: return
        val productId = GapEventDataParser.getProductId(productData) ?: return
        val logger = facebookEventsLogger()
        val args = Bundle()
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productData.category ?: "")
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
        args.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, productData.productName ?: "")
        args.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")

        logger?.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, args)
    }

    override fun tagGridView(gridPageName: String) {
        if (gridPageName.isEmpty() || isDoNotSell) return
        val logger = facebookEventsLogger()
        val args = Bundle()
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, gridPageName)
        // This is a custom event name, with the page name stored under the standard content type
        // key.
        logger?.logEvent("Viewed Product Listing", args)
    }

    override fun tagCompletedCheckout(gapEventData: GapEventData) {
        if (isDoNotSell) return
        val gson = Gson()
        val currencyName = "USD"
        val orderId = gapEventData.orderId.toInt().toString()
        // The subtotal goes through its text form into BigDecimal, so 39.98 stays 39.98 instead of
        // the double's exact binary expansion.
        val priceCommand = gapEventData.subtotal.toString()
        val orderSubTotal = priceCommand.toBigDecimal()
        val logger = facebookEventsLogger()
        val args = Bundle()
        val list = ArrayList<PurchaseItem>()
        // Each product becomes a PurchaseItem with whole-number id and quantity, in order.
        gapEventData.products.forEach { product ->
            val purchaseItem = PurchaseItem(
                product.productId.toInt().toString() ?: "",
                product.quantity.toInt().toString())
            list.add(purchaseItem)
        }
        // Gson writes the list as a JSON array, for example [{"id":"123","quantity":"2"}], which
        // goes in the content parameter.
        val contentItems = gson.toJson(list)
        args.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId)
        args.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentItems)
        logger?.logPurchase(orderSubTotal, Currency.getInstance(currencyName), args)
    }

    override fun trackSearchEvent(searchTerm: String?, isNoResults: Boolean) {
        // Null or empty search terms are ignored, as is any search while do-not-sell is on.
        if (searchTerm.isNullOrEmpty() || isDoNotSell) return
        val logger = facebookEventsLogger()
        val args = Bundle()
        // The success flag is inverted from isNoResults: "0" for no results, "1" otherwise.
        args.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, if(isNoResults) "0" else "1")
        args.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchTerm)
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, args)
    }
}
