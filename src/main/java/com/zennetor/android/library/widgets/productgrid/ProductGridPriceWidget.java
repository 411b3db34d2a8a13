/*
 * Single-line price text. It shows tier1 alone, or, when a tier2 exists, tier1 in red followed by
 * a space and tier2 in black with a strikethrough. The spans are rebuilt from the product's price
 * on every populate call.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProductGridPriceWidget extends SansTextView
{
	final private static int MAX_LINES = 1;

	/**
	 * Base text colour; the spans set in getProductPriceSpan override it on the price parts, so
	 * only the separating space keeps it.
	 */
	private static final int ITEM_HSN_PRICE_COLOR = 0xFF007DCA;

	private static final int MDPI_TEXT_SIZE = 10;

	public ProductGridPriceWidget(final Context context, final boolean isFixed, final float appSizeMult)
	{
		super(context, isFixed, appSizeMult);
		createView();
	}

	public ProductGridPriceWidget(final Context context, final boolean isFixed)
	{
		super(context, isFixed);
		createView();
	}

	private void createView()
	{
		setTextColor(ITEM_HSN_PRICE_COLOR);
		setTextSize(MDPI_TEXT_SIZE);
		setSingleLine(true);
		setMaxLines(MAX_LINES);
	}

	/**
	 * Replaces the whole text on each call, so a reused view keeps nothing from the previous
	 * product.
	 */
	public void populate(final ProductWidget productWidget)
	{
		setText(getProductPriceSpan(productWidget));
	}

	/**
	 * Needs a non-null price and tier1. Example: "$20.00" and "$30.00" give "$20.00 $30.00" with
	 * first_len 6, red on 0–6, and black strikethrough on 7–13; the space at index 6 is left
	 * unstyled.
	 */
	private Spannable getProductPriceSpan(final ProductWidget productWidget)
	{
		final String tier1;
		String tier2 = null;
		final StringBuilder priceLabel;

		tier1 = productWidget.getPrice().getTier1();
		if (productWidget.getPrice().getTier2() != null)
			tier2 = productWidget.getPrice().getTier2();

		priceLabel = new StringBuilder();
		priceLabel.append(tier1);

		int first_len = tier1.length();
		String last = "";
		int tier1Color = HSNColors.getHsnBlakka(getContext());

		// A second tier switches tier1 from the default colour to red.
		if (tier2 != null)
		{
			priceLabel.append(" ");
			priceLabel.append(tier2);
			last = tier2;
			tier1Color = HSNColors.getHsnRed(getContext());
		}

		// Build the price as spannable
		Spannable productNameSpan = new SpannableString(priceLabel.toString());

		productNameSpan.setSpan(new ForegroundColorSpan(tier1Color), 0, first_len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		// Strike through the second price
		if (last.length() > 0)
		{
			// Starts at first_len + 1 to skip the space. An empty tier2 skips both spans but still
			// leaves a trailing space and a red tier1.
			productNameSpan.setSpan(new ForegroundColorSpan(Color.BLACK), first_len + 1, productNameSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			productNameSpan.setSpan(new StrikethroughSpan(), first_len + 1, productNameSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return productNameSpan;
	}
}
