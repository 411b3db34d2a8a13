package com.zennetor.android.library.helpers.wwwapi;

import android.text.TextUtils;

import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

/**
 * Api Path Helper builds the URLs for the API endpoints
 */
public class HSNApiPathHelper
{

    /**
     * Get Home Page Url
     *
     * @return String url Format with all params
     */
    public static String getHomePageUrl()
    {
        return String.format("%s/api/page-layout/%s", HSNPrefsUrl.getHSNApiUrl(), "home");
    }

    /**
     * Page Layout Url with the default sort and no promo id
     *
     * @param taxonomy taxonomy
     * @param take     take count
     * @param skip     skip count
     * @return String   Url String
     */
    public static String getPageLayoutUrl(String taxonomy, int take, int skip)
    {
        // No promo id and the default sort from ProductGridSortType.
        return getPageLayoutUrl(taxonomy, take, skip, ProductGridSortType.getDefault().getSort(), null);
    }


    /**
     * Page Layout Url with all the params
     *
     * @param taxonomy taxonomy
     * @param take     take count
     * @param skip     skip count
     * @param sort     sort value
     * @param promoId  promo id
     * @return String Url String
     */
    public static String getPageLayoutUrl(String taxonomy, int take, int skip, String sort,
                                          String promoId
    )
    {
        // The taxonomy goes into the path as is, so a taxonomy that already has a query makes the
        // url contain "?".
        String url = String.format("%s/api/page-layout/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomy);

        // If the url has a "?", paging is added with "&"; otherwise a query is started. Example:
        // "base/api/page-layout/tv?skip=0&take=12".
        if (url.contains("?"))
        {
            // Set The format with ampersand
            url = String.format("%s&skip=%s&take=%s", url, skip, take);
        }
        else
        {
            // Set up the format for no ampersand
            url = String.format("%s?skip=%s&take=%s", url, skip, take);
        }

        // Sort and promo id are always added with "&", which needs the query started above.
        if (!TextUtils.isEmpty(sort))
        {
            // We have our sort to append, so do it
            url = String.format("%s&sort=%s", url, sort);
        }

        if (!TextUtils.isEmpty(promoId))
        {
            // We have promoId to append
            url = String.format("%s&promoid=%s", url, promoId);
        }

        return url;
    }

    /**
     * Get Page Layout Url with View All Flag set
     *
     * @param taxonomy            taxonomy
     * @param take                take count
     * @param skip                skip count
     * @param productGridSortType sort type
     * @param promoId             promo id
     * @return String Url String
     */
    public static String getPageLayoutViewAllUrl(String taxonomy, int take, int skip,
                                                 ProductGridSortType productGridSortType, String promoId
    )
    {
        // Add View all
        String taxonomyWithSkipTake = String.format("%s?view=all&skip=%s&take=%s", taxonomy, skip,
                                                    take
        );

        String url = String.format("%s/api/page-layout/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomyWithSkipTake);

        // A null sort type adds no sort, and the server's own default applies.
        if (productGridSortType != null)
        {
            url = String.format("%s&sort=%s", url, productGridSortType.getSort());
        }

        if (!TextUtils.isEmpty(promoId))
        {
            // We have promoId to append
            url = String.format("%s&promoid=%s", url, promoId);
        }

        return url;
    }

    /**
     * Content Pages Page Layout Url
     *
     * @param contentId String Content Page ID
     * @return String   Url format
     */
    public static String getContentPageLayoutUrl(String contentId)
    {
        // The id is added after the "ID." prefix, e.g. "ID.123".
        return String.format("%s/api/page-layout/ID.%s", HSNPrefsUrl.getHSNApiUrl(), contentId);
    }

    /**
     * Url for getting app Settings
     *
     * @return String Url of settings
     */
    public static String getSettingsUrl()
    {
        // This is the url the settings worker loads from.
        return String.format("%s/api/settings", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Search Url for Suggestive search
     *
     * @param searchTerm    search term we are looking for
     * @param categoryLimit category limit appended to the query
     * @return String formated Url of type search
     */
    public static String getSuggestiveSearchUrl(String searchTerm, String categoryLimit)
    {
        // The search term goes into the path without encoding, so the caller must supply a
        // path-safe value.
        String url = String.format("%s/api/search-suggestive/%s", HSNPrefsUrl.getHSNApiUrl(), searchTerm);

        if (!GenHlpr.isStringEmpty(categoryLimit))
        {
            // Adds the category limit as a query with no parameter name, e.g. "?=5".
            url = String.format("%s?=%s", url, categoryLimit);
        }

        return url;
    }

    /**
     * Product Detail Url with int webPID
     *
     * @param webPID the webPID in integer format
     * @return String formated Url of webPID
     */
    public static String getProductDetailUrl(int webPID)
    {
        // The int is turned into text first; the url is the same one the String overload builds.
        return String.format("%s/api/product/detail/%s", HSNPrefsUrl.getHSNApiUrl(), String.valueOf(webPID));
    }

    /**
     * Product Detail Url
     *
     * @param webPID the webPID as a string
     * @return String formated Url of webPID
     */
    public static String getProductDetailUrl(String webPID)
    {
        return String.format("%s/api/product/detail/%s", HSNPrefsUrl.getHSNApiUrl(), webPID);
    }

    /**
     * Ensemble Detail Url
     *
     * @param ensembleId a string that represents the ensemble id
     * @return String formated Ensemble URL
     */
    public static String getEnsembleUrl(String ensembleId)
    {
        return String.format("%s/api/ensemble/detail/%s", HSNPrefsUrl.getHSNApiUrl(), ensembleId);
    }


    /**
     * Get Product List Url Request Endpoint
     *
     * @param taxonomy            taxonomy string
     * @param take                take count
     * @param skip                skip count
     * @param productGridSortType product grid sort type
     * @param promoId             promo id
     * @return String Url
     */
    public static String getProductListUrl(String taxonomy, int take, int skip,
                                           ProductGridSortType productGridSortType, String promoId
    )
    {
        // Same paging rule as getPageLayoutUrl: "&" if the taxonomy already has a query, else "?".
        String url = String.format("%s/api/product/list/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomy);

        if (url.contains("?"))
        {
            // Set The format with ampersand
            url = String.format("%s&skip=%s&take=%s", url, skip, take);
        }
        else
        {
            // Set up the format for no ampersand
            url = String.format("%s?skip=%s&take=%s", url, skip, take);
        }

        if (productGridSortType != null)
        {
            url = String.format("%s&sort=%s", url, productGridSortType.getSort());
        }

        if (!TextUtils.isEmpty(promoId))
        {
            // We have promoId to append
            url = String.format("%s&promoid=%s", url, promoId);
        }

        return url;
    }

    /**
     * All our Favorites from the web
     *
     * @return String web request url
     */
    public static String getAllFavoritesUrl()
    {
        return String.format("%s/account/favorites/all-favorites/", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Gets URL for Adding or removing a favorite
     *
     * @param productId product Id we are adding or removing
     * @return String web request url
     */
    public static String getFavoritesAddRemoveURL(Integer productId)
    {
        // productId is formatted with %s, so a null Integer gives "productId=null".
        return String.format("%s/account/favorites/add-remove-favorite-product?productId=%s",
                             HSNPrefsUrl.getHSNApiUrl(), productId);
    }

    /**
     * Get Event Post Endpoint
     *
     * @return String
     */
    public static String getEventEndPoint()
    {
        return String.format("%s/api/metrics/event", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Get Page View Post Endpoint
     *
     * @return String
     */
    public static String getPageViewEndPoint()
    {
        return String.format("%s/api/metrics/pageview", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Gets the search api Simple Product List URL Response
     *
     * @return string format URL for get
     */
    public static String getSearchAPIUrl(String taxonomy, String store, int take, int skip,
                                         ProductGridSortType productGridSortType, String promoId)
    {
        String url = String.format("%s/api/search/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomy);

        // Always starts a new query, so a taxonomy that already has a "?" gives a url with two.
        url = String.format("%s?take=%s&skip=%s", url, take, skip);

        if (productGridSortType != null)
        {
            url = String.format("%s&sort=%s", url, productGridSortType.getSort());
        }

        if (!GenHlpr.isStringEmpty(store))
        {
            url = String.format("%s&store=%s", url, store);
        }

        return url;
    }

    /**
     * Gets the search api more products URL
     *
     * @param searchTerm          search term
     * @param store               store to limit the search to
     * @param take                number of items to take back
     * @param skip                number of items to skip in request
     * @param productGridSortType value of the sort type we are looking for
     * @param promoId             promotional ID
     */
    public static String getSearchAPIMoreProductsUrl(String searchTerm, String store, int take, int skip,
                                                     ProductGridSortType productGridSortType, String promoId)
    {
        String url = String.format("%s/api/search-products/%s", HSNPrefsUrl.getHSNApiUrl(), searchTerm);

        url = String.format("%s?take=%s&skip=%s", url, take, skip);

        if (productGridSortType != null)
        {
            url = String.format("%s&sort=%s", url, productGridSortType.getSort());
        }

        if (!GenHlpr.isStringEmpty(store))
        {
            url = String.format("%s&store=%s", url, store);
        }

        return url;
    }

    /**
     * Gets the items recently aired url
     *
     * @param take number of items to get back
     * @return String url
     */
    public static String getItemsRecentlyAiredUrl(int take)
    {
        return String.format("%s/api/product/list/recentlyonair?take=%s", HSNPrefsUrl.getHSNApiUrl(), take);
    }

    /**
     * Used to get paged Filters
     *
     * @param taxonomy taxonomy
     * @return String url
     */
    public static String getGridFilterUrl(String taxonomy)
    {
        return String.format("%s/api/page-layout-filters/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomy);
    }

    /**
     * Used to get search grid filters
     *
     * @param taxonomy taxonomy
     * @param store    store to limit the filters to
     * @return String url
     */
    public static String getGridFilterSearchUrl(String taxonomy, String store)
    {
        String url = String.format("%s/api/search-filters/%s", HSNPrefsUrl.getHSNApiUrl(), taxonomy);

        // The store starts the query, since this url has no other parameters.
        if (!GenHlpr.isStringEmpty(store))
        {
            url = String.format("%s?store=%s", url, store);
        }

        return url;
    }


    /**
     * Url for the device detection of HSNDeviceDetection; the path is not given in the tree and
     * follows the other /api/ paths
     *
     * @return String Url of device detection
     */
    public static String getHsnDeviceDetectionUrl()
    {
        return String.format("%s/api/device-detection", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Gets the AccountStatusUrl
     *
     * @return the web request url as string
     */
    public static String getAccountStatusUrl()
    {
        return String.format("%s/account/status", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Get favorites page
     *
     * @return String url of the web request for favorites
     */
    public static String getFavoritesLinkUrl()
    {
        return String.format("%s/account/favorites", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Get credit card page
     *
     * @return String url of the web request for credit card page
     */
    public static String getCreditCardLinkUrl()
    {
        return String.format("%s/myaccount/creditcard/pc", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Get bag page
     *
     * @return String url of the web request for bag
     */
    public static String getBagLinkUrl()
    {
        return String.format("%s/checkout/bag", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Gets the order status page
     *
     * @return String url of the web request for calling order status
     */
    public static String getOrderStatusLinkUrl()
    {
        return String.format("%s/myaccount/order-status", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Call Order Detail
     *
     * @param orderNumber order number we are wanting to view
     * @return String OrderDetail Url
     */
    public static String getOrderDetailLinkUrl(String orderNumber)
    {
        // Asks for the single order view of the given order number.
        return String.format("%s/myaccount/order-detail?orderNumber=%s&viewType=single", HSNPrefsUrl.getHSNApiUrl(),
                             orderNumber);
    }

    /**
     * Gets the email sign up link
     *
     * @return the web request url as string
     */
    public static String getEmailSignupLinkUrl()
    {
        return String.format("%s/myaccount/compref/email-signup", HSNPrefsUrl.getHSNApiUrl());
    }

    /**
     * Get communication email prefs
     *
     * @return the web request url as string
     */
    public static String getCommunicationPrefsLinkUrl()
    {
        return String.format("%s/myaccount/communicationpreferences", HSNPrefsUrl.getHSNApiUrl());
    }

    public static String getPromoValidateCustomerByEmailUrl()
    {
        return String.format("%s/api/email/promotion-validate-customer", HSNPrefsUrl.getHSNApiUrl());
    }

    public static String getPromoCaptureEmailUrl()
    {
        return String.format("%s/api/email/promotion-capture-email", HSNPrefsUrl.getHSNApiUrl());
    }

    public static String getProductWebUrl(String productId)
    {
        // The slug segment is always the fixed text "slug", e.g. "/products/slug/123".
        return HSNPrefsUrl.getHSNApiUrl() + String.format("/products/%s/%s",
                                                          "slug",
                                                          productId
        );
    }
}
