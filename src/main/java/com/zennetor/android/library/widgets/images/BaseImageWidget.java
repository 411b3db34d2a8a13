/*
 * Holds the state shared by the image widgets: an ImageRecipe, an icon flag, and the densityOnly
 * and screenSizeMultiple settings that subclasses use to size the image. Subclasses supply the
 * drawable and bitmap handling and the failure callback. setPlaceHolder passes a transparent
 * DownloadedDrawable through their setImageDrawable2, which lets them tell a placeholder from a
 * real image by its type.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;

public abstract class BaseImageWidget extends RelativeLayout 
{
	/**
	 * Passed unchanged to the sizing helpers. HSNImage's shorter constructor passes -1 here.
	 */
	private final float _screenSizeMultiple;
	private final boolean _densityOnly;
	private boolean _isIcon = false;
	private ImageRecipe _imageRecipe = ImageRecipe.icn45;
	
	/**
	 * A marker type. HSNImage checks for it so that its loading animation stays visible while this
	 * placeholder is shown.
	 */
	public static class DownloadedDrawable extends ColorDrawable 
	{
		public DownloadedDrawable() 
		{
            super(0);
        }
    }
	
	/**
	 * This constructor always marks the widget as an icon. The other constructor lets the caller
	 * choose.
	 */
	public BaseImageWidget(Context ctx, ImageRecipe imageRecipe, boolean densityOnly, float screenSizeMultiple)
	{
		super(ctx);
		
		_imageRecipe = imageRecipe;
		_isIcon = true;
		_densityOnly = densityOnly;
		_screenSizeMultiple = screenSizeMultiple;
	}
	
	public BaseImageWidget(Context ctx, boolean isIcon, ImageRecipe imageRecipe, boolean densityOnly, float screenSizeMultiple)
	{
		super(ctx);
		
		_imageRecipe = imageRecipe;
		_isIcon = isIcon;
		_densityOnly = densityOnly;
		_screenSizeMultiple = screenSizeMultiple;
	}
	
	public float getScreenSizeMultiple()
	{
		return _screenSizeMultiple;
	}
	
	public boolean getDensityOnly()
	{
		return _densityOnly;		
	}
	
	public ImageRecipe getImageReceipe() 
	{
		return _imageRecipe;
	}
	
	public void setImageReceipe(ImageRecipe imageRecipe)
	{
		_imageRecipe = imageRecipe;
	}
	
	public boolean getIsIcon()
	{
		return _isIcon;
	}
	
	public void setIsIcon(boolean isIcon)
	{
		_isIcon = isIcon;
	}
	
	/**
	 * Sets a place holder prior to the actual image being filled.
	 */
	public void setPlaceHolder()
	{
		setImageDrawable2(new DownloadedDrawable());
	}
	
	public abstract ImageCallback getImageCallback();

    public abstract void setImageDrawable2(Drawable drawable);
    
    public abstract void setImageBitmap(Bitmap bitmap);
    
    public abstract Drawable getDrawable();
    
    public interface ImageCallback
    {
        public void imageFailedLoad(String imageUrl);
    }
}
