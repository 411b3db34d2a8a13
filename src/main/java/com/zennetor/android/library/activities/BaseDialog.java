package com.zennetor.android.library.activities;

/**
 * Base class for dialog activity
 **/
public abstract class BaseDialog extends BaseActDialog
{
    /**
     * Dialog-style activities report true so shared base-class code can treat them as dialogs.
     */
    @Override
    public boolean getIsDialog()
    {

        return true;
    }
}
