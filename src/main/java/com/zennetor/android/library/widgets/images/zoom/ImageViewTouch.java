/*
 * An image view that adds pinch zoom, stepped double-tap zoom, panning and fling to
 * ImageViewTouchBase. onTouchEvent sends every event to the scale detector, and to the
 * GestureDetector only while no pinch is running. On ACTION_UP it snaps any scale below 1 back to
 * 1. Shared state ties the paths together. mCurrentScaleFactor is the base that pinch factors
 * multiply, and it is updated by onScale, by double tap and by onZoom outside a pinch.
 * mDoubleTapDirection and mScaleFactor drive the double-tap cycle. Each zoom change reports to the
 * Listener whether the scale differs from 1.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zennetor.android.library.helpers.api.ImageZoomGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

    private static final String LOG_TAG = "ImageViewTouch";

          /**
           * Lower clamp for pinch and double tap, so a pinch can go slightly below 1; ACTION_UP
           * then snaps it back to 1.
           */
          static final float MIN_ZOOM = 0.9f;
    /**
     * Masks off the pointer-index bits, keeping only the action code, so multi-touch variants
     * still match ACTION_UP.
     */
    private static final int MOTIONEVENT_ACTION_MASK = 0xff;

    public interface Listener {
        /**
         * canZoom is true whenever the new scale is anything but exactly 1f.
         */
        void onZoom(boolean canZoom);
    }

    protected ImageZoomGestureDetector mScaleDetector;
    protected GestureListener   mGestureListener;
    protected GestureDetector   mGestureDetector;
    protected int mTouchSlop;
    protected float mCurrentScaleFactor;
    protected float mScaleFactor;
    /**
     * 1 means the next double tap steps the zoom in; -1 means the next double tap returns to scale
     * 1.
     */
    protected int   mDoubleTapDirection;
    protected boolean _buttonDownEventOccured;
    private final Listener _listener;

    public ImageViewTouch(Context context, Listener listener) {
        super(context);
        _buttonDownEventOccured = false;
        _listener = listener;
    }

    @Override
    protected void init() {
        super.init();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mGestureListener = new GestureListener();
        mScaleDetector = ImageZoomGestureDetector.newInstance(getContext(), new GestureCallback());
        mGestureDetector = new GestureDetector(getContext(), mGestureListener, null);
        mCurrentScaleFactor = 1f;
        mDoubleTapDirection = 1;
    }

    @Override
    public void setImageRotateBitmapReset(RotateBitmap bitmap, boolean reset) {
        super.setImageRotateBitmapReset(bitmap, reset);
        // Each new bitmap resets the double-tap step to a third of the maximum zoom; for example,
        // a maximum of 6 gives steps of 2.
        mScaleFactor = getMaxZoom() / 3;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // At scale 1 the parent may intercept touches, for example for its own swipes. Once the
        // view is zoomed, interception is blocked so drags pan the image instead.
        if (getScale() == 1) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        mScaleDetector.onTouchEvent(event);

        // Skipping the gesture detector during a pinch keeps scroll and double tap from firing in
        // the middle of a scale.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action & MOTIONEVENT_ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (getScale() < 1f) {
                    zoomTo(1.0f, 50);
                }
                break;
        }

        // The whole touch stream is always consumed, so the view keeps receiving the later events
        // of each gesture.
        return true;
    }

    @Override
    protected void onZoom(float scale) {
        super.onZoom(scale);
        // During a pinch, onScale keeps its own base scale, so onZoom does not overwrite it.
        if (!mScaleDetector.isInProgress()) {
            mCurrentScaleFactor = scale;
        }
        if(scale==1f){
            _listener.onZoom(false);
        } else {
            _listener.onZoom(true);
        }
    }

    /**
     * Worked example with max 6 and step 2: from scale 1, 1+4 ≤ 6, so it returns 3. From 3, 3+4 >
     * 6, so it flips the direction and returns 6. The next tap returns 1 and restores direction 1.
     */
    protected float onDoubleTapPost(float scale, float maxZoom) {
        if (mDoubleTapDirection == 1) {
            if (((scale + (mScaleFactor * 2)) <= maxZoom))  return (scale + mScaleFactor);
            else {
                mDoubleTapDirection = -1;
                return maxZoom;
            }
            
        } else {
            mDoubleTapDirection = 1;
            return 1f;
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale();
            float targetScale = onDoubleTapPost(scale, getMaxZoom());
            // Clamps the result into [MIN_ZOOM, max zoom] and stores it as the new pinch base.
            targetScale = Math.min(getMaxZoom(), Math.max(targetScale, ImageViewTouch.MIN_ZOOM));
            mCurrentScaleFactor = targetScale;
            // Zooms around the tap point, so the tapped spot stays under the finger.
            zoomTo(targetScale, e.getX(), e.getY(), 200);
            invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Records that a press began.
            _buttonDownEventOccured = true;
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first event can be null, and gestures with more than one pointer belong to the
            // scale detector. At scale 1 nothing pans, and returning false leaves the drag
            // unhandled.
            if (e1 == null || e2 == null)   return false;
            if (mScaleDetector.getPointerCount(e1) > 1)     return false;
            if (mScaleDetector.getPointerCount(e2) > 1)     return false;
            if (mScaleDetector.isInProgress())  return false;
            if (getScale() == 1f)   return false;
            // GestureDetector distances are previous minus current positions, so they are negated
            // to move the image with the finger.
            scrollBy(-distanceX, -distanceY);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
            if (e1 == null || e2 == null)   return false;
            if (mScaleDetector.getPointerCount(e1) > 1)     return false;
            if (mScaleDetector.getPointerCount(e2) > 1)     return false;
            if (mScaleDetector.isInProgress())              return false;
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Velocities are in pixels per second. A fast fling shifts the image by half the total
            // drag; for example, a 400-pixel rightward drag moves it 200 pixels.
            if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
                scrollBy(diffX / 2, diffY / 2, 300);
                invalidate();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private class GestureCallback implements ImageZoomGestureDetector.OnGestureListener {

        @Override
        public boolean onDrag(float dx, float dy) {
            // Returns false so single-finger drags are left to GestureDetector's onScroll.
            return false;
        }

        @Override
        public boolean onScale(float scaleFactor, float streachX, float streachY) {
            // The pinch factor is relative to the stored base; for example, a base of 2 and a
            // factor of 1.1 give 2.2, which is then clamped.
            float scale = mCurrentScaleFactor * scaleFactor;
            scale = Math.min(getMaxZoom(), Math.max(scale, ImageViewTouch.MIN_ZOOM));
            zoomTo(scale, streachX, streachY);
            mCurrentScaleFactor = Math.min(getMaxZoom(), Math.max(scale, ImageViewTouch.MIN_ZOOM));
            // After a pinch, the next double tap always steps inward again.
            mDoubleTapDirection = 1;
            invalidate();
            return true;
        }
    }

}
