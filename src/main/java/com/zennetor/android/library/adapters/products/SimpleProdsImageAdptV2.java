/*
 * Binds SimpleProduct items to gallery cells built in code. Each cell shows a flipper of product
 * images with a favourite badge over its top-right corner, and below or beside it a text block
 * with name, price, rating and a special callout. getView reuses a recycled cell or builds one
 * through the inner SimpleProdsImgGalView, hides the optional widgets, re-applies the layout rules
 * for the current orientation, then fills every widget from the product. Sizes are mdpi values
 * scaled through HSNResHlpr with the screen multiple given at construction, which the adapter and
 * its cells share along with the image recipe.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.favs.HSNFavs;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.images.FavImageWidget;
import com.zennetor.android.library.widgets.product.SimpleProdNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdPriceWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.product.altimages.AltImageAbsListViewFlipper;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

public class SimpleProdsImageAdptV2 extends SimpleProductBaseAdpt{
	
	/**
	 * Image recipe whose width, scaled by the screen multiple, sets the width of the name, price
	 * and callout widgets; it is also handed to the image flipper.
	 */
	private final ImageRecipe _mdpiProductImageReceipe;
	/**
	 * Multiplier passed with every mdpi dimension to HSNResHlpr and to each child widget's
	 * constructor.
	 */
	private final float _screenSizeMultiple;
	
	private static final int PRODUCT_NAME_MAX_LINES = 2;
	
	/**
	 * Padding in mdpi units for the left, top and right of each cell; the bottom uses
	 * MDPI_BOTTOM_PADDING instead.
	 */
	private static final int MDPI_PADDING = 2;
	private static final int MDPI_BOTTOM_PADDING = 10;
	
	public SimpleProdsImageAdptV2(Context ctx, ArrayList<SimpleProduct> simpleProducts, ImageRecipe mdpiProductImageReceipe, float screenSizeMultiple) {
		super(ctx, simpleProducts);
		
		_mdpiProductImageReceipe = mdpiProductImageReceipe;
		_screenSizeMultiple = screenSizeMultiple;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The cast assumes any recycled view came from this adapter; a null convertView means a
		// fresh cell must be built.
		SimpleProdsImgGalView simpleProdsImgGalView = (SimpleProdsImgGalView)convertView;
		
		if(simpleProdsImgGalView == null) { 
			simpleProdsImgGalView = new SimpleProdsImgGalView(getContext(), parent);
		}
		// Positions at or past the count skip binding and return the cell unfilled, empty if it
		// was just created.
		if(this.getCount() > position) {
		
			SimpleProduct simpleProduct = getItem(position);
			// Ratings and callout are set to GONE on every bind so a recycled cell keeps nothing
			// from the product it showed before; the populate calls below run after this.
			simpleProdsImgGalView.hideAllNotRequired();
			if(simpleProduct != null) {
				
				// Tags the cell with its selection state: position 3 selected gives "selected_3",
				// otherwise the fixed tag "not_selected".
				if(simpleProduct.getIsSeleceted()) {
					simpleProdsImgGalView.setTag(String.format("selected_%s", position));
				}else {
					simpleProdsImgGalView.setTag("not_selected");
				}
				
				final AltImageAbsListViewFlipper altImageFlipper = simpleProdsImgGalView.getAltImageAbsListViewFlipper();
				final RatingsWidget ratingsWidget = simpleProdsImgGalView.getRatingsWidget();
				final SimpleProdSpecialCalloutWidget specialType = simpleProdsImgGalView.getSpecialTypeView();
				final SimpleProdNameWidget productName = simpleProdsImgGalView.getProductNameView();	
				final SimpleProdPriceWidget productPrice = simpleProdsImgGalView.getProductPriceView();
				final RelativeLayout textLayout = simpleProdsImgGalView.getTextLayout();
				final RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams)textLayout.getLayoutParams();
				final RelativeLayout.LayoutParams productImageParams = (RelativeLayout.LayoutParams)altImageFlipper.getLayoutParams();
				
				// Rules are re-applied on every bind because the orientation may differ from when
				// the cell was built: landscape places the text right of the image and centred
				// vertically, portrait places it under the image and centred horizontally.
				if(HSNScreen.getIsLandScape()) {
					
					textLayoutParams.addRule(RelativeLayout.RIGHT_OF, altImageFlipper.getId());
					textLayoutParams.addRule(RelativeLayout.BELOW, -1);
					textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					
					productImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					productImageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					// Image height is 90% of the usable display height, truncated by the int cast;
					// a height of 1000 px gives 900 px.
					productImageParams.height = (int)(HSNScreen.getUsableDisplayHeight2() * 0.90f);
				}else {
					
					textLayoutParams.addRule(RelativeLayout.RIGHT_OF, -1);
					textLayoutParams.addRule(RelativeLayout.BELOW, altImageFlipper.getId());
					textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					
					productImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					productImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					productImageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				
				// Filling happens after the layout params change, with every widget fed from the
				// same product.
				altImageFlipper.populate(simpleProduct);
				ratingsWidget.populate(simpleProduct.getReviewInfo());
				specialType.populate(simpleProduct.getHighPriorityProductFlag());
				productName.populate(simpleProduct);
				productPrice.populatePriceWithFlexPay(simpleProduct);
				
				// The badge is shown or hidden on every bind, since a recycled cell may still show
				// it from a favourite product.
				if(HSNFavs.isBrandFav2(simpleProduct)) {
					simpleProdsImgGalView.setIsFavVisibiliy(View.VISIBLE);
				}else {
					simpleProdsImgGalView.setIsFavVisibiliy(View.GONE);
				}
				
			}
		}
		
		return simpleProdsImgGalView;
	}
	
	/**
	 * Cell view that keeps a reference to each child widget so getView can fill them without
	 * lookups; as a non-static inner class it reads the adapter's recipe and screen multiple while
	 * building.
	 */
	private class SimpleProdsImgGalView extends RelativeLayout {
		
		private AltImageAbsListViewFlipper _altImageFlipper;
		private RatingsWidget _ratingsWidget;
		private SimpleProdNameWidget _productNameView;
		private SimpleProdPriceWidget _productPriceView;
		private SimpleProdSpecialCalloutWidget _specialTypeView;
		private RelativeLayout _textLayout;
		private FavImageWidget _imageIsFav;
		
		public SimpleProdsImgGalView(Context ctx, ViewGroup parent) {
			super(ctx);
			
			inflateView(ctx, parent);
		}
		
		private void inflateView(Context ctx, ViewGroup parent) {
			
			// setBackgroundColor below replaces this selectable-item background with a plain white
			// one.
			setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
			final int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING, _screenSizeMultiple);
			setBackgroundColor(Color.WHITE);
			// Left, top and right padding come from MDPI_PADDING and the bottom from
			// MDPI_BOTTOM_PADDING, both scaled by the screen multiple.
			setPadding(padding, padding, padding, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_BOTTOM_PADDING, _screenSizeMultiple));
			
			_altImageFlipper = new AltImageAbsListViewFlipper(ctx, _mdpiProductImageReceipe, parent, _screenSizeMultiple,null,null);
			_altImageFlipper.setId(R.id.THE_ALT_IMAGE_FLIPPER_ITEM);
			RelativeLayout.LayoutParams relParams;
			// The initial image height is 90% of the usable display height in both orientations;
			// getView overrides these params on each bind.
			if(HSNScreen.getIsLandScape()) {
				relParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, (int)(HSNScreen.getUsableDisplayHeight2() * 0.9f));
			}else {
				relParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int)(HSNScreen.getUsableDisplayHeight2() * 0.9f));
			}
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(_altImageFlipper, relParams);
			
			// The badge is aligned to the flipper's top and right edges, so it sits over the
			// image's top-right corner, and it draws above the flipper because it is added later.
			_imageIsFav = new FavImageWidget(getContext(), false, _screenSizeMultiple);
		    RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams1.addRule(RelativeLayout.ALIGN_TOP, _altImageFlipper.getId());
			relParams1.addRule(RelativeLayout.ALIGN_RIGHT, _altImageFlipper.getId());
			addView(_imageIsFav, relParams1);
			_imageIsFav.setDimen();
			
			_textLayout = new RelativeLayout(ctx);
			// Fixed ids let RelativeLayout rules point at siblings; getView reads this layout's
			// params and anchors it to the flipper's id.
			_textLayout.setId(561308);
			_textLayout.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams2.addRule(RelativeLayout.BELOW, _altImageFlipper.getId());
			relParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(_textLayout, relParams2);
			
			// The name is capped at PRODUCT_NAME_MAX_LINES lines and, like price and callout, gets
			// the recipe width scaled by the screen multiple.
			_productNameView = new SimpleProdNameWidget(ctx, false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
			_productNameView.setId(561309);
			_productNameView.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams relParams3 = new RelativeLayout.LayoutParams(
					HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), LayoutParams.WRAP_CONTENT);
			_textLayout.addView(_productNameView, relParams3);
			
			_productPriceView = new SimpleProdPriceWidget(ctx, false, _screenSizeMultiple);
			_productPriceView.setId(561310);
			_productPriceView.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams relParams4 = new RelativeLayout.LayoutParams(
					HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), LayoutParams.WRAP_CONTENT);
			// The text block stacks vertically: name, price below it, ratings below price, and
			// callout below ratings.
			relParams4.addRule(RelativeLayout.BELOW, _productNameView.getId());
			_textLayout.addView(_productPriceView, relParams4);
			
			_ratingsWidget = new RatingsWidget(getContext(), false, _screenSizeMultiple);
			_ratingsWidget.setId(561311);
			RelativeLayout.LayoutParams relParams5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams5.addRule(RelativeLayout.BELOW, _productPriceView.getId());
			relParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
			_textLayout.addView(_ratingsWidget, relParams5);
			
			// The callout has no id because no sibling is positioned relative to it.
			_specialTypeView = new SimpleProdSpecialCalloutWidget(ctx, _screenSizeMultiple);
			_specialTypeView.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams relParams6 = new RelativeLayout.LayoutParams(
					HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), 
					LayoutParams.WRAP_CONTENT);
			relParams6.addRule(RelativeLayout.BELOW, _ratingsWidget.getId());
			_textLayout.addView(_specialTypeView, relParams6);
		}

		public void setIsFavVisibiliy(int visibility) {
			
			_imageIsFav.setVisibility(visibility);
		}
		
		public AltImageAbsListViewFlipper getAltImageAbsListViewFlipper() {
			return _altImageFlipper; 
		}
		public RatingsWidget getRatingsWidget() {
			return _ratingsWidget;
		}
		
		public SimpleProdNameWidget getProductNameView() {
			return _productNameView;
		}
		
		public SimpleProdPriceWidget getProductPriceView() {
			return _productPriceView;
		}
		
		public SimpleProdSpecialCalloutWidget getSpecialTypeView() {
			return _specialTypeView;
		}
		
		/**
		 * Hides only ratings and callout; the image, name, price and badge keep their visibility.
		 */
		public void hideAllNotRequired() {
			_specialTypeView.setVisibility(View.GONE);
			_ratingsWidget.setVisibility(View.GONE);
		}
		
		public RelativeLayout getTextLayout() {
			return _textLayout;
		}
	}
}
