/*
 * Sizes an image view and a centered loading animation to a layout dimension derived from a design
 * size, then swaps in the real image when it arrives. The size comes from HSNResHlpr, either by
 * density alone or by screen size and screenSizeMultiple, as getDensityOnly decides. It is stored
 * in _imageDimen, and both child views are rebuilt at that size. The image setters first make sure
 * a size exists, falling back to a -2 by -2 design size. They then show the image and hide the
 * animation, except for the DownloadedDrawable placeholder, which leaves the animation visible.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.LoadingProgressBar2;

public abstract class HSNImage extends BaseImageWidget 
{
	/**
	 * Holds the computed layout size, not the design size. setImagePlaceHolder and
	 * ARImageView.onMeasure both read it, and a width or height of -1 turns on aspect-ratio
	 * sizing.
	 */
	private Dimen _imageDimen = null;
	/**
	 * Set by every sizing path. checkSetDimen reads it so that the default size is applied only
	 * when nothing else has sized the widget.
	 */
	private boolean _imageDimenSet = false;
	private boolean _hasReceipe = false;
	private ARImageView _image = null;
	private LoadingProgressBar2 _loadingAnimation = null;
	
	public HSNImage(Context ctx, boolean isIcon, boolean densityOnly)
	{
		super(ctx, isIcon, ImageRecipe.icn45, densityOnly, -1F);
	}
	
	public HSNImage(Context ctx, boolean isIcon, boolean densityOnly, float screenSizeMultiple)
	{
		super(ctx, isIcon, ImageRecipe.icn45, densityOnly, screenSizeMultiple);
	}
	
	public Dimen getDimen()
	{
		return _imageDimen;
	}
	
	public boolean hasReceipe()
	{
		return _hasReceipe;
	}

	/**
	 * Image dimensions use the density when density only is set, otherwise the screen size.
	 */
	public void setDimen(Dimen designImageDimen)
	{
		setImageDimen(designImageDimen);
	}
	
	/**
	 * Image dimensions use the density when density only is set, otherwise the screen size.
	 */
	@Override
	public void setImageReceipe(ImageRecipe designImageReceipe)
	{
		setImageReceipe(designImageReceipe, true);
	}
	
	/**
	 * Image dimensions use the density when density only is set, otherwise the screen size.
	 */
	public void setImageReceipe(ImageRecipe designImageReceipe, boolean handleRes)
	{
		if (handleRes)
		{
			Dimen dimen = null;
			if (getDensityOnly()) 
			{
				// The stored recipe is replaced by the one ImageRecipe.lookup finds for the scaled
				// size, so getImageReceipe can return a different recipe than the one passed in.
				dimen = HSNResHlpr.getDensityOnlyImageLayoutDimen(new Dimen(designImageReceipe.width(), designImageReceipe.height()));
			}
			else
				dimen = HSNResHlpr.getScreenSizeImageLayoutDimen(new Dimen(designImageReceipe.width(), designImageReceipe.height()), getScreenSizeMultiple());
			
			super.setImageReceipe(ImageRecipe.lookup(dimen));
		}
		else
			super.setImageReceipe(designImageReceipe);

		_hasReceipe = true;
		// The layout size is scaled from the original design recipe, not from the recipe found by
		// lookup.
		setImageDimen(new Dimen(designImageReceipe.width(), designImageReceipe.height()));
	}
	
	/**
	 * Scales a design size in the same way as the recipe, then rebuilds the child views at that
	 * size. _imageDimenSet is set last.
	 */
	private void setImageDimen(Dimen imageDimen)
	{
		if (getDensityOnly()) 
			_imageDimen = HSNResHlpr.getDensityOnlyImageLayoutDimen(imageDimen);
		else
			_imageDimen = HSNResHlpr.getScreenSizeImageLayoutDimen(imageDimen, getScreenSizeMultiple());
		setImagePlaceHolder();
		_imageDimenSet = true;
	}
	
	/* 
	 * Use this method when the image recipe and size are already known.
	 */
	public void setImagePlaceHolder(ImageRecipe knownImageReceipe, Dimen knownImageDimen)
	{		
		// Unlike setImageReceipe, this uses the recipe and the dimension exactly as given, with no
		// scaling.
		super.setImageReceipe(knownImageReceipe);
		_hasReceipe = true;
		_imageDimen = knownImageDimen;
		setImagePlaceHolder();
		_imageDimenSet = true;
	}
	
	/* 
	 * Use this method when you know the image size already.
	 */
	public void setImagePlaceHolder(Dimen knownImageDimen)
	{		
		// The dimension is stored without scaling, and the recipe is left unchanged.
		_imageDimen = knownImageDimen;
		setImagePlaceHolder();
		_imageDimenSet = true;
	}
	
	/**
	 * Sizes this widget to the image dimensions and adds the image view and the loading animation.
	 */
	private void setImagePlaceHolder()
	{
		// Each call replaces the image view and the loading animation of an earlier call.
		int width = _imageDimen.getWidthInt();
		int height = _imageDimen.getHeightInt();
		
		// This widget's own params are read here so that its size can be updated in place below.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		removeView(_image);
		removeView(_loadingAnimation);
		_image = new ARImageView(getContext());
			
		// With no layout params yet, the parent sizes this widget when it is added.
		if (layoutParams != null)
		{
			layoutParams.width = width;
			layoutParams.height = height;
		}
		// The width and height go straight into the LayoutParams, so a value of -1 or -2 acts as
		// MATCH_PARENT or WRAP_CONTENT.
		LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		this.addView(_image, params);
		
		_loadingAnimation = new LoadingProgressBar2(this.getContext());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);
		// The animation gets the image's size and is centered over it, so it covers the area the
		// image will fill.
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(_loadingAnimation, layoutParams2);
	}
	
	private void checkSetDimen()
	{
		// Sizes the widget lazily from a -2F by -2F design size when no sizing method has run, so
		// that _image and _loadingAnimation exist before the setters use them.
		if (!_imageDimenSet)
			setImageDimen(new Dimen(-2F, -2F));
	}
	
	@Override
	public void setImageDrawable2(Drawable drawable) 
	{
		checkSetDimen();
		
		if (drawable != null)
			setImageDrawable(drawable);
		else
			this._loadingAnimation.setVisibility(View.VISIBLE);
	}

	public void setImageBitmap2(Bitmap bMap) 
	{
		checkSetDimen();
		
		if (bMap != null)
			setImageBitmapPrivate(bMap);
		else
			this._loadingAnimation.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading()
	{
		this._loadingAnimation.setVisibility(View.GONE);
	}

	private void setImageDrawable(Drawable drawable) 
	{
		if (drawable != null) 
		{
			_image.setImageDrawable(drawable);
			
			// The placeholder from setPlaceHolder is a DownloadedDrawable, so the loading
			// animation stays visible until a real image is set.
			if (!DownloadedDrawable.class.isInstance(drawable))
				hideLoading();
		} 
	}
	
	private void setImageBitmapPrivate(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			_image.setImageBitmap(bitmap);
			hideLoading();
		}
			
	}
	
	@Override
	public Drawable getDrawable()
	{
		Drawable result = null;
		
		// _image stays null until the first sizing, so before then this returns null.
		if (_image != null)
			result = _image.getDrawable();
		
		return result;
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		// Goes through setImageBitmap2 so that a bitmap set before any sizing still gets the
		// default size.
		this.setImageBitmap2(bitmap);
	}

    /**
     * When one side of _imageDimen is -1, this view fills that side from the measure spec and
     * derives the other side from the drawable's aspect ratio.
     */
    private class ARImageView extends ImageView
    {
        public ARImageView(Context context)
        {
            super(context);
            setAdjustViewBounds(false);
            setScaleType(ScaleType.FIT_CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            Drawable drawable = getDrawable();
            if (drawable != null && _imageDimen != null)
            {
                // Example: a measured width of 400 and a drawable of 200 by 300 give a height of
                // 400 * 300 / 200 = 600. Integer division truncates any fraction.
                if (_imageDimen.getWidthInt() == -1)
                {
                	// The loading animation's params are resized to the same values, so it keeps
                	// matching the image.
                	RelativeLayout.LayoutParams layParm = (RelativeLayout.LayoutParams)_loadingAnimation.getLayoutParams();
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    layParm.width = width;
                    layParm.height = height;
                    setMeasuredDimension(width, height);
                } else if (_imageDimen.getHeightInt() == -1) 
                {
                	// This branch runs only when the width is not -1 and the height is. It derives
                	// the width from the height in the same way.
                	RelativeLayout.LayoutParams layParm = (RelativeLayout.LayoutParams)_loadingAnimation.getLayoutParams();
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    layParm.width = width;
                    layParm.height = height;
                    setMeasuredDimension(width, height);
                }
            }
        }
    }
}
