/*
 * Shows a product name as red multi-line text capped at a line count the caller chooses. Both
 * constructors store the cap before styling the view. Either populate overload strips HTML markup
 * from the name and sets plain text, and a null name leaves the previous text in place.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.widgets.text.SansTextView;

public class SimpleProdNameWidget extends SansTextView {
	
	private static final int MDPI_TEXT_SIZE = 12;
	private final int _maxLines;
	
	public SimpleProdNameWidget(Context context, boolean densityOnly, int maxLines) {
		super(context, densityOnly);
		// Must be assigned before createView, which passes it to setMaxLines.
		_maxLines = maxLines;
		
		createView();
	}
	
	public SimpleProdNameWidget(Context context, boolean densityOnly, float screenSizeMultiple, int maxLines) {
		super(context, densityOnly, screenSizeMultiple);
		_maxLines = maxLines;
		
		createView();
	}
	
	private void createView() {
		
		int red = HSNColors.getHsnRed(getContext());
		setTextColor(red);
		
		setTextSize(MDPI_TEXT_SIZE);
		
		setSingleLine(false);
		setMaxLines(_maxLines);
	}
	
	public void populate(SimpleProduct simpleProduct) {
		
		String name = simpleProduct.getProductName();
		if (name == null) return;
		
		// Html.fromHtml parses tags and entities, and toString drops the resulting spans, so only
		// the plain characters are shown.
		Spanned nameSpaned = Html.fromHtml(name);
		setText(nameSpaned.toString());
	}
	
	public void populate(TVProgramDetailProduct detailProduct) {
		
		String name = detailProduct.getTopLine();
		if (name == null) return;
		
		Spanned nameSpaned = Html.fromHtml(name);
		setText(nameSpaned.toString());
	}
}
