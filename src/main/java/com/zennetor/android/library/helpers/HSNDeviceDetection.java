/*
 * Caches device capabilities fetched from the device detection API and answers phone-or-tablet
 * questions from them. Loading queues a GsonRequest on the shared Volley queue, and only its
 * response listener stores the result, so callers read whatever is cached when they call. Three
 * static fields hold the shared state: the cached response and the loaded and running flags that
 * decide when a new request is sent.
 */
package com.zennetor.android.library.helpers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.hsndevicedetection.HSNApiDeviceDetection;
import com.zennetor.android.library.persistance.GsonRequest;

public class HSNDeviceDetection extends HSNBase
{
    private static final String LOG_CAT = "HSNDeviceDetection";

    /**
     * mIsLoaded turns true as soon as a request is queued and is never reset here, so after one
     * attempt, even a failed one, init and getDeviceType send no further requests.
     */
    private static boolean mIsRunning, mIsLoaded;
    private static HSNApiDeviceDetection mDeviceDetection;

    /**
     * Starts loading the mobile device capabilities if they were not requested yet
     */
    public static void init()
    {
        if (!mIsLoaded)
            loadDeviceDetection();
    }

    /**
     * Returns the mobile device capabilities
     * 
     * @return HSNApiDeviceDetection
     */
    public static HSNApiDeviceDetection getDeviceInformation()
    {
        // This checks the cached value rather than mIsLoaded, so it queues another request on each
        // call while no response is stored; the value returned is null until a response listener
        // has set it.
        if (mDeviceDetection == null)
            loadDeviceDetection();

        return mDeviceDetection;
    }

    /**
     * Load the device capabilities
     */
    private static void loadDeviceDetection()
    {
        mIsLoaded = true;

        GsonRequest<HSNApiDeviceDetection> gsonRequest = new GsonRequest<HSNApiDeviceDetection>(HSNApiPathHelper.getHsnDeviceDetectionUrl(),
                HSNApiDeviceDetection.class, VolleyHelper.getApiHeadersWithCookies(), new Response.Listener<HSNApiDeviceDetection>()
                {
                    @Override
                    public void onResponse(HSNApiDeviceDetection response)
                    {
                        // A null response is ignored, which leaves the cache empty and mIsLoaded
                        // still true.
                        if (response != null)
                        {
                            mDeviceDetection = response;
                            mIsLoaded = true;
                            mIsRunning = false;
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        HSNLog.logErrorMessage2(LOG_CAT, error);
                        mIsRunning = false;
                    }
                });
        VolleySingleton.getInstance(getApp()).addToRequestQueue(gsonRequest);
    }

    /**
     * Returns the {@link com.zennetor.android.library.enumerator.DeviceType} based on HSNApiDeviceDetection or {@link com.zennetor.android.library.HSNShop#getDeviceType}
     *
     * @return {@link com.zennetor.android.library.enumerator.DeviceType}
     */
    public static DeviceType getDeviceType()
    {
        if (!mIsLoaded && !mIsRunning)
            loadDeviceDetection();

        // Falls back to HSNShop.getDeviceType until a response is cached; after that, getIsTablet
        // true gives Tablet and false gives Phone.
        return mDeviceDetection == null ? HSNShop.getDeviceType() : mDeviceDetection.getIsTablet() ? DeviceType.Tablet : DeviceType.Phone;
    }
}
