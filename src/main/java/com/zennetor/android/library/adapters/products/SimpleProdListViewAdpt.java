/*
 * Backs a product list in which each row is a ProdListItemViewV2 built with a fixed image recipe
 * and screen size multiple. All binding is delegated to the row itself.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.product.ProdListItemViewV2;

import java.util.ArrayList;

public class SimpleProdListViewAdpt extends SimpleProductBaseAdpt{
	private final ImageRecipe _mdpiProductImageReceipe;
	private final float _screenSizeMultiple;
	public SimpleProdListViewAdpt(Context ctx,ArrayList<SimpleProduct> simpleProducts,
			ImageRecipe mdpiProductImageReceipe,float screenSizeMultiple) {
		super(ctx, simpleProducts);
		_mdpiProductImageReceipe = mdpiProductImageReceipe;
		_screenSizeMultiple = screenSizeMultiple;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProdListItemViewV2 prodListItemView = (ProdListItemViewV2) convertView;
		if(prodListItemView == null){
			prodListItemView = new ProdListItemViewV2(this.getContext(),_mdpiProductImageReceipe,_screenSizeMultiple,parent);
		}
		
		// This runs for both new and recycled rows, so PopulateView is relied on to overwrite
		// everything the previous product set; it also receives the parent and the position.
		prodListItemView.PopulateView(parent, getItem(position), position);
		return prodListItemView;
	}
}
