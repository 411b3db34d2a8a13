package com.zennetor.android.library.interfaces;

public interface FeedbackButtonListener {
  /**
   * Callback used when the feedback button is clicked.
   */
  void onFeedbackButtonClicked();
}
