/*
 * Shows a fallback screen when a WebView cannot be built. On each resume it checks again, and once
 * a WebView can be created, or the user touches the screen, it opens SplashAct and finishes.
 * Leaving the screen any other way finishes it.
 */
package com.zennetor.android.library.activities.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.WebView
import com.zennetor.android.library.R
import com.zennetor.android.library.helpers.log.HSNLog

class NoWebViewAct : Activity() {

  /**
   * Stays true until reopenApp runs; while true, onPause finishes the activity.
   */
  private var _closeApp = true

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.no_webview_act_layout)
  }

  override fun onResume() {
    super.onResume()
    if (!checkWebViewMissing(this))
      reopenApp()
  }

  override fun onPause() {
    super.onPause()
    // After reopenApp the flag is false, so this pause does not call finish a second time.
    if (_closeApp)
      finish()
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Only the first touch event reopens the app; reopenApp clears the flag.
    if (_closeApp)
      reopenApp()
    return true
  }

  private fun reopenApp() {
    _closeApp = false
    startActivity(Intent(this, SplashAct::class.java))
    finish()
  }

  companion object {
    private const val LOG_TAG = "NoWebViewAct"

    @JvmStatic
    fun checkWebViewMissing(context: Context): Boolean {
      // Building a throwaway WebView is the test: any Exception from the constructor counts as
      // missing, is logged and gives true.
      return try {
        WebView(context)
        false
      } catch (exception: Exception) {
        HSNLog.logErrorMessage2(LOG_TAG, exception)
        true
      }
    }
  }
}
