/*
 * Binds a list of products to item views for a horizontal gallery widget, one card per product.
 * getView reuses or builds a SimpleProdsImgGalView, whose widget tree is created once in
 * inflateView, then fills it with the product's image, rating, callout, name, price and favourite
 * marker. The adapter and the inner view share the constructor flags and the image recipe, so the
 * arrows are created and wired only when _showNavArrows is set. The inner view records its
 * position so that an image load failure can be written back to the matching product, which later
 * binds then read to skip loading.
 */
package com.zennetor.android.library.adapters.products;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.favs.HSNFavs;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.FullParentWidthGalWidget;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.FavImageWidget;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.HSNImageButton;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.product.SimpleProdNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdPriceWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

/**
 * Each row is a self-built RelativeLayout rather than an inflated XML layout, so every size is
 * scaled at runtime from the mdpi values below.
 */
public class SimpleProdsImageAdpt extends SimpleProductBaseAdpt {

	/**
	 * Baseline sizes for mdpi; each is passed through HSNResHlpr.getScreenSizeLayoutDimenInt with
	 * _screenSizeMultiple before it is applied.
	 */
	private static final int MDPI_MARGIN = 10;
	private static final int MDPI_PRODUCT_IMAGE_BORDER = 3;
	private static final int MDPI_ARROW_IMAGE_SIZE = 35;
	/**
	 * Passed to SimpleProdNameWidget to cap the product name at two lines.
	 */
	private static final int PRODUCT_NAME_MAX_LINES = 2;

	/**
	 * Gives the product image its size, and its width also sets the width of the name, price and
	 * callout views so the text lines up under the image.
	 */
	private final ImageRecipe _mdpiProductImageReceipe;
	private final float _screenSizeMultiple;

	/**
	 * Read both while building each view and while binding it, so arrows are created and wired
	 * under the same condition.
	 */
	private boolean _showNavArrows = false;
	private boolean _isFullScreen = false;


