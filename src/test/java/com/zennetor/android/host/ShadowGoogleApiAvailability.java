/*
 * Makes every isGooglePlayServicesAvailable call under Robolectric return
 * ConnectionResult.SUCCESS, whatever context is passed, so code that checks it always takes its
 * services-present branch.
 */
package com.zennetor.android.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host device has Google Play services, as the phones the app is made for do. */
@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
