package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;

/**
 * Base ArrayAdapter for product grids. It wraps an {@link ArrayList} of
 * {@link ProductWidget} objects that are used to populate the views that
 * display the products.
 * 
 */
public class ProductGridBaseAdapter extends ArrayAdapter<ProductWidget> {
	
	/** The array list of our products. */
	private final ArrayList<ProductWidget> _products;
	
	/**
	 * Instantiates a new product base adapter.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param products
	 *            the products
	 */
	public ProductGridBaseAdapter (Context ctx, ArrayList<ProductWidget> products) {
		// The layout id of -1 is never inflated because getView is overridden and builds its rows
		// in code.
		super(ctx, -1, products);
		_products = products;
	}
	
	
	/**
	 * Returns the same list the adapter wraps, so changes to it alter the adapter's data without
	 * notifying it.
	 */
	public ArrayList<ProductWidget> getSimpleProducts() {
		return _products;
	}
}
