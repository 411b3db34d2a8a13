/*
 * Shows a list of product images in two stacked zoom widgets that take turns being current. A
 * horizontal swipe slides the current widget out and the other in, moves a wrapping index forward
 * or back, and loads the image at that index into the widget that has just become current. Swipes,
 * name lookups and size switches do nothing until populate supplies more than one image. Both
 * widgets share the index, so a load failure reported by either marks the image at the current
 * index as failed, and later visits show the missing-image drawable instead of loading it again.
 */
package com.zennetor.android.library.widgets.product.altimages;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.FlipperIndicator;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.zoom.HSNImageZoomWidget;

import java.util.ArrayList;

public class AltImageZoomFlipper extends RelativeLayout{
	private static final String LOG_TAG = "AltImageZoomFlipper";
	private static final int ANIMATION_DURATION = 500;
	/**
	 * Swipe tolerances in unscaled units. They are multiplied by the screen multiplier to get a
	 * band of pixels around the touch-down point.
	 */
	private static final int MDPI_TOP_BOTTOM_SWIPE_RANGE = 40;
	private static final int MDPI_LEFT_RIGHT_SWIPE_RANGE = 10;
	private static final int MDPI_INDICATOR_HEIGHT = 40;
	private final float _screenSizeMultiplier;
	private HSNImageZoomWidget _hsnImageZoomWidgetOne = null;
	private HSNImageZoomWidget _hsnImageZoomWidgetTwo = null;
	
	private FlipperIndicator _flipperIndicator = null;
	/**
	 * Holds 1 or 2 to say which widget is current. populateImage loads into it and updateVisbility
	 * brings it to the front.
	 */
	private int _visible = 1;
	private int _numImages = 1;
	private int _currentImageIndex = 0;
	private ArrayList<ProductDetailImage> _productImages = new ArrayList<ProductDetailImage>();
	/**
	 * Compared case-insensitively against "regular" and "plus". Any other value makes
	 * populateImage leave the widget in its loading state.
	 */
	private String _changeImageSize = "Regular";
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, which handledMoveActionUp measures the
	 * release point against.
	 */
	private float _lastTouchX;
	private float _lastTouchY;
	
	public AltImageZoomFlipper(Context context, float screenSizeMultiplier) {
		super(context);
		_screenSizeMultiplier = screenSizeMultiplier;
		inflateView();
	}
 	
