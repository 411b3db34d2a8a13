/*
 * Gives subclasses the host activity as a field. mActivity is null until onAttach runs.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity in mActivity from onAttach on.
 */
public class BaseFragment extends Fragment
{
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mActivity = activity;
	}
}
