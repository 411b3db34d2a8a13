/*
 * Declares one query, getIsActRunning, which implementers answer with a boolean flag.
 */
package com.zennetor.android.library.interfaces;

public interface ActListener {

  boolean getIsActRunning();

}
