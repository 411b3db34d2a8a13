/*
 * Models one page of a product listing: paging counts, sort settings, a description and a list of
 * SimpleProduct entries. parseJSON builds an instance from a JSON response, reading the scalar
 * keys first. It then turns each element of the ListProducts array into a SimpleProduct that also
 * keeps its own JSON text. Unlike the price and review models it is not Parcelable.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the products metadata.
 */
public class Products {
	public static final String LOG_TAG = "Products";
	
	// basic properties
	private int _count;
	private int _totalCount;
	private int _page;
	private int _totalPages;
	private String _sortKey;
	private String _sortDirection;

	private String _description;
	
	// simple products
	private ArrayList<SimpleProduct> _simpleProducts;
	
	// basic products properties JSON names
	public static final String PRODUCTS_COUNT          = "Count";
	public static final String PRODUCTS_TOTAL_COUNT    = "TotalCount";
	public static final String PRODUCTS_PAGE           = "Page";
	public static final String PRODUCTS_TOTAL_PAGES    = "TotalPages";
	public static final String PRODUCTS_SORT_KEY       = "SortKey";
	public static final String PRODUCTS_SORT_DIRECTION = "SortDirection";
	public static final String PRODUCTS_PRODUCTS       = "Products";
	public static String PRODUCTS_DESCRIPTION            = "Description";
	public static String PRODUCTS_SIMPLE_PRODUCTS        = "ListProducts";    
	
	public int getCount() {
		return _count;
	}
	public void setCount(int count) {
		this._count = count;
	}
	public int getTotalCount() {
		return _totalCount;
	}
	public void setTotalCount(int totalCount) {
		this._totalCount = totalCount;
	}
	public int getPage() {
		return _page;
	}
	public void setPage(int page) {
		this._page = page;
	}
	public int getTotalPages() {
		return _totalPages;
	}
	public void setTotalPages(int totalPages) {
		this._totalPages = totalPages;
	}
	public String getSortKey() {
		return _sortKey;
	}
	public void setSortKey(String sortKey) {
		this._sortKey = sortKey;
	}
	public String getSortDirection() {
		return _sortDirection;
	}
	public void setSortDirection(String sortDirection) {
		this._sortDirection = sortDirection;
	}
	public String getDescription() {
		return _description;
	}
	public void setDescription(String description) {
		this._description = description;
	}
	/**
	 * When no list has been stored, a new empty list is returned but not kept. Items added to that
	 * returned list are therefore lost; use setSimpleProducts to keep them.
	 */
	public ArrayList<SimpleProduct> getSimpleProducts() {
		if (_simpleProducts != null) {
			return _simpleProducts;
		} else {
			return new ArrayList<SimpleProduct>();
		}
	}
	public void setSimpleProducts(ArrayList<SimpleProduct> simpleProducts) {
		this._simpleProducts = simpleProducts;
	}
	
	/**
	 * Creates a new Products object from JSONObject
	 * @param productsJSONObject The JSONObject to create the new Product object from
	 * @return Product object
	 */
	public static Products parseJSON(JSONObject productsJSONObject) {
		Products products = new Products();
		
		try {			
			// Count int
			if (!productsJSONObject.isNull(PRODUCTS_COUNT)) {
				// getInt also accepts a numeric string or a fractional number, so "12" or 12.7
				// both give 12.
				products.setCount(productsJSONObject.getInt(PRODUCTS_COUNT));
			}

			// Description	string
			if (!productsJSONObject.isNull(PRODUCTS_DESCRIPTION)) {
				products.setDescription(productsJSONObject.getString(PRODUCTS_DESCRIPTION));
			}
			
			// Page	int
			if (!productsJSONObject.isNull(PRODUCTS_PAGE)) {
				products.setPage(productsJSONObject.getInt(PRODUCTS_PAGE));
			}

			// SortKey	string
			if (!productsJSONObject.isNull(PRODUCTS_SORT_KEY)) {
				products.setSortKey(productsJSONObject.getString(PRODUCTS_SORT_KEY));
			}

			// SortDirection	string
			if (!productsJSONObject.isNull(PRODUCTS_SORT_DIRECTION)) {
				products.setSortDirection(productsJSONObject.getString(PRODUCTS_SORT_DIRECTION));
			}

			// TotalCount int
			if (!productsJSONObject.isNull(PRODUCTS_TOTAL_COUNT)) {
				products.setTotalCount(productsJSONObject.getInt(PRODUCTS_TOTAL_COUNT));
			}

			// TotalPages int
			if (!productsJSONObject.isNull(PRODUCTS_TOTAL_PAGES)) {
				products.setTotalPages(productsJSONObject.getInt(PRODUCTS_TOTAL_PAGES));
			}
			
			// parse products
			ArrayList<SimpleProduct> simpleProdutcs = new ArrayList<SimpleProduct>();
			JSONArray simpleProductsArray;
			
			// A missing or null ListProducts key still stores an empty list rather than null.
			if (!productsJSONObject.isNull(PRODUCTS_SIMPLE_PRODUCTS)) {
				simpleProductsArray = productsJSONObject.getJSONArray(PRODUCTS_SIMPLE_PRODUCTS);
				for (int simpleProductsCount = 0; simpleProductsCount < simpleProductsArray.length(); simpleProductsCount++) {
					JSONObject simpleProductJsonObject = simpleProductsArray.getJSONObject(simpleProductsCount);
					
					// Parse simple products
					final SimpleProduct simpleProduct = SimpleProduct.parseJSON(simpleProductJsonObject);
					// Each product keeps its element re-serialized by toString, alongside the
					// fields parsed from it.
					simpleProduct.setJSON(simpleProductJsonObject.toString());
					
					simpleProdutcs.add(simpleProduct);
				}
			}
			
			products.setSimpleProducts(simpleProdutcs);
			
		} catch (JSONException ex) {
			// The exception is logged and swallowed; fields read before the failing key remain set
			// and the object is still returned.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}   	
		
		return products;
	}	
}
