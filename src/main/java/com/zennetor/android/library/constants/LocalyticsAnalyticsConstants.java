/*
 * Holds attribute and event names for Localytics analytics, plus a length limit. The names are
 * grouped into sets for product views, favorites, last-browsed values, checkout, account and
 * profile, inbox, messages and product events.
 */
package com.zennetor.android.library.constants;

public class LocalyticsAnalyticsConstants
{
	/**
	 * Declared as a boxed Integer rather than an int. It is therefore not a compile-time constant,
	 * and it unboxes whenever it is used in arithmetic or comparisons. The value is 256.
	 */
	public static final Integer LOCALYTICS_MAX_LENGTH = 256;
	
	/* Attribute Key Constants */
	
	public static final String LL_PRODUCT_VIEWED_ID = "LL Product Viewed ID";
	/**
	 * The LL-prefixed keys differ from the plain product view keys below. For the id, this group
	 * uses LL Product Viewed ID while the plain key is just ID.
	 */
	public static final String LL_PRODUCT_VIEWED_STOREFRONT = "LL Product Viewed Storefront";
	public static final String LL_PRODUCT_VIEWED_NAME = "LL Product Viewed Name";
	public static final String LL_PRODUCT_VIEWED_BRAND = "LL Product Viewed Brand";
	public static final String LL_PRODUCT_VIEWED_CATEGORY = "LL Product Viewed Category";
	public static final String LL_PRODUCT_VIEWED_DEPARTMENT = "LL Product Viewed Department";
	
	/**
	 * Favoriting and unfavoriting use separate keys, and the stored text spells them Favorited and
	 * Unfavorited.
	 */
	public static final String LL_PRODUCT_FAVORED_ID = "LL Product Favorited ID";
	public static final String LL_PRODUCT_UNFAVORED_ID = "LL Product Unfavorited ID";
	
	public static final String LAST_PRODUCT_BROWSED = "Last Product Browsed";
	public static final String LAST_CATEGORY_BROWSED = "Last Category Browsed";
	public static final String LAST_STOREFRONT_BROWSED = "Last Storefront Browsed";
	
	/* Product View Attributes */
	
	public static final String PRODUCT_VIEW_ATTRIBUTES_PRICE = "Price";
	/**
	 * Same strings as the GapEventsConstants product keys: Price, Storefront, ID, Brand, Category,
	 * Department and Name.
	 */
	public static final String PRODUCT_VIEW_ATTRIBUTES_STOREFRONT = "Storefront";
	public static final String PRODUCT_VIEW_ATTRIBUTES_ID = "ID";	
	public static final String PRODUCT_VIEW_ATTRIBUTES_BRAND = "Brand";	
	public static final String PRODUCT_VIEW_ATTRIBUTES_CATEGORY = "Category";
	public static final String PRODUCT_VIEW_ATTRIBUTES_DEPARTMENT = "Department";
	public static final String PRODUCT_VIEW_ATTRIBUTES_NAME = "Name";
	
	/* Checkout Attributes */
	
	public static final String CHECKOUT_ATTRIBUTES_TOTAL_ITEM_COUNT = "Total Item Count";
	/**
	 * The checkout keys are display-style phrases with spaces and capital letters. Because they
	 * are exact strings, the case and spacing here are the key.
	 */
	public static final String CHECKOUT_ATTRIBUTES_DISCOUNT_AMOUNT = "Discount Amount";
	public static final String CHECKOUT_ATTRIBUTES_ORDER_ID = "Order ID";
	public static final String CHECKOUT_ATTRIBUTES_GRAND_TOTAL = "Grand Total";
	public static final String CHECKOUT_ATTRIBUTES_SHIPPING_AMOUNT = "Shipping Amount";
	public static final String CHECKOUT_ATTRIBUTES_SUBTOTAL = "Subtotal";
	public static final String CHECKOUT_ATTRIBUTES_TAX_AMOUNT = "Tax Amount";
	public static final String CHECKOUT_ATTRIBUTES_PAYMENT_TYPE = "Payment Type";
	
	/* Account Attributes */
	
	public static final String ACCOUNT_ATTRIBUTES_VIEWED = "Account Created Date";
	
	/**
	 * Profile totals use their own key names, separate from the per-order checkout amounts above.
	 */
	public static final String PROFILE_ATTRIBUTES_TOTAL_VALUE_PURCHASED = "Total Value of Purchases";
	public static final String PROFILE_ATTRIBUTES_TOTAL_ITEMS_PURCHASED = "Total Items Purchased";
		
	/* Inbox Attributes */	
	
	public static final String INBOX_ATTRIBUTES_VIEWED = "Viewed Inbox";
	/**
	 * The inbox listing and the inbox message each have their own name, distinct from the plain
	 * Viewed Inbox entry.
	 */
	public static final String INBOX_ATTRIBUTES_VIEWED_LISTING = "Inbox Listing Viewed";
	public static final String INBOX_ATTRIBUTES_MESSAGE_VIEWED = "Push To Inbox Message Viewed";
	
	/* Message Attributes */	
	
	public static final String ID = "ID";
	public static final String NAME = "Name";
	public static final String TITLE = "Title";
	
	/* Product Custom Local Variables */
	
	public static final String PRODUCT_FAVORITED = "Product Favorited";
	/**
	 * The unfavorite name mirrors the favorite one, with the same Favorited spelling.
	 */
	public static final String PRODUCT_UNFAVORITED = "Product Unfavorited";
	
	/**
	 * A single name for product sharing, with no paired attribute keys in this class.
	 */
	public static final String PRODUCT_SHARE = "Product Shared";
}
