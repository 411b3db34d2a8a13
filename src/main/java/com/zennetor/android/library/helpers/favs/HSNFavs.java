package com.zennetor.android.library.helpers.favs;

import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;
import com.zennetor.android.library.models.personalization.Personalization;
import com.zennetor.android.library.models.personalization.PersonalizationAttribute;
import com.zennetor.android.library.models.personalization.PersonalizationProduct;
import com.zennetor.android.library.models.personalization.PersonalizationSearch;
import com.zennetor.android.library.models.products.Brand;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.persistance.PersonalizationXmlParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Favs helper.
 */
public class HSNFavs extends HSNBase {
	// Log tag.
	private static final String LOG_TAG = "HSNFavs";
	// The URL format for Get All Favs (for this user)
	private static final String MA_GET_ALL_FAVS_FORMAT = "/Favorites/GetAllFavorites";
	// The private member personalization that holds the loaded favorites.
	private static Personalization _personalization = null;
	// Boolean for is loaded.
	private static boolean _isLoaded = false;
	// Boolean for is loading.
	private static boolean _isLoading = false;

	/**
	 * One worker of each kind is kept; starting a new one first stops the previous one.
	 */
	private static AddRemoveSearchWorker _addRemoveSearchWorker = null;
	private static AddRemoveProductWorker _addRemoveProductWorker = null;
	private static LoadPresonalizationWorker _loadPresonalizationWorker = null;

	/**
	 * Getter for _isLoaded.
	 * 
	 * @return Boolean value for _isLoaded.
	 */
	public static boolean getIsLoaded() {
		return _isLoaded;
	}

	/**
	 * Setter for is not loaded.
	 */
	public static void setIsNotLoaded() {
		_isLoaded = false;
	}

	/**
	 * Setter for is loaded.
	 */
	public static void setIsLoaded() {
		_isLoaded = true;
	}

	/**
	 * Getter for _isLoading.
	 * 
	 * @return Boolean value for _isLoading.
	 */
	public static boolean getIsLoading() {
		return _isLoading;
	}

	/**
	 * Setter for is not loading.
	 */
	public static void setIsNotLoading() {
		_isLoading = false;
	}

	/**
	 * Setter for is loading.
	 */
	public static void setIsLoading() {
		_isLoading = true;
	}

	/**
	 * Initializes the favorites.
	 */
	public static void init() {
		// Resets the personalization.
		resetPersonalization2();
	}

	/**
	 * Gets the current Personalization info. to load if no personalization has been done.
	 * 
	 * @param loadIfNull
	 *            Boolean to load favorites if none have been loaded.
	 * @return Current Personalization info.
	 */
	public static Personalization getPersonalization2(boolean loadIfNull) {
		// With loadIfNull true and nothing cached, the load runs synchronously on the caller's
		// thread and may leave the result null if it fails.
		if (_personalization == null && loadIfNull) {
			loadPresonalization();
		}

		return _personalization;
	}

	/**
	 * Executes an async to Add or Removes a Favorite Search with the passed parameters.
	 * 
	 * @param refinement
	 *            Refinement to refine the search.
	 * @param term
	 *            The current search term.
	 * @param sort
	 *            The current sort.
	 */
	public static void addRemoveSearch2(final String refinement, final String term, final SortType sort) {
		// Check for network.
		if (HSNNetwork.hasNetwork() && !_isLoading) {
			// The loading flag is shared by all workers, so this call does nothing while any load
			// or add/remove is in progress.
			if (_addRemoveSearchWorker != null) {
				ThreadHlpr.stopThread(_addRemoveSearchWorker);
			}

			_addRemoveSearchWorker = new AddRemoveSearchWorker(refinement, term, sort);
			ThreadHlpr.startThread(_addRemoveSearchWorker);
		}
	}

	/**
	 * Executes an async to Add or Remove the product for the favorites.
	 * 
	 * @param productID
	 *            Product ID to to set the fav.
	 */
	public static void addRemoveProduct2(final int productID) {
		// Check for network.
		if (HSNNetwork.hasNetwork() && !_isLoading) {
			if (_addRemoveProductWorker != null) {
				ThreadHlpr.stopThread(_addRemoveProductWorker);
			}

			_addRemoveProductWorker = new AddRemoveProductWorker(productID);
			ThreadHlpr.startThread(_addRemoveProductWorker);
		}
	}

