/*
 * Binds SimpleProduct items to program-guide cells built in code, each an image above a
 * fixed-width white block with name, price, rating and special callout. getView recycles or builds
 * a PGProductsListLayout, records the position on it, then either lazy-loads the product image or,
 * if that product's image failed before, shows the missing-image drawable. When the cell's image
 * callback reports a failure, it swaps in the missing drawable and flags the product, so later
 * binds of that item skip loading. Dimensions are mdpi values scaled either by density alone or by
 * the screen multiple, chosen by densityOnly.
 */
package com.zennetor.android.library.adapters.programguide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.product.SimpleProdNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdPriceWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

public class PGProductsListViewAdpt extends ArrayAdapter<SimpleProduct>{

	private int _maxGridCellHeight = 0;
	private boolean [] _cellChecked = null;
	private final ImageRecipe _mdpiProductListProductImageReceipe;
	private final float _screenSizeMultiplier2;
	/**
	 * Chooses density-only scaling over the screen multiple for cell padding and the text block
	 * width, and is passed on to every child widget.
	 */
	private final boolean _densityOnly;
	
	public PGProductsListViewAdpt(Context ctx, ArrayList<SimpleProduct> simpleProducts, 
			ImageRecipe mdpiProductListProductImageReceipe, boolean densityOnly, 
			float screenSizeMultiplier) {
		super(ctx, -1, simpleProducts);
		
		// One flag per product, sized to the list length at construction and all false.
		_cellChecked = new boolean[simpleProducts.size()];
		for(int i=0; i < _cellChecked.length; i++) {
			_cellChecked[i] = false;
		}
		
		_mdpiProductListProductImageReceipe = mdpiProductListProductImageReceipe;
		_screenSizeMultiplier2 = screenSizeMultiplier;
		_densityOnly = densityOnly;
	}
	
	public int getCellHeight()
	{
		return _maxGridCellHeight;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast assumes any recycled view came from this adapter; a null convertView means a
		// fresh cell must be built.
		PGProductsListLayout pgProductsListLayout = (PGProductsListLayout) convertView;

		if (pgProductsListLayout == null) {
			pgProductsListLayout = new PGProductsListLayout(getContext(), _mdpiProductListProductImageReceipe, 
					_densityOnly, _screenSizeMultiplier2);
		}
		// Positions at or past the count return the cell without binding it.
		if(this.getCount() > position) {
			
			final SimpleProduct simpleProduct = getItem(position);
			if(simpleProduct != null) {

				// The position must be stored before the image load starts, because the failure
				// callback uses it to find which product to flag; a recycled cell gets its new
				// position here.
				pgProductsListLayout.setPosition(position);
				
				final HSNImage productImage = pgProductsListLayout.getProductImageView();
				// A product flagged by an earlier failed load goes straight to the missing-image
				// drawable instead of downloading again.
				if(!getItem(position).getImageFailedLoad()) {
					HSNImageHlpr.loadLazyImage_5_8_0(productImage, simpleProduct.getDefaultImageUrl(), simpleProduct.getDefaultImageName(), simpleProduct.getWebPID());
				}else {
					productImage.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(productImage.getImageReceipe()));
				}
				
				final SimpleProdNameWidget productName = pgProductsListLayout.getProdNameWidget();
				final SimpleProdPriceWidget productPrice = pgProductsListLayout.getProductPriceView();
				final SimpleProdSpecialCalloutWidget productSpecial = pgProductsListLayout.getProductSpecialView(); 
				final RatingsWidget ratingsWidget = pgProductsListLayout.getRatingsWidget();
				
				// Text widgets are filled on every bind, so a recycled cell always shows the
				// current product.
				productName.populate(simpleProduct);
				productPrice.populatePriceWithFlexPay(simpleProduct);
				productSpecial.populate(simpleProduct.getHighPriorityProductFlag());
				ratingsWidget.populate(simpleProduct.getReviewInfo());
				
			}
		}