	// ////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ////////////////////////////////////////////////////////////////////////////////////
	public SimpleProdsImageAdpt(Context ctx, ArrayList<SimpleProduct> simpleProducts, ImageRecipe mdpiProductImageReceipe, boolean showNavArrows, boolean isFullScreen, float screenSizeMultiple) {
		// The product list is handed to the base adapter, which serves getCount and getItem for
		// it.
		super(ctx, simpleProducts);
		_mdpiProductImageReceipe = mdpiProductImageReceipe;
		_screenSizeMultiple = screenSizeMultiple;

		_showNavArrows = showNavArrows;
		_isFullScreen = isFullScreen;
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	//
	// Public methods
	//
	// ////////////////////////////////////////////////////////////////////////////////////
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the gallery only recycles views this adapter made; a null convertView
		// means a fresh view is built below.
		SimpleProdsImgGalView simpleProdsImgGalView = (SimpleProdsImgGalView) convertView;

		if (simpleProdsImgGalView == null) {
			simpleProdsImgGalView = new SimpleProdsImgGalView(getContext());
		}

		// Positions at or past the current count get the view back unchanged.
		if (getCount() > position) {
			final SimpleProduct simpleProduct = getItem(position);

			// Recycled views may still show the rating and callout from an earlier product, so
			// both are hidden before the new product is bound.
			simpleProdsImgGalView.hideAllNotRequired();

			if (simpleProduct != null) {
				// Tag is "selected_3" for a selected item at position 3 and "not_selected"
				// otherwise, letting code outside the adapter find the selected view by tag.
				if (simpleProduct.getIsSeleceted()) {
					simpleProdsImgGalView.setTag(String.format("selected_%s", position));

				} else {
					simpleProdsImgGalView.setTag("not_selected");
				}

				final HSNImage productImage = simpleProdsImgGalView.getProductImageView();
				final RatingsWidget ratingsWidget = simpleProdsImgGalView.getRatingsWidget();
				final SimpleProdSpecialCalloutWidget specialType = simpleProdsImgGalView.getSpecialTypeView();
				final SimpleProdNameWidget productName = simpleProdsImgGalView.getProductNameView();
				final SimpleProdPriceWidget productPrice = simpleProdsImgGalView.getProductPriceView();

				// ...If we are showing the image in full screen mode then
				// reset the text layout
				if (_isFullScreen) {
					// Layout rules are changed on the existing params, so they are applied again
					// on each bind of a recycled view.
					RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) simpleProdsImgGalView.getTextLayout().getLayoutParams();
					RelativeLayout.LayoutParams productImageParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();

					// Landscape puts the text block to the right of the image and centres it
					// vertically, with the image against the left edge.
					if (HSNScreen.getIsLandScape()) {
						textLayoutParams.addRule(RelativeLayout.RIGHT_OF, productImage.getId());
						textLayoutParams.addRule(RelativeLayout.BELOW, -1);
						textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
						productImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

					} else {
						// Portrait stacks the text block under the image, with both centred
						// horizontally.
						textLayoutParams.addRule(RelativeLayout.RIGHT_OF, -1);
						textLayoutParams.addRule(RelativeLayout.BELOW, productImage.getId());
						textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						productImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					}
				}

				// ...Set the position
				simpleProdsImgGalView.setPosition(position);

				// ...Have we marked this image as failed to load?
				if (!getItem(position).getImageFailedLoad()) {
					// setPosition has already run, so if this load fails the callback in
					// inflateView marks the product at this position; the next bind then takes the
					// branch below.
					HSNImageHlpr.loadLazyImage_5_8_0(productImage, simpleProduct.getDefaultImageUrl(), simpleProduct.getDefaultImageName(), simpleProduct.getWebPID());

				} else {
					// A product already marked as failed shows the missing-image drawable built
					// from the view's own recipe, with no new load attempt.
					productImage.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(productImage.getImageReceipe()));
				}

				// ...If showing the arrows then set the listeners
				if (_showNavArrows) {
					// These buttons exist only because inflateView also created them under
					// _showNavArrows; both are shown first and then hidden at the ends.
					HSNImageButton nextImage = simpleProdsImgGalView.getNextImageView();
					HSNImageButton prevImage = simpleProdsImgGalView.getPrevImageView();
					nextImage.setVisibility(View.VISIBLE);
					prevImage.setVisibility(View.VISIBLE);

					// The listeners cast parent, so this adapter must be attached to a
					// FullParentWidthGalWidget; each click moves the selection one step from the
					// selected item id.
					nextImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((FullParentWidthGalWidget) parent).setSelection((int) (((FullParentWidthGalWidget) parent).getSelectedItemId() + 1));
						}
					});
					prevImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((FullParentWidthGalWidget) parent).setSelection((int) (((FullParentWidthGalWidget) parent).getSelectedItemId() - 1));
						}
					});

					// At position 0 there is nothing before, and at the last position nothing
					// after; with one product both arrows are hidden.
					if (position == 0)
						prevImage.setVisibility(View.GONE);

					if (position == (getCount() - 1))
						nextImage.setVisibility(View.GONE);
				}

				// The rating and callout widgets were hidden above, and populating them here gives
				// each the current product's data.
				ratingsWidget.populate(simpleProduct.getReviewInfo());

				specialType.populate(simpleProduct.getHighPriorityProductFlag());

				// ...Set text views
				productName.populate(simpleProduct);

				// Price is filled through the flex-pay variant, which takes the whole product.
				productPrice.populatePriceWithFlexPay(simpleProduct);

				// ...Is brand fav
				if (HSNFavs.isBrandFav2(simpleProduct)) {
					// The favourite marker sits over the image's top-right corner and is shown
					// only when the product's brand is a favourite.
					simpleProdsImgGalView.setIsFavVisibiliy(View.VISIBLE);

				} else {
					simpleProdsImgGalView.setIsFavVisibiliy(View.GONE);
				}
			}
		}

		// A view is returned even when nothing was bound, so the gallery always gets a non-null
		// child.
		return simpleProdsImgGalView;
	}

	/**
	 * Inner class so it can read the adapter's flags, recipe and getItem; it builds its children
	 * once and exposes them to getView through getters.
	 */
	private class SimpleProdsImgGalView extends RelativeLayout {

		// ...The prev/next image arrows
		private HSNImageButton _nextImageView;
		private HSNImageButton _prevImageView;

		private ProductImageWidget _productImageView;
		private RelativeLayout _textLayout;

		private SimpleProdNameWidget _productNameView;
		private SimpleProdPriceWidget _productPriceView;
		private RatingsWidget _ratingsWidget;
		private SimpleProdSpecialCalloutWidget _specialTypeView;

		private FavImageWidget _imageIsFav;

		/**
		 * Starts at -1 until getView sets it; the image-failure callback uses it to find which
		 * product to mark.
		 */
		private int _position = -1;

		public SimpleProdsImgGalView(Context ctx) {
			super(ctx);
			// The whole child tree is built in the constructor, so the view's shape is fixed by
			// the flags at creation time.
			inflateView(ctx);
		}

		private void inflateView(Context ctx) {


			setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
			// The scaled border is used both as this view's padding and as the image's margin.
			int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_BORDER, _screenSizeMultiple);
			setPadding(margin, margin, margin, margin);
			setBackgroundColor(-3487030);

			RelativeLayout dataLayout = new RelativeLayout(ctx);
			dataLayout.setBackgroundColor(-1);


			// The inner data layout holds every child, and the padding of the outer view shows
			// around it as a border.
			addView(dataLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			// On failure the callback swaps in the missing-image drawable at once and marks the
			// product at _position, so rebinding that position does not retry the load.
			_productImageView = new ProductImageWidget(ctx, new BaseImageWidget.ImageCallback() {
				@Override
				public void imageFailedLoad(String imageUrl) {
					_productImageView.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_productImageView.getImageReceipe()));
					getItem(_position).setImageFailedLoad();
				}

			}, false, _screenSizeMultiple);

			// These fixed ids let the sibling layout rules below refer to the image, arrows, text
			// block, name, price and rating.
			_productImageView.setId(561305);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relParams.setMargins(margin, margin, margin, margin);

			dataLayout.addView(_productImageView, relParams);
			_productImageView.setImageReceipe(_mdpiProductImageReceipe);

			_imageIsFav = new FavImageWidget(getContext(), false, _screenSizeMultiple);
			RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Aligning top and right edges with the image places the favourite marker over the
			// image's top-right corner.
			relParams1.addRule(RelativeLayout.ALIGN_TOP, 561305);
			relParams1.addRule(RelativeLayout.ALIGN_RIGHT, 561305);
			dataLayout.addView(_imageIsFav, relParams1);
			_imageIsFav.setDimen();

			// ...If we are showing the arrows then create the buttons
			if (_showNavArrows) {
				// Both arrows share this scaled margin, a bottom-only padding and a 35 by 35 mdpi
				// size; the previous arrow sits bottom-left and the next arrow bottom-right.
				int arrowMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_MARGIN, _screenSizeMultiple);

				_prevImageView = new HSNImageButton(ctx, false, _screenSizeMultiple);
				_prevImageView.setId(561306);
				_prevImageView.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
				_prevImageView.setPadding(0, 0, 0, arrowMargin);
				relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relParams.setMargins(arrowMargin, arrowMargin, arrowMargin, arrowMargin);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				dataLayout.addView(_prevImageView, relParams);
				Dimen arrowDimen = new Dimen(MDPI_ARROW_IMAGE_SIZE, MDPI_ARROW_IMAGE_SIZE);
				_prevImageView.setDimen(arrowDimen);
				_prevImageView.setImageDrawable2(ctx.getResources().getDrawable(R.drawable.blue_arrow_left));

				_nextImageView = new HSNImageButton(ctx, false, _screenSizeMultiple);
				_nextImageView.setId(561307);
				_nextImageView.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
				_nextImageView.setPadding(0, 0, 0, arrowMargin);
				relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relParams.setMargins(arrowMargin, arrowMargin, arrowMargin, arrowMargin);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Adding ALIGN_PARENT_RIGHT to the bottom rule is the only placement difference
				// from the previous arrow.
				relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				dataLayout.addView(_nextImageView, relParams);
				_nextImageView.setDimen(arrowDimen);
				_nextImageView.setImageDrawable2(ctx.getResources().getDrawable(R.drawable.blue_arrow_right));
			}

			// Create the text layout
			_textLayout = new RelativeLayout(ctx);
			// The text block defaults to sitting below the image, centred; full-screen binding in
			// getView rewrites these rules.
			_textLayout.setId(561308);
			_textLayout.setBackgroundColor(0);
			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561305);
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			dataLayout.addView(_textLayout, relParams);

			// Add the product name and ensure it fits in the allowed space
			_productNameView = new SimpleProdNameWidget(ctx, false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
			_productNameView.setId(561309);
			_productNameView.setGravity(Gravity.CENTER_HORIZONTAL);
			// The width comes from the recipe's width, scaled, so a long name wraps within the
			// image width and stops at PRODUCT_NAME_MAX_LINES.
			relParams = new RelativeLayout.LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), RelativeLayout.LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561305);
			_textLayout.addView(_productNameView, relParams);

			_productPriceView = new SimpleProdPriceWidget(ctx, false, _screenSizeMultiple);
			_productPriceView.setId(561310);
			_productPriceView.setGravity(Gravity.CENTER_HORIZONTAL);
			relParams = new RelativeLayout.LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Vertical order inside the text block is name, price, rating, then callout, each
			// placed below the one before it by id.
			relParams.addRule(RelativeLayout.BELOW, 561309);
			_textLayout.addView(_productPriceView, relParams);

			_ratingsWidget = new RatingsWidget(getContext(), false, _screenSizeMultiple);
			_ratingsWidget.setId(561311);
			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561310);
			relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			_textLayout.addView(_ratingsWidget, relParams);

			// The callout gets no id because it is the last in the chain and no view is placed
			// relative to it.
			_specialTypeView = new SimpleProdSpecialCalloutWidget(ctx, _screenSizeMultiple);

			_specialTypeView.setGravity(Gravity.CENTER_HORIZONTAL);
			relParams = new RelativeLayout.LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(_mdpiProductImageReceipe.width(), _screenSizeMultiple), RelativeLayout.LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.BELOW, 561311);
			_textLayout.addView(_specialTypeView, relParams);
		}

		public RelativeLayout getTextLayout() {
			return _textLayout;
		}

		// Favs?
		public void setIsFavVisibiliy(int visibility) {
			_imageIsFav.setVisibility(visibility);
		}

		public ProductImageWidget getProductImageView() {
			return _productImageView;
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

		public HSNImageButton getNextImageView() {
			return _nextImageView;
		}

		public HSNImageButton getPrevImageView() {
			return _prevImageView;
		}

		/**
		 * Must be called before the image load in getView so a failure marks the right product.
		 */
		public void setPosition(int position) {
			_position = position;
		}

		/**
		 * Hides only the two widgets that some products leave empty; the image, name and price are
		 * always repopulated.
		 */
		public void hideAllNotRequired() {
			_specialTypeView.setVisibility(View.GONE);
			_ratingsWidget.setVisibility(View.GONE);
		}
	}
}
