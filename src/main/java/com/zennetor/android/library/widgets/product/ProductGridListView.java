package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.product.images.ImageListView;

/**
 * The Class ProductGridListView contains a reusable view called the
 * {@link ProductGridListView}. It shows a product image through an
 * {@link ImageListView} next to the product name, on a selectable
 * {@link RelativeLayout} background.
 * 
 */
public class ProductGridListView extends RelativeLayout {
	
	/**
	 * This is the final MAX Lines we wish to display our Item Description.
	 */
	private static final int PRODUCT_NAME_MAX_LINES = 2;
	
	
	/**  This is the value of our text layout margin for our product. */
	private static final int MDPI_TABLE_TEXT_LAYOUT_MARGIN = 3;
	
	
	
	/** This is the value of our ImageView margin on our {@link RelativeLayout}. */
	private static final int MDPI_PRODUCT_IMAGE_TOP_MARGIN = 3;
	
	/** This is the value of our ImageView margin on our {@link RelativeLayout}. */
	private static final int MDPI_PRODUCT_IMAGE_LEFT_MARGIN = 3;
	
	/** This is the value of our ImageView margin on our {@link RelativeLayout}. */
	private static final int MDPI_PRODUCT_IMAGE_RIGHT_MARGIN = 3;
	
	/** This is the value of our ImageView margin on our {@link RelativeLayout}. */
	private static final int MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN = 3;
	
	/** The ImageList View */
	private ImageListView _imageListView = null;
	
	/** The product name of type ProductGridNameWidget. */
	private ProductGridNameWidget _productName = null;
	
	/** The MDPI product image receipe that we will be displaying. */
	private final ImageRecipe _mdpiProductImageReceipe;
	
	/**
	 * The known image receipe. All images should get the same Image
	 * receipe, however here is where we store it.
	 */
	private ImageRecipe _knownImageReceipe;
	
	/**
	 * The known image size. All images should get the same Image receipe
	 * and therefore should be of the same size.
	 */
	private Dimen _knownImageDimen;
	
	/**
	 * Multiplier used to scale MDPI dimensions to this device's screen size.
	 */
	private final float _screenSizeMultiple;
	
	/**
	 * Instantiates a new {@link ProductGridListView} object.
	 * 
	 * @param context
	 *            the context
	 * @param mdpiProductImageReceipe
	 *            a non null - image recipe of this MDPI image we have.
	 * @param screenSizeMultiple
	 *            a non zero float value
	 */
	public ProductGridListView (Context context, ImageRecipe mdpiProductImageReceipe, float screenSizeMultiple, ViewGroup parent) {
		super(context);
		_mdpiProductImageReceipe = mdpiProductImageReceipe;
		_screenSizeMultiple = screenSizeMultiple;
		inflateView(parent);
	}
	
	/**
	 * Builds the image and the product name child views.
	 * 
	 * @param parent
	 */
	public void inflateView(ViewGroup parent) {
		
		this.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		this.setBackgroundColor(Color.WHITE);
		
		// The known recipe and size are still null here on a fresh view, so ImageListView works
		// them out from the MDPI recipe. The multiplier comes from the helper, not from
		// _screenSizeMultiple.
		_imageListView = new ImageListView(getContext(), _mdpiProductImageReceipe, parent, HSNResHlpr.getAppscreenSizeMultiplier2(), _knownImageReceipe, _knownImageDimen);
		// This id must match the RIGHT_OF rule on the text layout below, or the name is no longer
		// placed beside the image.
		_imageListView.setId(561294);
		
		
		
		// ADD IMAGE MARGINS
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each MDPI margin of 3 is scaled by the multiplier, so a multiplier of 2 gives roughly 6
		// pixels.
		params.leftMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_LEFT_MARGIN, _screenSizeMultiple);
		params.topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_TOP_MARGIN, _screenSizeMultiple);
		params.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_RIGHT_MARGIN, _screenSizeMultiple);
		params.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN, _screenSizeMultiple);
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		params.addRule(RelativeLayout.ALIGN_TOP);
		addView(_imageListView, params);
		
		
		// Now update our class level variables
		if (_knownImageDimen == null) {
			// Keeps the values the image view settled on. Since inflateView runs once per
			// instance, they only help if it is called again.
			_knownImageReceipe = _imageListView.getKnownImageReceipe();
			_knownImageDimen = _imageListView.getKnownImageDimen();
		}
		
		/*
		 * ADD TEXT STACK
		 */
		RelativeLayout textLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);
		params5.setMargins(margin, margin, margin, margin);
		// Places the text to the right of the image by referring to the id set above.
		params5.addRule(RelativeLayout.RIGHT_OF, 561294);
		addView(textLayout, params5);
		
		// ADD PRODUCT NAME
		_productName = new ProductGridNameWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
		_productName.setId(561291);
		RelativeLayout.LayoutParams paramName = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The name fills the text layout's width, so the two-line limit decides where it wraps.
		textLayout.addView(_productName, paramName);
		
	}
	
	
	// Hook for hiding unused child views; currently hides nothing.
	private void hideAllNotRequired() {
	}
	
	/**
	 * A null product still updates the tag but leaves the image and name as they were, so a
	 * recycled row keeps showing the previous product.
	 */
	public void PopulateView(View parent, ProductWidget simpleProduct, int position) {
		
		hideAllNotRequired();
		
		// Tag the row with its selection state.
		if (simpleProduct != null && simpleProduct.getIsSelected()) {
			// Selected rows carry the position in their tag, for example "selected_4", so each one
			// can be found separately; all other rows, including a null product, share
			// "not_selected".
			this.setTag(String.format("selected_%s", position));
		} else {
			this.setTag("not_selected");
		}
		
		// NOW CHECK USE SIMPLE PRODUCT TO POPULATE VALUES
		if ((simpleProduct != null)) {
			//loadItemImage
			_imageListView.populate(simpleProduct);
			
			_productName.populate(simpleProduct);
			
		}
		
	}
	
	
}
