/*
 * Renders each product of the grid as a list-style row and hands the parent, the product and its
 * position to a row view that is created once and then recycled. The image recipe and screen size
 * multiple given at construction are passed to every new row.
 */
package com.zennetor.android.library.adapters.productgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.productgrid.ProductGridListView;

import java.util.ArrayList;

public class ProductGridListAdapter extends ProductGridBaseAdapter {
	
	private final ImageRecipe _mdpiProductImageRecipe;
	private final float _screenSizeMultiple;
	
	public ProductGridListAdapter(Context ctx, ArrayList<ProductWidget> productWidgets, ImageRecipe mdpiProductImageRecipe, float screenSizeMultiple) {
		super(ctx, productWidgets);

		_mdpiProductImageRecipe = mdpiProductImageRecipe;
		_screenSizeMultiple = screenSizeMultiple;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductGridListView prodListItemView;
		
		
		// Only a view of the row type is reused; any other recycled view is ignored and a new row
		// is built.
		if(convertView != null && convertView instanceof ProductGridListView){
			prodListItemView = (ProductGridListView) convertView;
		} else {
			prodListItemView = new ProductGridListView(getContext(), _mdpiProductImageRecipe, _screenSizeMultiple, parent);
		}

		prodListItemView.PopulateView(parent, getItem(position), position);
		
		return prodListItemView;
	}

}
