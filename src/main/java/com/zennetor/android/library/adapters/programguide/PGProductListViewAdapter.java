/*
 * Supplies a list adapter that turns TVProgramDetailProduct items into product cells built
 * entirely in code, with an image on top and name, price, rating and special-offer text below it.
 * getView reuses a recycled cell or builds a new one, then fills each exposed widget from the item
 * at that position. The cell stores its current position so the image-failure callback can flag
 * the bound item. Later binds of a flagged item show the missing-image drawable instead of loading
 * the image again.
 */
package com.zennetor.android.library.adapters.programguide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.product.SimpleProdNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.programguide.ProgramGuidePriceWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

public class PGProductListViewAdapter extends ArrayAdapter<TVProgramDetailProduct>
{
	private int _maxGridCellHeight = 0;
	public int getCellHeight() { return _maxGridCellHeight; };
	private boolean[] _cellChecked = null;
	/**
	 * Sizing inputs handed unchanged to every cell this adapter creates; densityOnly selects
	 * density-only scaling, otherwise the screen-size multiplier is applied.
	 */
	private final ImageRecipe _mdpiProductListProductImageReceipe;
	private final float _screenSizeMultiplier2;
	private final boolean _densityOnly;

	public PGProductListViewAdapter(Context ctx,
									ArrayList<TVProgramDetailProduct> simpleProducts,
									ImageRecipe mdpiProductListProductImageReceipe,
									boolean densityOnly,
									float screenSizeMultiplier2)
	{
		// The -1 layout resource is never inflated because getView is overridden and builds each
		// cell itself; the passed list becomes the adapter's backing list.
		super(ctx, -1, simpleProducts);
		// One slot per item present at construction time; items added to the list later have no
		// slot here.
		_cellChecked = new boolean[simpleProducts.size()];
		for (int ix = 0; ix < _cellChecked.length; ix++) 
		{
			_cellChecked[ix] = false;
		}
		_mdpiProductListProductImageReceipe = mdpiProductListProductImageReceipe;
		_screenSizeMultiplier2 = screenSizeMultiplier2;
		_densityOnly = densityOnly;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Recycled views here can only be cells this adapter built, since it has a single view
		// type, so the cast holds; null means nothing is available to reuse.
		PGProductsListLayout pgProductsListLayout = (PGProductsListLayout) convertView;
		if (pgProductsListLayout == null)
		{
			pgProductsListLayout = new PGProductsListLayout(getContext(), _mdpiProductListProductImageReceipe, _densityOnly, _screenSizeMultiplier2);
		}
		
		// Guards against a position past the end of the list; in that case the cell is returned
		// without being filled, carrying whatever content a recycled cell already had.
		if (getCount() > position)
		{
			TVProgramDetailProduct simpleProduct = getItem(position);
			if (simpleProduct != null)
			{
				// Must run before the image load, because the failure callback reads this position
				// to decide which item to flag; a recycled cell therefore reports against the item
				// it currently shows.
				pgProductsListLayout.setPosition(position);
				HSNImage productImage = pgProductsListLayout.getProductImageView();
				
				// Once an item's image has failed, rebinding it shows the missing-image drawable
				// straight away instead of requesting the URL again.
				if(!getItem(position).getImageFailedLoad())
				{
					// The product identity is parsed as an int for the loader, so a non-numeric
					// identity throws NumberFormatException here.
					HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(productImage, simpleProduct.getImageLink().getUri(), Integer.parseInt(simpleProduct.getIdentity()));
				}
				else
				{
					productImage.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(productImage.getImageReceipe()));
				}
				
				SimpleProdNameWidget productName = pgProductsListLayout.getProdNameWidget();
				ProgramGuidePriceWidget productPrice = pgProductsListLayout.getProductPriceView();
				SimpleProdSpecialCalloutWidget productSpecial = pgProductsListLayout.getProductSpecialView();
				RatingsWidget ratingsWidget = pgProductsListLayout.getRatingsWidget();
				
				productName.populate(simpleProduct);
				productPrice.populatePriceWithFlexPay(simpleProduct);
				productSpecial.populate(simpleProduct);
				// The rating, its average and its count are all dereferenced without checks, so
				// each must be non-null for the row to bind.
				ratingsWidget.populate(simpleProduct.getRating().getAverage().doubleValue(),
										simpleProduct.getRating().getCount().intValue());
			}
		}
		return pgProductsListLayout;
	}
	
	/**
	 * Builds the whole cell tree once in its constructor; getView only refills the widgets exposed
	 * through the getters.
	 */
	private class PGProductsListLayout extends RelativeLayout
	{
		private static final int PRODUCT_NAME_MAX_LINES = 2;
		private static final int PRODUCT_PRICE_MAX_LINES = 2;
		
		private SimpleProdNameWidget _productName = null;
		private HSNImage _productImageView;
		public HSNImage getProductImageView() { return _productImageView; }
		private ProgramGuidePriceWidget _productPriceView;
		public ProgramGuidePriceWidget getProductPriceView() { return _productPriceView; }
		private SimpleProdSpecialCalloutWidget _productSpecialView;
		public SimpleProdSpecialCalloutWidget getProductSpecialView() { return _productSpecialView; }
		private RatingsWidget _ratingsWidget;
		public RatingsWidget getRatingsWidget() { return _ratingsWidget; }
		public SimpleProdNameWidget getProdNameWidget() { return _productName; }
		
		private ImageRecipe _mdpiProductListProductImageReceipe = null;
		
		private int _generalViewPadding = 0;
		
		/**
		 * Stays -1 until getView binds the cell; the image callback uses it to look up the item to
		 * flag.
		 */
		private int _position = -1;
		public void setPosition(int position) { _position = position; }
		
		public PGProductsListLayout(Context ctx, ImageRecipe mdpiProductListProductImageReceipe, boolean densityOnly, float screenSizeMultiplier2)
		{
			super(ctx);
			
			_mdpiProductListProductImageReceipe = mdpiProductListProductImageReceipe;
			
			// The 4-unit padding is scaled by density alone or by the screen-size multiplier,
			// matching the mode the adapter was given.
			if(densityOnly)
				_generalViewPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(4);
			else
				_generalViewPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(4, screenSizeMultiplier2);
			
			inflateView(ctx, densityOnly, screenSizeMultiplier2);
		}
		
		private void inflateView(Context ctx, boolean densityOnly, float screenSizeMultiplier2)
		{
			setPadding(_generalViewPadding, _generalViewPadding, _generalViewPadding, _generalViewPadding);
			
			_productImageView = new ProductImageWidget(ctx, new BaseImageWidget.ImageCallback() 
			{
				@Override
				public void imageFailedLoad(String loc) 
				{
					// On a failed load the missing-image drawable is shown in place, and the item
					// at the cell's current position is flagged so later binds skip the download.
					_productImageView.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_productImageView.getImageReceipe()));
					getItem(_position).setImageFailedLoad();
				}
				
			},densityOnly, screenSizeMultiplier2);
			_productImageView.setBackgroundColor(Color.WHITE);
			// This id is what the text column's BELOW rule points at, so the two must stay equal.
			_productImageView.setId(561376);
			LayoutParams relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(_productImageView, relParams);
			_productImageView.setImageReceipe(_mdpiProductListProductImageReceipe);
			
			RelativeLayout nonImageLayout = new RelativeLayout(getContext());
			nonImageLayout.setBackgroundColor(Color.WHITE);
			LayoutParams params;
			// The text column is as wide as the image recipe's width, run through the same scaling
			// choice as the padding, and is centred below the image.
			if(densityOnly)
				params = new LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(_mdpiProductListProductImageReceipe.width()), LayoutParams.WRAP_CONTENT);
			else
				params = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductListProductImageReceipe.width(), screenSizeMultiplier2), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 561376);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(nonImageLayout, params);
			
			RelativeLayout textLayout = new RelativeLayout(ctx);
			textLayout.setId(561377);
			textLayout.setPadding(_generalViewPadding, _generalViewPadding, _generalViewPadding, _generalViewPadding);
			relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			nonImageLayout.addView(textLayout, relParams);
			
			//Product Name
			_productName = new SimpleProdNameWidget(getContext(),densityOnly, screenSizeMultiplier2, PRODUCT_NAME_MAX_LINES);;
			// The ids form a vertical chain inside textLayout: price sits below 561291, ratings
			// below 561315 and the special callout below 561316, so renaming one id breaks the
			// stacking.
			_productName.setId(561291);
			_productName.setGravity(Gravity.CENTER_HORIZONTAL);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textLayout.addView(_productName, params1);
			
			//Product Price
			_productPriceView = new  ProgramGuidePriceWidget(ctx, densityOnly, screenSizeMultiplier2);
			_productPriceView.setId(561315);
			_productPriceView.setGravity(Gravity.CENTER_HORIZONTAL);
	  		// setLines fixes the price at exactly two lines even when one would do, so cells with
	  		// short and long prices keep the same height.
	  		_productPriceView.setMaxLines(PRODUCT_PRICE_MAX_LINES);
			_productPriceView.setLines(PRODUCT_PRICE_MAX_LINES);
			relParams = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductListProductImageReceipe.width(),screenSizeMultiplier2), LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561291);
			textLayout.addView(_productPriceView, relParams);
			
			//Product Product Ratings
			_ratingsWidget = new RatingsWidget(getContext(), densityOnly, screenSizeMultiplier2);
			_ratingsWidget.setId(561316);	
			relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561315);
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textLayout.addView(_ratingsWidget, relParams);
			
			//Product Special
			_productSpecialView = new SimpleProdSpecialCalloutWidget(ctx, densityOnly, screenSizeMultiplier2);
			_productSpecialView.setGravity(Gravity.CENTER_HORIZONTAL);
			relParams = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductListProductImageReceipe.width(),screenSizeMultiplier2), LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561316);
			textLayout.addView(_productSpecialView, relParams);
		}
	}
}