	/**
	 * Picks the widget named by _visible and shows its loading state. It then either starts a lazy
	 * load or, for an image already flagged as failed, sets the missing-image drawable directly so
	 * the failing URL is not requested again.
	 */
	private void populateImage(){
		HSNImageZoomWidget hsnNavImage = _hsnImageZoomWidgetOne;
		if(_visible != 1){
			hsnNavImage = _hsnImageZoomWidgetTwo;
		}
		ProductDetailImage productImage = _productImages.get(_currentImageIndex);
		hsnNavImage.setLoading();
		if(!productImage.getImageFailedLoad()){
			if(_changeImageSize.equalsIgnoreCase("regular")){
				HSNImageHlpr.loadLazyImage_5_8_0(hsnNavImage, productImage.getUrl(), productImage.getName(), productImage.getWebPID());
			}else if(_changeImageSize.equalsIgnoreCase("plus")){
				HSNImageHlpr.loadLazyImage_5_8_0(hsnNavImage, productImage.getPlusSizeProductImageUrl(), productImage.getPlusName(), productImage.getWebPID());
			}
		}else{
			hsnNavImage.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(hsnNavImage.getImageReceipe()));
		}
	}
  
	/**
	 * Runs from populate and when an incoming slide ends. Raising the indicator last keeps it
	 * above whichever image widget is current.
	 */
	private void updateVisbility(){
		if(_visible == 1){
			_hsnImageZoomWidgetOne.bringToFront();
		}else{
			_hsnImageZoomWidgetTwo.bringToFront();
		}
		_flipperIndicator.bringToFront();
	}
	
	/**
	 * Both animations start before _visible flips, so populateImage loads the new index into the
	 * incoming widget. The index wraps: with 3 images, index 2 advances to 0.
	 */
	private void showNext(){
		if(_numImages > 1){
			if (_visible == 1) {
				_hsnImageZoomWidgetTwo.startAnimation(inFromRightAnimation());
				_hsnImageZoomWidgetOne.startAnimation(outToLeftAnimation());
				_visible = 2;
			} else {
				_hsnImageZoomWidgetOne.startAnimation(inFromRightAnimation());
				_hsnImageZoomWidgetTwo.startAnimation(outToLeftAnimation());
				_visible = 1;
			}
			_currentImageIndex++;
			if(_currentImageIndex > _numImages -1){
				_currentImageIndex = 0;
			}
			_flipperIndicator.updateIndex(_currentImageIndex);
			
			populateImage();
		}
	}
	
	/**
	 * Mirror of showNext. With 3 images, index 0 steps back to 2.
	 */
	private void showPrevious(){
		if(_numImages > 1){
			if (_visible == 1) {
				_hsnImageZoomWidgetTwo.startAnimation(inFromLeftAnimation());
				_hsnImageZoomWidgetOne.startAnimation(outToRightAnimation());
				_visible = 2;
			} else {
				_hsnImageZoomWidgetOne.startAnimation(inFromLeftAnimation());
				_hsnImageZoomWidgetTwo.startAnimation(outToRightAnimation());
				_visible = 1;
			}
			_currentImageIndex--;
			if(_currentImageIndex < 0){
				_currentImageIndex = _numImages - 1;
			}
			_flipperIndicator.updateIndex(_currentImageIndex);
			
			populateImage();
		}
	}
	
	/**
	 * Counts as a swipe only when the release is outside the horizontal band and inside the
	 * vertical band. Example with multiplier 1.5 and touch-down at (200, 300): x band 185..215, y
	 * band 240..360. Release at (150, 320) is a leftward swipe and calls showNext. Release at
	 * (250, 400) moves too far vertically and returns false.
	 */
	public boolean handledMoveActionUp(float x1, float y1) {
		final float leftSwipeRight = (_lastTouchX-(MDPI_LEFT_RIGHT_SWIPE_RANGE*_screenSizeMultiplier));
		final float rightSwipeRight = (_lastTouchX+(MDPI_LEFT_RIGHT_SWIPE_RANGE*_screenSizeMultiplier));
		
		final float topSwipeDown = (_lastTouchY-(MDPI_TOP_BOTTOM_SWIPE_RANGE*_screenSizeMultiplier));
		final float bottomSwipeDown = (_lastTouchY+(MDPI_TOP_BOTTOM_SWIPE_RANGE*_screenSizeMultiplier));

		if(x1 < leftSwipeRight  || x1 > rightSwipeRight){
			
			if(y1 > topSwipeDown && y1 < bottomSwipeDown){
				if(x1 < leftSwipeRight){
					showNext();
				}else{
					showPrevious();
				}
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN only records the position and is never intercepted, so the zoom widgets
		// still receive the gesture. Only a qualifying ACTION_UP is taken over.
		if(_numImages > 1){
			try{
				switch (ev.getAction()){
					case MotionEvent.ACTION_DOWN:
						_lastTouchX = ev.getRawX();
						_lastTouchY = ev.getRawY();
						break; 
	
					case MotionEvent.ACTION_UP:
							// Returning true takes the event stream away from the child zoom
							// widget for this gesture.
							if(handledMoveActionUp(ev.getRawX(), ev.getRawY())){
								return true;
							}
							break;
				}
			}catch(NullPointerException e){}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	private void inflateView(){
        AddImages();
        addIndicator();
	}
	
	/**
	 * Widget two is added first and widget one second, so widget one starts on top, matching
	 * _visible = 1. Each failure callback flags the image at the index current when the callback
	 * runs.
	 */
	private void AddImages(){
		_hsnImageZoomWidgetTwo = new HSNImageZoomWidget(getContext(),new BaseImageWidget.ImageCallback() {			
			@Override
			public void imageFailedLoad(String imageUrl) {
				_hsnImageZoomWidgetTwo.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_hsnImageZoomWidgetTwo.getImageReceipe()));
				getProductImageAtCurrentIndex().setImageFailedLoad();
			}

		},_screenSizeMultiplier);
		_hsnImageZoomWidgetTwo.setBackgroundColor(Color.WHITE);
		// The same params object is reused for both widgets, so both are laid out identically and
		// overlap exactly.
		LayoutParams relRules1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		relRules1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(_hsnImageZoomWidgetTwo, relRules1);
		
		_hsnImageZoomWidgetOne = new HSNImageZoomWidget(getContext(),new BaseImageWidget.ImageCallback() {			
			@Override
			public void imageFailedLoad(String imageUrl) {
				_hsnImageZoomWidgetOne.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_hsnImageZoomWidgetOne.getImageReceipe()));
				getProductImageAtCurrentIndex().setImageFailedLoad();
			}
		},_screenSizeMultiplier);		
		_hsnImageZoomWidgetOne.setBackgroundColor(Color.WHITE);
		addView(_hsnImageZoomWidgetOne,relRules1);
	}
	
	private ProductDetailImage getProductImageAtCurrentIndex(){
		return _productImages.get(_currentImageIndex);
	}
	
	/**
	 * Height is the scaled indicator constant. The indicator stays hidden until updateImageData
	 * sees more than one image.
	 */
	private void addIndicator(){
		
		_flipperIndicator = new FlipperIndicator(getContext(), _screenSizeMultiplier);
		final int rH = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_INDICATOR_HEIGHT,_screenSizeMultiplier);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, rH);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_flipperIndicator.setVisibility(GONE);
		addView(_flipperIndicator, params);
	}
	
	/**
	 * Hiding the indicator first keeps it hidden when a list of one image replaces a longer one.
	 * The list needs at least one entry, because populateImage reads index 0.
	 */
	public void populate(ArrayList<ProductDetailImage> productImages){
		_flipperIndicator.setVisibility(GONE);
		updateImageData(productImages);
		updateVisbility();
		populateImage();
	}
	
	public void onRotation(){
		_hsnImageZoomWidgetOne.resetZoom();
		_hsnImageZoomWidgetTwo.resetZoom();
	}
	
	/**
	 * The first case-insensitive name match wins. With no match, nothing changes.
	 */
	public void findImageByImageName(String imageName){
		int i = 0;
		for(ProductDetailImage image : _productImages){
			if(image.getName().equalsIgnoreCase(imageName)){
				animateToFindImage(i);
				break;
			}
			i++;
		}
	}
	
	/**
	 * Reloads the current index in the new size with a flip animation. With one image
	 * animateToFindImage does nothing, so the new size only takes effect on a later load.
	 */
	public void switchImageSize(String imageSize){
		_changeImageSize = imageSize;
		animateToFindImage(_currentImageIndex);
	}
	
	/**
	 * Always slides in from the left, whatever direction the target lies in. Unlike showNext, the
	 * index is set directly, with no wrapping.
	 */
	private void animateToFindImage(int index){
		if(_numImages > 1){
			if (_visible == 1) {
				_hsnImageZoomWidgetTwo.startAnimation(inFromLeftAnimation());
				_hsnImageZoomWidgetOne.startAnimation(outToRightAnimation());
				_visible = 2;
			} else {
				_hsnImageZoomWidgetOne.startAnimation(inFromLeftAnimation());
				_hsnImageZoomWidgetTwo.startAnimation(outToRightAnimation());
				_visible = 1;
			}
			_currentImageIndex = index;
			_flipperIndicator.updateIndex(index);
			populateImage();
		}
	}
	
	/**
	 * Keeps the caller's list object rather than a copy, and resets to widget one at index 0.
	 */
	private void updateImageData(ArrayList<ProductDetailImage> productImages){
		_visible = 1;
		_productImages = productImages;
		
		_numImages = _productImages.size();
		_currentImageIndex = 0;
		if(_numImages > 1){
			_flipperIndicator.displayIndicators(_numImages);
			_flipperIndicator.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Slides in from one parent width to the right. Its end listener re-runs updateVisbility so
	 * the incoming widget stays in front once the animation finishes.
	 */
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,  0.0f);
		inFromRight.setDuration(ANIMATION_DURATION);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		inFromRight.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				updateVisbility();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
			
		});
		return inFromRight;
	}

	/**
	 * Has no listener: without fill-after, the outgoing widget snaps back to its place behind the
	 * now-front widget when it ends.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f);
		outtoLeft.setDuration(ANIMATION_DURATION);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Slides in from one parent width to the left, with the same end listener as
	 * inFromRightAnimation.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,  0.0f);
		inFromLeft.setDuration(ANIMATION_DURATION);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		inFromLeft.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				updateVisbility();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
			
		});
		return inFromLeft;
	}

	/**
	 * Moves the outgoing widget one parent width to the right and, like outToLeftAnimation, relies
	 * on the incoming widget being brought to the front.
	 */
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,  0.0f);
		outtoRight.setDuration(ANIMATION_DURATION);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
}
