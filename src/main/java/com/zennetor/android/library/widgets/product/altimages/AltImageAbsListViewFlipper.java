/*
 * Swipes through a product's alternate images using two stacked ProductImageWidget views that
 * trade places. On each horizontal swipe the hidden widget slides in, receives the next or
 * previous image, and is brought to front when its slide-in animation ends. populate shows the
 * product's default image at once and either uses the product's image list or fetches product
 * detail asynchronously, ignoring replies from earlier populate calls through a counter. Touch
 * handling tells the parent, which must implement AltImageAbsListViewListener, when a press starts
 * and ends, and a FlipperIndicator along the bottom tracks the current index.
 */
package com.zennetor.android.library.widgets.product.altimages;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.interfaces.AltImageAbsListViewListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.FlipperIndicator;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

import java.util.ArrayList;

public class AltImageAbsListViewFlipper extends RelativeLayout {

	private static final String LOG_TAG = "AltImageAbsListViewFlipper";
	private static final int ANIMATION_DURATION = 200;
	
	/**
	 * Swipe tolerances in mdpi units; handledMoveActionUp multiplies them by _screenSizeMultiple.
	 */
	private static final int MDPI_LEFT_RIGHT_SWIPE_RANGE = 10;
	private static final int MDPI_TOP_BOTTOM_SWIPE_RANGE = 40;
	private static final int MDPI_INDICATOR_HEIGHT = 40;
	
	private ProductImageWidget _prodImageWidgetOne = null;
	private ProductImageWidget _prodImageWidgetTwo = null;
	private FlipperIndicator _flipperIndicator = null;
	/**
	 * Which widget (1 or 2) should be on top; populateImage loads into that widget and
	 * updateVisbility raises it.
	 */
	private int _visible = 1;
	/**
	 * Starts at 1, so touch handling and swipes stay off until image data with more than one entry
	 * arrives.
	 */
	private int _numImages = 1;
	private int _currentImageIndex = 0;
	private ArrayList<ProductDetailImage> _productImages = new ArrayList<ProductDetailImage>();
	/**
	 * Incremented by each populate; a detail listener compares it with the value it captured to
	 * drop stale replies.
	 */
	private int _populateCount = 0;
	
	/**
	 * Placeholder recipe and size; inflateView fills in whichever one the constructor received as
	 * null.
	 */
	private ImageRecipe _knownImageReceipe;
	private Dimen _knownImageDimen;
	private final float _screenSizeMultiple;
	
	//handle touch navigation
	private final ViewGroup _parent;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, the centre of the swipe tolerance box.
	 */
	private float _lastTouchX;
	private float _lastTouchY;
    
    public AltImageAbsListViewFlipper(Context context, ImageRecipe mdpiImageReceipe, ViewGroup parent, float screenSizeMultiple, ImageRecipe knownImageReceipe, Dimen knownImageDimen) {
        super(context);
        
        _parent = parent; 
        _knownImageDimen = knownImageDimen;
        _knownImageReceipe = knownImageReceipe;
        // These fields must be set before inflateView, which reads them and may replace them.
        _screenSizeMultiple = screenSizeMultiple;
        
        //create views
        inflateView(mdpiImageReceipe, screenSizeMultiple);
    }
    
    public ImageRecipe getKnownImageReceipe() {
    	return _knownImageReceipe;
    }

    public Dimen getKnownImageDimen() {
		return _knownImageDimen;
	}

	/**
	 * Raises the widget named by _visible, then the indicator, so the indicator stays above both
	 * image widgets.
	 */
	private void updateVisbility() {
    	
    	if (_visible == 1) {
    		_prodImageWidgetOne.bringToFront();
    	} else {
    		_prodImageWidgetTwo.bringToFront();
    	}
    	
    	_flipperIndicator.bringToFront();
    }
    
    /**
     * Does nothing with fewer than two images. Otherwise it slides the hidden widget in from the
     * right, flips _visible, and advances the index with wrap-around (with 3 images, index 2
     * becomes 0). It then loads that image into the newly visible widget.
     */
    private void showNext() {
    	

    	if (_numImages > 1) {
        	
    		if (_visible == 1) {
        		_prodImageWidgetTwo.startAnimation(inFromRightAnimation());
        		_prodImageWidgetOne.startAnimation(outToLeftAnimation());
        		_visible = 2;
        	} else {
        		_prodImageWidgetOne.startAnimation(inFromRightAnimation());
        		_prodImageWidgetTwo.startAnimation(outToLeftAnimation());        		
        		_visible = 1;
        	}
        	
        	_currentImageIndex++;
        	
        	if (_currentImageIndex > _numImages - 1) {
        		_currentImageIndex = 0;
        	}
        	
        	_flipperIndicator.updateIndex(_currentImageIndex);
        	populateImage();
        }
    }
    
