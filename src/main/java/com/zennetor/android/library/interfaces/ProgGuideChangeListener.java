/*
 * A single callback that passes an Intent to the implementer when a change occurs.
 */
package com.zennetor.android.library.interfaces;

import android.content.Intent;

public interface ProgGuideChangeListener {

  void onProgGuideChange(Intent intent);

}
