/*
 * Renders each product of the grid as a tile. When no recycled view is given, it creates a tile
 * view with the stored image recipe and screen size multiple, then repopulates the tile for the
 * product at the requested position. The constructor also derives a price padding from the screen
 * size multiple.
 */
package com.zennetor.android.library.adapters.productgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.productgrid.ProductGridTileView;

import java.util.ArrayList;

public class ProductGridTileAdapter extends ProductGridBaseAdapter {

	
	private final ImageRecipe _mdpiProductImageRecipe;
	private final float _screenSizeMultiple;
	
	private static final int PRODUCT_PRICE_MAX_LINES = 2;
	private static final int PRODUCT_PRICE_2_LINE_PADDING = 2;
    private final int _price2LinePadding;
	
	public ProductGridTileAdapter(Context ctx, ArrayList<ProductWidget> productWidgets, ImageRecipe mdpiProductImageRecipe, float screenSizeMultiple) {
		super(ctx, productWidgets);
			
		_screenSizeMultiple = screenSizeMultiple;
		_mdpiProductImageRecipe = mdpiProductImageRecipe;
		// The fixed padding of 2 and the screen size multiple go to the helper, and its integer
		// result is stored for this adapter.
		_price2LinePadding = HSNResHlpr.getScreenSizeLayoutDimenInt(PRODUCT_PRICE_2_LINE_PADDING, screenSizeMultiple);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast straight to the tile type, so the list this adapter serves must
		// hand back only views it created.
		ProductGridTileView productGridTileView = (ProductGridTileView) convertView;

		if(productGridTileView == null){
			productGridTileView = new ProductGridTileView(getContext(), _mdpiProductImageRecipe, _screenSizeMultiple, parent);
		} 
		
		productGridTileView.PopulateView(parent, getItem(position), position);
				
		return productGridTileView;
	}

}