    /**
     * Mirror of showNext: the hidden widget enters from the left, and the index steps back with
     * wrap-around (with 3 images, index 0 becomes 2).
     */
    private void showPrevious() {
    	
    	if (_numImages > 1) {
    		if (_visible == 1) {
    			_prodImageWidgetTwo.startAnimation(inFromLeftAnimation());
    			_prodImageWidgetOne.startAnimation(outToRightAnimation());        		
    			_visible = 2;
    		} else {
    			_prodImageWidgetOne.startAnimation(inFromLeftAnimation());
    			_prodImageWidgetTwo.startAnimation(outToRightAnimation());
    			_visible = 1;
    		}

    		_currentImageIndex = _currentImageIndex - 1;
    		
    		if (_currentImageIndex < 0) {
    			_currentImageIndex = _numImages - 1;
    		}
    		
    		_flipperIndicator.updateIndex(_currentImageIndex);
    		populateImage();
    	}
    }
    
    /**
     * Counts a release as a swipe when it lies beyond 10 scaled units left or right of the press
     * and within 40 scaled units vertically; comparisons are strict, so a release exactly on a
     * bound is not a swipe. Example: with multiplier 1.5, a press at (100, 200) gives a horizontal
     * band of 85 to 115 and a vertical band of 140 to 260. A release at (80, 230) is then a left
     * swipe and shows the next image. In every case the parent is told the press is finished.
     */
    public boolean handledMoveActionUp(float currentX, float currentY) {
    	
    	float leftTouchRange = _lastTouchX - (MDPI_LEFT_RIGHT_SWIPE_RANGE * _screenSizeMultiple);
    	float rightTouchRange = _lastTouchX + (MDPI_LEFT_RIGHT_SWIPE_RANGE * _screenSizeMultiple);
    	float topTouchRange = _lastTouchY - (MDPI_TOP_BOTTOM_SWIPE_RANGE * _screenSizeMultiple);
    	float bottomTouchRange = _lastTouchY + (MDPI_TOP_BOTTOM_SWIPE_RANGE * _screenSizeMultiple);
    	
    	if ((currentX < leftTouchRange || currentX > rightTouchRange) &&
    		(currentY > topTouchRange && currentY < bottomTouchRange)) {
    		
    		if (currentX < leftTouchRange) {
    			showNext();
    		} else {
    			showPrevious();
    		}
    		
    		// tell the parent we are done with the down-action
    		((AltImageAbsListViewListener)_parent).setWaitingForDownAction(null);
    		return true;
    	}
    	
    	((AltImageAbsListViewListener)_parent).setWaitingForDownAction(null);
    	return false;
    }
    
    /**
     * With fewer than two images the event goes straight to RelativeLayout. A handled swipe
     * returns true without calling super. The casts require the parent given to the constructor to
     * implement AltImageAbsListViewListener. A NullPointerException inside the switch is caught
     * and the event passes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
    	
    	if (_numImages > 1) {
    	
	    	try {
	    		int action = motionEvent.getAction();
	    		
	    		switch (action) {
		    		
		    		//save our down position 
					case MotionEvent.ACTION_DOWN:
		    			// Raw coordinates are stored so that handledMoveActionUp compares the
		    			// release in the same screen frame.
		    			_lastTouchX = motionEvent.getRawX();
		    			_lastTouchY = motionEvent.getRawY();

		    			// tell the parent we are waiting for the down-action to finish
		    			((AltImageAbsListViewListener)_parent).setWaitingForDownAction(this);
						break;
													
					//handle swipe events
					case MotionEvent.ACTION_UP:						
						if (handledMoveActionUp(motionEvent.getRawX(), motionEvent.getRawY())) {
							return true;
						}
						break;
		    	}
	    	} catch (NullPointerException e) {
	    	}
    	}
    	
    	return super.onTouchEvent(motionEvent);
    }
    
    /**
     * When either known value is missing and an mdpi recipe is given, the size is the mdpi width
     * and height scaled by the multiplier, and the recipe is looked up from that size. When only
     * the recipe is missing, it is looked up from the known size. Images are added before the
     * indicator, so the indicator comes later in child order.
     */
    private void inflateView(ImageRecipe mdpiImageReceipe, float screenSizeMultiplier) {
    	
    	//fall back to the mdpi recipe scaled by the screen size multiplier
    	if (mdpiImageReceipe != null && (_knownImageDimen == null || _knownImageReceipe == null)) {
			
			_knownImageDimen = HSNResHlpr.getScreenSizeImageLayoutDimen(new Dimen(mdpiImageReceipe.width(), mdpiImageReceipe.height()), screenSizeMultiplier);
			_knownImageReceipe = ImageRecipe.lookup(_knownImageDimen);
			
    	} else if (_knownImageDimen != null && _knownImageReceipe == null) {
    		_knownImageReceipe = ImageRecipe.lookup(_knownImageDimen);
    	}

    	AddImages(_knownImageReceipe, _knownImageDimen, screenSizeMultiplier);
    	addIndicator(_knownImageDimen, screenSizeMultiplier);
    }
    
