/*
 * Integer ids for the parts of a product grid: header, sort, view style and refine.
 */
package com.zennetor.android.library.constants.ids;

public class ProductGridIds {

	/**
	 * The ids run from 1 to 4, each value used once.
	 */
	public static final int PRODUCT_GRID_HEADER_ID = 1;
	public static final int PRODUCT_GRID_SORT_ID = 2;
	public static final int VIEW_STYLE_ID = 3;
	public static final int REFINE_ID = 4;
}
