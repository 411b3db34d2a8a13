/*
 * Orders product detail videos by ascending dist type id, using Integer.compare so large values
 * cannot overflow.
 */
package com.zennetor.android.library.models.products;

import java.util.Comparator;

public class ProductDetailVideoComparator implements Comparator<ProductDetailVideo> {

	@Override
	public int compare(ProductDetailVideo lhs, ProductDetailVideo rhs) {
		return Integer.compare( lhs.getDistTypeId(), rhs.getDistTypeId() );
	}

}
