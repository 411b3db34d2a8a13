package com.zennetor.android.library.helpers.gapcommand.gapevent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData;
import com.zennetor.android.library.helpers.log.HSNLog;

/**
 * This class us used for parsing and read data from Gap Event URL
 */
public class GapEventDataParser {

    /**
     * Reads Gap event URL parts: index 3 holds the event name, index 4 the URL-encoded JSON
     * payload.
     */
    private static final String LOG_TAG = GapEventDataParser.class.getSimpleName();

    /**
     * Returns name of the event
     * @return Event name
     */
    public static String parseEvent(String[] eventParams) {
        String eventName = null;

        // Returns null when the array is null, has fewer than four entries, or the name is empty.
        if (eventParams != null && eventParams.length > 3
                && !TextUtils.isEmpty(eventParams[3])) {
            eventName = eventParams[3];
        }

        return eventName;
    }

    /**
     * Returns event data object for current event
     * @return GapEventData object contain event data
     */
    public static GapEventData parseEventData(String[] eventParams) {
        GapEventData eventData = null;
        try {
            // Needs at least five entries; a missing or empty payload, or one that is empty after
            // decoding, gives null.
            if (eventParams != null && eventParams.length > 4
                    && !TextUtils.isEmpty(eventParams[4])) {
                String encodeString = eventParams[4];
                String decodeString = UrlEncodingHlpr.removeUrlEncoding(encodeString);
                if (!TextUtils.isEmpty(decodeString)) {
                    Gson gson = new Gson();
                    eventData = gson.fromJson(decodeString, GapEventData.class);
                }
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return eventData;
    }

    /**
     * Returns event data for product events like (Product Viewed / Add To Bag /
     * Completed Checkout)
     * @return GapEventProductData object contain product data
     */
    public static GapEventProductData parseProductAttributes(String[] eventParams) {
        // Same payload slot and rules as parseEventData, read as product data.
        GapEventProductData productData = null;
        try {
            if (eventParams != null && eventParams.length > 4
                    && !TextUtils.isEmpty(eventParams[4])) {
                String str = eventParams[4];
                String encodeValue = UrlEncodingHlpr.removeUrlEncoding(str);
                if (!TextUtils.isEmpty(encodeValue)) {
                    Gson gson = new Gson();
                    productData = gson.fromJson(encodeValue, GapEventProductData.class);
                }
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return productData;
    }

    /**
     * Returns customer data for customer events like (Add Login / Registration)
     * @return GapEventCustomerData object contain customer details
     */
    public static GapEventCustomerData parseCustomerData(String[] eventParams) {
        // Same payload slot and rules as parseEventData, read as customer data.
        GapEventCustomerData customerData = null;
        try {
            if (eventParams != null && eventParams.length > 4
                    && !TextUtils.isEmpty(eventParams[4])) {
                String str = eventParams[4];
                String encodeValue = UrlEncodingHlpr.removeUrlEncoding(str);
                if (!TextUtils.isEmpty(encodeValue)) {
                    Gson gson = new Gson();
                    customerData = gson.fromJson(encodeValue, GapEventCustomerData.class);
                }
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return customerData;
    }

    /**
     * Returns productId if it contains either productId or matrixId.
     */
    public static String getProductId(GapEventProductData productData) {
        String id = null;
        // A productId above zero wins; otherwise a positive matrixId is used; if neither, returns
        // null. productData must not be null.
        if (productData.getProductId() != null && productData.getProductId() > 0) {
            id = String.valueOf(productData.getProductId());
        } else if (productData.getMatrixId() != null && productData.getMatrixId() > 0) {
            id = String.valueOf(productData.getMatrixId());
        }

        return id;
    }

    /**
     * Returns regularPrice if it contains regularPrice or price.
     */
    public static String getRegularPrice(GapEventProductData productData) {
        // Falls back to price when regularPrice is null; if both are null the result is the string
        // "null".
        String returnValue = String.valueOf((productData.getRegularPrice() != null) ?
                productData.getRegularPrice() :
                productData.getPrice());
        return returnValue;
    }

}
