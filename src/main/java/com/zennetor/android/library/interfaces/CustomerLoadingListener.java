/*
 * Receives either the loaded CustomerBO or the exception that stopped its loading.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.models.bo.CustomerBO;

public interface CustomerLoadingListener {
    void customerLoaded(CustomerBO customer);

    void onCustomerLoadingError(Exception e);
}
