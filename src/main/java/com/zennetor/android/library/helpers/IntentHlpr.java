/*
 * Creates bare Intents and fills their extras through the wrapper helpers of the intents package,
 * each of which writes into the Intent it is given; no component is set here. Web pages go through
 * getWebViewIntent, and the HSN variants first prefix relative paths with the site base via
 * UrlHlpr. The product entries all resolve to a product web url from HSNApiPathHelper and differ
 * only in which id they read.
 */
package com.zennetor.android.library.helpers;

import android.content.Intent;

import com.zennetor.android.library.constants.Constants;
import com.zennetor.android.library.constants.PrivateSaleConstants;
import com.zennetor.android.library.constants.path.HSNApi;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.BrandsLinkIntentHelper;
import com.zennetor.android.library.intents.DepartmentsLinkIntentHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.models.pagelayout.BrandGroup;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;

import java.util.ArrayList;

/**
 * Builds the intents for the app's screens with their extras set. The target activity is chosen
 * later, by LinkHlpr.processLink from the link type.
 */
public class IntentHlpr {

	// No path helper holds the chat and shop-the-show pages; these sit beside the program guide
	// page under /watch.
	private static final String CHAT_URL_VALUE = "/watch/chat";
	/**
	 * These are relative paths; they become full urls only through getWebViewHsnIntent.
	 */
	private static final String SHOP_THE_SHOW_URL_VALUE = "/watch/shop-the-show";
	// The product list the recently aired items come from (see getItemsRecentlyAiredUrl).
	private static final String ROA_REFINEMENT_VALUE = "recentlyonair";

	/**
	 * Sets only the push flag, the message id and the send date, all written through
	 * BaseIntentHelper into the new Intent.
	 */
	public static Intent getBaseIntent(boolean isPush, String pushMessageId, String pushSendDate) {
		Intent intent = new Intent();
		BaseIntentHelper helper = new BaseIntentHelper(intent);
		helper.setIsPush(isPush);
		helper.setPushMessageId(pushMessageId);
		helper.setPushSendDate(pushSendDate);
		return intent;
	}

	/**
	 * The url is stored as given, with no base added; a site path such as /watch/chat goes through
	 * getWebViewHsnIntent instead.
	 */
	public static Intent getWebViewIntent(String url, boolean isPopup) {
		Intent intent = new Intent();
		WebViewIntentHelper helper = new WebViewIntentHelper(intent);
		helper.setUrl(url);
		helper.setIsPopup(isPopup);
		return intent;
	}

	/**
	 * A web view of a page on the HSN site; a path without a scheme gets the site's base url.
	 */
	public static Intent getWebViewHsnIntent(String url, boolean isPopup) {
		return getWebViewIntent(UrlHlpr.addBaseHsnApiUrl(url), isPopup);
	}

	/**
	 * The program guide path comes from HSNApi, while chat and shop-the-show use this class's own
	 * constants.
	 */
	public static Intent getProgramGuideWebViewIntent() {
		return getWebViewHsnIntent(HSNApi.PROGRAM_GUIDE_URL_VALUE, false);
	}

	public static Intent getChatWebViewIntent() {
		return getWebViewHsnIntent(CHAT_URL_VALUE, false);
	}

	public static Intent getShopTheShowWebViewIntent() {
		return getWebViewHsnIntent(SHOP_THE_SHOW_URL_VALUE, false);
	}

	/**
	 * An article page, addressed like products with the fixed slug "slug": /article/slug/{key}.
	 */
	public static Intent getArticleIntent(String articleKey) {
		// The formatted path is relative, so getWebViewHsnIntent adds the site base to it.
		return getWebViewHsnIntent(String.format(HSNApi.ARTICLE_URL_FORMAT, "slug", articleKey), false);
	}

	/**
	 * Only the refinement extra is set; the wrapper is not kept because the Intent itself holds
	 * the value.
	 */
	public static Intent getPageLayoutIntent(String refinement) {
		Intent intent = new Intent();
		new PageLayoutIntentHelper(intent).setRefinement(refinement);
		return intent;
	}

	/**
	 * Follows the same pattern as getDepartmentsLinkIntent: the list and the popup flag are each
	 * set through their own helper.
	 */
	public static Intent getBrandsLinkIntent(ArrayList<BrandGroup> brandGroups, boolean isPopup) {
		Intent intent = new Intent();
		BrandsLinkIntentHelper helper = new BrandsLinkIntentHelper(intent);
		helper.setBrandsWidget(brandGroups);
		helper.setIsPopup(isPopup);
		return intent;
	}

	public static Intent getDepartmentsLinkIntent(ArrayList<BreadBoxLink> departments, boolean isPopup) {
		Intent intent = new Intent();
		DepartmentsLinkIntentHelper helper = new DepartmentsLinkIntentHelper(intent);
		helper.setDeparmentsWidget(departments);
		helper.setIsPopup(isPopup);
		return intent;
	}

	/**
	 * The recently aired items as a product list; a null title gives "Items Recently Aired".
	 */
	public static Intent getROAListIntent(String title) {
		Intent intent = new Intent();
		RefinementIntentHelper helper = new RefinementIntentHelper(intent);
		// The refinement is fixed, so every call lists the same product set and only the title
		// varies.
		helper.setRefinement(ROA_REFINEMENT_VALUE);
		helper.setTitle(title != null ? title : Constants.NEW_ROA_TITLE_VALUE);
		return intent;
	}

	/**
	 * The product's web page, /products/slug/{id}, with the promo id as a query value when there
	 * is one. The web view reads only the url, so the landing page, hide options and search term
	 * are not passed on.
	 */
	public static Intent getProductWebViewIntent(ProductWidget productWidget, String landingPage, PdHideOption[] hideOptions, String passedSearchTerm, String promoId) {
		// String.valueOf turns the widget's identity into the text id used in the path.
		String url = HSNApiPathHelper.getProductWebUrl(String.valueOf(productWidget.getIdentity()));
		if (!GenHlpr.isStringEmpty(promoId)) {
			// For example, url /products/slug/123 with promo id 77 becomes
			// /products/slug/123?{PROMO_ID_KEY}=77. The id is inserted as given, and a null or
			// empty id leaves the url unchanged.
			url = String.format("%s?%s=%s", url, PrivateSaleConstants.PROMO_ID_KEY, promoId);
		}
		return getWebViewIntent(url, false);
	}

	public static Intent getProductWebViewIntent(SimpleProduct simpleProduct, String landingPage, PdHideOption[] hideOptions, String passedSearchTerm) {
		// Uses getWebPID as the path id; unlike the ProductWidget overload, this one takes no
		// promo id.
		return getWebViewIntent(HSNApiPathHelper.getProductWebUrl(String.valueOf(simpleProduct.getWebPID())), false);
	}

	public static Intent getProductWebViewIntent(TVProgramDetailProduct tvProgramDetailProduct, String landingPage, PdHideOption[] hideOptions, String passedSearchTerm) {
		// The product's identity goes into the path as it is; this overload also drops the landing
		// page, hide options and search term.
		return getWebViewIntent(HSNApiPathHelper.getProductWebUrl(tvProgramDetailProduct.getIdentity()), false);
	}
}
