/*
 * Adds a boolean dialog query on top of ActListener's running check.
 */
package com.zennetor.android.library.interfaces;

public interface DialogListener extends ActListener {

  boolean getIsDialog();

}
