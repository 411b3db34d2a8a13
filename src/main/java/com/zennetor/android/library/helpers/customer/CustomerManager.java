/*
 * Keeps one shared CustomerManager that loads the signed-in customer's account status from the web
 * API through Volley and holds the converted CustomerBO. init creates a fresh instance and starts
 * a load with no listener, while getInstance only creates an instance without loading. A load
 * builds a GsonRequest with cookie-bearing AJAX headers, enqueues it, and returns at once; the
 * response callback converts the AccountStatus into the cached customer and informs an optional
 * listener, and the error callback logs and forwards the VolleyError. getCustomer returns the
 * cached value, or null with a logged error before any load has succeeded.
 */
package com.zennetor.android.library.helpers.customer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.interfaces.CustomerLoadingListener;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.dto.AccountStatus;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.utils.converters.CustomerBoConverter;

public class CustomerManager {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    // Log tag
    private static final String LOG_CLASS_NAME = CustomerManager.class.getSimpleName();

    // Static properties
    private static CustomerManager customerManager;
    /**
     * Set only by a non-null response; stays null until the first load succeeds and again after
     * clearAndLoadCustomer until the next one does.
     */
    private CustomerBO customer;


    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    public static void init(){
        // Replaces any existing instance, so a customer already loaded by the old instance is
        // dropped until this load completes.
        customerManager = new CustomerManager();
        customerManager.loadCustomer();
    }

    public static CustomerManager getInstance() {
        // Lazily creates an instance without starting a load, so getCustomer on it returns null
        // until someone calls loadCustomer.
        if(ReferenceCheckerHelper.isNull(customerManager)) {
            customerManager = new CustomerManager();
        }

        return customerManager;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    private void loadCustomer() {
        // Internal load with no listener, used by init and clearAndLoadCustomer.
        this.loadCustomer(null);
    }
    public void loadCustomer(final CustomerLoadingListener customerLoadingListener) {
        try {
            // The request carries the AJAX headers with cookies from VolleyHelper, so the account
            // status depends on the current cookie session.
            GsonRequest<AccountStatus> request = new GsonRequest<>(
                    HSNApiPathHelper.getAccountStatusUrl(),
                    AccountStatus.class,
                    VolleyHelper.getAjaxHeadersWithCookies(),
                    new Response.Listener<AccountStatus>() {
                        @Override
                        public void onResponse(AccountStatus response) {
                            // A null response is ignored: the cached customer is left as is and
                            // the listener receives neither callback.
                            if (ReferenceCheckerHelper.isNotNull(response)) {
                                // The field is assigned before the listener runs, so getCustomer
                                // called from customerLoaded already returns the new value.
                                customer = new CustomerBoConverter().convert(response);

                                if(ReferenceCheckerHelper.isNotNull(customerLoadingListener)){
                                    customerLoadingListener.customerLoaded(customer);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error is logged, then forwarded to the listener if one was
                            // given; the cached customer is not changed.
                            HSNLog.logErrorMessage2(LOG_CLASS_NAME, error);
                            if (ReferenceCheckerHelper.isNotNull(customerLoadingListener)) {
                                customerLoadingListener.onCustomerLoadingError(error);
                            }
                        }
                    }
            );

            // Response caching is turned off so each load asks the server for current account
            // status.
            request.setShouldCache(false);
            // Enqueuing is asynchronous: this method returns before either callback runs.
            VolleySingleton.getInstance(HSNShop.getApp().getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
            // Exceptions while building or enqueuing are logged and swallowed, and the listener is
            // not notified.
            HSNLog.logErrorMessage2(LOG_CLASS_NAME, ex);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    public CustomerBO getCustomer() {
        // On null this logs an error and returns null, so callers must handle a missing customer.
        if (ReferenceCheckerHelper.isNotNull(this.customer)) {
            return this.customer;
        } else {
            HSNLog.logErrorMessage2(LOG_CLASS_NAME, "Customer object is null!");
            return null;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    public void clearAndLoadCustomer() {
        // Cleared before reloading, so getCustomer returns null until the new response arrives,
        // and stays null if that load fails.
        this.customer = null;
        this.loadCustomer();
    }
}
