/*
 * Shows a product's "more colours" text in the medium HSN typeface, uppercased and with markup
 * removed, wrapping up to the caller's line limit. When the product has none, the text is cleared.
 * This class never hides the view.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

@SuppressWarnings("ResourceType")
public class ProductGridMoreColors 

extends SansTextView {

	private static final int MDPI_TEXT_SIZE = 10;

	private final int _maxLines;
	/**
	 * Saved before createView runs, because createView uses it to look up the colour and typeface.
	 */
	private Context ctx;

	public ProductGridMoreColors(Context ctx, boolean useLDPI, float screenSizeMultipler, int maxLines) {

		super(ctx, useLDPI, screenSizeMultipler);
		_maxLines = maxLines;

		this.ctx = ctx;

		this.createView();
	}

	private void createView() {
	
		// COLOR
		this.setTextColor(HSNColors.getHsnBlakka(ctx));

		// SIZE
		this.setTextSize(MDPI_TEXT_SIZE);

		// LINES
		this.setSingleLine(false);
		// ProductGridListView passes 1.
		this.setMaxLines(_maxLines);

		// TYPE
		Typeface typeHeader = HSNTypefaces.getHsnFontMedium(ctx);
		// Typeface.NORMAL keeps the medium face as loaded, with no added bold or italic.
		this.setTypeface(typeHeader, Typeface.NORMAL);
	}

	/**
	 * We populate the PRODUCT COLORS to the view.
	 */
	public void populate(ProductWidget fromProductWidget) {

		// PRODUCT MORE COLORS TEXT
		String copyString = fromProductWidget.getMoreColors();

		// Only null clears the text; an empty string still passes through fromHtml and shows
		// nothing.
		if(copyString != null) {

			Spanned copyText = Html.fromHtml(copyString);
			this.setText(copyText.toString().toUpperCase());
		}

		else {

			this.setText("");
		}
	}
}
