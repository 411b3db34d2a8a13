package com.zennetor.android.library.helpers;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.products.Products;
import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.models.refinements.SearchResponse;

import java.util.ArrayList;

/**
 * The TitleHlpr class helps to keep all the methods for getting the title
 * 
 * 
 */
public class TitleHlpr {

	/**
	 * The uppercase %S uppercases its argument; with the integer count this has no visible effect.
	 */
	private static final String PRODUCT_TITLE_FORMAT = "%s (%S)";

	private static String getBreadcumbTitle(ArrayList<Breadcrumb> breadcrumbList, Products products) {
		int productCount = 0;
		String title = "";
		if (products != null) {
			productCount = products.getTotalCount();
		}

		// A null or empty list leaves the title empty, so the caller falls back to the intent
		// title.
		if (breadcrumbList != null && breadcrumbList.size() > 0) {

			// A second breadcrumb whose parent is "Brand" is preferred over the first; otherwise
			// the first breadcrumb names the title. For example, a brand "X" with 42 products
			// gives "X (42)".
			if (breadcrumbList.size() > 1 && breadcrumbList.get(1).getParentName().equals("Brand")) {
				title = String.format(PRODUCT_TITLE_FORMAT, breadcrumbList.get(1).getName(), productCount);
			} else {
				title = String.format(PRODUCT_TITLE_FORMAT, breadcrumbList.get(0).getName(), productCount);
			}
		}
		return title;
	}

	/**
	 * This method determines what the type of title we are using
	 * 
	 * @param searchResponse
	 * @param data
	 * @return
	 */
	public static String getHeaderTitle(SearchResponse searchResponse, Intent data) {
		String title = "";

		RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(data);

		// Any other title type leaves the title empty here and uses the fallback below.
		switch (refinementIntentHelper.getTitleType()) {
		// If the NoTitle Option was chosen, we will try to show the Type Of
		// header Title.

		case NoTitle:
			// Get the information for the Header Title from the Search Response
			if (searchResponse != null) {
				ArrayList<Breadcrumb> breadcrumbs = searchResponse.getBreadcrumbs();
				title = getBreadcumbTitle(breadcrumbs, searchResponse.getProducts());
			}
			break;
		// This is the safest title Type to use and will not result in a searchResponse exception error 
		case SuppliedTitle:
			title = refinementIntentHelper.getTitle();
			break;

		}
		// If the title is empty and NoTitle Title type was used, then we will show the intent Title. 
		if (GenHlpr.isStringEmpty(title)) {
			// Covers NoTitle when there is no response or no breadcrumbs, and also a SuppliedTitle
			// that was itself empty.
			title = refinementIntentHelper.getTitle();
		}
		//Strip the html out of the title before we set it.
		Spanned titleSpanned = Html.fromHtml(title);
		
		// Converting back to a plain string drops markup and decodes entities, so the caller gets
		// text only.
		return titleSpanned.toString();
	}
}
