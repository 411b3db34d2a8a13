package com.zennetor.android.library.helpers.wwwapi;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.PreviewHelper;

/**
 * Page Layout Helper abstracts all the calls we need for our different Page Layout calls
 */
public class PageLayoutHelper
{
    /**
     * Items asked for per page on non-phone devices.
     */
    private static final int TABLET_TAKE_COUNT = 36;
    /**
     * Items asked for per page on phones.
     */
    private static final int PHONE_TAKE_COUNT = 12;

    /**
     * Get Home Page URL
     *
     * @return String Home page URL
     */
    public static String getHomePagePageLayoutApiUrl()
    {
        String url = HSNApiPathHelper.getHomePageUrl();
        // The preview format is applied first and the AB code format second, the same order the
        // other methods here use.
        return PreviewHelper.setupAbCodeFormat(PreviewHelper.setupPreviewFormat(url));
    }

    /**
     * Page Layout Url with Filters
     *
     * @param taxonomy taxonomy string
     * @param skip     skip count
     * @param sort     sort value
     * @param promoId  promo id
     * @return String Url
     */
    public static String getPageLayoutApiUrl(String taxonomy, int skip, String sort, String promoId)
    {
        // The take count depends on the device, so paging skips should be whole multiples of it.
        String url = HSNApiPathHelper.getPageLayoutUrl(taxonomy,
                                                       getAPITakeValue(),
                                                       skip,
                                                       sort,
                                                       promoId
        );

        // Preview Format
        url = PreviewHelper.setupPreviewFormat(url);

        // ABCode format
        return PreviewHelper.setupAbCodeFormat(url);
    }

    /**
     * Page Layout Url
     *
     * @param contentPageId a string that represents the page layout url
     * @return String Api Url Page Layout
     */
    public static String getContentPagePageLayoutApiUrl(String contentPageId)
    {
        String url = HSNApiPathHelper.getContentPageLayoutUrl(contentPageId);

        // Preview Format
        url = PreviewHelper.setupPreviewFormat(url);

        // ABCode format
        return PreviewHelper.setupAbCodeFormat(url);
    }


    /**
     * Append Skip and take info on the caller
     *
     * @param request Request Path we are going to append skip and take count to
     * @return String Value formated for skip and take request
     */
    private static String setupSkipAndTake(String request)
    {
        String url;
        String format = "%s&take=%d&skip=%d";

        // Starts a query when the request has none; otherwise adds to it with "&".
        if (!request.contains("?"))
        {
            format = "%s?take=%d&skip=%d";
        }

        // skip is always 0, so this only builds a first page, e.g. "x?take=12&skip=0".
        url = String.format(format, request, getAPITakeValue(), 0);
        return url;
    }

    /**
     * Number of items to request for the current device type
     *
     * @return int take count
     */
    public static int getAPITakeValue()
    {
        // Every device type other than Phone gets the tablet count.
        if (HSNShop.getDeviceType() == DeviceType.Phone)
        {
            return PHONE_TAKE_COUNT;
        }
        else
        {
            return TABLET_TAKE_COUNT;
        }
    }
}
