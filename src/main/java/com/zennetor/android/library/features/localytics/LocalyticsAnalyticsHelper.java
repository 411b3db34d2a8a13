/*
 * Static helpers that turn the app's product, checkout and customer event models into Localytics
 * events, event attributes and profile attributes. Each public method skips its work when the
 * event name is empty or the model is null. Any exception is logged through HSNLog instead of
 * being rethrown. Attribute maps are built by the private creators, which pass most values through
 * stringValue, so missing data appears as "none".
 */
package com.zennetor.android.library.features.localytics;

import android.text.TextUtils;

import com.zennetor.android.library.constants.LocalyticsContants;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventDataParser;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData;
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.localytics.android.Localytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocalyticsAnalyticsHelper {
	
	private static final String LOG_TAG =  LocalyticsAnalyticsHelper.class.getSimpleName();
	
	/**
	 * Records the product as the last one browsed, then tags the event with its attributes. The
	 * map is empty only when creating it failed before the first put, and in that case the bare
	 * event is sent.
	 */
	public static void tagProductViewed(String event, GapEventProductData productData) {
		try {
			if(!TextUtils.isEmpty(event) && productData != null)
			{
				tagLastProductInformationBrowsed(productData);
				Map<String, String> localyticsAttributes = createProductAttributes(productData);
				if(localyticsAttributes != null && localyticsAttributes.size() > 0)
					Localytics.tagEvent(event, localyticsAttributes);
				else Localytics.tagEvent(event);
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	/**
	 * Same steps as tagProductViewed, kept as a separate method for the add-to-bag event.
	 */
	public static void tagAddToBag(String event, GapEventProductData productData) {
		try {
			if(!TextUtils.isEmpty(event) && productData != null) {
				tagLastProductInformationBrowsed(productData);
				Map<String, String> localyticsAttributes = createProductAttributes(productData);
				if(localyticsAttributes != null && localyticsAttributes.size() > 0)
					Localytics.tagEvent(event, localyticsAttributes);
				else Localytics.tagEvent(event);
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	public static void tagCompletedCheckout(String event, GapEventData gapEventData) {
		try {
			if(!TextUtils.isEmpty(event) && gapEventData != null) {
				
				// The profile item total grows only by positive counts; a null or zero count
				// leaves it untouched.
				if(gapEventData.getTotalItemCount() != null && gapEventData.getTotalItemCount() > 0) {
					Localytics.incrementProfileAttribute("Total Items Purchased", gapEventData.getTotalItemCount().intValue());
				}
				
				Map<String, String> localyticsAttributes = createCheckoutAttribute(gapEventData);
				// With no attributes the bare event is sent, and the purchase value is not added
				// to the profile.
				if(localyticsAttributes == null || localyticsAttributes.size() < 1) Localytics.tagEvent(event);
				else {
					// For a fractional subtotal such as 49.99, longValue drops the fraction and
					// adds 49 to the profile total, while the event value is rounded to cents,
					// 4999.
					if(gapEventData.getSubtotal() != null && gapEventData.getSubtotal() > 0) {
						Localytics.incrementProfileAttribute("Total Value of Purchases", gapEventData.getSubtotal().longValue());
						Localytics.tagEvent(event, localyticsAttributes, Math.round(gapEventData.getSubtotal() * 100));
					}
					else Localytics.tagEvent(event, localyticsAttributes);
				}
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	public static void tagCustomerRegisteredAndLoggedIn(String event, GapEventCustomerData customerData) {
		try {
			// Each identity field is set only when present, so empty values never overwrite what
			// Localytics already holds; dimension 0 is set to the Hot customer state on every
			// call.
			if(!TextUtils.isEmpty(event) && customerData != null) {
				if(!TextUtils.isEmpty(customerData.getCustEmail())) Localytics.setCustomerEmail(customerData.getCustEmail());
				if(!TextUtils.isEmpty(customerData.getCustFirstName())) Localytics.setCustomerFirstName(customerData.getCustFirstName());
				Localytics.setCustomDimension(0, CustomerState.Hot.toString());
				if(!TextUtils.isEmpty(customerData.getCustID())) Localytics.setCustomerId(customerData.getCustID());
				Localytics.tagEvent(event);
				// The match ignores case, so "Registered" also stamps the creation date as
				// year-month-day in the device's default time zone.
				if(event.equalsIgnoreCase("registered")) {
					final Calendar cal = Calendar.getInstance();	
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String createDate = sdf.format(cal.getTime());					
					Localytics.setProfileAttribute("Account Created Date", createDate);
				}
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	/**
	 * Empty fields are skipped, leaving the previous last-browsed value in place; with no try of
	 * its own, exceptions reach the caller's catch.
	 */
	private static void tagLastProductInformationBrowsed(GapEventProductData productData) {
		if(!TextUtils.isEmpty(productData.getProductName())) Localytics.setProfileAttribute("Last Product Browsed", productData.getProductName());
		if(!TextUtils.isEmpty(productData.getStorefront())) Localytics.setProfileAttribute("Last Storefront Browsed", productData.getStorefront());
		if(!TextUtils.isEmpty(productData.getCategory())) Localytics.setProfileAttribute("Last Category Browsed", productData.getCategory());
	}
	
	public static void tagFavoriteProduct(String event, String productId) {
		// productId is only null-checked, so an empty id is still sent as the ID attribute.
		if(!TextUtils.isEmpty(event) && productId != null) {
			try {
				Map<String, String> localyticsAttributes = new HashMap<String, String>();
				localyticsAttributes.put("ID", productId);
	            if(localyticsAttributes.size() > 0) Localytics.tagEvent(event, localyticsAttributes);
			} catch (Exception e) {
				HSNLog.logErrorMessage2(LOG_TAG, e);
			}
        }
	}
	
	/**
	 * On an exception the partly filled map is returned, holding only the entries put before the
	 * failure.
	 */
	private static Map<String, String> createProductAttributes(GapEventProductData productData) {
		Map<String, String> productViewAttributes = null;
		try {
			productViewAttributes = new HashMap<String, String>();
			productViewAttributes.put("Brand", stringValue(productData.getBrand()));
			productViewAttributes.put("Category", stringValue(productData.getCategory()));
			productViewAttributes.put("Department", stringValue(productData.getDepartment()));
			// ID comes from GapEventDataParser rather than stringValue, so it does not get the
			// "none" placeholder.
			productViewAttributes.put("ID", GapEventDataParser.getProductId(productData));
			productViewAttributes.put("Name", stringValue(productData.getProductName()));
			productViewAttributes.put("Price", stringValue(productData.getPrice()));
			productViewAttributes.put("Storefront", stringValue(productData.getStorefront()));
		} catch (Exception e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		}
		return productViewAttributes;
	}
	
	/**
	 * Same pattern as createProductAttributes: eight checkout fields, each converted by
	 * stringValue, with a partial map returned if a getter throws.
	 */
	private static Map<String, String> createCheckoutAttribute(GapEventData gapEventData) {
		Map<String, String> checkoutAttributes = null;
		try {
			checkoutAttributes = new HashMap<String, String>();
			checkoutAttributes.put("Shipping Amount", stringValue(gapEventData.getShippingAmount()));
			checkoutAttributes.put("Payment Type", stringValue(gapEventData.getPaymentType()));
			checkoutAttributes.put("Total Item Count", stringValue(gapEventData.getTotalItemCount()));
			checkoutAttributes.put("Order ID", stringValue(gapEventData.getOrderId()));
			checkoutAttributes.put("Tax Amount", stringValue(gapEventData.getTaxAmount()));
			checkoutAttributes.put("Subtotal", stringValue(gapEventData.getSubtotal()));
			checkoutAttributes.put("Discount Amount", stringValue(gapEventData.getDiscountAmount()));
			checkoutAttributes.put("Grand Total", stringValue(gapEventData.getGrandTotal()));
		} catch (Exception e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		}
		return checkoutAttributes;
	}
	
	/**
	 * Uses String.valueOf, so numbers become their Java text; null input or an empty result yields
	 * the placeholder. For example, null gives "none", "" gives "none" and 3 gives "3".
	 */
	private static <T> String stringValue(T inputValue) {
		if(inputValue != null) {
			try {
				String val = String.valueOf(inputValue);
				if(!TextUtils.isEmpty(val)) return val;
			}
			catch (Exception ex) {
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
		}
		return LocalyticsContants.UNDEFINED_VALUE;
	}

}
