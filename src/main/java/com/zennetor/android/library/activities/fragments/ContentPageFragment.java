/*
 * Loads a content page's layout and hands it to the base page layout builder. getDisplayData takes
 * the page id from the host activity's intent and queues a Volley request for that page's layout,
 * sending the API headers with cookies. When the response arrives, it records a page view under
 * the layout's slug and then calls parsePageLayout. A failed request goes to the host activity's
 * network error handler.
 */
package com.zennetor.android.library.activities.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.persistance.GsonRequest;

public class ContentPageFragment extends BasePageLayoutFragment {

	private final String LOG_TAG = "ContentPageFragment";
	
	public static ContentPageFragment newInstance() {
		ContentPageFragment fragment = new ContentPageFragment();
        return fragment;
	}
	
	@Override
	public void getDisplayData() {

		String contentPageId;
		// The refinement value of the launching intent is used as the content page id in the API
		// URL.
		PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(getActivity().getIntent());
		contentPageId = pageLayoutIntentHelper.getRefinement();

		try {
			
			GsonRequest<PageLayout> gsonRequest = new GsonRequest<PageLayout>(
					PageLayoutHelper.getContentPagePageLayoutApiUrl(contentPageId)
					, PageLayout.class, VolleyHelper.getApiHeadersWithCookies()
					, new Response.Listener<PageLayout>() {
					    
					    @Override
					    public void onResponse(PageLayout response) {
					    	
					    	// Track the page view
					    	ConcourseAnalytics.getInstance().trackPageView(getActivity(), "Content", response.getLayout().getSlug());
					    	
					    	parsePageLayout(response);
											    	
					    }
					}, new Response.ErrorListener() {
						
					    @Override
					    public void onErrorResponse(VolleyError error) {
					    	baseActListener.handleNetworkError();
					    }
					    
					});

			// Queuing is asynchronous, so the catches below only see exceptions thrown while
			// building or queuing the request, not failures reported to the error listener.
			VolleySingleton.getInstance(getActivity()).addToRequestQueue(gsonRequest);
			
		}
		catch (JsonSyntaxException jse) {
			HSNLog.logErrorMessage2(LOG_TAG + "- JSON EXCEPTION", jse);
		}
		catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}		
		
	}

}