    /**
     * Widget two is added first and widget one second, so widget one starts on top, matching
     * _visible = 1. Both share one LayoutParams: full width, wrapped height, centred. On a load
     * failure, a widget shows the missing-image drawable for its recipe and marks the image at the
     * current index as failed, so populateImage shows that drawable next time instead of loading
     * again.
     */
    private void AddImages(ImageRecipe knownImageReceipe, Dimen knownImageDimen, float screenSizeMultiple) {
    	
    	_prodImageWidgetTwo = new ProductImageWidget(getContext(), new BaseImageWidget.ImageCallback() {

								@Override
								public void imageFailedLoad(String imageUrl) {
									_prodImageWidgetTwo.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidgetTwo.getImageReceipe()));							
									ProductDetailImage prodImage = getProductImageAtCurrentIndex2();
									if (prodImage != null) {
										prodImage.setImageFailedLoad();
									}
								}}, false, screenSizeMultiple);

    	_prodImageWidgetTwo.setBackgroundColor(Color.WHITE);
    	
    	RelativeLayout.LayoutParams relLPTwo = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	relLPTwo.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	addView(_prodImageWidgetTwo, relLPTwo);
    	_prodImageWidgetTwo.setImagePlaceHolder(knownImageReceipe, knownImageDimen);
    	
    	_prodImageWidgetOne = new ProductImageWidget(getContext(), new BaseImageWidget.ImageCallback() {

																	@Override
																	public void imageFailedLoad(String imageUrl) {
																		_prodImageWidgetOne.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidgetOne.getImageReceipe()));							
																		ProductDetailImage prodImage = getProductImageAtCurrentIndex2();
																		if (prodImage != null) {
																			prodImage.setImageFailedLoad();
																		}																		
																	}}, false, screenSizeMultiple);
    	_prodImageWidgetOne.setBackgroundColor(Color.WHITE);
    	addView(_prodImageWidgetOne, relLPTwo); //same params
    	_prodImageWidgetOne.setImagePlaceHolder(knownImageReceipe, knownImageDimen);
    }
    
    /**
     * Returns null when the list is shorter than index + 1, for example while the list is still
     * empty during a detail fetch.
     */
    private ProductDetailImage getProductImageAtCurrentIndex2() {

	    if (_productImages.size() >= (_currentImageIndex+1))
	    	return _productImages.get(_currentImageIndex);
	    
	    return null;
    }
    
    /**
     * The indicator is as wide as the known image and MDPI_INDICATOR_HEIGHT scaled by the
     * multiplier tall, pinned to the bottom. It starts hidden until updateImageData finds more
     * than one image.
     */
    private void addIndicator(Dimen knownImageDimen, float screenSizeMultiplier) {
    	
    	_flipperIndicator = new FlipperIndicator(getContext(), screenSizeMultiplier);
    	int width = knownImageDimen.getWidthInt();
    	int scaledHeight = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_INDICATOR_HEIGHT, screenSizeMultiplier);
    	RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, scaledHeight);
    	relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	_flipperIndicator.setVisibility(View.GONE);
    	addView(_flipperIndicator, relParams);
    }
    
    /**
     * Captures the current _populateCount, so a reply that arrives after a later populate is
     * dropped instead of overwriting newer image data. A data error or a network error hides the
     * whole flipper.
     */
    private ProductDetailListener getProductDetailListener() {
	    final int populateCount = _populateCount;
	    return new ProductDetailListener() {
			@Override
        	public void onProductDetailDone(ProductDetail productDetail) {
        		if (populateCount != _populateCount) {
        			return;
        		}
        		// Only the list, count and indicator change here; the default image already shown
        		// by populateFirstImage stays until the next swipe.
        		updateImageData(productDetail.getImages());
        	}

		@Override
		public void onShowDataErrorDialog(ErrorCallback errorCallback,
				String description) {
			//hide if data fails
			setVisibility(View.GONE);
			
		}

		@Override
		public void onHandleNetworkError() {
			//hide if data fails
			setVisibility(View.GONE);
		}
    };
}
    
    /**
     * Hides the indicator and bumps the counter first, so any pending detail reply is ignored.
     * With no images on the product, detail is requested and the state is set to one image with an
     * empty list, which keeps swipes off until the reply arrives. Otherwise the product's own list
     * is used. In both branches, widget one is raised and given the product's default image.
     */
    public void populate(SimpleProduct simpleProduct) {
    	
    	//supress indicator
    	_flipperIndicator.setVisibility(View.GONE);
    	_populateCount++;

    	if (simpleProduct.getImages() == null || simpleProduct.getImages().size() == 0) {
    		
    		//If there aren't images we need to load them	
    		ProductHlpr.getProductDetail(this.getContext(), simpleProduct.getWebPID(), getProductDetailListener());  
    		
    		_visible = 1;
    		_productImages = new ArrayList<ProductDetailImage>();
    		_numImages = 1;
    		_currentImageIndex = 0;

	    	//make sure the correct pic is on top
	    	updateVisbility();
	    	
	    	populateFirstImage(simpleProduct);
    		
    	} else {
    		
    		updateImageData(simpleProduct.getImages());
        	
        	//make sure the correct pic is on top
        	updateVisbility();
        	
        	//populate the 0th image from the simple product
        	populateFirstImage(simpleProduct);
    	}
    	
    	
    }
    
    /**
     * Keeps a reference to the caller's list and resets to the first image on widget one. The
     * indicator is configured and shown only for more than one image. With one image or none, it
     * stays as populate left it, and with zero images touch handling is off.
     */
    private void updateImageData(ArrayList<ProductDetailImage> productDetailImages) {
    	
    	_visible = 1;
    	_productImages = productDetailImages;
    	_numImages = _productImages.size();
    	_currentImageIndex = 0;
    	
    	//handle indicator states
    	if (_numImages > 1) {
    		_flipperIndicator.displayIndicators(_numImages);
    		_flipperIndicator.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Loads the image at _currentImageIndex into the widget named by _visible, which showNext or
     * showPrevious has just started sliding in. An image already marked failed gets the
     * missing-image drawable instead of another load attempt.
     */
    private void populateImage() {
    	
		ProductImageWidget imageWidget = _prodImageWidgetOne;
		if (_visible != 1) {
			imageWidget = _prodImageWidgetTwo;
		}
		
		ProductDetailImage detailImage = _productImages.get(_currentImageIndex);
		
		if (!detailImage.getImageFailedLoad()) {
			HSNImageHlpr.loadLazyImage_5_8_0(imageWidget, detailImage.getUrl() , detailImage.getName() , detailImage.getWebPID());
		} else {
			imageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(imageWidget.getImageReceipe()));
		}
    }
    
    /**
     * Always targets widget one, which populate has just raised.
     */
    private void populateFirstImage(SimpleProduct simpleProduct) {
    	
    	if (!simpleProduct.getImageFailedLoad()) {
    		HSNImageHlpr.loadLazyImage_5_8_0(_prodImageWidgetOne, simpleProduct.getDefaultImageUrl() , simpleProduct.getDefaultImageName() , simpleProduct.getWebPID());
    	} else {
    		//there is an image...but it failed to load previously...show missing image again
    		_prodImageWidgetOne.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidgetOne.getImageReceipe()));				
    	}
    }

	/**
	 * Slides from one parent width to the right into place over ANIMATION_DURATION milliseconds,
	 * accelerating. When it ends, updateVisbility raises the widget that slid in so it stays on
	 * top.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
		TranslateAnimation.RELATIVE_TO_PARENT,  +1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f,
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(ANIMATION_DURATION);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		inFromRight.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				updateVisbility();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
	
			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
			
		});
		return inFromRight;
	}

	/**
	 * Carries no listener and no fill-after, so the outgoing widget returns to its layout position
	 * when done, where it sits behind the widget the in-animation raised.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  -1.0f,
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoLeft.setDuration(ANIMATION_DURATION);
		outtoLeft.setInterpolator(new AccelerateInterpolator());

		return outtoLeft;
	}

	/**
	 * Mirror of inFromRightAnimation, starting one parent width to the left; its end callback also
	 * raises the incoming widget.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
		TranslateAnimation.RELATIVE_TO_PARENT,  -1.0f, TranslateAnimation.RELATIVE_TO_PARENT,  0.0f,
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromLeft.setDuration(ANIMATION_DURATION);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		inFromLeft.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				updateVisbility();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
	
			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
			
		});
		return inFromLeft;
	}

	/**
	 * Mirror of outToLeftAnimation, ending one parent width to the right, with no listener.
	 */
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,  +1.0f,
		TranslateAnimation.RELATIVE_TO_PARENT,  0.0f, TranslateAnimation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoRight.setDuration(ANIMATION_DURATION);
		outtoRight.setInterpolator(new AccelerateInterpolator());

		return outtoRight;
	}
}
