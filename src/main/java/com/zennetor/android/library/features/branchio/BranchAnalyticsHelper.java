/*
 * Reports shopping events to Branch: a product view, an add to bag and a completed checkout, each
 * built from parsed event data. Each public method wraps one or more products as
 * BranchUniversalObject items whose ContentMetadata carries SKU, price and quantity, attaches them
 * to a standard BranchEvent priced in USD, and logs it with the application context. Failures are
 * caught and written to the error log, so callers never see an exception and a failing event is
 * simply not sent. Checkout goes through parseCheckoutProducts, which builds one item per product
 * and adds a computed per-line subtotal.
 */
package com.zennetor.android.library.features.branchio;

import android.text.TextUtils;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventDataParser;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData;
import com.zennetor.android.library.helpers.log.HSNLog;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.util.ArrayList;
import java.util.List;

public class BranchAnalyticsHelper {

    private static final String LOG_TAG = BranchAnalyticsHelper.class.getSimpleName();

    /**
     * A null productData or an empty product ID ends the call without logging an event. The
     * regular price travels under the custom key "regular_price" beside the SKU and price.
     */
    public static void tagProductViewed(GapEventProductData productData) {
        try {
            if (productData == null) {
                return;
            }
            Double price = productData.getPrice();
            String regularPrice = GapEventDataParser.getRegularPrice(productData);
            String productId = GapEventDataParser.getProductId(productData);

            if(TextUtils.isEmpty(productId)) {
                return;
            }

            ContentMetadata metadata = new ContentMetadata().addCustomMetadata("regular_price", regularPrice)
                    .setPrice(price, CurrencyType.USD)
                    .setSku(productId);

            BranchUniversalObject buo = new BranchUniversalObject()
                    .setContentMetadata(metadata);

            BranchEvent logViewProduct = new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .setCurrency(CurrencyType.USD)
                    .addContentItems(buo);

            logViewProduct.logEvent(HSNShop.getApp().getApplicationContext());

        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    /**
     * There is no null check here: a null productData throws on the first call, and the exception
     * is caught and logged, so no event is sent.
     */
    public static void tagAddToBag(GapEventProductData productData) {
        try {
            Double price = productData.getPrice();
            String productId = GapEventDataParser.getProductId(productData);

            if(TextUtils.isEmpty(productId)) {
                return;
            }

            ContentMetadata metadata = new ContentMetadata()
                    .setPrice(price, CurrencyType.USD)
                    .setSku(productId)
                    .setQuantity(Double.valueOf(productData.getQuantity()));

            BranchUniversalObject buo = new BranchUniversalObject()
                    .setContentMetadata(metadata);

            BranchEvent logAddToBag = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                    .setCurrency(CurrencyType.USD)
                    .addContentItems(buo);

            logAddToBag.logEvent(HSNShop.getApp().getApplicationContext());

        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    /**
     * Nothing is sent when parsing yields null or an empty list. Otherwise revenue is the event's
     * subtotal and the transaction ID is the order ID rendered as a string.
     */
    public static void tagCompletedCheckout(GapEventData gapEventData) {
        try {
            List<BranchUniversalObject> checkoutProducts = parseCheckoutProducts(gapEventData);

            if(checkoutProducts == null || checkoutProducts.size() < 1) {
                return;
            }

            BranchEvent logPurchased = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setCurrency(CurrencyType.USD)
                    .setRevenue(gapEventData.getSubtotal())
                    .setTransactionID(String.valueOf(gapEventData.getOrderId()))
                    .addContentItems(checkoutProducts);

            logPurchased.logEvent(HSNShop.getApp().getApplicationContext());


        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    /**
     * Returns null, not an empty list, when the event or its product list is null or empty. It
     * also returns null when building any item throws, so one failing product drops the whole
     * list.
     */
    private static List<BranchUniversalObject> parseCheckoutProducts(GapEventData gapEventData) {
        try {
            if(gapEventData == null || gapEventData.getProducts() == null || gapEventData.getProducts().size() < 1) {
                return null;
            }

            List<BranchUniversalObject> productList = new ArrayList<>();

            for (GapEventProductData productData : gapEventData.getProducts()) {
                BranchUniversalObject buo = new BranchUniversalObject();
                Double quantity = Double.valueOf(productData.getQuantity());
                String productId = GapEventDataParser.getProductId(productData);
                ContentMetadata metadata = new ContentMetadata()
                        .setSku(productId)
                        .setPrice(productData.getPrice(), CurrencyType.USD)
                        .setQuantity(quantity)
                        .addCustomMetadata("product_subtotal",
                                getProductSubtotal(quantity, productData.getPrice()));
                buo.setContentMetadata(metadata);
                productList.add(buo);
            }

            return productList;
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return null;
    }

    /**
     * Multiplies quantity by price and returns the result as text, so 3.0 and 10.5 give "31.5". A
     * null argument, or a price of zero or below, returns null.
     */
    private static String getProductSubtotal(Double quantity, Double price) {
        if (quantity != null && price != null && price > 0) {
            return String.valueOf(quantity * price);
        }

        return null;
    }
}
