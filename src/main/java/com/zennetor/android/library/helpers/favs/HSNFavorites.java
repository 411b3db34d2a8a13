/*
 * Keeps one process-wide copy of the user's favorites, fetched asynchronously through the shared
 * Volley queue with cookie-bearing API headers. getInstance creates the single instance, and
 * getFavorites serves the cached list, starting a load when none is held; the load's success
 * listener fills the cache later. AddFavorite and RemoveFavorite edit only that cached list, while
 * AddRemoveFavoriteApi sends the toggle request to the server separately, so callers pair them to
 * keep both sides in step.
 */
package com.zennetor.android.library.helpers.favs;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.models.favorites.Favorites;
import com.zennetor.android.library.persistance.GsonRequest;

import java.util.Map;

/**
 * The HSNFavorites singleton class handles loading and storing favorites.
 */
public class HSNFavorites {

    private static HSNFavorites _instance = null;
    /**
     * Static, and set only when the first getInstance call builds the instance; contexts passed on
     * later calls are ignored.
     */
    private static Context _context;
    private final String LOG_CLASS_NAME = "HSNFavorites";

    /**
     * Null until a load response arrives; a null response leaves it unchanged.
     */
    private Favorites _favorites;

    private HSNFavorites(Context context){
        _context = context;
    }

    /**
     * Loads the Favs list from the API.
     */
    public void loadHSNFavorites(){
        // Any exception raised while building or queuing the request is swallowed, leaving the
        // cache as it was.
        try {

            GsonRequest<Favorites> favoriteGsonRequest = new GsonRequest<>(
                    HSNApiPathHelper.getAllFavoritesUrl(),
                    Favorites.class,
                    VolleyHelper.getApiHeadersWithCookies(),
                    new Response.Listener<Favorites>() {
                        @Override
                        public void onResponse(Favorites response) {

                            if(response != null){
                                _favorites = response;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HSNLog.logDebugMessage2(LOG_CLASS_NAME, "Get Favorites error");
                        }
                    });
            // Caching is off, so every load goes to the network rather than to a stored response.
            favoriteGsonRequest.setShouldCache(false);
            VolleySingleton.getInstance(_context).addToRequestQueue(favoriteGsonRequest);

        } catch (Exception e) {
            //Not handled at this point.
        }
    }

    /**
     * Returns an instance of the HSNFavorites.  If not already created, an instance will be created.
     *
     * @param context Must surpply a context.
     * @return An instance of HSNFavorites.
     */
    public static synchronized HSNFavorites getInstance(Context context){
        // Synchronized so that concurrent first calls build only one instance.
        if (_instance == null)
            _instance = new HSNFavorites(context);
        return _instance;
    }

    public Favorites getFavorites(){
        // The load is asynchronous, so this returns null (or the previous list) and only a later
        // call sees the fetched result.
        if(_favorites == null) loadHSNFavorites();
        return _favorites;
    }

    public void AddRemoveFavoriteApi(Integer productId){
        StringRequest _stringRequest = new StringRequest(
                Request.Method.POST,
                HSNApiPathHelper.getFavoritesAddRemoveURL(productId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        HSNLog.logDebugMessage2(LOG_CLASS_NAME,String.format("Add/Remove Favorite Success: %s", result));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HSNLog.logDebugMessage2(LOG_CLASS_NAME,String.format("Add/Remove Favorite Failure: %s", error.toString()));
                    }
                })
        {
            // Headers are read when Volley asks for them at send time, not when the request is
            // constructed.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return VolleyHelper.getApiHeadersWithCookies();
            }
        };

        VolleySingleton.getInstance(_context).addToRequestQueue(_stringRequest);
    }

    /**
     * Changes only the in-memory list, which must already be loaded; no request is sent.
     */
    public void AddFavorite(Integer productId){
        FavoriteProduct favoriteProduct = new FavoriteProduct();
        favoriteProduct.setProductId(productId);
        _favorites.getFavoriteProducts().add(favoriteProduct);
    }

    public void RemoveFavorite(FavoriteProduct favoriteProduct){
        // List.remove matches by equals, so only an entry equal to the argument is removed.
        _favorites.getFavoriteProducts().remove(favoriteProduct);
    }
}
