package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.persistance.HSNJsonObjectRequest;

import org.json.JSONObject;

/**
 * Loads the page layout for a refinement and opens either a product grid,
 * a single product or a page layout.
 */
public class PageLayoutOrGridActivity extends BaseActivity 
{
	/*
	 *  Members
	 */
	private static final String LOG_TAG = "PageLayoutOrGrid";
	
	/*
	 * (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Call super
		super.onCreate(savedInstanceState);
		
		// Get the intent helper
		final PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(this.getIntent());
		
		// Get refinement link
		final String refinementValue = pageLayoutIntentHelper.getRefinement();
		
		// Get sort type
		final String sortTypeName = pageLayoutIntentHelper.getProductGridSortType().getSort();
		// Used in the request URL and passed on to whichever screen is opened next.
		final String promoId = pageLayoutIntentHelper.getPromoID();
		String urlRefinement = refinementValue;
		// When view-all is set, "?view=all" is appended, e.g. "shoes" becomes "shoes?view=all". A
		// null refinement would become "null?view=all".
		if(pageLayoutIntentHelper.getIsViewAll()){ urlRefinement = refinementValue+"?view=all"; }
		String url = "";
		// An empty, null or "all" refinement falls back to the home page layout URL.
		if(urlRefinement != null && !urlRefinement.equalsIgnoreCase("") && !urlRefinement.equalsIgnoreCase("all"))
		{
			url = PageLayoutHelper.getPageLayoutApiUrl(urlRefinement, 0, sortTypeName,promoId);
		}
		else
		{
			url = PageLayoutHelper.getHomePagePageLayoutApiUrl();
		}
		
		// Create json request
		HSNJsonObjectRequest objRequest = new HSNJsonObjectRequest(Request.Method.GET, 
				url, 
				null, 
				new Response.Listener<JSONObject>() 
			    {
					@Override
					public void onResponse(JSONObject response) 
					{
						// The intent values are read again when the response arrives, apart from
						// promoId, which was captured earlier.
						handlePageLayoutResponse(response, pageLayoutIntentHelper.getRefinement(), pageLayoutIntentHelper.getProductGridSortType(), 
								pageLayoutIntentHelper.getDeepLinkParms(), pageLayoutIntentHelper.getIsSearchRedirect(),
								pageLayoutIntentHelper.getIsSuggestedSearch(), pageLayoutIntentHelper.getCoreMetricsSe(),promoId);
					}
			    }, new Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						// This request is started after finish() has already been called on this
						// activity.
						handleNetworkError();
					}
				});
		
		// Add to request queue
		VolleySingleton.getInstance(this).addToRequestQueue(objRequest);
		
		// Finish
		this.finish();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zennetor.android.library.activities.BaseActivity#attachViews()
	 */
	@Override
	protected void attachViews()
	{
		// Nothing to attach
	}
	
	/**
	 * Routes on Layout.Id. An empty Id stops here, "defaultgrid" opens the grid or a single
	 * product, and any other Id opens PageLayoutActivity.
	 */
	private void handlePageLayoutResponse(JSONObject pageLayoutJson, String refinementValue, ProductGridSortType sortType,
			String deepLinkParms, boolean isSearchRedirect, boolean isSuggestedSearch, String coreMetricsSe,String promoId)
	{
		// A missing "Layout" or "Id" key makes the JSONObject getters throw, and that path ends in
		// the catch.
		try
		{
			// If no response
			if (pageLayoutJson == null || pageLayoutJson.getJSONObject("Layout") == null || 
					pageLayoutJson.getJSONObject("Layout").getString("Id").equalsIgnoreCase(""))
			{
				// Returns silently, so no error is shown to the user.
				return;
			}
			
			// If layout Id is "defaultgrid"
			else if (pageLayoutJson.getJSONObject("Layout").getString("Id").equalsIgnoreCase("defaultgrid"))
			{
				// Create new intent
				Intent prodGridIntent = new Intent();
				// The helper writes its values into prodGridIntent, the intent used for the grid
				// screen.
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(prodGridIntent);
				
				// Set refinement / sort type
				pageLayoutIntentHelper.setRefinement(refinementValue);
				pageLayoutIntentHelper.setProductGridSortType(sortType);
				pageLayoutIntentHelper.setIsSearchRedirect(isSearchRedirect);
				pageLayoutIntentHelper.setIsSuggestedSearch(isSuggestedSearch);
				pageLayoutIntentHelper.setPromoID(promoId);
				
				// Get the PageLayout instance
				PageLayout pageLayout = new Gson().fromJson(pageLayoutJson.toString(), PageLayout.class);
				
				// Gson returns null for a JSON null, so that case falls through to finish() and
				// opens nothing.
				if (pageLayout == null)
				{
					// nothing to do					
				}
				
				// if display one product only, go to PD
				else if (pageLayout.getProductCount() == 1)
				{
					
					// make sure there are products
					if (pageLayout.getProductWidgets() == null || pageLayout.getProductWidgets().size() == 0)
					{
						// get message
						String message = String.format("ProductWidgets is either null or count is 0. Refinement: %s. TaxonomyName: %s", refinementValue, pageLayout.getLayout().getTaxonomyName());
						
						// Log
						HSNLog.logErrorMessage2(LOG_TAG, message);
						
						// Show message
						this.showDataErrorDialog(refinementValue);						
					}
					else
					{
						// go directly to PD for single product
						this.goToSingleProduct(pageLayout);
					}
						
					// exit
					this.finish();
				}
				else
				{
					// Clear intent of page layout response
					HSNRefinement.clearPageLayoutResponse(prodGridIntent);
					
					// Set promo ID
					pageLayout.setPromoId(promoId);
					
					// Add page layout response
					HSNRefinement.addPageLayoutResponse(pageLayout, prodGridIntent);
					
					// Set class
					prodGridIntent.setClass(this, ProductGridListActivity.class);
					
					// Start act
					this.startActivity(prodGridIntent);
				}
				// Reached on all three branches of the grid path, so the single-product branch
				// calls finish() twice.
				this.finish();
			}
			else
			{
				// Create new intent
				Intent pageLayoutIntent = new Intent();
				// Unlike the grid path, this path passes deep link params and the raw JSON, but
				// not the sort type or promo ID.
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(pageLayoutIntent);
				
				// Set refinement / page layout data
				pageLayoutIntentHelper.setRefinement(refinementValue);
				pageLayoutIntentHelper.setPageLayoutJSON(pageLayoutJson.toString());
				pageLayoutIntentHelper.setDeepLinkParms(deepLinkParms);
				pageLayoutIntentHelper.setIsSearchRedirect(isSearchRedirect);
				pageLayoutIntentHelper.setIsSuggestedSearch(isSuggestedSearch);
				
				// Set class
				pageLayoutIntent.setClass(this.getApplicationContext(), PageLayoutActivity.class);
				
				// Start act
				this.startActivity(pageLayoutIntent);
				
				this.finish();
			}
		}
		catch (Exception ex)
		{
			// Show network error
			this.handleNetworkError();
			
			// log
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
	}
	
	// One product only, go to PD
	private void goToSingleProduct(PageLayout pageLayout)
	{
		// Get single product
		ProductWidget singleProduct = pageLayout.getProductWidgets().get(0);
		
		// handle, use PD hide options
		ProductHelper.goToProduct(this, singleProduct, null, ProductHelper.getPdHideOptions(), pageLayout.getLayout().getTaxonomyName());						
	}
}
