package com.zennetor.android.library.interfaces;

/**
 * Interface to notify a fragment's Activity from a fragment within the Activity.
 */
public interface FragmentToActivityListener {

  /**
   * Called by a fragment to ask its host activity to finish.
   */
  public void onFinishActivity();

}
