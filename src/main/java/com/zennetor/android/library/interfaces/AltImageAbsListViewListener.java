package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.widgets.product.altimages.AltImageAbsListViewFlipper;

/**
 * Provides an interface for keeping track of the {@code AltImageAbsListViewFlipper} that is waiting for a down action
 */
public interface AltImageAbsListViewListener {

    /**
     * Indicates that the given flipper is waiting for a down action.
     */
    void setWaitingForDownAction(AltImageAbsListViewFlipper altImageAbsListViewFlipper);
}
