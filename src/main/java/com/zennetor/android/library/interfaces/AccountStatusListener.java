/*
 * Callback interface that delivers either an AccountStatus result or the Exception raised instead.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.models.account.AccountStatus;

public interface AccountStatusListener {
    void updateAccountStatus(AccountStatus accountStatus);
    void onAccountStatusError(Exception exception);
}
