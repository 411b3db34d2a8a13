package com.zennetor.android.library.activities;

/**
 * Base class for account activities
 **/
public abstract class BaseAccountActivity extends BaseActivity
{
}
