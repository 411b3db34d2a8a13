/*
 * Holds one bitmap, set at construction and returned as the same reference by getBitmap; it
 * carries no rotation.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.graphics.Bitmap;

/**
 * The bitmap shown by an ImageViewTouchBase. The app never rotates images, so only the bitmap is
 * held.
 */
public class RotateBitmap {
    private final Bitmap mBitmap;

    public RotateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
