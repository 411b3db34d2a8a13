/*
 * Chooses between a page-layout screen and a product grid for a taxonomy. It reads the refinement
 * and sort from the incoming intent, picks the category or home-page layout URL, and queues a
 * Volley GET. The JSON response is then routed. A layout whose Id is not "defaultgrid" shows
 * PageLayoutFragment unless isGrid is set. Otherwise the JSON is parsed with Gson, and a
 * single-product result opens that product while any other count refreshes the product grid
 * fragment. The context must be a BaseActDialog, since fragments are swapped through its fragment
 * manager.
 */
package com.zennetor.android.library.helpers.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActDialog;
import com.zennetor.android.library.activities.fragments.PageLayoutFragment;
import com.zennetor.android.library.activities.shared.PageLayoutActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListFragment;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.persistance.HSNJsonObjectRequest;

import org.json.JSONObject;

public class PageLayoutOrGrid {
    
    private static final String LOG_TAG = "PageLayoutOrGrid";
    
    /**
     * Passing true for isGrid forces the grid path whatever layout Id the server returns.
     */
    public static void determinePageLayoutOrGrid(Intent intent, final Context ctx, final boolean isGrid) {
        

        final PageLayoutIntentHelper helper = new PageLayoutIntentHelper(intent);
        String taxonomy = helper.getRefinement();
        // Read when the URL is built; the same intent is read again for the response handler.
        String sort = helper.getProductGridSortType().getSort();

        String pageLayoutUrl = "";

        // A null, empty or "all" taxonomy loads the home-page layout. For example, "all" and ""
        // both use getHomePagePageLayoutApiUrl.
        if (taxonomy != null && !taxonomy.equalsIgnoreCase("") && !taxonomy.equalsIgnoreCase("all")){
            // Page index 0 with the chosen sort; the last argument is null.
            pageLayoutUrl = PageLayoutHelper.getPageLayoutApiUrl(taxonomy, 0, sort, null);
        } else{
            // for the home page.
            pageLayoutUrl = PageLayoutHelper.getHomePagePageLayoutApiUrl();
        }

        //build volley request
        HSNJsonObjectRequest jsonObjectRequest = new HSNJsonObjectRequest(
                Request.Method.GET,
                pageLayoutUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The helper still wraps the original intent, so these values are read
                        // from it when the response arrives.
                        handlePageLayoutResponse(response,
                                helper.getRefinement(),
                                helper.getProductGridSortType(),
                                helper.getDeepLinkParms(),
                                helper.getIsSearchRedirect(),
                                helper.getIsSuggestedSearch(),
                                helper.getCoreMetricsSe(),
                                ctx,
                                isGrid
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });


        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(ctx).addToRequestQueue(jsonObjectRequest);
    }
    
