/*
 * Draws the drawable through a display matrix made of the base matrix followed by the
 * supplementary one. Each layout refits the base matrix and recenters the image, unless a bitmap
 * set made before the view had a size is still waiting; that queued call runs instead. zoomTo
 * limits the scale to mMaxZoom, scales the supplementary matrix about a point and lets center()
 * correct the position. The animated zoom and pan repost themselves on mHandler until their
 * duration has passed. Subclasses learn of every zoom step through onZoom.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Matrix-based zooming image view. A base matrix fits the drawable centred in the view; a second
 * (supplementary) matrix holds the user's zoom and pan, so getScale() is 1 when the image just
 * fits. Panning is kept within the image's edges, and an image smaller than the view stays
 * centred.
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * Maps the image's own pixels to its fitted, centred place in the view; it is rebuilt from
     * scratch on every fit.
     */
    protected final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan in view coordinates; only an explicit reset clears it.
     */
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] mMatrixValues = new float[9];
    protected final Handler mHandler = new Handler();
    protected float mMaxZoom = 1f;
    /**
     * A bitmap set waiting for the first layout; only the latest call is kept.
     */
    private Runnable mOnLayoutRunnable;

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    protected void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = mOnLayoutRunnable;
        if (r != null) {
            // Cleared before running, so a run that still finds no width can queue itself again.
            mOnLayoutRunnable = null;
            r.run();
        } else if (getDrawable() != null) {
            // Refitting keeps the supplementary matrix, so the user's zoom survives a resize.
            fitBaseMatrix();
            center();
        }
    }

    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        setImageRotateBitmapReset(new RotateBitmap(bitmap), reset);
    }

    /**
     * Shows the bitmap fitted to the view; with reset the zoom and pan go back to scale 1. Before
     * the view has a size, the call waits for the first layout.
     */
    public void setImageRotateBitmapReset(final RotateBitmap bitmap, final boolean reset) {
        // A view that has not been laid out has width 0, and fitting would then have nothing to
        // fit into.
        if (getWidth() <= 0) {
            mOnLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageRotateBitmapReset(bitmap, reset);
                }
            };
            return;
        }
        setImageBitmap(bitmap.getBitmap());
        if (reset) {
            // Clearing the supplementary matrix brings the scale back to 1, the plain fit.
            mSuppMatrix.reset();
        }
        fitBaseMatrix();
        center();
        if (reset) {
            // onZoom is only told about a reset, since a kept zoom has not changed scale.
            onZoom(getScale());
        }
    }

    /**
     * Fits the drawable inside the view, centred, and sets the largest zoom: three times the fit,
     * or twice the image's own pixel size when that is larger.
     */
    private void fitBaseMatrix() {
        Drawable d = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // With no drawable, an empty image or no room, the base is left as identity and zoom is
        // capped at 1.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            mMaxZoom = 1f;
            return;
        }
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        // For example, a 1000x500 image in a 500x500 view gives fit 0.5: it is drawn at 500x250,
        // moved down 125, and mMaxZoom is max(3, 4) = 4.
        float fit = Math.min(viewWidth / w, viewHeight / h);
        mBaseMatrix.postScale(fit, fit);
        mBaseMatrix.postTranslate((viewWidth - w * fit) / 2f, (viewHeight - h * fit) / 2f);
        // 2 / fit is the supplementary scale at which image pixels are drawn at twice their own
        // size.
        mMaxZoom = Math.max(3f, 2f / fit);
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // Base first and then supplementary, so the zoom and pan act on the already fitted image
        // in view coordinates.
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only MSCALE_X is read; the code here scales the supplementary matrix by equal amounts on
        // both axes.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    /**
     * Keeps the image within the view: centred on an axis where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    protected void center() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The drawable's bounds are mapped through the full matrix to find where the image sits on
        // screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = centerDelta(rect.left, rect.right, getWidth());
        float deltaY = centerDelta(rect.top, rect.bottom, getHeight());
        // The correction goes into the supplementary matrix, so it becomes part of the user's pan.
        mSuppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size < viewSize) {
            // A 300px image starting at 50 in a 500px view gets (500 − 300) / 2 − 50 = 50, putting
            // its start at 100.
            return (viewSize - size) / 2f - start;
        } else if (start > 0) {
            // The image is larger but has a gap before its start, so it shifts back to 0.
            return -start;
        } else if (end < viewSize) {
            // The image is larger but ends short of the far edge, so it shifts to meet it.
            return viewSize - end;
        }
        return 0;
    }

    /**
     * Called after every zoom step with the new scale.
     */
    protected void onZoom(float scale) {
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        if (scale > mMaxZoom) {
            scale = mMaxZoom;
        }
        // The step is relative to the current scale: going from 2 to 3 posts a 1.5 scale.
        float deltaScale = scale / getScale();
        mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        center();
        onZoom(getScale());
    }

    public void zoomTo(float scale, int durationMs) {
        // Zooms about the view's centre.
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    /**
     * Animates the zoom about the given point with an ease-out curve.
     */
    public void zoomTo(float scale, final float centerX, final float centerY, final int durationMs) {
        final long startTime = SystemClock.uptimeMillis();
        final float oldScale = getScale();
        // Captured once at the start, so each frame computes from the same start and change.
        final float change = scale - oldScale;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time is capped at the duration, so the last frame lands on the target
                // exactly.
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                // A duration of 0 or less jumps straight to the target scale in one step.
                zoomTo(durationMs > 0 ? Cubic.easeOut(elapsed, oldScale, change, durationMs) : oldScale + change, centerX, centerY);
                if (elapsed < durationMs) {
                    // The same runnable is reposted until the duration has passed, one step per
                    // handler turn.
                    mHandler.post(this);
                }
            }
        });
    }

    public void scrollBy(float x, float y) {
        mSuppMatrix.postTranslate(x, y);
        center();
    }

    /**
     * Animates a pan by (x, y) with an ease-out curve.
     */
    public void scrollBy(final float x, final float y, final int durationMs) {
        final long startTime = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            // The share of the pan applied so far, so each frame posts only the difference to the
            // eased target.
            float doneX = 0;
            float doneY = 0;

            @Override
            public void run() {
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                float toX = durationMs > 0 ? Cubic.easeOut(elapsed, 0, x, durationMs) : x;
                float toY = durationMs > 0 ? Cubic.easeOut(elapsed, 0, y, durationMs) : y;
                // center() may pull the image back after each step, so the total movement can be
                // less than (x, y).
                scrollBy(toX - doneX, toY - doneY);
                doneX = toX;
                doneY = toY;
                if (elapsed < durationMs) {
                    mHandler.post(this);
                }
            }
        });
    }
}
