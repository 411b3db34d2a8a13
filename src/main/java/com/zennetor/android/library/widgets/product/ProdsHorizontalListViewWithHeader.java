/*
 * Shows a vertical widget made of an optional colored header bar above a horizontally scrolling
 * strip of product images, and opens a product page when an image is tapped. The constructor
 * builds both children once. loadProductsImageGallery stores the description and product list from
 * a Products object, and showProductsGallery then builds a new adapter and decides what is
 * visible. The stored product list is shared by the adapter and the click listener, so a tapped
 * position indexes the same list the adapter was built from. After a load with no products, the
 * whole widget is hidden.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.adapters.products.SimpleProdsImageAdpt;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.Products;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.HorizontialListViewWithArrows;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public class ProdsHorizontalListViewWithHeader extends LinearLayout {

	private static final int MDPI_EXPANDABLE_HEADER_VIEW_TEXT_PADDING_RIGHT = 45;
	private static final int MDPI_EXPANDABLE_HEADER_VIEW_TEXT_PADDING_LEFT = 10;
	private static final int MDPI_EXPANDABLE_HEADER_VIEW_ICON_MARGIN = 5;
	private static final int HEADER_TEXT_COLOR = 0xFFF1F1F1;
	private static final int MDPI_PRODS_SLIDING_GAL_HEADER_ICON_SIZE = 30;

	private String _description = "";
	private HorizontialListViewWithArrows _horizontialListView = null;

	private ArrayList<SimpleProduct> _simpleProducts = null;

	private SansTextView _headerText = null;
	private HSNImage _icon = null;
	private RelativeLayout _headerLayout = null;
	/**
	 * Its height sets the list's height, and it is handed to every adapter built in
	 * showProductsGallery.
	 */
	private final ImageRecipe _productImageGalleryReceipe;
	/**
	 * Every base size below is passed with this multiplier to
	 * HSNResHlpr.getScreenSizeLayoutDimenInt.
	 */
	private final float _screenSizeMultiplier;

	/*
	 * Constructor & Initialization
	 */

	public ProdsHorizontalListViewWithHeader(Context context, ImageRecipe productImageGalleryReceipe, boolean useBlueHeader, float screenSizeMultiplier) {
		super(context);
		_productImageGalleryReceipe = productImageGalleryReceipe;
		_screenSizeMultiplier = screenSizeMultiplier;
		// Must come after both fields are assigned, because inflateView reads the multiplier and
		// the recipe height.
		inflateView(useBlueHeader);
	}

	private void inflateView(boolean useBlueHeader) {
		setOrientation(LinearLayout.VERTICAL);
		_headerLayout = new RelativeLayout(getContext());
		if (useBlueHeader) {
			_headerLayout.setBackgroundColor(0xe6025fa2);
		}
		else {
			_headerLayout.setBackgroundColor(0xffefefef);
		}
		// The header stays hidden until showProductsGallery is called with showHeader true.
		_headerLayout.setVisibility(View.GONE);
		addView(_headerLayout, new LayoutParams(LayoutParams.FILL_PARENT, HSNResHlpr.getScreenSizeLayoutDimenInt(44, _screenSizeMultiplier)));
		_headerText = new SansTextView(getContext(), false);
		_headerText.setId(561332);
		_headerText.setTextColor(HEADER_TEXT_COLOR);
		_headerText.setTextSize(14f);
		_headerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The right padding of 45 base units covers the 30-unit icon plus its 5-unit margin at the
		// right edge, so long header text does not run under the icon.
		_headerText.setPadding(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_EXPANDABLE_HEADER_VIEW_TEXT_PADDING_LEFT, _screenSizeMultiplier), 0, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_EXPANDABLE_HEADER_VIEW_TEXT_PADDING_RIGHT, _screenSizeMultiplier), 0);
		RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		_headerLayout.addView(_headerText, headerTextParams);
		_icon = new IconImage(getContext(), false, _screenSizeMultiplier);
		_icon.setId(561331);
		BackgroundHlpr.setBackgroundDrawable(_icon, null);
		_icon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_EXPANDABLE_HEADER_VIEW_ICON_MARGIN, _screenSizeMultiplier);
		_headerLayout.addView(_icon, iconParams);
		_icon.setDimen(new Dimen(MDPI_PRODS_SLIDING_GAL_HEADER_ICON_SIZE, MDPI_PRODS_SLIDING_GAL_HEADER_ICON_SIZE));
		_horizontialListView = new HorizontialListViewWithArrows(getContext(), _screenSizeMultiplier);
		// The list is exactly as tall as the recipe's image height, passed with the screen
		// multiplier.
		addView(_horizontialListView, new LayoutParams(LayoutParams.FILL_PARENT, HSNResHlpr.getScreenSizeLayoutDimenInt(_productImageGalleryReceipe.height(), _screenSizeMultiplier)));
		_horizontialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes _simpleProducts, which is the same list the current adapter
				// was built from, so each tap maps to the product shown.
				ProductHlpr.goToProduct(getContext(), _simpleProducts.get(position), null, null);
			}
		});
	}

	/*
	 * Interface
	 */

	public void loadProductsImageGallery(Products products, boolean showHeader, String leftIconName) {
		// A null Products is ignored, and the previously loaded list and header stay as they were.
		if (products != null) {
			_description = products.getDescription();
			_simpleProducts = products.getSimpleProducts();
			showProductsGallery(showHeader, leftIconName);
		}
	}

	/*
	 * Logic
	 */

	private void showProductsGallery(boolean showHeader, String leftIconName) {
		// Hiding first means a null or empty list leaves the whole widget gone; it is made visible
		// again only at the end of the non-empty branch.
		setVisibility(View.GONE);
		if (_simpleProducts != null && _simpleProducts.size() > 0) {
			// Header and icon are reset on every load so a header or icon from an earlier call
			// does not linger.
			_headerLayout.setVisibility(View.GONE);
			_icon.setVisibility(View.GONE);
			if (showHeader) {
				_headerLayout.setVisibility(View.VISIBLE);
				// Produces text such as "Top Picks (3)" for three products.
				_headerText.setText(String.format("%s (%s)", _description, _simpleProducts.size()));
				// The icon is shown only for a non-null, non-empty name; otherwise it stays hidden
				// from the reset above.
				if (leftIconName != null && !GenHlpr.isStringEmpty(leftIconName)) {
					_icon.setVisibility(View.VISIBLE);
					HSNImageHlpr.loadLazyImage_5_8_0(_icon, null, leftIconName, -1);
				}
			}
			SimpleProdsImageAdpt simpleProdImgApt = new SimpleProdsImageAdpt(getContext(), _simpleProducts, _productImageGalleryReceipe, false, false, _screenSizeMultiplier);
			_horizontialListView.setAdapter(simpleProdImgApt);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the stored list itself, which is null before any successful load.
	 */
	public ArrayList<SimpleProduct> getProducts() {
		return _simpleProducts;
	}

}
