/*
 * Fetches the account status over the network and hands the parsed result, or the failure, to the
 * caller's AccountStatusListener. A GsonRequest is built with the account status URL and AJAX
 * headers with cookies, marked uncached, and queued on the Volley singleton for the given context.
 * The listener hears back only through the request's callbacks.
 */
package com.zennetor.android.library.helpers.account;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.interfaces.AccountStatusListener;
import com.zennetor.android.library.models.account.AccountStatus;
import com.zennetor.android.library.persistance.GsonRequest;

/**
 * Delegator to the account status request.
 * Passes the parsed json response to the listener.
 */
public class HSNAccountStatus
{

    /**
     * Used as the log tag when building or queuing the request throws.
     */
    private static final String LOG_CLASS_NAME = "HSNAccountStatus";

    /**
     * Constructor
     */
    public HSNAccountStatus()
    {
    }
    
    
    /**
     * Loads account status via a network call. Checks for a null response. 
     * @param context - Activity context
     */
    public static void loadAccountStatus(Context context, final AccountStatusListener accountStatusListener)
    {
        // Exceptions thrown while building or queuing the request are only logged, so in that case
        // the listener is never called.
        try
        {
            GsonRequest<AccountStatus> gsonRequest = new GsonRequest<AccountStatus>(HSNApiPathHelper.getAccountStatusUrl(),
                    AccountStatus.class, VolleyHelper.getAjaxHeadersWithCookies(), new Response.Listener<AccountStatus>()
                    {
                        @Override
                        public void onResponse(AccountStatus response)
                        {   
                            // Each response reaches exactly one of the two listener methods, so
                            // callers can treat updateAccountStatus and onAccountStatusError as
                            // mutually exclusive outcomes.
                            if (response != null)
                                accountStatusListener.updateAccountStatus(response);

                            else
                                // A null account status is reported to the listener as an error
                                accountStatusListener.onAccountStatusError(new NullPointerException("AccountStatus was null"));
                        }
                    }, new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // Network and parse failures reach the listener as the VolleyError
                            // itself.
                            accountStatusListener.onAccountStatusError(error);
                        }
                    });
            
            // With caching off, every call goes to the network instead of being answered from
            // Volley's response cache.
            gsonRequest.setShouldCache(false);
            VolleySingleton.getInstance(context).addToRequestQueue(gsonRequest);
            
        }
        catch (Exception ex)
        {
            HSNLog.logErrorMessage2(LOG_CLASS_NAME, ex);
        }
    }
}