		return pgProductsListLayout;
	}

	/**
	 * Cell view; as a non-static inner class, its image callback can call the adapter's getItem to
	 * flag the product it is showing.
	 */
	private class PGProductsListLayout extends RelativeLayout {

		
		private HSNImage _productImageView;
		private SimpleProdPriceWidget _productPriceView;
		private SimpleProdSpecialCalloutWidget _productSpecialView;
		private RatingsWidget _ratingsWidget;
		private SimpleProdNameWidget _productName = null;
		private ImageRecipe _mdpiProductListProductImageReceipe = null;
		/**
		 * 4 mdpi scaled per densityOnly, applied on all sides of both the cell and the text
		 * layout.
		 */
		private int _generalViewPadding = 0;
		private static final int PRODUCT_NAME_MAX_LINES = 2;
		private static final int PRODUCT_PRICE_MAX_LINES = 2;
		/**
		 * Stays -1 until getView stores the position being bound.
		 */
		private int _position = -1;
		
		public PGProductsListLayout(Context ctx, ImageRecipe mdpiProductListProductImageReceipe, 
				boolean densityOnly, float screenSizeMultiplier2) {
			super(ctx);
			
			_mdpiProductListProductImageReceipe = mdpiProductListProductImageReceipe;
			if(densityOnly) {
				_generalViewPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(4);
			}else {
				_generalViewPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(4, screenSizeMultiplier2);
			}
			
			inflateView(ctx, densityOnly, screenSizeMultiplier2);
		}
		
		public void setPosition(int p) {
			_position = p;
		}
		
		private void inflateView(Context ctx, boolean densityOnly, 
				float screenSizeMultiplier2) {
			
			setPadding(_generalViewPadding, _generalViewPadding, _generalViewPadding, _generalViewPadding);
			
			// On a failed load, the callback shows the missing-image drawable built from this
			// widget's recipe and flags the product at the stored position, so the next bind skips
			// the download.
			_productImageView = new ProductImageWidget(ctx, new BaseImageWidget.ImageCallback() {

				@Override
				public void imageFailedLoad(String url) {
					
					_productImageView.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_productImageView.getImageReceipe()));
					// mark the product's image as failed to load
					getItem(_position).setImageFailedLoad();
				}
				
			}, densityOnly, screenSizeMultiplier2);
			_productImageView.setBackgroundColor(Color.WHITE);
			_productImageView.setId(R.id.IMAGE_WIDGET_ITEM);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			addView(_productImageView, relParams);
			// getView and the failure callback read this recipe back through getImageReceipe when
			// they build the missing-image drawable.
			_productImageView.setImageReceipe(_mdpiProductListProductImageReceipe);
			
			// White block centred below the image, as wide as the recipe width scaled per
			// densityOnly, holding the text layout.
			final RelativeLayout nonImageLayout = new RelativeLayout(getContext());
			nonImageLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams params;
			if(densityOnly) {
				params = new RelativeLayout.LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(
						_mdpiProductListProductImageReceipe.width()), 
						LayoutParams.WRAP_CONTENT);
			} else {
				params = new RelativeLayout.LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(
						_mdpiProductListProductImageReceipe.width(), screenSizeMultiplier2), 
						LayoutParams.WRAP_CONTENT);
			}
			params.addRule(RelativeLayout.BELOW, _productImageView.getId());
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(nonImageLayout, params);
			
			RelativeLayout textLayout = new RelativeLayout(ctx);
			textLayout.setId(561377);
			textLayout.setPadding(_generalViewPadding, _generalViewPadding, _generalViewPadding, _generalViewPadding);
			RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			nonImageLayout.addView(textLayout, relParams1);
			
			// The name fills the text layout's width and wraps to at most PRODUCT_NAME_MAX_LINES
			// lines.
			_productName = new SimpleProdNameWidget(getContext(), densityOnly, screenSizeMultiplier2, PRODUCT_NAME_MAX_LINES);
			_productName.setId(561291);
			_productName.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textLayout.addView(_productName, params1);
			
			_productPriceView = new SimpleProdPriceWidget(ctx, densityOnly, screenSizeMultiplier2);
			_productPriceView.setId(561315);
			_productPriceView.setGravity(Gravity.CENTER_HORIZONTAL);
			// With both max lines and exact lines at 2, the price always takes two lines of
			// height, so the ratings and callout below it keep the same offset even when the price
			// fits on one line.
			_productPriceView.setMaxLines(PRODUCT_PRICE_MAX_LINES);
			_productPriceView.setLines(PRODUCT_PRICE_MAX_LINES);
			RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(
					HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductListProductImageReceipe.width(), screenSizeMultiplier2), 
					LayoutParams.WRAP_CONTENT);
			// The text layout stacks vertically: name, price below it, ratings below price, and
			// callout below ratings.
			relParams2.addRule(RelativeLayout.BELOW, _productName.getId());
			textLayout.addView(_productPriceView, relParams2);
			
			_ratingsWidget = new RatingsWidget(getContext(), densityOnly, screenSizeMultiplier2);
			_ratingsWidget.setId(561316);
			RelativeLayout.LayoutParams relParams3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams3.addRule(RelativeLayout.BELOW, _productPriceView.getId());
			relParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textLayout.addView(_ratingsWidget, relParams3);
			
			// The callout has no id because no sibling is positioned relative to it.
			_productSpecialView = new SimpleProdSpecialCalloutWidget(ctx, densityOnly, screenSizeMultiplier2);
			_productSpecialView.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams relParams4 = new RelativeLayout.LayoutParams(
					HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductListProductImageReceipe.width(), screenSizeMultiplier2), 
					LayoutParams.WRAP_CONTENT);
			relParams4.addRule(RelativeLayout.BELOW, _ratingsWidget.getId());
			textLayout.addView(_productSpecialView, relParams4);
			
		}
		
		public HSNImage getProductImageView() {
			return _productImageView;
		}
		
		public SimpleProdPriceWidget getProductPriceView() {
			return _productPriceView;
		}
		
		public SimpleProdSpecialCalloutWidget getProductSpecialView() {
			return _productSpecialView;
		}
		
		public RatingsWidget getRatingsWidget() {
			return _ratingsWidget;
		}
		
		public SimpleProdNameWidget getProdNameWidget() {
			return _productName;
		}
	}
}
