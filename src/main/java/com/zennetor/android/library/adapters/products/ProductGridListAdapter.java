package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.product.ProductGridListView;

import java.util.ArrayList;

/**
 * Adapter that displays each product as a {@link ProductGridListView},
 * reusing the convertView when one is available.
 * 
 */
public class ProductGridListAdapter extends ProductGridBaseAdapter {
	
	/** The MDPI product image receipe that we will be displaying. */
	private final ImageRecipe _mdpiProductImageReceipe;
	
	/**
	 * Multiplier used to scale MDPI dimensions to this device's screen size.
	 */
	private final float _screenSizeMultiple;
	
	/**
	 * Instantiates a new {@link ProductGridListAdapter} object.
	 * 
	 * @param ctx
	 *            the context
	 * @param simpleProducts
	 *            the simple product array list that will be displayed
	 * @param mdpiProductImageReceipe
	 *            a non null - image recipe of this MDPI image we have.
	 * @param screenSizeMultiple
	 *            a non zero float value
	 */
	public ProductGridListAdapter (Context ctx, ArrayList<ProductWidget> simpleProducts, ImageRecipe mdpiProductImageReceipe, float screenSizeMultiple) {
		super(ctx, simpleProducts);
		_mdpiProductImageReceipe = mdpiProductImageReceipe;
		_screenSizeMultiple = screenSizeMultiple;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The cast assumes every recycled row came from this adapter; a view of another type would
		// throw ClassCastException.
		ProductGridListView prodListItemView = (ProductGridListView) convertView;
		// Check to see if we can reuse.
		if (prodListItemView == null) {
			// New rows get the MDPI recipe and multiplier; recycled rows keep the ones they were
			// built with and are only repopulated below.
			prodListItemView = new ProductGridListView(getContext(), _mdpiProductImageReceipe, _screenSizeMultiple, parent);
		}
		
		// Populate View.
		prodListItemView.PopulateView(parent, getItem(position), position);
		
		// The same instance is returned whether it was recycled or new.
		return prodListItemView;
	}
	
}