	/**
	 * Executes an async to reload the favorites.
	 */
	public static void resetPersonalization2() {
		// Check for network.
		if (HSNNetwork.hasNetwork() && !_isLoading) {
			// Also skipped without network or while loading, so init may leave favorites unloaded.
			if (_loadPresonalizationWorker != null) {
				ThreadHlpr.stopThread(_loadPresonalizationWorker);
			}

			_loadPresonalizationWorker = new LoadPresonalizationWorker();
			ThreadHlpr.startThread(_loadPresonalizationWorker);
		}
	}

	/**
	 * Cancels any threads.
	 */
	public static void onPause() {
		// Stops whichever workers were started; flags set by a stopped worker are not reset here.
		if (_addRemoveSearchWorker != null) {
			ThreadHlpr.stopThread(_addRemoveSearchWorker);
		}
		if (_addRemoveProductWorker != null) {
			ThreadHlpr.stopThread(_addRemoveProductWorker);
		}
		if (_loadPresonalizationWorker != null) {
			ThreadHlpr.stopThread(_loadPresonalizationWorker);
		}
	}

	/**
	 * Loads the personalization object from the website.
	 */
	public static void loadPresonalization() {
		// Checks if loading.
		if (!_isLoading) {
			// Set vars.
			_isLoading = true;
			// Cleared before the request so readers don't treat the old cache as current while it
			// reloads.
			_isLoaded = false;

			HSNLog.logDebugMessage2(LOG_TAG + ":Loading Personalization", "Async: doInBackground");

			// Create the xml parser.
			final PersonalizationXmlParser xmlParser = new PersonalizationXmlParser();
			// Attempts to parse the xml into object model.
			try {
				// On failure the old _personalization is kept and _isLoaded stays false.
				_personalization = xmlParser.GetPersonalization(UrlHlpr.addBaseMobileApiUrl(MA_GET_ALL_FAVS_FORMAT));
				_isLoaded = true;
			} catch (final PathUrlException ex) {
				// Logs the error to the console.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			} catch (final DataException ex) {
				// Logs the error to the console.
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}

			// Always reached after the try, so a failed load does not block later ones.
			_isLoading = false;
		}
	}

	/**
	 * Determines if the passed search is a Favorite Search. A numeric refinement is also checked as a favorite brand id.
	 * 
	 * @param refinement
	 *            Refinement of the search.
	 * @param term
	 *            The search term.
	 * @param sort
	 *            The search sort.
	 * @return True if the passed search is a fav; otherwise false.
	 */
	public static boolean isSearchFav2(String refinement, String term, SortType sort) {
		// Create boolean for isFav.
		boolean isFav = false;

		// Makes sure favorites are loaded.
		if (_personalization != null) {
			// Gets all the Favorite searches.
			final ArrayList<PersonalizationSearch> favSearches = _personalization.getSearches();
			// Check for null searches.
			if (favSearches != null) {
				// An iterator is used to check for a matching search.
				final Iterator<PersonalizationSearch> favSearchesIterator = favSearches.iterator();

				// Loops while the iterator has a next object.
				while (favSearchesIterator.hasNext()) {
					// Gets the next object.
					final PersonalizationSearch searchObj = favSearchesIterator.next();
					// Gets the sort type.
					final SortType favSort = searchObj.getSort();

					// Check if refinement, term and sort match the ones passed.
					if (searchObj.getRefinements().equalsIgnoreCase(refinement) && searchObj.getTerm().equalsIgnoreCase(UrlEncodingHlpr.removeUrlEncoding(term)) && favSort == sort) {
						isFav = true;
						break;
					}
				}
			}
		}

		// A numeric refinement such as "123" is also matched as a favorite brand id when no saved
		// search matched.
		if (!isFav && isNum(refinement)) {// only if there is a number and the user's personalization doesn't already say it's true do I attempt to parse the string
			try {
				// isNum accepts decimals like "1.5", which Integer.valueOf rejects; the catch
				// below then checks brand id -1.
				isFav = isBrandFav2(Integer.valueOf(refinement));
			} catch (final NumberFormatException ex) {
				HSNLog.logErrorMessage2(LOG_TAG, ex);
				isFav = isBrandFav2(-1);
			}
		}

		return isFav;
	}

