/*
 * Image URL templates: the first fills a path segment, a $-delimited preset and a v parameter; the
 * second puts https: in front of a scheme-relative address.
 */
package com.zennetor.android.library.constants.path;

public class Image {
	public static final String BASE_RECEIPE_IMAGE_URL_FORMAT = "https://dyn-images~~.shop-media.example/is/image/RetailCatalog/%s?$%s$&v=%s";
	public static final String BASE_NEW_RECEIPE_IMAGE_URL_FORMAT = "https:%s";
}
