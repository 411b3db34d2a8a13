/*
 * Action bar helper that adds nothing to the base helper; construction passes the context and
 * action bar straight to it.
 */
package com.zennetor.android.library.helpers.api.API_JELLY_BEAN_16;

import android.app.ActionBar;
import android.content.Context;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_ActionbarHelper;

/**
 * Action bar helper that uses the base implementation.
 */
public class Api_JELLY_BEAN_16_ActionbarHelper
        extends Api_BASE_01_ActionbarHelper {

    public Api_JELLY_BEAN_16_ActionbarHelper(Context ctx,
                                             ActionBar supportActionBar) {

        super(ctx, supportActionBar);
    }


}
