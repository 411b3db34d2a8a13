/*
 * Wraps a ProductImageWidget in a RelativeLayout, gives it the supplied image recipe, and swaps in
 * a missing-image drawable when a load fails. Callers reach the inner widget through
 * getProductImage.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

public class ProductWidgetImageView extends RelativeLayout {
	private ProductImageWidget _image;
	
	public ProductWidgetImageView(Context ctx,boolean densityOnly,float screenSizeMultiplier,ImageRecipe mdpiImageReceipe){
		super(ctx);
		_image = new ProductImageWidget(this.getContext(), new BaseImageWidget.ImageCallback() {
			
			@Override
			public void imageFailedLoad(String imageUrl) {
				// The placeholder is chosen from the recipe the widget holds when the failure is
				// reported, which may differ from the constructor's recipe if it was changed
				// since.
				_image.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_image.getImageReceipe()));
				
			}
		}, densityOnly,screenSizeMultiplier);
		
		// Wrap-content sizing leaves the inner widget to decide its own size.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(_image, params);
		_image.setImageReceipe(mdpiImageReceipe);
	}
	
	public ProductImageWidget getProductImage(){
		return _image;
	}
}
