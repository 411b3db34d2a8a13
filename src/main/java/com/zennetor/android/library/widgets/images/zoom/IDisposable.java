/*
 * Contract with one no-argument dispose method for implementers.
 */
package com.zennetor.android.library.widgets.images.zoom;

public interface IDisposable {
    void dispose();
}
