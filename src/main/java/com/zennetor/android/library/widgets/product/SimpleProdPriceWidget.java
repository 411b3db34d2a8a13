/*
 * Renders a product's price as colored, multi-line text. Both populate methods build a tier 1
 * label (a single price or a min-max range, prefixed for clearance) and an optional tier 2
 * strikethrough price, join them with one space, and color character ranges by offsets into that
 * joined string. The flex-pay variant adds a gray line with the per-installment amount. The span
 * offsets depend on the exact separators used when building the string, so changing the format
 * strings or the joins means updating the offsets too.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.zennetor.android.library.enumerator.ProductPriceType;
import com.zennetor.android.library.helpers.ColorHlpr;
import com.zennetor.android.library.models.products.ProductPrice;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.text.SansTextView;

public class SimpleProdPriceWidget extends SansTextView {

	private static final int MAX_LINES = 3;
	private static final int MDPI_TEXT_SIZE = 12;
	private static final int ITEM_HSN_PRICE_COLOR = 0xFF007DCA;
	private static final String PRODUCT_HSN_SALE_PRICE_RANGE_FORMAT = "$%.2f - $%.2f";
	private static final String PRODUCT_HSN_SALE_PRICE_FORMAT = "$%.2f";
	private static final String CLEARANCE_PRICE_LABEL_CONTAINS = "CLEARANCE";
	private static final String CLEARANCE_PRICE_LABEL_FORMAT = "Clearance %s";

	/*
	 * COnstructor & Initialization
	 */

	public SimpleProdPriceWidget(Context context, boolean densityOnly, float screenSizeMultiple) {
		super(context, densityOnly, screenSizeMultiple);
		creatView();
	}
	public SimpleProdPriceWidget(Context context, boolean densityOnly) {
		super(context, densityOnly);
		creatView();
	}

	private void creatView() {
		setTextColor(ITEM_HSN_PRICE_COLOR);
		setTextSize(MDPI_TEXT_SIZE);
		setSingleLine(false);
		setMaxLines(MAX_LINES);
	}

	/*
	 * Inteface
	 */

	public void populatePrice(SimpleProduct simpleProduct) {
		setText(getProductPriceSpan(simpleProduct));
	}

	public void populatePriceWithFlexPay(SimpleProduct simpleProduct) {
		setText(getProductPriceSpanWithFlex(simpleProduct));
	}
	
	

	/*
	 * Logic
	 */

	private Spannable getProductPriceSpan(SimpleProduct simpleProduct) {
		ProductPrice tier1 = simpleProduct.getTier1();
		String priceClass = tier1.getStrClass();
		// The tier 1 class string picks the main price color through ProductPriceType and
		// ColorHlpr.
		int priceColor = ColorHlpr.getPriceColor(ProductPriceType.fromString(priceClass));
		int strikThroughLabelColor = 0xFF000000;
		String priceLabel = buildPriceLabel(simpleProduct);
		String strikThroughLabel = buildStrikeThruPriceLabel(simpleProduct);
		// The separating space is always added, so an empty strikethrough leaves a trailing space,
		// as in "$19.99 ".
		Spannable span = new SpannableString(priceLabel + " " + strikThroughLabel);
		span.setSpan(new ForegroundColorSpan(priceColor), 0, priceLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (strikThroughLabel.length() > 0) {
			// For "$19.99 $29.99", the strike covers offsets 7 to the end, which is the second
			// price only.
			span.setSpan(new ForegroundColorSpan(strikThroughLabelColor), priceLabel.length() + 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			span.setSpan(new StrikethroughSpan(), priceLabel.length() + 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return span;
	}

	private Spannable getProductPriceSpanWithFlex(SimpleProduct simpleProduct) {
		ProductPrice tier1 = simpleProduct.getTier1();
		ProductPrice tier2 = simpleProduct.getTier2();
		String priceClass = tier1.getStrClass();
		int matrixItemsCount = simpleProduct.getMatrixItemsCount();
		int priceColor = ColorHlpr.getPriceColor(ProductPriceType.fromString(priceClass));
		int strikThroughLabelColor = 0xFFCCCCCC;
		String priceLabel = buildPriceLabel(simpleProduct);
		String strikThroughLabel = buildStrikeThruPriceLabel(simpleProduct);
		StringBuilder priceBuilder = new StringBuilder();
		priceBuilder.append(priceLabel).append(" ").append(strikThroughLabel);
		String flexPayLabel = "";
		// Flex pay is shown only for products with no matrix items and more than one installment;
		// for example, a price of 20.00 with 4 gives "\n or 4 FlexPays of $5.00".
		if (matrixItemsCount == 0 && simpleProduct.getFlexpayCD() > 1) {
			double flexPayPrice = tier1.getPrice() / simpleProduct.getFlexpayCD();
			flexPayLabel = String.format("\n or " + simpleProduct.getFlexpayCD() + " FlexPays of $%.2f", flexPayPrice);
		}
		priceBuilder.append(flexPayLabel);
		Spannable span = new SpannableString(priceBuilder.toString());
		span.setSpan(new ForegroundColorSpan(priceColor), 0, priceLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (strikThroughLabel.length() > 0) {
			// The end is bounded by the strikethrough length, so the flex text that follows is not
			// struck.
			span.setSpan(new ForegroundColorSpan(strikThroughLabelColor), priceLabel.length() + 1, priceLabel.length() + 1 + strikThroughLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			span.setSpan(new StrikethroughSpan(), priceLabel.length() + 1, priceLabel.length() + 1 + strikThroughLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (flexPayLabel.length() > 0) {
			// The +2 skips the space and the newline; for "$20.00" with no strikethrough the start
			// is 6+0+2=8, where " or" begins.
			span.setSpan(new ForegroundColorSpan(0xFFCCCCCC), priceLabel.length() + strikThroughLabel.length() + 2, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return span;
	}

	private String buildPriceLabel(SimpleProduct simpleProduct) {
		ProductPrice tier1 = simpleProduct.getTier1();
		double regPrice = tier1.getPrice();
		double maxPrice = tier1.getMaxPrice();
		double minPrice = tier1.getMinPrice();

		String tier1Price = String.format(PRODUCT_HSN_SALE_PRICE_FORMAT, regPrice);
		// A positive max price switches to a range such as "$10.00 - $25.00", and the single price
		// is no longer used.
		if (maxPrice > 0) {
			tier1Price = String.format(PRODUCT_HSN_SALE_PRICE_RANGE_FORMAT, minPrice, maxPrice);
		}
		
		String priceLabel = tier1.getLabel();
		// The match is case-insensitive, so a label containing "clearance" turns "$10.00" into
		// "Clearance $10.00".
		if(priceLabel.toUpperCase().contains(CLEARANCE_PRICE_LABEL_CONTAINS)){
			tier1Price = String.format(CLEARANCE_PRICE_LABEL_FORMAT, tier1Price);
		}
		
		return tier1Price;
	}

	private String buildStrikeThruPriceLabel(SimpleProduct simpleProduct) {
		ProductPrice tier2 = simpleProduct.getTier2();
		int matrixItemsCount = simpleProduct.getMatrixItemsCount();
		String strikThroughLabel = "";
		// A strikethrough appears only when tier 2 exists, there are no matrix items and its price
		// is positive; otherwise the empty string makes callers skip the strike spans.
		if (tier2 != null && matrixItemsCount == 0) {
			double strikeThruPrice = tier2.getPrice();
			if (strikeThruPrice > 0) {
				strikThroughLabel = String.format(PRODUCT_HSN_SALE_PRICE_FORMAT, strikeThruPrice);
			}
		}
		return strikThroughLabel;
	}

}
