/*
 * A text view for a product name in a grid: black text at a fixed base size, wrapping up to a line
 * count the caller chooses.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProductGridNameWidget extends SansTextView {

	private static final int MDPI_TEXT_SIZE = 12;
	private static final int ITEM_NAME_COLOR = 0xFF000000;
	/**
	 * createView reads this, so each constructor assigns it before calling createView.
	 */
	private final int _maxLines;

	public ProductGridNameWidget(Context context, boolean densityOnly, int maxLines) {
		super(context, densityOnly);
		_maxLines = maxLines;
		createView();
	}

	public ProductGridNameWidget(Context context, boolean densityOnly, float screenSizeMultiple, int maxLines) {
		super(context, densityOnly, screenSizeMultiple);
		_maxLines = maxLines;
		createView();
	}

	private void createView() {
		setTextColor(ITEM_NAME_COLOR);
		setTextSize(MDPI_TEXT_SIZE);
		setSingleLine(false);
		setMaxLines(_maxLines);
	}

	public void populate(ProductWidget productWidget) {
		String name = productWidget.getTopLine();
		// A null top line leaves the current text unchanged; otherwise the HTML is parsed and only
		// its plain text is kept, so tags are dropped and no styling survives.
		if (name != null) {
			Spanned nameSpaned = Html.fromHtml(name);
			setText(nameSpaned.toString());
		}
	}

}
