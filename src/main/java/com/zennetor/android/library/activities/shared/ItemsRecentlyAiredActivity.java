/*
 * Fetches the recently aired products and forwards them straight to the product grid screen.
 * onCreate queues a Volley request that parses the response into a ProductList. On success,
 * handleProductList sends an analytics event and wraps the products in a one-cell PageLayout. It
 * attaches that layout to an intent for ProductGridListActivity, starts that activity and finishes
 * this one. On failure, an error dialog is shown through the base listener and the error is
 * logged.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.Layout;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.persistance.GsonRequest;

import java.util.ArrayList;

public class ItemsRecentlyAiredActivity extends BaseActivity
{
	private static final String LOG_TAG = "ItemsRecentlyAired";
	
	/**
	 * Used both as the page title inside the analytics property string and as a separate
	 * trackEvent argument; the grid cell type below is the lowercase literal "grid", not this
	 * constant.
	 */
	protected final String GRID = "Grid";

	/**
	 * Not final, so a subclass can assign different text; it is handed to the listener's data
	 * error dialog when the request fails.
	 */
	protected String APP_IRA_ERROR_MESSAGE = "Sorry, there was an error while retrieving Items Recently Aired. Please try again.";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    // Call super
		super.onCreate(savedInstanceState);
		
		// Get url
		String url = HSNApiPathHelper.getItemsRecentlyAiredUrl(24);
		
		// Create request
		GsonRequest<ProductList> productListReq = 
				new GsonRequest<ProductList>(url, 
						ProductList.class, 
						VolleyHelper.getApiHeadersWithCookies(), 
						new Response.Listener<ProductList>() 
						{
						    // Runs once Volley has parsed the response into a ProductList; the
						    // boolean returned by handleProductList is ignored here.
						    @Override
						    public void onResponse(ProductList json)
						    {
						    	handleProductList(json);
						    }
						}, new Response.ErrorListener() 
						{
							// The dialog needs baseActListener to be set, but the error is logged
							// either way.
							@Override
						    public void onErrorResponse(VolleyError error) 
							{
								// If listener is set, display message
								if (baseActListener != null) 
								{
									// Inform main activity of error
									baseActListener.showDataErrorDialog(APP_IRA_ERROR_MESSAGE);
								}
								
								// Log
								HSNLog.logErrorMessage2(LOG_TAG, error);
						    }
						});
		
		// Add to request queue
		VolleySingleton.getInstance(this).addToRequestQueue(productListReq);
	}
	
	@Override
	protected void attachViews()
	{
		// Nothing to do
	}
	
	/**
	 * Always returns true; the work is the side effects of sending analytics and launching the
	 * grid activity, after which this activity finishes.
	 */
	private boolean handleProductList(ProductList productList)
	{
		// New intent
		Intent prodGridIntent = new Intent();
		
		// Send analytics data
		//   - PT:PageTitle|SF:StorefrontName
		//   - D:Department|C:Category
		//   - SC:SubCategory|B:Brand
		String storefrontName = "ItemsRecentlyAired";
		// With GRID as "Grid", this yields "PT:Grid|SF:None".
		String EPropertyValues = String.format("PT:%s|SF:%s", GRID, "None");
		String dept = "None";
		String category = "None";
		String subCategory = "None";
		String brand = "None";
		// Every hierarchy level is the placeholder "None", so this gives "D:None|C:None" and
		// subHier gives "SC:None|B:None"; the same four values are also passed to trackEvent one
		// by one.
		String CCHier = String.format("D:%s|C:%s", dept, category);
		String subHier = String.format("SC:%s|B:%s", subCategory, brand);
		ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(), "metric", CCHier, subHier, EPropertyValues, "0", "1",
				storefrontName, GRID, "NONE", "", dept, category, subCategory, brand, "0");
		
		// New page layout
		PageLayout pageLayout = new PageLayout();
		
		// Create Layout
		Layout layout = new Layout();
		
		// Create cell
		ArrayList<Cell> cells = new ArrayList<Cell>();
		Cell cell = new Cell();
		// The whole product list becomes one cell, so the grid screen receives a layout with a
		// single grid widget. The layout is then cleared from the intent before being added, so
		// only this layout is carried.
		cell.setWidget(productList.getProducts());
		cell.setType("grid");
		cells.add(cell);
		layout.setCells(cells);
		pageLayout.setLayout(layout);			
		
		// Clear intent of page layout response
		HSNRefinement.clearPageLayoutResponse(prodGridIntent);
		
		// Add page layout response
		HSNRefinement.addPageLayoutResponse(pageLayout, prodGridIntent);
		
		// Set class
		prodGridIntent.setClass(this, ProductGridListActivity.class);
		
		// Flag as items recently aired
		prodGridIntent.putExtra("INTENT_ITEMS_RECENTLY_AIRED", true);
		
		// Start act
		this.startActivity(prodGridIntent);
		
		// Finish
		this.finish();
		
	    // done
	    return true;
	}
	
}
