/*
 * Forwards Google Tag Manager function-call tags to the app's metrics API as form-encoded POST
 * requests. A container is wired up through registerCallbacksForContainer, or through
 * onContainerAvailable once a context has been stored. That stores the context in a static field
 * and attaches one CustomTagCallback per tag name. When the container fires a tag, execute picks
 * the event or page-view endpoint by tag name. It splits the tag parameters into plain form fields
 * and a JSON object of product fields, then queues the request on the shared Volley queue.
 */
package com.zennetor.android.library.helpers.googletagmanager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerLoadedCallback
    implements ContainerHolder.ContainerAvailableListener {
	
	private static final String LOG_CLASS_NAME = "ContainerLoadedCallback";
	private static final String METRIC_EVENT = "hsnMetricsEvent";
	/**
	 * Shared by every instance and every callback: onContainerAvailable passes whatever context
	 * was stored last, and execute uses it to reach the Volley queue, so
	 * registerCallbacksForContainer must have run at least once before either is used.
	 */
	private static Context _ctx;
	/**
	 * Called when a container becomes available; registers the metric tag callbacks on it.
	 */
	@Override
	public void onContainerAvailable(ContainerHolder containerHolder,
	                                 String containerVersion) {
		Container container = containerHolder.getContainer();
		registerCallbacksForContainer(container, _ctx);
	}
	
	/**
	 * Registers the function call tag callbacks for the metrics event and page view tags.
	 */
	public static void registerCallbacksForContainer(Container container, Context ctx) {
		_ctx = ctx;
		
		// Both tags get the same callback class; execute tells them apart by tagName, so each
		// registered name needs a matching branch there.
		container.registerFunctionCallTagCallback(METRIC_EVENT, new CustomTagCallback());
		container.registerFunctionCallTagCallback(METRIC_PAGE_VIEW, new CustomTagCallback());
	}
	
	/**
	 * Posts metrics events and page views to the API when the container executes the matching tag.
	 */
	private static class CustomTagCallback implements Container.FunctionCallTagCallback {
		@Override
		public void execute(String tagName, Map<String, Object> tagParams) {
			// The match ignores case, so a tag fired as "HSNMETRICSEVENT" still takes the event
			// branch.
			if (tagName.equalsIgnoreCase(METRIC_EVENT)) {
				final StringRequest stringRequest = new StringRequest( Request.Method.POST, HSNApiPathHelper.getEventEndPoint(),
				                                                       new Response.Listener<String>() {
					                                                       @Override
					                                                       public void onResponse(String response) {
						                                                       HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Post Favoriting: %s", response));
					                                                       }
				                                                       },
				                                                       new Response.ErrorListener() {
					                                                       @Override
					                                                       public void onErrorResponse(VolleyError error) {
						                                                       HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Post Favoriting: %s", error));
					                                                       }
				                                                       }
				) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						// The app's standard API headers with cookies are extended with
						// X-Requested-With: XMLHttpRequest on every metrics post.
						Map<String, String> headers = VolleyHelper.getApiHeadersWithCookies();
						headers.put(X_REQUEST, XML_HTTP_REQUEST);
						
						return headers;
					}
					
					@Override
					public Map<String, String> getParams() {
						// Volley calls getParams when it builds the form body, so the parameters
						// are read from tagParams at send time, not when the tag fires.
						Map<String, String> newMap = new HashMap<>();
						JSONObject optFields = new JSONObject();
						
						for ( Map.Entry<String, Object> entry : tagParams.entrySet() ) {
							try {
								// Keys starting with "metrics_event_" lose that text and become
								// form fields, e.g. "metrics_event_action"="click" is posted as
								// "action"="click". Non-empty "product_" keys go into optFields,
								// e.g. "product_id"="123" becomes {"product_id":["123"]}. Any
								// other key is dropped.
								if ( entry.getKey().indexOf("metrics_event_") == 0 ) {
									// A value that is not a String throws ClassCastException here;
									// the catch below logs it and skips only that entry, so the
									// rest of the map is still posted.
									newMap.put(entry.getKey().replace("metrics_event_", ""), ( String ) entry.getValue());
								} else if ( entry.getKey().indexOf("product_") == 0 && !GenHlpr.isStringEmpty(entry.getValue().toString())) {
									optFields.put(entry.getKey(), new JSONArray(Collections.singletonList(entry.getValue())));
								}
							} catch ( ClassCastException ex ) {
								HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Error converting to string: %s", ex.toString()));
							} catch ( JSONException ex ) {
								HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Error converting to json: %s", ex.toString()));
							}
						}
						
						// optFieldsJson is always sent, and it is "{}" when no product fields
						// qualified.
						newMap.put("optFieldsJson", optFields.toString());
						
						return newMap;
					}
				};
				
				
				VolleySingleton.getInstance(_ctx).addToRequestQueue(stringRequest);
			} else if ( tagName.equalsIgnoreCase("hsnMetricsPageview") )
			{
				final StringRequest stringRequest = new StringRequest( Request.Method.POST, HSNApiPathHelper.getPageViewEndPoint(),
				                                                       new Response.Listener<String>() {
					                                                       @Override
					                                                       public void onResponse(String response) {
						                                                       HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Post PageView: %s", response));
					                                                       }
				                                                       },
				                                                       new Response.ErrorListener() {
					                                                       @Override
					                                                       public void onErrorResponse(VolleyError error) {
						                                                       HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Post PageView: %s", error));
					                                                       }
				                                                       }
				) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = VolleyHelper.getApiHeadersWithCookies();
						headers.put(X_REQUEST, XML_HTTP_REQUEST);
						
						return headers;
					}
					
					@Override
					public Map<String, String> getParams() {
						Map<String, String> newMap = new HashMap<>();
						JSONObject optFields = new JSONObject();
						
						for ( Map.Entry<String, Object> entry : tagParams.entrySet() ) {
							try {
								// Page-view fields keep their prefix, so "page_type" is posted
								// under the name "page_type", unlike event fields, which are
								// stripped.
								if ( entry.getKey().indexOf("page_") == 0 ) {
									newMap.put(entry.getKey(), ( String ) entry.getValue());
								}

								// This is a separate if, not else-if, but no key can start with
								// both "page_" and "product_", so each entry still lands in at
								// most one place.
								if ( entry.getKey().indexOf("product_") == 0 && !GenHlpr.isStringEmpty(entry.getValue().toString())) {
									optFields.put(entry.getKey(), new JSONArray(Collections.singletonList(entry.getValue())));
								}
							} catch ( ClassCastException ex ) {
								HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Error converting to string: %s", ex.toString()));
							} catch ( JSONException ex ) {
								HSNLog.logDebugMessage2(LOG_CLASS_NAME, String.format("Error converting to json: %s", ex.toString()));
							}
						}
						
						newMap.put("optFieldsJson", optFields.toString());

						return newMap;
					}
				};
				
				
				VolleySingleton.getInstance(_ctx).addToRequestQueue(stringRequest);
			}
		}
	}
	
	/**
	 * Declared after its use, which is legal for static constants; execute compares against the
	 * same literal rather than this field.
	 */
	private static final String METRIC_PAGE_VIEW = "hsnMetricsPageview";
	private static final String XML_HTTP_REQUEST = "XMLHttpRequest";
	private static final String X_REQUEST = "X-Requested-With";
}
