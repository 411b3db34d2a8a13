/*
 * Wraps the flipper so it fills this layout and adds a small icon in the bottom-left corner.
 * populate, findImageByImageName, switchImageSize and onRotation pass straight through to the
 * flipper. The icon is created hidden, and nothing here shows it or handles its taps.
 */
package com.zennetor.android.library.widgets.product.altimages;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.images.IconImage;

import java.util.ArrayList;

public class AltImgZoomFlipperWithVideoWidget extends RelativeLayout{
	private AltImageZoomFlipper _altImageZoomFlipper;
	private IconImage _videoBtn;
	private final float _screenSizeMultiplier;
	
	public AltImgZoomFlipperWithVideoWidget(Context context, float screenSizeMultiplier) {
		super(context);
		_screenSizeMultiplier = screenSizeMultiplier;
		inflateView();
		
	}
	
	public void onRotation(){
		_altImageZoomFlipper.onRotation();
	}

	private void inflateView(){
		
		_altImageZoomFlipper = new AltImageZoomFlipper(getContext(), _screenSizeMultiplier);
		// The flipper is added before the icon so the icon draws above it.
		RelativeLayout.LayoutParams relRules = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		addView(_altImageZoomFlipper, relRules);
		
		_videoBtn = new IconImage(getContext(),false, _screenSizeMultiplier);
		
		relRules = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relRules.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// A scaled 2-unit gap, applied as top and right margins.
		int space = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
		relRules.setMargins(0, space, space, 0);
		addView(_videoBtn, relRules);
		
		// Sets a fixed 40 by 40 size after the icon has been added with wrap-content params.
		_videoBtn.setDimen(new Dimen(40.0f, 40.0f));
		_videoBtn.setVisibility(View.GONE);
		_videoBtn.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.icon_video_gray));
	}

	public void populate(ArrayList<ProductDetailImage> productImages){
		_altImageZoomFlipper.populate(productImages);
	}
	
	public void findImageByImageName(String imageName){
		_altImageZoomFlipper.findImageByImageName(imageName);
	}
	
	public void switchImageSize(String imageSize){
		_altImageZoomFlipper.switchImageSize(imageSize);
	}
}
