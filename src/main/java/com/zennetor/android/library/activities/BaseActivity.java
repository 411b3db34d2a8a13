package com.zennetor.android.library.activities;

import com.zennetor.android.library.interfaces.BaseActListener;

/**
 * Base class for activity
 **/
public abstract class BaseActivity extends BaseActDialog
{
    // An activity is its own listener for error dialogs and network errors.
    protected BaseActListener baseActListener = this;

    /**
     * Plain activities report false so shared base-class code treats them as full screens, not
     * dialogs.
     */
    @Override
    public boolean getIsDialog()
    {

        return false;
    }
}
