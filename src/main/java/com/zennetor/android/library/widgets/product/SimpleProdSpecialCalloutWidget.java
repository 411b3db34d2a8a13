/*
 * Shows a one-line red callout built by ProductHlpr from a product flag or a program-guide
 * product. Each populate call sets the text and makes the view visible only when the helper
 * returns a span. A null span leaves the earlier text and visibility as they were.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.models.products.ProductFlag;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.widgets.text.SansTextView;

public class SimpleProdSpecialCalloutWidget extends SansTextView {
	
	private static final int MAX_LINES = 1;
	private static final int MDPI_TEXT_SIZE = 12;
	
	public SimpleProdSpecialCalloutWidget(Context context) {
		super(context, false);
		createView();
	}
	
	public SimpleProdSpecialCalloutWidget(Context context, float screenSizeMultiple) {
		super(context, false, screenSizeMultiple);
		createView();
	}
	
	/**
	 * Unlike the other two constructors, this one does not call createView, so colour, text size
	 * and line cap stay at the SansTextView settings.
	 */
	public SimpleProdSpecialCalloutWidget(Context context, boolean densityOnly, float screenSizeMultiple) {
		super(context, densityOnly, screenSizeMultiple);
	}
	
	private void createView() {
		
		int red = HSNColors.getHsnRed(getContext());
		setTextColor(red);
		setTextSize(MDPI_TEXT_SIZE);
		
		setSingleLine(false);
		setMaxLines(MAX_LINES);
	}
	
	public void populate(ProductFlag productFlag) {
		Spannable productFlagSpan = ProductHlpr.getProductFlagSpan(productFlag);
		if (productFlagSpan != null) {
			setText(productFlagSpan);
			setVisibility(View.VISIBLE);
		}
	}
	
	public void populate(TVProgramDetailProduct simpleProduct) {
		Spannable productFlagSpan = ProductHlpr.getProductFlagSpan(simpleProduct);
		if (productFlagSpan != null) {
			setText(productFlagSpan);
			setVisibility(View.VISIBLE);
		}
	}
}
