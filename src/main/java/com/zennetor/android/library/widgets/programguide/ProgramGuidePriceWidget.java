/*
 * Text view that shows a product's price line for the program guide. populatePriceWithFlexPay
 * builds a Spannable from the product's pricing: the tier 1 price comes first in its own color,
 * and when a tier 2 price exists and the product is not a matrix item it is appended after a space
 * in a fixed color with a strikethrough. The constructors both call creatView to set the default
 * color, size and line limit before any text is set.
 */
package com.zennetor.android.library.widgets.programguide;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProgramGuidePriceWidget extends SansTextView
{
	// ---------------------------------------------
	// members
	// ---------------------------------------------
	
	// constants
	private static final int ITEM_HSN_PRICE_COLOR = 0xFF007DCA;
	/**
	 * The price text may wrap onto at most three lines; creatView turns off single-line mode so
	 * this limit takes effect.
	 */
	private static final int MAX_LINES = 3;

	/**
	 * Passed straight to setTextSize in creatView.
	 */
	private static final int MDPI_TEXT_SIZE = 12;	
	
	// --------------------------------------------
	// constructor
	// --------------------------------------------
	public ProgramGuidePriceWidget(Context context, boolean autoSize, float autoSizePercentage)
	{
		super(context, autoSize, autoSizePercentage);
		
		// Runs after the superclass constructor so these settings are applied on top of whatever
		// SansTextView sets up.
		creatView();
	}
	
	public ProgramGuidePriceWidget(Context context, boolean autoSize)
	{
		super(context, autoSize);
		
		creatView();
	}
	
	// --------------------------------------------
	// private methods
	// --------------------------------------------
	private void creatView()
	{
		setTextColor(ITEM_HSN_PRICE_COLOR);
		setTextSize(MDPI_TEXT_SIZE);
		setSingleLine(false);
		setMaxLines (MAX_LINES);
	}

	// -----------------------------------------------
	// public methods
	// -----------------------------------------------
	
	/**
	 * 
	 * @param detailProduct The TVProgramDetails object
	 */
	public void populatePriceWithFlexPay(TVProgramDetailProduct detailProduct)
	{
		setText(getProductPriceSpanWithFlex(detailProduct));
	}
	
	// ----------------------------------------
	// private methods
	// ----------------------------------------
	
	/**
	 * <p>
	 * Gets the price between normal price and flex pay if available
	 * 
	 * @param simpleProduct		The TVProgramDetails object
	 * @return					The styled price text
	 */
	private Spannable getProductPriceSpanWithFlex(TVProgramDetailProduct simpleProduct)
	{
		String price;
		String strikeThruPrice;
		Spannable priceSpan;
		int normalPriceColor;
		int oldPriceColor;
		String finalPriceString;

		// Tier 1 must be non-null, since its length is used for the span bounds below.
		String normalPriceString = simpleProduct.getPricing().getTier1();
		String flexString = simpleProduct.getPricing().getTier2();
		boolean isMatrix = simpleProduct.getIsMatrix();

		// The lead price turns red whenever tier 2 is non-null and the item is not matrix, even if
		// tier 2 is empty and so no struck-out price is shown; otherwise it is black.
		if (flexString != null && !isMatrix)
			normalPriceColor = Color.RED;
		else
			normalPriceColor = Color.BLACK;

		oldPriceColor = 0xFFCCCCCC;

		// Example: tier 1 "$20.00" and tier 2 "$30.00" give price "$20.00", then "$20.00 $30.00";
		// the color span covers 0 to 6 and the strikethrough covers 7 to 13.
		finalPriceString = buildPriceLabel(simpleProduct);
		price = finalPriceString;
		strikeThruPrice = buildStrikeThruPriceLabel(simpleProduct);
		// The space is always added, so with no struck-out price the text ends in a trailing
		// space.
		finalPriceString = finalPriceString + " " + strikeThruPrice;

		priceSpan = new SpannableString(finalPriceString);
		// SPAN_INCLUSIVE_INCLUSIVE means text later inserted at either edge of a span also takes
		// that span's style.
		priceSpan.setSpan(new ForegroundColorSpan(normalPriceColor), 0, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		// Skipped when tier 2 is missing, empty or the item is matrix, leaving only the lead price
		// styled.
		if (strikeThruPrice.length() > 0)
		{
			// The +1 steps past the separating space so the old price's color and strikethrough
			// start on its first character.
			priceSpan.setSpan(new ForegroundColorSpan(oldPriceColor), price.length() + 1, price.length() + 1 + strikeThruPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			priceSpan.setSpan(new StrikethroughSpan(), price.length() + 1, price.length() + 1 + strikeThruPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return priceSpan;
	}

	/**
	 * <p>
	 * Finalizes the price label for the item from the tier 1 price
	 * @param simpleProduct
	 * @return
	 */
	private String buildPriceLabel (TVProgramDetailProduct simpleProduct)
	{
		String priceLabel;
		String highPriceString;
		
		highPriceString = simpleProduct.getPricing().getTier1();
		priceLabel = highPriceString;
		
		return priceLabel;
	}
	
	private String buildStrikeThruPriceLabel (TVProgramDetailProduct simpleProduct)
	{
		String priceLabel;
		String lowPriceString;
		boolean isMatrix = simpleProduct.getIsMatrix();
		
		lowPriceString = simpleProduct.getPricing().getTier2();
		priceLabel = "";
		
		// Matrix items never get a struck-out price, even when tier 2 has a value.
		if (lowPriceString != null && !isMatrix)
		{
			// An empty tier 2 string keeps the label as "", which is what the caller tests to skip
			// the strikethrough spans.
			if (lowPriceString.length() > 0) priceLabel = lowPriceString;
		}
		
		return priceLabel;
	}
}
