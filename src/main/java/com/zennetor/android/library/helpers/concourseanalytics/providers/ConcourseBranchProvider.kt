/*
 * Forwards shopping events to the Branch SDK. Each tag method turns product or order data into
 * BranchUniversalObject content items, wraps them in a standard Branch event priced in US dollars
 * and logs it on the application context. GapEventDataParser supplies product ids and the regular
 * price, and a method drops its event when a value it needs is missing. init must run before
 * trackCustomerId, because that method reads the shared Branch instance. The remaining tracking
 * callbacks do nothing here.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import android.content.Context

import com.zennetor.android.library.HSNShop
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseBranch
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventDataParser
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData
import com.zennetor.android.library.models.bo.CustomerBO

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType

class ConcourseBranchProvider : ConcourseBranch {

    override fun init(app: Application) {
        // Creates the Branch instance that Branch.getInstance() later returns in trackCustomerId.
        Branch.getAutoInstance(app)
    }

    override fun tagCompletedCheckout(gapEventData: GapEventData) {
        val bues = parseCheckoutProducts(gapEventData)
        // An order without products logs no purchase event at all, not even revenue.
        if (bues.isNullOrEmpty()) {
            return
        }

        // The revenue is the order subtotal as given, not a sum of the per-product subtotals built
        // in parseCheckoutProducts.
        var checkoutRevenue = gapEventData.subtotal

        // The transaction id goes through an Int and back to text, so it is sent as a whole
        // number.
        BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
            .setCurrency(CurrencyType.USD)
            .setRevenue(checkoutRevenue)
            .setTransactionID(gapEventData.orderId.toInt().toString())
            .addContentItems(bues)
            .logEvent(HSNShop.getApp().applicationContext)
    }

    override fun tagProductViewed(productData: GapEventProductData) {
        // Any of the three missing values stops the method before an event is built, so no partial
        // view is logged.
        val regPrice = productData.price ?: return
        val priceCommand = GapEventDataParser.getRegularPrice(productData) ?: return
        val productId = GapEventDataParser.getProductId(productData) ?: return

        // The regular price travels as custom metadata beside the actual price, so both values
        // reach Branch.
        val bueProduct = BranchUniversalObject()
            .setContentMetadata(
                ContentMetadata()
                    .addCustomMetadata("regular_price", priceCommand)
                    .setPrice(regPrice, CurrencyType.USD)
                    .setSku(productId))

        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
            .setCurrency(CurrencyType.USD)
            .addContentItems(bueProduct)
            .logEvent(HSNShop.getApp().applicationContext)
    }

    override fun tagAddToBag(productData: GapEventProductData) {
        val price = productData.price ?: return
        val productId = GapEventDataParser.getProductId(productData) ?: return

        // Quantity is converted to Double because Branch metadata stores quantities as doubles.
        val bueProduct = BranchUniversalObject()
            .setContentMetadata(ContentMetadata()
                .setPrice(price, CurrencyType.USD)
                .setSku(productId)
                .setQuantity(productData.quantity.toDouble()))

        BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
            .setCurrency(CurrencyType.USD)
            .addContentItems(bueProduct)
            .logEvent(HSNShop.getApp().applicationContext)
    }

    override fun tagGridView(gridPageName: String) {
        // An empty page name means nothing is logged.
        if (gridPageName.isEmpty()) {
            return
        }

        // The page name is used both as the title and as the custom "$og_title" key; the backslash
        // only stops Kotlin from reading the dollar sign as a template.
        val bue = BranchUniversalObject()
            .setTitle(gridPageName)
            .setContentMetadata(ContentMetadata()
                .addCustomMetadata("\$og_title",gridPageName))

        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEMS)
            .setDescription("Product Listing Page")
            .addContentItems(bue)
            .logEvent(HSNShop.getApp().applicationContext)
    }

    override fun trackCustomerId(context: Context, customerID: String) {
        // The context argument is unused; the identity is set on the shared instance created in
        // init.
        Branch.getInstance().setIdentity(customerID)
    }

    override fun trackCustomerChanged(customer: CustomerBO) {

    }

    override fun trackProductShare(context: Context) {}

    override fun trackProductFavorite(context: Context, favoriteState: String, productId: String) {}

    override fun trackInboxMessageViewed(context: Context) {}

    override fun trackInboxViewed(context: Context) {}

    override fun trackDoNotSellChange(isDoNotSell: Boolean) {}

    override fun trackPushToInboxMessageViewed(title: String) {}
    override fun trackInboxMessageViewed(campaignId: String, campaignName: String) {}

    companion object {
        // Returns null when the order carries no products
        private fun parseCheckoutProducts(gapEventData: GapEventData?): List<BranchUniversalObject>? {
            // A null order and an order with a null product list both end in null, which
            // tagCompletedCheckout treats as no products.
            val products = gapEventData?.let { it.products }
            if (products.isNullOrEmpty()) {
                return null
            }
            val bueProducts = ArrayList<BranchUniversalObject>()
            // Builds one content item per product in order, so the list has exactly as many
            // entries as the order has products.
            products.forEach {
                val bue = BranchUniversalObject()
                val quantity = it.quantity.toDouble()
                val productId = GapEventDataParser.getProductId(it)
                val productName = it.productName
                val productBrand = it.brand
                bue.setContentMetadata(ContentMetadata()
                    .setSku(productId)
                    .setPrice(it.price, CurrencyType.USD)
                    .setQuantity(quantity)
                    .setProductName(productName)
                    .setProductBrand(productBrand)
                    .addCustomMetadata("subtotal", getProductSubtotal(quantity, it.price)))
                bueProducts.add(bue)
            }
            return bueProducts
        }

        private fun getProductSubtotal(quantity: Double?, price: Double?): String? {
            // A price of zero or below gives null rather than "0.0", so free or missing prices add
            // no subtotal.
            return if (quantity == null || price == null || price <= 0) null else (quantity * price).toString()
        }
    }
}
