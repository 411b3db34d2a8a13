package com.zennetor.android.library.activities;

/**
 * Base class for activity
 **/
public abstract class BaseActivity extends BaseActDialog
{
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
