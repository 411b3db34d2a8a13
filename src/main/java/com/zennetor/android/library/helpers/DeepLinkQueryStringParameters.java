/*
 * Parses a deep link once, in the constructor, and exposes the result through getters: the raw
 * query for reuse, a sort type, a view-all flag and a promotion id. Unknown names are ignored, and
 * any field whose parameter is absent keeps its default.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.constants.QueryStringConstants;
import com.zennetor.android.library.enumerator.ProductGridSortType;

/**
 * Reads the query string of a deep link, e.g. "hsnapp://shop/x?sort=newest&view=all&promoid=12".
 * Names match ignoring case; values are URL decoded.
 */
public class DeepLinkQueryStringParameters {

	private String _deeplinkParameters = null;
	private String _promoId = null;
	private ProductGridSortType _sort = ProductGridSortType.getDefault();
	private Boolean _viewAll = false;

	/**
	 * @param queryString the whole deep link or just its query; only the part after the first "?"
	 * is read, and a string without "?" has no parameters.
	 */
	public DeepLinkQueryStringParameters(String queryString) {
		int start = (queryString != null) ? queryString.indexOf('?') : -1;
		if (start < 0 || start == queryString.length() - 1) {
			return;
		}

		// Kept with its "?" so it can be appended to a page url as is.
		_deeplinkParameters = queryString.substring(start);

		// Splitting "a=1&&b=2" yields an empty middle pair, which the next check skips.
		for (String pair : queryString.substring(start + 1).split("&")) {
			int equals = pair.indexOf('=');
			// Skips a pair with no "=" (index -1) and one that starts with "=", such as "=5",
			// since neither has a name.
			if (equals < 1) {
				continue;
			}
			String name = pair.substring(0, equals);
			// Only the value is decoded, so an encoded name will not match any constant.
			String value = UrlEncodingHlpr.removeUrlEncoding(pair.substring(equals + 1));

			// A repeated name overwrites: sort=a&sort=b keeps b.
			if (name.equalsIgnoreCase(QueryStringConstants.sort)) {
				_sort = ProductGridSortType.fromDeepLinking(value);
			} else if (name.equalsIgnoreCase(QueryStringConstants.viewAll)) {
				// Any other value, including an empty one, sets false, even after an earlier
				// view=all set it true.
				_viewAll = value.equalsIgnoreCase(QueryStringConstants.viewAllValue);
			} else if (name.equalsIgnoreCase(QueryStringConstants.promoId)) {
				_promoId = value;
			}
		}
	}

	/**
	 * The query string with its leading "?", or null when the link has none.
	 */
	public String getDeeplinkParameters() {
		return _deeplinkParameters;
	}

	public String getPromoId() {
		return _promoId;
	}

	/**
	 * The "sort" slug as a sort type; Featured when absent or unknown.
	 */
	public ProductGridSortType getSort() {
		return _sort;
	}

	/**
	 * True only for view=all.
	 */
	public Boolean getViewAll() {
		return _viewAll;
	}
}
