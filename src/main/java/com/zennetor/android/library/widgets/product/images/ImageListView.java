package com.zennetor.android.library.widgets.product.images;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

/**
 * The Class ImageListView defines the ImageList View of the ProductListView.
 * Contains all the code related to our ImageList View, including
 * {@link ProductImageWidget}, {@link BaseImageWidget}
 * 
 */
public class ImageListView extends RelativeLayout {
	
	/** The Constant LOG_TAG. */
	private static final String LOG_TAG = "ImageListView";
	
	/** The our product instance of the Product Widget object. */
	private ProductImageWidget _prodImageWidget = null;
	
	/** The Product object that is flagged when the image fails to load. */
	private ProductWidget _productWidth = new ProductWidget();
	
	/**
	 * The known image receipe. All images should get the same Image
	 * receipe, however here is where we store it.
	 */
	private ImageRecipe _knownImageRecipe;
	
	/**
	 * The known image size. All images should get the same Image receipe
	 * and therefore should be of the same size.
	 */
	private Dimen _knownImageDimen;
	
	/**
	 * Multiplier used to scale MDPI dimensions to this device's screen size.
	 */
	private final float _screenSizeMultiple;
	
	/** The Parent which will host this ImageListView. */
	private final ViewGroup _parent;
	
	/**
	 * Instantiates a new image list view.
	 * 
	 * @param context
	 *            the context
	 * @param mdpiImageRecipe
	 *            the mdpi image recipe
	 * @param parent
	 *            the parent
	 * @param screenSizeMultiple
	 *            the screen size multiple
	 */
	public ImageListView (Context context, ImageRecipe mdpiImageRecipe, ViewGroup parent, float screenSizeMultiple, ImageRecipe knownImageRecipe, Dimen knownImageDimen) {
		super(context);
		_parent = parent;
		_knownImageDimen = knownImageDimen;
		_knownImageRecipe = knownImageRecipe;
		_screenSizeMultiple = screenSizeMultiple;
		inflateView(mdpiImageRecipe, screenSizeMultiple);
	}
	
	
	/**
	 * Gets the known image recipe.
	 * 
	 * @return the known image recipe
	 */
	public ImageRecipe getKnownImageReceipe() {
		return _knownImageRecipe;
	}
	
	/**
	 * Gets the known image dimen.
	 * 
	 * @return the known image dimen
	 */
	public Dimen getKnownImageDimen() {
		return _knownImageDimen;
	}
	
	/**
	 * Inflate view.
	 * 
	 * @param mdpiImageRecipe
	 *            the mdpi image recipe
	 * @param screenSizeMultiplier
	 *            the screen size multiplier
	 */
	private void inflateView(ImageRecipe mdpiImageRecipe, float screenSizeMultiplier) {
		// Let's be sure we do not waste time.
		if (mdpiImageRecipe != null && (_knownImageDimen == null || (_knownImageRecipe == null))) {
			// Scales the MDPI width and height by the multiplier and then looks up the recipe for
			// the scaled size. This runs only when a recipe is given and one of the known values
			// is missing.
			_knownImageDimen = HSNResHlpr.getScreenSizeImageLayoutDimen(new Dimen(mdpiImageRecipe.width(), mdpiImageRecipe.height()), screenSizeMultiplier);
			_knownImageRecipe = ImageRecipe.lookup(_knownImageDimen);
		} else if ((_knownImageDimen != null) && (_knownImageRecipe == null)) {
			// With no MDPI recipe but a known size, only the recipe is looked up. If both are
			// missing, the null values go through to AddImage.
			_knownImageRecipe = ImageRecipe.lookup(_knownImageDimen);
		}
		
		// Let's add our Image...
		AddImage(_knownImageRecipe, _knownImageDimen, screenSizeMultiplier);
		
	}
	
	/**
	 * Adds the image.
	 * 
	 * @param knownImageReceipe
	 *            the known image receipe
	 * @param knownImageDimen
	 *            the known image dimen
	 * @param screenSizeMultiple
	 *            the screen size multiple
	 */
	private void AddImage(ImageRecipe knownImageReceipe, Dimen knownImageDimen, float screenSizeMultiple) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// CENTER HORIZONTALLY
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		_prodImageWidget = new ProductImageWidget(getContext(), new BaseImageWidget.ImageCallback() {
			
			@Override
			public void imageFailedLoad(@SuppressWarnings("unused") String url) {
				// Replaces the failed image with the missing-image drawable for the widget's own
				// recipe.
				_prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
				
				if (_productWidth != null) {
					// This flags the adapter's own placeholder ProductWidget, never the product
					// being shown, so populate's failure check does not see it.
					_productWidth.setImageFailedLoad();
				}
				
			}
		}, false, screenSizeMultiple);
		
		_prodImageWidget.setBackgroundColor(Color.WHITE);
		addView(_prodImageWidget, params);
		// The placeholder is set after the widget is added, using the known recipe and size, which
		// may be null.
		_prodImageWidget.setImagePlaceHolder(knownImageReceipe, knownImageDimen);
	}
	
	/**
	 * Populate our ImageListView
	 * 
	 * @param simpleProduct
	 */
	public void populate(ProductWidget simpleProduct) {
		if (!simpleProduct.getImageFailedLoad()) {
			// Loads the image lazily from the product's image link. A null product or link throws
			// here; the caller checks only the product.
			HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(_prodImageWidget, simpleProduct.getImageLink().getUri());
		} else {
			// A product already marked as failed gets the missing-image drawable straight away,
			// with no new request.
			_prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
		}
	}
}
