/*
 * Maps an AccountStatus record into a CustomerBO by copying seven of its fields.
 */
package com.zennetor.android.library.utils.converters;

import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.dto.AccountStatus;

public class CustomerBoConverter implements Converter<AccountStatus, CustomerBO> {

    public CustomerBoConverter() {

    }

    @Override
    public CustomerBO convert(AccountStatus input) {
        // Passes the fields by position in constructor order; a null input throws
        // NullPointerException on the first field read.
        return new CustomerBO(input.customerId, input.emailAddress, input.name, input.doNotSellFlag, input.alerts, input.bagItems, input.custState);
    }
}
