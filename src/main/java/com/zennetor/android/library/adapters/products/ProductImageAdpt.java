/*
 * Supplies product detail images to an adapter view, one wrapper view per image. Each wrapper
 * holds a product image widget built with the adapter's density flag, screen multiplier and image
 * recipe. It also remembers its position so that a failed download can mark the matching item.
 * Later calls to getView read that mark and show the missing-image drawable instead of loading the
 * URL again.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

import java.util.ArrayList;

public class ProductImageAdpt extends ArrayAdapter<ProductDetailImage> {
	
	private final boolean _densityOnly;
	private final ImageRecipe _mdpiImageReceipe;
	private final float _screenSzieMultiplier;
	
	public ProductImageAdpt(Context ctx, ArrayList<ProductDetailImage> productImages, ImageRecipe mdpiImageReceipe, boolean densityOnly, float screenSzieMultiplier) {
		super(ctx, -1, productImages);
		
		_mdpiImageReceipe = mdpiImageReceipe;
		_screenSzieMultiplier = screenSzieMultiplier;
		_densityOnly = densityOnly;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductImageView productImageView = (ProductImageView) convertView;
		
		if(productImageView == null){
			productImageView = new ProductImageView(getContext());
		}
		
		// Guards against a position past the end of the data; in that case the view is returned
		// without being bound.
		if(getCount() > position){
			productImageView.setPosition(position);
			
			ProductDetailImage product = getItem(position);
			
			if(product != null){
				
				if (product.getIsSeleceted()) {
					// For example, position 3 gives the tag selected_3, so the selected image's
					// view can be told apart from the others, which all share not_selected.
					productImageView.setTag(String.format("selected_%s", position));
				} else {
					productImageView.setTag("not_selected");
				}
				
				if(!getItem(position).getImageFailedLoad()){
					HSNImageHlpr.loadLazyImage_5_8_0(productImageView.getProductImage(), product.getUrl(), product.getName(), product.getWebPID());
				} else {
					productImageView.getProductImage().setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(productImageView.getProductImage().getImageReceipe()));
				}
			}
		}

		return productImageView;
	}
	
	
	private class ProductImageView extends RelativeLayout {

		private ProductImageWidget _image;
		/**
		 * -1 means no position has been set yet, so a load failure at that point marks no item.
		 */
		private int _position = -1;
		
		public ProductImageView(Context ctx){
			super(ctx);
				
			// As a non-static inner class, the callback and the constructor arguments use the
			// enclosing adapter's fields and items directly.
			_image = new ProductImageWidget(getContext(), new BaseImageWidget.ImageCallback() {
				
				@Override
				public void imageFailedLoad(String imageUrl) {
					_image.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_image.getImageReceipe()));
					
					// Recording the failure on the item makes a later bind of this position skip
					// the download and show the missing-image drawable.
					if(_position != -1){
						getItem(_position).setImageFailedLoad();
					}
				}
				
			}, _densityOnly, _screenSzieMultiplier);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(_image, params);
			
			_image.setImageReceipe(_mdpiImageReceipe);
		}
		
		public ProductImageWidget getProductImage(){
			return _image;
		}
		
		public void setPosition(int position){
			_position = position;
		}
	}
}
