/*
 * Builds one product grid row in code. A row of icons (the callout label and the favourite heart)
 * sits on top. The image wrapper sits below it, and to the right of the image is a column of text
 * widgets. inflateView runs once from the constructor and creates every child. PopulateView then
 * hides the optional widgets, tags the row by selection state, and hands the same ProductWidget to
 * each child's populate. Children are tied together by fixed numeric ids in BELOW and RIGHT_OF
 * rules. Margins are scaled through HSNResHlpr with the screen multiplier.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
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

@SuppressWarnings("ResourceType")
public class ProductGridListView

extends RelativeLayout {

	// VALUES
	private final ImageRecipe _mdpiProductImageRecipe;
	/**
	 * Passed to every text widget and used to scale this layout's margins.
	 */
	private final float _screenSizeMultiple;
	private ImageProductGridViewWidget _imageListViewWidget;

	private ProductGridPriceWidget _productPrice;
	private ProductGridRatingWidget _ratingsWidget;

	// INNER VIEWS
	private ProductGridCalloutWidget _callOut = null;
	private ProductGridNameWidget _productName = null;
	private ProductGridFlexPayWidget _flexPay = null;
	private ProductGridNoteWidget _note = null;
	private ProductGridMoreColors _moreColors = null;
	private ProductGridFavoriteWidget _favorite = null;
	// SIZES
	private static final int PRODUCT_NOTE_MAX_LINES = 1;
	private static final int PRODUCT_MORE_COLORS_MAX_LINES = 1;
	private static final int PRODUCT_FLEXPAY_MAX_LINES = 1;
	private static final int PRODUCT_NAME_MAX_LINES = 2;

	/**
	 * Margin values scaled through HSNResHlpr.getScreenSizeLayoutDimenInt with the screen
	 * multiplier before use.
	 */
	private static final int MDPI_PRODUCT_IMAGE_LEFT_MARGIN = 3;
	private static final int MDPI_PRODUCT_IMAGE_TOP_MARGIN = 3;
	private static final int MDPI_PRODUCT_IMAGE_RIGHT_MARGIN = 3;
	private static final int MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN = 3;

	private static final int MDPI_TABLE_TEXT_LAYOUT_MARGIN = 3;

	/**
	 * Given to LayoutParams as they stand, with no density or screen scaling, unlike the margins.
	 */
	private static final int MDPI_IS_FAV_ICON_WIDTH = 60;
	private static final int MDPI_IS_FAV_ICON_HEIGHT = 60;
	private ImageRecipe _knownImageReceipe;
	private Dimen _knownImageDimen;


	/**
	 * Inflates to product grid
	 * 
	 * @param ctx
	 * @param productImageRecipe
	 * @param screenSizeMultipler
	 * @param parent
	 */
	public ProductGridListView(Context ctx, ImageRecipe productImageRecipe, float screenSizeMultipler, ViewGroup parent) {

		super(ctx);
		_mdpiProductImageRecipe = productImageRecipe;
		_screenSizeMultiple = screenSizeMultipler;

		// Runs in the constructor, so every child field is non-null before PopulateView can be
		// called.
		this.inflateView(parent);
	}



	/**
	 * We inflate the PRODUCT GRID VIEW.
	 */
	public void inflateView(ViewGroup parent) {

		// (1) MAIN LAYOUT CONTAINER
		this.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		this.setBackgroundColor(HSNColors.getHsnWhite(this.getContext()));
		// These numeric ids are repeated as literals in the layout rules below; changing one means
		// updating every rule that names it.
		this.setId(561382);

		// Holds the icons
		RelativeLayout _iconLayout = new RelativeLayout(this.getContext());
		_iconLayout.setId(561383);
		LayoutParams layout_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The same scaled margin goes on all four sides of the icon row.
		int topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);
		layout_params.setMargins(topMargin, topMargin, topMargin, topMargin);
		layout_params.addRule(RelativeLayout.ALIGN_TOP);
		this.addView(_iconLayout, layout_params);

		_callOut = new ProductGridCalloutWidget(this.getContext(), false, _screenSizeMultiple);
		_callOut.setId(561385);
		// Padding goes through the density-only helper (10 horizontally, 4 vertically), so it does
		// not follow the screen multiplier used for the margins.
		_callOut.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(10), HSNResHlpr.getDensityOnlyLayoutDimenInt(4), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), HSNResHlpr.getDensityOnlyLayoutDimenInt(4));

		layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_params.addRule(RelativeLayout.ALIGN_TOP);
		_iconLayout.addView(_callOut, layout_params);

		_favorite = new ProductGridFavoriteWidget(this.getContext());
		_favorite.setId(561386);
		_favorite.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(10), HSNResHlpr.getDensityOnlyLayoutDimenInt(4), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), HSNResHlpr.getDensityOnlyLayoutDimenInt(4));
		// The favourite icon is pinned to the right edge of the icon row, while the callout stays
		// at its left.
		layout_params = new LayoutParams(MDPI_IS_FAV_ICON_WIDTH, MDPI_IS_FAV_ICON_HEIGHT);
		layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_iconLayout.addView(_favorite, layout_params);
		
		
		
		
		// (2) IMAGES
		// Wrapper around images
		RelativeLayout imageLayout = new RelativeLayout(this.getContext());
		imageLayout.setId(561384);

		// Images Layout
		layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);
		layout_params.setMargins(topMargin, topMargin, topMargin, topMargin);
		layout_params.addRule(RelativeLayout.ALIGN_RIGHT);
		// The image wrapper sits below the icon row, id 561383.
		layout_params.addRule(RelativeLayout.BELOW, 561383);
		this.addView(imageLayout, layout_params);

		// Images
		_imageListViewWidget = new ImageProductGridViewWidget(this.getContext(), _mdpiProductImageRecipe, parent, HSNResHlpr.getAppscreenSizeMultiplier2(), _knownImageReceipe, _knownImageDimen);
		_imageListViewWidget.setId(561387);

		layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_params.leftMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_LEFT_MARGIN, _screenSizeMultiple);
		layout_params.topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_TOP_MARGIN, _screenSizeMultiple);
		layout_params.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_RIGHT_MARGIN, _screenSizeMultiple);
		layout_params.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN, _screenSizeMultiple);

		layout_params.addRule(RelativeLayout.BELOW, 561385);// CALLOUT +
		layout_params.addRule(RelativeLayout.BELOW, 561386);// FAV
		
		imageLayout.addView(_imageListViewWidget, layout_params);

		
		
		
		
		
		
		// 3) DATA
		// Wrapper around data
		RelativeLayout textLayout = new RelativeLayout(this.getContext());
		textLayout.setId(561388);
		layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);
		layout_params.setMargins(topMargin, topMargin, topMargin, topMargin);
		// The text column is placed right of the image wrapper (561384) and below the icon row
		// (561383), so it starts level with the image.
		layout_params.addRule(RelativeLayout.RIGHT_OF, 561384);// IMAGE
		layout_params.addRule(RelativeLayout.BELOW, 561383);// ICONS
		this.addView(textLayout, layout_params);

		// Product Name
		_productName = new ProductGridNameWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
		_productName.setId(561389);
		// The text widgets form a chain where each sits BELOW the previous id: name 561389, price
		// 561390, flexpay 561391, ratings 561392, note 561393, more colours 561394. Removing one
		// means re-pointing the next widget's rule.
		RelativeLayout.LayoutParams _textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textLayout.addView(_productName, _textViewLayoutParams);
		
		// Product Price
		_productPrice = new ProductGridPriceWidget(getContext(), false, _screenSizeMultiple);
		_productPrice.setId(561390);
		_textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Price follows the name, which can take two lines.
		_textViewLayoutParams.addRule(RelativeLayout.BELOW, 561389);
		textLayout.addView(_productPrice, _textViewLayoutParams);
		
		
		
		// Product FlexPay
		_flexPay = new ProductGridFlexPayWidget(getContext(), false, _screenSizeMultiple, PRODUCT_FLEXPAY_MAX_LINES);
		_flexPay.setId(561391);
		_textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		_textViewLayoutParams.addRule(RelativeLayout.BELOW, 561390);
		textLayout.addView(_flexPay, _textViewLayoutParams);

		
		// Ratings
		_ratingsWidget = new ProductGridRatingWidget(this.getContext(), false, _screenSizeMultiple);
		_ratingsWidget.setId(561392);
		_textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_textViewLayoutParams.addRule(RelativeLayout.BELOW, 561391);
		// Ratings use WRAP_CONTENT width, unlike the full-width text rows.
		textLayout.addView(_ratingsWidget, _textViewLayoutParams);
		
		
		
		// Product Note
		_note = new ProductGridNoteWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NOTE_MAX_LINES);
		_note.setId(561393);
		_textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		_textViewLayoutParams.addRule(RelativeLayout.BELOW, 561392);
		textLayout.addView(_note, _textViewLayoutParams);

		// More Colors
		_moreColors = new ProductGridMoreColors(getContext(), false, _screenSizeMultiple, PRODUCT_MORE_COLORS_MAX_LINES);
		_moreColors.setId(561394);
		_textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		_textViewLayoutParams.addRule(RelativeLayout.BELOW, 561393);
		// More colours is last in the chain, anchored below the note.
		textLayout.addView(_moreColors, _textViewLayoutParams);
		
		
		
		
	}

	
	/**
	 * Hide what we dont need on grid item.
	 */
	private void hideAllNotRequired() {
	
		// Hide PRODUCT FLEXPAY
		_flexPay.setVisibility(GONE);
		
		// Hide PRODUCT RATINGS
		_ratingsWidget.setVisibility(GONE);

		// Hide PRODUCT CALLOUT
		_callOut.setVisibility(GONE);
		
		// Hide PROMO COMMENT
		_note.setVisibility(GONE);
	}





	/**
	 * We populate the PRODUCT GRID VIEW.
	 */
	public void PopulateView(View productGridViewItemModel, ProductWidget productWidget, int position) {

		// Runs first so widgets left visible by the previous product start hidden. The callout,
		// flexpay and note populate calls make themselves visible again when they have content.
		hideAllNotRequired();
		
		// CHECK TO SEE IF IT'S SELECTED
		if(productWidget != null && productWidget.getIsSelected()) {
			
			// The tag records the position; for example position 3 gives "selected_3".
			this.setTag(String.format("selected_%s", position));
		}
		
		else {
			
			this.setTag("not_selected");
		}
		
		// With a null productWidget only the hiding and the "not_selected" tag happen, and the
		// other children keep whatever they last showed.
		if(productWidget != null) {

			// PRODUCT CALLOUT
			_callOut.populate(productWidget);
			
			// IMAGE
			_imageListViewWidget.populate(productWidget);
			
			// PRIMARY DATA
			_productName.populate(productWidget);
			// Each child reads its own fields from the same ProductWidget, so the order of these
			// calls does not feed values between them.
			_productPrice.populate(productWidget);
			_flexPay.populate(productWidget);
			
			// SECONDARY DATA
			_ratingsWidget.populate(productWidget);
			_note.populate(productWidget);
			_moreColors.populate(productWidget);
			
			// IS FAV
			_favorite.populate(productWidget);
		}
	}
}
