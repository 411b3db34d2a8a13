/*
 * Key names used to pass page layout data: the layout itself, two search-origin flags and deep
 * link parameters.
 */
package com.zennetor.android.library.constants;

public class PageLayoutExtraConstants {
	/**
	 * Each key must differ from the other three so that values stored under them do not collide.
	 */
	public static final String PAGELAYOUTEXTRA_PAGELAYOUT = "pageLayout";
	public static final String PAGELAYOUTEXTRA_IS_SUGGESTED_SEARCH = "issuggestedsearch";
	public static final String PAGELAYOUTEXTRA_IS_SEARCH_REDIRECT = "issearchdirect";
	public static final String PAGELAYOUTEXTRA_DEEP_LINK_PARAMS = "deepLinkParms";

}
