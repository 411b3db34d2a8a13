package com.zennetor.android.library.helpers.favs;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.personalization.Personalization;
import com.zennetor.android.library.models.personalization.PersonalizationProduct;
import com.zennetor.android.library.persistance.PersonalizationXmlParser;

import java.util.ArrayList;

/**
 * Adds or removes a product favorite and updates the loaded favorite products with the response.
 */
public class AddRemoveProductWorker extends Thread {
	// Log tag.
	private static final String LOG_TAG = "AddRemoveProductWorker";
	// Fav URL format for adding/removing a product.
	private static final String MA_FAVS_ADD_REMOVE_PRODUCT_VALUE = "/favorites/favoriteproductAddRemove/%s";

	// Product ID to use.
	private final int _productId;

	/**
	 * Initializes a new instance of the AddRemoveProductWorker class.
	 * 
	 * @param productId
	 *            Product ID to use.
	 */
	public AddRemoveProductWorker(final int productId) {
		_productId = productId;
	}

	@Override
	public void run() {
		// Runs the whole request on this thread; nothing here is posted back to the caller.
		addRemoveProductBackground();
	}

	/**
	 * Adds/removes the product for the favorites.
	 */
	private void addRemoveProductBackground() {
		// Check if already loading favorites.
		if (!HSNFavs.getIsLoading()) {
			// Set is loading.
			HSNFavs.setIsLoading();
			// Reset boolean for loaded.
			HSNFavs.setIsNotLoaded();

			// Create the xml parser.
			final PersonalizationXmlParser xmlParser = new PersonalizationXmlParser();
			// Attempts to parse the xml into object model.
			Personalization personalization = null;
			// A parse or URL failure is only logged; personalization stays null, no products are
			// replaced and the loaded flag stays false.
			try {
				// The product id is formatted as a string, so a value of 5 gives
				// "/favorites/favoriteproductAddRemove/5" before the base URL is added.
				personalization = xmlParser.GetPersonalization(UrlHlpr.addBaseMobileApiUrl(String.format(MA_FAVS_ADD_REMOVE_PRODUCT_VALUE, "" + _productId)));
			} catch (final PathUrlException ex) {
				// Logs the error.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			} catch (final DataException ex) {
				// Logs the error.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}

			// Checks if object was parsed.
			if (personalization != null) {
				// Gets the favorite products.
				final ArrayList<PersonalizationProduct> products = personalization.getProducts();
				// Gets the personalization.
				final Personalization per = HSNFavs.getPersonalization2(false);

				// Update the personalization products list.
				if (per != null && products != null) {
					// Only the products list of the cached personalization is replaced; searches
					// and attributes keep their earlier values.
					per.setProducts(products);
					// Loaded is set back to true only when the cache existed and the response
					// carried products; otherwise it stays false after this run.
					HSNFavs.setIsLoaded();
				}
			}

			// Cleared on every path inside the guard, so a failed request does not leave later
			// loads blocked.
			HSNFavs.setIsNotLoading();
		}
	}
}