    /**
     * Every failure here, including a bad cast or missing JSON keys, ends in the catch at the
     * bottom and is logged under LOG_TAG.
     */
    private static void handlePageLayoutResponse(final JSONObject pageLayoutJson,
                                                 final String refinement,
                                                 final ProductGridSortType sort,
                                                 final String deepLinkParms,
                                                 final boolean isSearchRedirect,
                                                 boolean isSuggestedSearch,
                                                 String coreMetricsSe,
                                                 Context ctx,
                                                 boolean isGrid){

        try {

            // Throws ClassCastException if ctx is not a BaseActDialog; this is caught below and
            // logged.
            final BaseActDialog baseActDialogActivity = (BaseActDialog) ctx;

            JSONObject layout = null;
            String id = "";

            // org.json getJSONObject and getString throw when "Layout" or "Id" is missing, so that
            // case is caught below. A blank Id returns quietly with no navigation.
            if (pageLayoutJson != null && pageLayoutJson.getJSONObject("Layout")!= null && !pageLayoutJson.getJSONObject("Layout").getString("Id").equalsIgnoreCase("")){
                layout = pageLayoutJson.getJSONObject("Layout");
                id = layout.getString("Id");
            } else {
                return;
            }


            // For example, Id "home" with isGrid false gives a page layout, while Id
            // "defaultgrid", or any Id with isGrid true, gives the grid.
            if(!id.equalsIgnoreCase("defaultgrid") && !isGrid){

                final Intent pageLayoutIntent = new Intent();
                PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(pageLayoutIntent);
                pageLayoutIntentHelper.setRefinement(refinement);
                pageLayoutIntentHelper.setPageLayoutJSON(pageLayoutJson.toString());
                pageLayoutIntentHelper.setDeepLinkParms(deepLinkParms);
                pageLayoutIntentHelper.setIsSearchRedirect(isSearchRedirect);
                pageLayoutIntentHelper.setIsSuggestedSearch(isSuggestedSearch);
                pageLayoutIntentHelper.setCoreMetricsSe(coreMetricsSe);

                pageLayoutIntent.setClass(ctx.getApplicationContext(), PageLayoutActivity.class);

                PageLayoutFragment pageLayoutFragment = new PageLayoutFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the full response JSON and the deep-link parameters through
                // its arguments bundle.
                bundle.putString("pageLayout", pageLayoutJson.toString());
                bundle.putString("deepLinkParms", deepLinkParms);
                pageLayoutFragment.setArguments(bundle);

                // Replaces content_frame and uses the refinement as both fragment tag and
                // back-stack name, so Back returns to the previous screen.
                baseActDialogActivity.getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, pageLayoutFragment, refinement)
                        .addToBackStack(refinement)
                        .commit();

            }
            // this is the grid
            else{
                final Intent pageLayoutIntent = new Intent();
                PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(pageLayoutIntent);
                pageLayoutIntentHelper.setRefinement(refinement);
                pageLayoutIntentHelper.setProductGridSortType(sort);
                pageLayoutIntentHelper.setIsSearchRedirect(isSearchRedirect);
                pageLayoutIntentHelper.setCoreMetricsSe(coreMetricsSe);
                pageLayoutIntentHelper.setIsSuggestedSearch(isSuggestedSearch);

                Gson gson = new Gson();
                // Gson parses the same JSON again, this time as a typed PageLayout.
                PageLayout pageLayout = gson.fromJson(pageLayoutJson.toString(), PageLayout.class);
                if( pageLayout != null) {
                    // Exactly one product skips the grid and opens that product directly; no
                    // fragment transaction happens.
                    if ( pageLayout.getProductCount() == 1) {
                        goToSingleProduct(pageLayout, ctx);
                    }
                    else {
                        // set baseActDialogActivity data and refresh grid with the new data
                        HSNRefinement.clearPageLayoutResponse(pageLayoutIntent);
                        // The parsed layout is added to the activity's _gridIntent, which the new
                        // grid fragment is created alongside.
                        HSNRefinement.addPageLayoutResponse(pageLayout, baseActDialogActivity._gridIntent);

                        baseActDialogActivity.getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content_frame, ProductGridListFragment.newInstance(), refinement)
                                .addToBackStack(refinement)
                                .commit();
                    }
                }
            }
        }catch (Exception ex){
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

    }

    /**
     * Requires at least one product widget and a non-null layout, which holds when getProductCount
     * is 1. The taxonomy name comes from the layout.
     */
    private static void goToSingleProduct(PageLayout pageLayout, Context context) {
        ProductHelper.goToProduct(context, pageLayout.getProductWidgets().get(0), null,
                getPdHideOptions(), pageLayout.getLayout().getTaxonomyName());
    }

    private static PdHideOption[] getPdHideOptions() {
        // Creates a new three-element array on each call, holding share, more and expanddesc.
        PdHideOption[] pdHideOptions = { PdHideOption.share, PdHideOption.more, PdHideOption.expanddesc};
        return pdHideOptions;
    }

}
