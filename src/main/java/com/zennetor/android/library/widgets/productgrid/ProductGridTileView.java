/*
 * Builds a product card entirely in code inside a container of fixed density-scaled height. A
 * callout sits at the top, a favourite icon at the right, and the product image below the callout.
 * Under the image is a text block of name, price, flex pay, rating, note and more-colours rows,
 * each placed below the previous one by view ID. PopulateView first hides the flex pay, rating,
 * callout and note rows, then passes the ProductWidget to every child. A reused tile therefore
 * keeps those four rows hidden unless a child's populate shows them again. The tile's tag records
 * whether the product is selected and at which position.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.productgrid.images.ImageProductGridViewWidget;

public class ProductGridTileView extends RelativeLayout
{
	private static final int MDPI_TABLE_TEXT_LAYOUT_MARGIN = 3;

	private static final int MDPI_PADDING = 2;

	private static final int MDPI_PRODUCT_IMAGE_TOP_MARGIN = 3;

	private static final int MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN = 3;

	private static final int MDPI_PRODUCT_IMAGE_LEFT_MARGIN = 3;

	private static final int MDPI_PRODUCT_IMAGE_RIGHT_MARGIN = 3;

	private static final int PRODUCT_NAME_MAX_LINES = 2;

	private static final int PRODUCT_PRICE_MAX_LINES = 2;

	private static final int PRODUCT_FLEXPAY_MAX_LINES = 1;

	private static final int PRODUCT_NOTE_MAX_LINES = 1;

	private static final int PRODUCT_MORE_COLORS_MAX_LINES = 1;

	private static final int PRODUCT_PRICE_2_LINE_PADDING = 2;

	/**
	 * Container height in mdpi units; at density 2 it becomes 810 px.
	 */
	private static final int MDPI_PRODUCT_CARD_HEIGHT = 405;

	private static final int MDPI_BOTTOM_PADDING = 10;

	// Favorite icon ID
	private static final int IS_FAV_ICON_ID = 561396;

	// Textlayout ID's
	private static final int PRODUCT_CALLOUT_ID = 561395;
	/**
	 * IDs used as targets of RelativeLayout BELOW and RIGHT_OF rules; a rule only resolves against
	 * a sibling in the same parent.
	 */
	private static final int PRODUCT_IMAGE_ID = 561394;
	private static final int TEXTVIEW_LAYOUT_ID = 561396;
	private static final int PRODUCT_NAME_ID = 561397;
	private static final int PRODUCT_PRICE_ID = 561398;
	private static final int PRODUCT_FLEXPAY_ID = 561399;
	private static final int PRODUCT_RATING_ID = 561400;
	private static final int PRODUCT_NOTE_ID = 561401;
	private static final int VISIBLE_IMAGES_ID = 561402;
	private static final int MDPI_IS_FAV_ICON_WIDTH = 55;
	private static final int MDPI_IS_FAV_ICON_HEIGHT = 55;

	private ProductGridCalloutWidget _callOut = null;
	private ProductGridNameWidget _productName = null;
	private ProductGridFlexPayWidget _flexPay = null;
	private ProductGridNoteWidget _note = null;
	private ProductGridMoreColors _moreColors = null;
	private ProductGridRatingWidget _ratingsWidget;
	/**
	 * Scales the tile's paddings and text margin through getScreenSizeLayoutDimenInt and is passed
	 * on to each text widget.
	 */
	private float _screenSizeMultiple;

	private ProductGridPriceWidget _productPrice;
	private ProductGridFavoriteWidget _favorite = null;

	private final ImageRecipe _mdpiProductImageRecipe;

	private ImageProductGridViewWidget _imageListViewWidget;

	private Dimen _knownImageDimen;

	private ImageRecipe _knownImageReceipe;

	/**
	 * Constructor that takes all info and builds the tile.
	 * 
	 * @param ctx
	 * @param mdpiProductImageRecipe
	 * @param screenSizeMultiple
	 * @param parent
	 *            Used for inflating to get params from
	 */
	public ProductGridTileView(final Context ctx, final ImageRecipe mdpiProductImageRecipe, final float screenSizeMultiple, final ViewGroup parent)
	{
		super(ctx);
		_mdpiProductImageRecipe = mdpiProductImageRecipe;
		_screenSizeMultiple = screenSizeMultiple;
		inflateView(parent);

	}

	private void inflateView(final ViewGroup parent)
	{
		setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		setBackgroundColor(HSNColors.getHsnWhite(getContext()));
		setId(561392);
		RelativeLayout containerLayout;
		{ // Layout container
			containerLayout = new RelativeLayout(getContext());
			containerLayout.setBackgroundColor(HSNColors.getHsnWhite(getContext()));
			// All card content goes into this child, so its fixed height bounds the card whatever
			// the text rows need.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_PRODUCT_CARD_HEIGHT));
			addView(containerLayout, params);

		}

		{ // Setup Call out
			_callOut = new ProductGridCalloutWidget(getContext(), false, _screenSizeMultiple);
			_callOut.setId(PRODUCT_CALLOUT_ID);

			// Density-scaled padding of 10 horizontally and 4 vertically around the callout text.
			_callOut.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(4), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(4));
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			containerLayout.addView(_callOut, params);
		}

		{ // favorite View
			_favorite = new ProductGridFavoriteWidget(getContext());
			_favorite.setId(IS_FAV_ICON_ID);

			_favorite.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(0), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(4), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 
					HSNResHlpr.getDensityOnlyLayoutDimenInt(4));
			
			// The favourite icon size is density-scaled like the other
			// sizes.
			LayoutParams params = new LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_IS_FAV_ICON_WIDTH), HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_IS_FAV_ICON_HEIGHT));
			params.addRule(RelativeLayout.RIGHT_OF, 561385);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			containerLayout.addView(_favorite, params);
		}

		{ // Layout product image
			// Applied to the tile itself, not the container; the bottom padding is larger to
			// separate cards.
			int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING, _screenSizeMultiple);
			setPadding(padding, padding, padding, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_BOTTOM_PADDING, _screenSizeMultiple));

			// Receives the parent ViewGroup given to the constructor, as noted in the
			// constructor's comment.
			_imageListViewWidget = new ImageProductGridViewWidget(getContext(), _mdpiProductImageRecipe, parent, HSNResHlpr.getAppscreenSizeMultiplier2(), _knownImageReceipe, _knownImageDimen);

			_imageListViewWidget.setId(PRODUCT_IMAGE_ID);

			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			imgParams.addRule(CENTER_HORIZONTAL);
			// Puts the image below the callout; the callout is pinned to the container's top.
			imgParams.addRule(BELOW, PRODUCT_CALLOUT_ID);
			containerLayout.addView(_imageListViewWidget, imgParams);
		}

		{ // Setup the text relative Layout
			RelativeLayout textLayout = new RelativeLayout(getContext());
			textLayout.setId(TEXTVIEW_LAYOUT_ID);
			textLayout.setBackgroundColor(Color.TRANSPARENT);
			LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);

			// The same screen-scaled margin on all four sides of the text block.
			params.setMargins(margin, margin, margin, margin);

			params.addRule(BELOW, PRODUCT_IMAGE_ID);
			containerLayout.addView(textLayout, params);

			{ // Setup the product name
				_productName = new ProductGridNameWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
				// A one-line name still takes two lines of height, so the rows below start at the
				// same offset in every tile.
				_productName.setMinLines(2);
				_productName.setTypeface(Typeface.DEFAULT);
				_productName.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(3));
				_productName.setId(PRODUCT_NAME_ID);

				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				textLayout.addView(_productName, params);
			}

			{ // Setup the product price
				_productPrice = new ProductGridPriceWidget(getContext(), false, _screenSizeMultiple);
				_productPrice.setId(PRODUCT_PRICE_ID);
				_productPrice.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(3));
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				// Each following row has a BELOW rule on the row before it, which gives the
				// vertical order name, price, flex pay, rating, note, more colours.
				params.addRule(BELOW, PRODUCT_NAME_ID);

				textLayout.addView(_productPrice, params);
			}

			{ // Setup FlexPay
				_flexPay = new ProductGridFlexPayWidget(getContext(), false, _screenSizeMultiple, PRODUCT_FLEXPAY_MAX_LINES);
				_flexPay.setId(PRODUCT_FLEXPAY_ID);
				_flexPay.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(3));
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				params.addRule(BELOW, PRODUCT_PRICE_ID);

				textLayout.addView(_flexPay, params);
			}

			{// Setup Ratings
				_ratingsWidget = new ProductGridRatingWidget(getContext(), false, _screenSizeMultiple);
				_ratingsWidget.setId(PRODUCT_RATING_ID);
				_ratingsWidget.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(3));

				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(BELOW, PRODUCT_FLEXPAY_ID);
				textLayout.addView(_ratingsWidget, params);
			}

			{ // Setup notes
				_note = new ProductGridNoteWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NOTE_MAX_LINES);
				_note.setId(PRODUCT_NOTE_ID);
				_note.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(3));
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				params.addRule(BELOW, PRODUCT_RATING_ID);

				textLayout.addView(_note, params);
			}

			{ // Setup more colors
				_moreColors = new ProductGridMoreColors(getContext(), false, _screenSizeMultiple, PRODUCT_MORE_COLORS_MAX_LINES);
				_moreColors.setId(VISIBLE_IMAGES_ID);

				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(BELOW, PRODUCT_NOTE_ID);

				textLayout.addView(_moreColors, params);
			}

		}
	}

	public ImageProductGridViewWidget get_imageListViewWidget()
	{
		return _imageListViewWidget;
	}

	/**
	 * Only these four rows are reset; name, price, image, more colours and favourite stay visible
	 * and depend on their populate calls.
	 */
	private void hideAllNotRequired()
	{
		_flexPay.setVisibility(View.GONE);
		_ratingsWidget.setVisibility(View.GONE);
		_callOut.setVisibility(View.GONE);
		_note.setVisibility(View.GONE);

	};

	/**
	 * The tag is "selected_3" for a selected product at position 3 and "not_selected" otherwise,
	 * including a null product. A null product gets only the hiding step, so other views keep
	 * their previous contents.
	 */
	public void PopulateView(final View parent, final ProductWidget productWidget, final int position)
	{
		hideAllNotRequired();

		if (productWidget != null && productWidget.getIsSelected())
			setTag(String.format("selected_%s", position));
		else
			setTag("not_selected");

		// Populate the information views
		if (productWidget != null)
		{
			// Each child reads its own part of the same ProductWidget; the rating widget, for one,
			// shows itself only for a positive average and count.
			_callOut.populate(productWidget);
			_imageListViewWidget.populate(productWidget);
			_productName.populate(productWidget);
			_productPrice.populate(productWidget);
			_flexPay.populate(productWidget);
			_ratingsWidget.populate(productWidget);
			_note.populate(productWidget);
			_moreColors.populate(productWidget);
			_favorite.populate(productWidget);
		}
	};
}
