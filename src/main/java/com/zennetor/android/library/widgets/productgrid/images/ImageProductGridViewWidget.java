/*
 * Hosts one product image for a grid cell as a RelativeLayout. The constructor settles the image
 * recipe and dimension, then adds a white ProductImageWidget showing a placeholder of that size.
 * populate later loads the product's image from a URL built with the widget's recipe, or shows the
 * missing-image drawable at once if the product already records a failed load. The load-failure
 * callback swaps in that drawable and flags whichever ProductWidget was last passed to populate,
 * so later populate calls for that product skip the network load.
 */
package com.zennetor.android.library.widgets.productgrid.images;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHelper;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

public class ImageProductGridViewWidget extends RelativeLayout
{
   private final static String                  LOG_TAG                 = "ImageListView";
   private final ViewGroup                      _parent;
   private ProductImageWidget                   _prodImageWidget        = null;

   /**
    * Starts as an empty ProductWidget so a failure callback that fires before any populate call
    * still has an object to flag.
    */
   private ProductWidget              _productWidget          = new ProductWidget();
   private ImageRecipe                _knownImageRecipe;
   private Dimen                      _knownImageDimen;
   private final float                _screenSizeMultiple;

   public ImageProductGridViewWidget(Context ctx, ImageRecipe mdpiImageRecipe, ViewGroup parent, float screenSizeMultiple, ImageRecipe knownImageRecipe,
         Dimen knownImageDimen)
   {
      super(ctx);

      _parent = parent;

      _knownImageDimen = knownImageDimen;
      _knownImageRecipe = knownImageRecipe;
      _screenSizeMultiple = screenSizeMultiple;

      inflateView(mdpiImageRecipe, _screenSizeMultiple);
   }
   
   public ImageRecipe getKnownImageRecipe()
   {
      return _knownImageRecipe;
   }

   public Dimen getKnownImageDimen()
   {
      return _knownImageDimen;
   }

   /**
    * Inflate the view into itself.
    */
   private void inflateView(ImageRecipe mdpiImageRecipe, float screenSizeMultiplier)
   {
      // With an mdpi recipe present, a missing dimen or a missing recipe makes both get rebuilt:
      // the mdpi width and height are scaled by the multiplier and the recipe is looked up from
      // that scaled size. A supplied recipe is therefore replaced whenever the dimen is null.
      if (mdpiImageRecipe != null && (_knownImageDimen == null || _knownImageRecipe == null))
      {
         _knownImageDimen = new Dimen(mdpiImageRecipe.width(), mdpiImageRecipe.height());
         _knownImageDimen = HSNResHlpr.getScreenSizeImageLayoutDimen(_knownImageDimen, screenSizeMultiplier);

         _knownImageRecipe = ImageRecipe.lookup(_knownImageDimen);
      }
      else if (_knownImageDimen != null && _knownImageRecipe == null)
      {
         // Only the dimen was supplied, so the recipe comes from it. If neither known value nor
         // the mdpi recipe is given, AddImage receives whatever was passed, possibly null.
         _knownImageRecipe = ImageRecipe.lookup(_knownImageDimen);
      }
      
      AddImage(_knownImageRecipe, _knownImageDimen, screenSizeMultiplier);
   }
   
   private void AddImage(ImageRecipe knownImageRecipe, Dimen knownImageDimen, float screenSizeMultiple)
   {
   	// Full width with content height, centred horizontally inside this layout.
   	RelativeLayout.LayoutParams el_rl_lpl_img = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      el_rl_lpl_img.addRule(RelativeLayout.CENTER_HORIZONTAL);

      _prodImageWidget = new ProductImageWidget(getContext(), new BaseImageWidget.ImageCallback()
      {
         @Override
         public void imageFailedLoad(String imageUrl)
         {
            HSNLog.logDebugMessage2("Image Failed Load", imageUrl);
            
            // The missing-image drawable is sized by the recipe the widget already holds, so it
            // matches the placeholder.
            _prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
            
            if (_productWidget != null)
            {
               _productWidget.setImageFailedLoad();
            }
         }
      }, false, screenSizeMultiple);

      _prodImageWidget.setBackgroundColor(Color.WHITE);
      this.addView(_prodImageWidget, el_rl_lpl_img);
      
      //Add a place holder image
      _prodImageWidget.setImagePlaceHolder(knownImageRecipe, knownImageDimen);
   }

   /**
    * Each call keeps the given product, so the failure flag set in the callback lands on the
    * ProductWidget passed as the argument.
    */
   public void populate(ProductWidget productWidget)
   {
      // Assigned before the load starts, so a failure reported for this load flags this product
      // rather than the previous one.
      _productWidget = productWidget;

      // Allow image loader to throw the missing image for all failed loads
      if (productWidget.getImageFailedLoad() == false)
      {
         // The product link's URI is combined with the widget's own recipe to form the full image
         // URL that is loaded lazily.
         HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(_prodImageWidget, HSNImageHelper.GetImageUrlWithRecipe(_prodImageWidget.getImageReceipe(), productWidget.getImageLink().getUri()));
      }
      else
      {
         // A product already flagged as failed gets the missing image directly, with no new load
         // attempt.
         _prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
      }
   }
}
