/*
 * Loads and shows the home page layout, and later rebuilds it only when the service returns a
 * changed layout. onCreate records a home page view, and getDisplayData queues the first request,
 * storing the response in a static field before parsing it. On each resume after a layout has been
 * stored, the layout is fetched again. determineRefresh then compares it with the stored one and
 * rebuilds only when the layout id, the cell count, a widget type or a BlankHtml link differs.
 * Because the field is static, every instance shares it, so a new fragment starts from the last
 * layout any instance stored.
 */
package com.zennetor.android.library.activities.fragments;

import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.zennetor.android.library.enumerator.PageLayoutWidgetType;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.persistance.GsonRequest;

public class HomePageLayoutFragment extends BasePageLayoutFragment {

	private final String LOG_CAT = "HomePageLayoutFragment";
	/**
	 * Static, so it outlives each fragment instance and is shared by all of them; onResume uses it
	 * to decide whether to check for changes.
	 */
	private static PageLayout mpageLayout; 
	
	public static HomePageLayoutFragment newInstance() {
		HomePageLayoutFragment fragment = new HomePageLayoutFragment();
        return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Track the page view
		String coreMetricsPageView = String.format("%s|Home Page", CoreMetricsHlpr.getCoreMetricDevicePi());
		ConcourseAnalytics.getInstance().trackPageView(getActivity(), "Home", coreMetricsPageView);
		
	}
	
	@Override
	protected void getDisplayData() {

		try {
			
			GsonRequest<PageLayout> gsonRequest = new GsonRequest<PageLayout>( 
				PageLayoutHelper.getHomePagePageLayoutApiUrl()
				, PageLayout.class, VolleyHelper.getApiHeadersWithCookies()
				, new Response.Listener<PageLayout>() {
				    
				    @Override
				    public void onResponse(PageLayout response) {
				    	
				    	// Stored before parsing, so onResume has a baseline to compare against.
				    	mpageLayout = response; 
				    			
				    	parsePageLayout(response);
				    }
				}, new Response.ErrorListener() {
					
				    @Override
				    public void onErrorResponse(VolleyError error) {
				    	baseActListener.handleNetworkError();
				    }
				    
				});

			// Sets a 2500 ms initial timeout, with Volley's default retry count and backoff
			// multiplier.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
			        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
			        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			VolleySingleton.getInstance(getActivity()).addToRequestQueue(gsonRequest);
			
		}
		catch (JsonSyntaxException je) {
			HSNLog.logErrorMessage2(LOG_CAT, "JavaSyntaxException", je);
		}
		catch (Exception ex) 
		{
			HSNLog.logErrorMessage2(LOG_CAT, ex);
		}		
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Skipped until a first layout has been stored, because determineRefresh reads the stored
		// model.
		if(mpageLayout != null)
		{
			
			try {
				
				GsonRequest<PageLayout> gsonRequest = new GsonRequest<PageLayout>( 
					PageLayoutHelper.getHomePagePageLayoutApiUrl()
					, PageLayout.class, VolleyHelper.getApiHeadersWithCookies()
					, new Response.Listener<PageLayout>() {
					    
					    @Override
					    public void onResponse(PageLayout response) {
					    	
					    	// The response does not rebuild the page directly; determineRefresh
					    	// decides whether to.
					    	determineRefresh(response);			    			
					    	
					    }
					}, new Response.ErrorListener() {
						
					    @Override
					    public void onErrorResponse(VolleyError error) {
					    	baseActListener.handleNetworkError();
					    }
					    
					});
		
				gsonRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
				        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				
				VolleySingleton.getInstance(getActivity()).addToRequestQueue(gsonRequest);
				
			}
			catch (JsonSyntaxException je) {
				HSNLog.logErrorMessage2(LOG_CAT, "JavaSyntaxException", je);
			}
			catch (Exception ex) 
			{
				HSNLog.logErrorMessage2(LOG_CAT, ex);
			}		
		}
	}
	
	private void determineRefresh(PageLayout pageLayout){
		
		boolean shouldRefresh = false;
		
		// Ids are compared without regard to case; a different id means a different layout.
		if(!mpageLayout.getLayout().getId().equalsIgnoreCase(pageLayout.getLayout().getId())){
			//not even the same page layout? refresh
			shouldRefresh = true;
			
		}
		else if(mpageLayout.getLayout().getCells().size() != pageLayout.getLayout().getCells().size() )
		{//Page Layout Cell Size?
			//cell added removed refresh
			shouldRefresh = true;
			
		}
		else
		{//Hunt for differences
			// lastCellIdx advances for every stored cell, skipped ones included, so each stored
			// cell is paired with the new cell at the same position; the equal counts checked
			// above keep get in range.
			int lastCellIdx = 0;
			
			for (Cell cell : mpageLayout.getLayout().getCells()) {
				
				// Once a change has been found, the remaining cells are skipped, and stored cells
				// whose widget or type is null are never compared.
				if(!shouldRefresh && cell.getWidget() != null && cell.getWidget().getType() != null)
				{
					Cell cellPageLayoutUpdate = pageLayout.getLayout().getCells().get(lastCellIdx);
					
					// A type change counts only when the new cell also has a widget type, and the
					// comparison ignores case.
					if(cellPageLayoutUpdate.getWidget() != null && cellPageLayoutUpdate.getWidget().getType() != null && !cell.getWidget().getType().equalsIgnoreCase(cellPageLayoutUpdate.getWidget().getType()))
					{
						//widget type changed Refresh
						shouldRefresh = true;
						break;
					}
					
					switch (PageLayoutWidgetType.fromString(cell.getWidget().getType())) {				
					
					// For example, a BlankHtml link that goes from /a to /b triggers a refresh,
					// while /a to /A does not.
					case BlankHtml: {
						// Link URIs are compared only when both the stored and the new BlankHtml
						// cell have a link.
						if(cell.getWidget().getLink() != null && cellPageLayoutUpdate.getWidget() != null && cellPageLayoutUpdate.getWidget().getLink()  != null &&	!cell.getWidget().getLink().getUri().equalsIgnoreCase(cellPageLayoutUpdate.getWidget().getLink().getUri()))
						{
							// Url Changed by service side - Refresh the view
							shouldRefresh = true;
						}	
						break; 
					}
					default :
						break;
					
					}
				}
				
				lastCellIdx++;
				
				
			}
		}
		
		// Only a detected change replaces the stored model and rebuilds the quilt; an unchanged
		// response is dropped.
		if(shouldRefresh){
			mpageLayout = pageLayout;
			parsePageLayout(pageLayout);
		}
		
		
	}
	
}