	/**
	 * Checks to see if a string is a number.
	 * 
	 * @param possableNumber
	 *            The string for isNum.
	 * @return True if the string passed is representative of a number; otherwise false.
	 */
	private static boolean isNum(final String possableNumber) {
		boolean isNumeric = true;
		try {
			Double.parseDouble(possableNumber);
		} catch (final NumberFormatException e) {
			isNumeric = false;
		}
		return isNumeric;
	}

	/**
	 * Checks to see if the passed SimpleProduct contains any brands that are favorites.
	 * 
	 * @param simpleProduct
	 *            The simple product to check the brands.
	 * @return True if it has a brand that is a fav; otherwise false.
	 */
	public static boolean isBrandFav2(final SimpleProduct simpleProduct) {
		boolean isFav = false;

		// Checks to make sure there is a personalization object.
		if (_personalization != null) {
			// Gets the fav brand info.
			final ArrayList<PersonalizationAttribute> favAtts = _personalization.getAttributes();
			// Checks to make sure there is fav brands.
			if (favAtts != null && favAtts.size() > 0) {
				// Gets the product's brands.
				final ArrayList<Brand> brands = simpleProduct.getBrands();
				// Checks to make sure the brands exist.
				if (brands != null) {
					// Loops through the brands.
					for (Brand brand : brands) {
						// Creates an iterator for the fav attributes.
						final Iterator<PersonalizationAttribute> favAttsIterator = favAtts.iterator();
						while (favAttsIterator.hasNext()) {
							// Gets the next object in the list.
							final PersonalizationAttribute personalizationAttribute = favAttsIterator.next();

							// The break leaves only the inner loop; later brands are still
							// scanned, but the result stays true.
							if (brand.getBrandID() == personalizationAttribute.getBrandId()) {
								isFav = true;
								break;
							}
						}
					}
				}
			}
		}

		return isFav;
	}

	/**
	 * Checks to see if the brand id is a fav.
	 * 
	 * @param brandId
	 *            Brand id to check if its a fav.
	 * @return True if the passed brand id is a fav.
	 */
	private static boolean isBrandFav2(final int brandId) {
		// Create boolean for isFav.
		boolean isFav = false;

		// Makes sure favorites are loaded.
		if (_personalization != null) {
			// Gets all the Favorite attributes.
			final ArrayList<PersonalizationAttribute> favAttributes = _personalization.getAttributes();
			// Check to make sure fav attributes is not null.
			if (favAttributes != null) {
				// An iterator is used to check for the desired brand ID.
				final Iterator<PersonalizationAttribute> favAttributesIterator = favAttributes.iterator();

				// Loops while the iterator has a next object.
				while (favAttributesIterator.hasNext()) {
					// Gets the next object.
					final PersonalizationAttribute attributeObj = favAttributesIterator.next();

					// Check if brand ID matches the on passed.
					if (attributeObj.getBrandId() == brandId) {
						isFav = true;
						break;
					}
				}
			}
		}

		return isFav;
	}

	/**
	 * Checks to see recentProduct webPId is a fav.
	 * 
	 * @param simpleProduct
	 *            The simpleProduct to check if its a fav.
	 * @return True if the webPId of the passed simpleProduct is a fav.
	 */
	public static boolean isProductFav2(final SimpleProduct simpleProduct) {
		// Create boolean for isFav.
		boolean isFav = false;

		// Makes sure favorites are loaded.
		if (_personalization != null) {
			// Gets all the Favorite products.
			final ArrayList<PersonalizationProduct> favProducts = _personalization.getProducts();
			// Checks to make sure the fav products is not null.
			if (favProducts != null) {
				// Iterates through the Favorite products.
				final int numProducts = favProducts.size();
				// Products are matched by web id only; a null simpleProduct throws here once
				// favorites exist.
				for (int index = 0; index < numProducts; index++) {
					// Gets the product favorite at the current index.
					final PersonalizationProduct productObj = favProducts.get(index);

					// Check if webPId matches the on passed.
					if (productObj.getWebPId() == simpleProduct.getWebPID()) {
						isFav = true;
						break;
					}
				}
			}
		}

		return isFav;
	}
}
