/*
 * Fills a product grid in which each cell, a SimpleProdsImgGridView, stacks an alternate-image
 * flipper, a name block, a price, a ratings bar and a special callout. getView reuses or builds a
 * cell, hides the three optional views, and fills in the image and name. Unless the adapter was
 * made image-only, it then chooses at most one of callout or ratings, plus a one- or two-line
 * price. All sizes are mdpi base values scaled through HSNResHlpr.getScreenSizeLayoutDimenInt with
 * the screen size multiple fixed at construction.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.ProductFlagEnum;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.ProductFlag;
import com.zennetor.android.library.models.products.ReviewInfo;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.product.SimpleProdNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdPriceWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.product.altimages.AltImageAbsListViewFlipper;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

public class SimpleProdGridGalleryAdptV2 extends SimpleProductBaseAdpt{
	/**
	 * This fixed recipe is used only for the width of the product name view.
	 */
	private final ImageRecipe _mdpiProductImageReceipe = ImageRecipe.pd300;
	private final int _price2LinePadding;
	private final boolean _imageOnly;
	private final float _screenSizeMultiple;
	/**
	 * The mdpi image size goes to the image flipper and also serves as the base width of the price
	 * and callout views.
	 */
	private final Dimen _knownImageDimen;
	
	private final static int MDPI_PADDING = 2;
	private final static int MDPI_BOTTOM_PADDING = 10;
	private final static int PRODUCT_NAME_MAX_LINES = 2;
	private final static int PRODUCT_PRICE_2_LINE_PADDING = 2;
	private final static int PRODUCT_PRICE_MAX_LINES = 2;
	public SimpleProdGridGalleryAdptV2(Context ctx,ArrayList<SimpleProduct> simpleProducts,
			Dimen mdpiImageDimen,boolean imageOnly, float screenSizeMultiple) {
		super(ctx, simpleProducts);
		_screenSizeMultiple = screenSizeMultiple;
		_imageOnly = imageOnly;
		_knownImageDimen = mdpiImageDimen; 
		// Computed once here; this bottom padding is added below the price only in its two-line
		// form.
		_price2LinePadding = HSNResHlpr.getScreenSizeLayoutDimenInt(PRODUCT_PRICE_2_LINE_PADDING, _screenSizeMultiple);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleProdsImgGridView simpleProdsImgGridView = (SimpleProdsImgGridView) convertView;
		if(simpleProdsImgGridView == null){
			simpleProdsImgGridView = new SimpleProdsImgGridView(this.getContext(),parent);
		}
		
		// For a position outside the current items, or a null item, the cell is returned unbound,
		// so a recycled cell keeps showing the last product it held.
		if(this.getCount() > position){
			SimpleProduct simpleProduct = getItem(position);
			if(simpleProduct != null){
				if(simpleProduct.getIsSeleceted()){
					// The tag records both selection and position; for example, a selected product
					// at position 4 is tagged "selected_4".
					simpleProdsImgGridView.setTag(String.format("selected_%s", position));
				}
				else{
					simpleProdsImgGridView.setTag("not_selected");
				}
				
				AltImageAbsListViewFlipper altImageFlipper = simpleProdsImgGridView.getAltImageFlipper();
				SimpleProdPriceWidget productPrice = simpleProdsImgGridView.getProductPriceView();
				SimpleProdSpecialCalloutWidget productSpecial = simpleProdsImgGridView.getProductSpecialView();
				RatingsWidget ratingsWidget = simpleProdsImgGridView.getRatingsWidget();
				SimpleProdNameWidget productName = simpleProdsImgGridView.getProductNameView();
				// Hiding price, callout and ratings first clears what a recycled cell showed for
				// its previous product. In image-only mode they stay hidden, and only the image
				// and name are visible.
				simpleProdsImgGridView.hideViews();
				
				altImageFlipper.populate(simpleProduct);
				productName.populate(simpleProduct);
				
				if(!_imageOnly){
					// load price
					ProductFlag flag = simpleProduct.getHighPriorityProductFlag();
					ProductFlagEnum flagEnum = null;
					
					
					if(flag != null){
						flagEnum = flag.getProductFlagEnum();
					}
					
					// Missing review info counts as zero reviews, which rules out the ratings
					// branch.
					int reviewCount = 0;
					
					ReviewInfo reviewInfo = simpleProduct.getReviewInfo();
					
					if(reviewInfo != null){
						reviewCount = reviewInfo.getTotalCount();
					}
					
					int matrixCount = simpleProduct.getMatrixItemsCount();
					
					boolean isFlexPrice = false;
					
					// The branches are tried in order and exactly one runs. A sold-out or
					// free-shipping flag shows the callout. Otherwise, a product with matrix items
					// and reviews, such as 3 items and 12 reviews, shows ratings. Otherwise, a
					// flex-pay code above 1, say 2, gives the two-line flex price. Otherwise, any
					// flag other than Unknown shows the callout, and a missing or Unknown flag
					// falls back to the flex price.
					if((flagEnum != null && flagEnum == ProductFlagEnum.SoldOut) || flagEnum == ProductFlagEnum.FreeShipping){
						productSpecial.populate(flag);
					}else if(matrixCount > 0 && reviewCount > 0){
						ratingsWidget.populate(simpleProduct.getReviewInfo());
					}else if(simpleProduct.getFlexpayCD() > 1){
						// show 2 prices.	
						isFlexPrice=true;
					}else if(flagEnum != null && flagEnum != ProductFlagEnum.Unknown){
						productSpecial.populate(flag);
					}else{
						isFlexPrice=true;
					}
					
					// Two-line mode fixes the price at 2 lines and adds the bottom padding, while
					// one-line mode fixes it at 1 line and clears the padding. Setting both every
					// time keeps a recycled cell from keeping the other mode's height.
					if(isFlexPrice){
						productPrice.setMaxLines(PRODUCT_PRICE_MAX_LINES);
						productPrice.setLines(PRODUCT_PRICE_MAX_LINES);
						productPrice.populatePriceWithFlexPay(simpleProduct);
						productPrice.setPadding(0, 0, 0, _price2LinePadding);
					}else{
						productPrice.setMaxLines(1);
						productPrice.setLines(1);
						productPrice.populatePrice(simpleProduct);
						productPrice.setPadding(0, 0, 0, 0);
					}
					
					
					
					// When the adapter is not image-only, the price is shown whichever branch ran.
					productPrice.setVisibility(View.VISIBLE);
				}
				
			}
		}
		return simpleProdsImgGridView;
	}
	
	private class SimpleProdsImgGridView extends RelativeLayout{
		private AltImageAbsListViewFlipper _altImageFlipper;
		private SimpleProdPriceWidget _productPriceView;
		private SimpleProdSpecialCalloutWidget _productSpecialView;
		private RatingsWidget _ratingsWidget;
		private SimpleProdNameWidget _productNameView;
		
		private RelativeLayout _textLayout;
		public SimpleProdsImgGridView(Context ctx,ViewGroup parent){
			super(ctx);
			inflateView(ctx,parent);
		}
		
				
		private void inflateView(Context ctx,ViewGroup parent){
			// Side and top padding use base 2 and bottom padding uses base 10, both scaled by the
			// same multiple.
			this.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
			int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING, _screenSizeMultiple);
			this.setBackgroundColor(android.graphics.Color.WHITE);
			this.setPadding(padding, padding, padding, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_BOTTOM_PADDING, _screenSizeMultiple));
			
			_altImageFlipper = new AltImageAbsListViewFlipper(ctx, null, parent,_screenSizeMultiple,null,_knownImageDimen);
			// The BELOW rules refer to these fixed ids, which only need to be distinct within one
			// cell.
			_altImageFlipper.setId(561314);
			LayoutParams relParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(_altImageFlipper,relParams);
			
			_textLayout = new RelativeLayout(ctx);
			_textLayout.setId(561308);
			_textLayout.setBackgroundColor(0);
			relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW,_altImageFlipper.getId());
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(_textLayout,relParams);
			
			_productNameView = new SimpleProdNameWidget(ctx,false,_screenSizeMultiple,PRODUCT_NAME_MAX_LINES);
			_productNameView.setId(561309);
			_productNameView.setGravity(Gravity.CENTER_HORIZONTAL);
			// The name width is the pd300 recipe's width scaled, while the price and callout
			// widths come from the supplied image dimension.
			relParams = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(),_screenSizeMultiple),LayoutParams.WRAP_CONTENT);
			_textLayout.addView(_productNameView, relParams);
			
			_productPriceView = new SimpleProdPriceWidget(ctx,false,_screenSizeMultiple);
			_productPriceView.setId(561315);
			_productPriceView.setGravity(Gravity.CENTER_HORIZONTAL);
			_productPriceView.setMaxLines(PRODUCT_PRICE_MAX_LINES);
			_productPriceView.setLines(PRODUCT_PRICE_MAX_LINES);
			relParams = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_knownImageDimen.getWidthInt(),
					SimpleProdGridGalleryAdptV2.this._screenSizeMultiple),LayoutParams.WRAP_CONTENT);
			// The name view lives in _textLayout, so the price is placed below that sibling layout
			// instead.
			relParams.addRule(BELOW,_textLayout.getId());
			addView(_productPriceView,relParams);
			
			_ratingsWidget = new RatingsWidget(this.getContext(),false,_screenSizeMultiple);
			_ratingsWidget.setId(561316);
			relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// From top to bottom the cell runs image, text layout, price, ratings, callout, and
			// each BELOW rule points at the view just above.
			relParams.addRule(BELOW,_productPriceView.getId());
			relParams.addRule(CENTER_HORIZONTAL);
			addView(_ratingsWidget,relParams);
			
			_productSpecialView = new SimpleProdSpecialCalloutWidget(ctx,_screenSizeMultiple);
			_productSpecialView.setGravity(Gravity.CENTER_HORIZONTAL);
			relParams = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_knownImageDimen.getWidthInt(),_screenSizeMultiple),LayoutParams.WRAP_CONTENT);
			relParams.addRule(BELOW,_ratingsWidget.getId());
			// The callout has no id because nothing is placed below it.
			addView(_productSpecialView,relParams);
		}
		
		public AltImageAbsListViewFlipper getAltImageFlipper() {
			return _altImageFlipper;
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
		public SimpleProdNameWidget getProductNameView() {
			return _productNameView;
		}
		public RelativeLayout getTextLayout() {
			return _textLayout;
		}
		
		/**
		 * getView calls this on every bind, before populating any views.
		 */
		public void hideViews(){
			this._productPriceView.setVisibility(View.GONE);
			this._productSpecialView.setVisibility(View.GONE);
			this._ratingsWidget.setVisibility(View.GONE);
		}
	}
}
