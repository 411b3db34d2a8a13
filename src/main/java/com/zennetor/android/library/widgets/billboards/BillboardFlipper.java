/*
 * A RelativeLayout that shows a list of billboard images one at a time, using two stacked image
 * widgets that take turns: one is filled with the next image and slides in while the other slides
 * out. populate swaps in the list, loads the first image and arms a Handler timer. The
 * rotateBillBoard runnable then moves one slide and re-arms itself until the pass limit is
 * reached. A touch stops the timer; a horizontal swipe steps forward or back, and a tap opens the
 * current slide's link and records a metrics event. Timer, touch and image-failure callbacks all
 * share _visible, _currentImageIndex and _billboardLayouts, and populate must run before any of
 * them.
 */
package com.zennetor.android.library.widgets.billboards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.cms.BillboardLayout;
import com.zennetor.android.library.widgets.FlipperIndicator;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

import java.util.ArrayList;

public class BillboardFlipper extends RelativeLayout {

    private static final String LOG_TAG = "BillboardFlipper";
    /**
     * Limits how many full passes through the list auto-rotation makes. It is also the starting
     * _numImages, so until populate runs the flipper counts as single-image and neither animates
     * nor rotates.
     */
    private static final int FALLBACK_DEFAULT_NUMBER_OF_CYLCES = 1;

    /**
     * Delays are in milliseconds: the first slide stays longer than later slides, and each slide
     * animation takes ANIMATION_DURATION.
     */
    private static final int INITIAL_DISPLAY_INTERVAL = 10000;
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    /**
     * Swipe thresholds in mdpi pixels, scaled by _screenSizeMultiple; with a multiple of 2.0 the
     * finger must move more than 20 px sideways while staying within 80 px vertically.
     */
    private static final int MDPI_LEFT_RIGHT_SWIPE_RANGE = 10;
    private static final int MDPI_TOP_BOTTOM_SWIPE_RANGE = 40;

    private ProductImageWidget _prodImageWidgetOne = null;
    private ProductImageWidget _prodImageWidgetTwo = null;
    private static final int MDPI_INDICATOR_HEIGHT = 40;
    private FlipperIndicator _flipperIndicator = null;

    /**
     * Says which widget holds the current slide: 1 means _prodImageWidgetOne, any other value
     * means _prodImageWidgetTwo; the flips toggle it between 1 and 2.
     */
    private int _visible = 1;
    private int _numImages = FALLBACK_DEFAULT_NUMBER_OF_CYLCES;
    private int _currentImageIndex = 0;
    private Handler _billBoardRotateHandler = new Handler();
    /**
     * Increased each time rotation leaves the last slide; it is only ever increased, including
     * across calls to populate.
     */
    private int _cycleCounter = 0;
    /**
     * Raw screen coordinates saved at ACTION_DOWN and compared against the ACTION_UP position.
     */
    private float _lastTouchX;
    private float _lastTouchY;
    private String _coreMetricsPage = "TABLETAPP|Home Page";
    private ArrayList<BillboardLayout> _billboardLayouts = new ArrayList<BillboardLayout>();
    private final float _screenSizeMultiple;

    public BillboardFlipper(Context context, int billboardWidth, float screenSizeMultiple) {
        super(context);
        _screenSizeMultiple = screenSizeMultiple;
        inflateView(screenSizeMultiple, billboardWidth);
    }

    public void setStoreFrontCoreMetrics(String storeFrontPaget)
    {
        // For example "deals" gives "TABLETAPP|DEALS"; a null argument throws
        // NullPointerException.
        _coreMetricsPage = String.format("TABLETAPP|%s", storeFrontPaget.toUpperCase());
    }

    public void onPause() {
        _billBoardRotateHandler.removeCallbacks(rotateBillBoard);
    }

    public void onResume() {
        // With several images, any pending run is cleared first so only one stays queued. With one
        // image the posted run does nothing, because rotateBillBoard checks the count. Once the
        // pass limit is reached, a posted run still flips once but no longer re-arms.
        if (_numImages > 1) {
            _billBoardRotateHandler.removeCallbacks(rotateBillBoard);
        }
        _billBoardRotateHandler.postDelayed(rotateBillBoard, FLIP_INTERVAL);
    }

    private void loadBillBoardTimer() {
        // Clearing first keeps at most one rotation pending.
        _billBoardRotateHandler.removeCallbacks(rotateBillBoard);
        if (_numImages > 1 && _cycleCounter < FALLBACK_DEFAULT_NUMBER_OF_CYLCES) {
            // With 3 images and a limit of 1: slide 0 shows for 10 s, then slides 1 and 2 each
            // show for 3 s. Leaving slide 2 raises the counter to 1 and wraps to 0, after which no
            // further run is posted, so rotation ends on the first slide.
            if (_cycleCounter < FALLBACK_DEFAULT_NUMBER_OF_CYLCES && _currentImageIndex == 0) {
                _billBoardRotateHandler.postDelayed(rotateBillBoard, INITIAL_DISPLAY_INTERVAL);
            } else {
                _billBoardRotateHandler.postDelayed(rotateBillBoard, FLIP_INTERVAL);
            }
        }
    }

    private void populateImage() {
        // Runs after showNext/showPrevious toggles _visible, so it fills the widget that is
        // sliding in. After populate it fills widget one.
        ProductImageWidget image = _prodImageWidgetOne;
        if (_visible != 1) {
            image = _prodImageWidgetTwo;
        }
        BillboardLayout billboardlayout = _billboardLayouts.get(_currentImageIndex);

        // The tablet failure flag counts on every device type, the phone flag only on phones. A
        // slide whose load failed before gets the placeholder rather than another download.
        boolean isFail = ((HSNShop.getDeviceType() == DeviceType.Phone && billboardlayout.getImagePhoneFailedLoad()) || billboardlayout.getImageTabletFailedLoad());

        String imageName = billboardlayout.getPhoneImageName();
        if (HSNShop.getDeviceType() != DeviceType.Phone) {
            imageName = billboardlayout.getTabletImageName();
        }

        if (!isFail) {
            HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(image, UrlHlpr.addBaseImageServerUrl(imageName));
        } else {
            image.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(image.getImageReceipe()));
        }
    }

    private void updateVisbility() {
        // Runs when an incoming slide animation ends: it raises the current widget above the
        // other, then the indicator above both so it stays visible.
        if (_visible == 1) {
            _prodImageWidgetOne.bringToFront();
        } else {
            _prodImageWidgetTwo.bringToFront();
        }
        _flipperIndicator.bringToFront();
    }

    private Runnable rotateBillBoard = new Runnable() {
        public void run() {
            if (_numImages > 1) {
                // Leaving the last index completes one full pass through the list.
                if (_currentImageIndex >= (_numImages - 1)) {
                    _cycleCounter++;
                }
                showNext();
                loadBillBoardTimer();
            }
        }
    };


    private void showNext() {
        if (_numImages > 1) {
            // Both animations start together; only the incoming one has a listener, which reorders
            // the views when it ends.
            if (_visible == 1) {
                _prodImageWidgetTwo.startAnimation(inFromRightAnimation());
                _prodImageWidgetOne.startAnimation(outToLeftAnimation());
                _visible = 2;
            } else {
                _prodImageWidgetOne.startAnimation(inFromRightAnimation());
                _prodImageWidgetTwo.startAnimation(outToLeftAnimation());
                _visible = 1;
            }
            _currentImageIndex++;
            // Wraps forward; with 3 images, index 2 becomes 0.
            if (_currentImageIndex > (_numImages - 1)) {
                _currentImageIndex = 0;
            }
            _flipperIndicator.updateIndex(_currentImageIndex);
            populateImage();
        }
    }

    private void showPrevious() {
        if (_numImages > 1) {
            if (_visible == 1) {
                _prodImageWidgetTwo.startAnimation(inFromLeftAnimation());
                _prodImageWidgetOne.startAnimation(outToRightAnimation());
                _visible = 2;
            } else {
                _prodImageWidgetOne.startAnimation(inFromLeftAnimation());
                _prodImageWidgetTwo.startAnimation(outToRightAnimation());
                _visible = 1;
            }
            _currentImageIndex--;
            // Wraps backward; with 3 images, index 0 becomes 2.
            if (_currentImageIndex < 0) {
                _currentImageIndex = _numImages - 1;
            }
            _flipperIndicator.updateIndex(_currentImageIndex);
            populateImage();
        }
    }

    private boolean handledMoveActionUp(float currentX, float currentY) {
        // "bottom" holds the smaller y value. With a touch-down at (100,200) and a multiple of
        // 1.5, the x window is 85–115 and the y window is 140–260. An up at (60,210) calls
        // showNext, an up at (130,210) calls showPrevious, and an up at (60,300) is not a swipe,
        // so it is handled as a tap.
        float left = _lastTouchX - (_screenSizeMultiple * MDPI_LEFT_RIGHT_SWIPE_RANGE);
        float right = _lastTouchX + (_screenSizeMultiple * MDPI_LEFT_RIGHT_SWIPE_RANGE);
        float bottom = _lastTouchY - (_screenSizeMultiple * MDPI_TOP_BOTTOM_SWIPE_RANGE);
        float top = _lastTouchY + (_screenSizeMultiple * MDPI_TOP_BOTTOM_SWIPE_RANGE);

        if ((currentX < left || currentX > right) && (currentY > bottom && currentY < top)) {
            if (currentX < left) {
                showNext();
            } else {
                showPrevious();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch cancels auto-rotation. Swipes do not re-arm it, so it stays stopped until
        // onResume or populate.
        if (_numImages > 1) {
            _billBoardRotateHandler.removeCallbacks(rotateBillBoard);
        }
        try
        {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    _lastTouchX = motionEvent.getRawX();
                    _lastTouchY = motionEvent.getRawY();
                    // Consuming the down event is what lets this view receive the matching
                    // ACTION_UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    if (handledMoveActionUp(motionEvent.getRawX(), motionEvent.getRawY()))
                    {
                        return true;
                    }

                    // The tap path blinks the widget in front, opens the current slide's link and
                    // reports a manual-link metric.
                    ProductImageWidget image = _prodImageWidgetOne;
                    if (_visible != 1) {
                        image = _prodImageWidgetTwo;
                    }
                    image.startAnimation(AnimationHlpr.getBlinkAnimation());
                    BillboardLayout billboardLayout = getProductImageAtCurrentIndex();

                    LinkHlpr.handleWidgetLayoutLink(getContext(), billboardLayout.getImageLinkLayout(), -1);
                    // With link type "category", link "shoes" and index 2, nm is "category/shoes"
                    // and cm_re is "Billboard-_-Slide2-_-shoes".
                    String nm = String.format("%s/%s", billboardLayout.getImageLinkLayout().getLinkType(), billboardLayout.getImageLinkLayout().getLink());
                    String ul = UrlHlpr.addBaseBrowseApiUrl(nm);
                    String cm_re = String.format("Billboard-_-Slide%s-_-%s", _currentImageIndex, billboardLayout.getImageLinkLayout().getLink());
                    CoreMetricsHlpr.recordCoreMetricsManualLink(getContext(), _coreMetricsPage, nm , ul, ul, "?cm_sp=" + cm_re, "&cm_re=" + cm_re);
                     break;
            }
        } catch (NullPointerException e) {
            
        } 

        // Other actions, and a tap after its break, are passed to RelativeLayout.
        return super.onTouchEvent(motionEvent);
    }

    private void inflateView(float screenSizeMultiplier, int billboardWidth) {
        // Images are added before the indicator, so the indicator starts above them in the child
        // order.
        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
        AddImages(screenSizeMultiplier);
        addIndicator(screenSizeMultiplier, billboardWidth);
    }

    private void AddImages(float screenSizeMultiple) {
        // Widget two is added first, so widget one, added later, starts in front, matching the
        // initial _visible of 1.
        _prodImageWidgetTwo = new ProductImageWidget(this.getContext(), new BaseImageWidget.ImageCallback() {
            @Override
            public void imageFailedLoad(String imgName) {
                // On a failed load, this shows the placeholder and flags the slide at
                // _currentImageIndex when the callback runs, so populateImage does not request
                // that image again on this device type.
                _prodImageWidgetTwo.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidgetTwo.getImageReceipe()));
                if (HSNShop.getDeviceType() == DeviceType.Phone) {
                    getProductImageAtCurrentIndex().setImagePhoneFailedLoad();
                } else {
                    getProductImageAtCurrentIndex().setImageTabletFailedLoad();
                }
            }
        }, false, screenSizeMultiple);

        _prodImageWidgetTwo.setBackgroundColor(Color.WHITE);

        // Both widgets share these params: full width and centred, so they overlap exactly.
        RelativeLayout.LayoutParams sellingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        sellingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(_prodImageWidgetTwo, sellingLayoutParams);
        _prodImageWidgetTwo.setDimen(new Dimen(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        _prodImageWidgetOne = new ProductImageWidget(this.getContext(), new BaseImageWidget.ImageCallback() {
            @Override
            public void imageFailedLoad(String imgName) {
                _prodImageWidgetOne.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidgetOne.getImageReceipe()));
                if (HSNShop.getDeviceType() == DeviceType.Phone) {
                    getProductImageAtCurrentIndex().setImagePhoneFailedLoad();
                } else {
                    getProductImageAtCurrentIndex().setImageTabletFailedLoad();
                }
            }
        }, false, screenSizeMultiple);

        _prodImageWidgetOne.setBackgroundColor(Color.WHITE);
        addView(_prodImageWidgetOne, sellingLayoutParams);
        _prodImageWidgetOne.setDimen(new Dimen(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    /**
     * Returns the layout at _currentImageIndex; it throws if the list is empty or populate has not
     * run.
     */
    private BillboardLayout getProductImageAtCurrentIndex() {
        return _billboardLayouts.get(_currentImageIndex);
    }

    private void addIndicator(float screenSizeMultiplier, int billboardWidth) {
        _flipperIndicator = new FlipperIndicator(this.getContext(), screenSizeMultiplier);
        //we want the width to match the image widget
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(billboardWidth,
                HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_INDICATOR_HEIGHT, screenSizeMultiplier));
        // Sits along the bottom edge, over the images.
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Stays hidden until updateImageData finds more than one image.
        _flipperIndicator.setVisibility(View.GONE);
        addView(_flipperIndicator, relParams);
    }

    public void populate(ArrayList<BillboardLayout> billboardLayouts) {
        // Hiding first means a new list with one entry also hides an indicator left visible by a
        // longer previous list. An empty list throws IndexOutOfBoundsException in populateImage.
        _flipperIndicator.setVisibility(View.GONE);
        updateImageData(billboardLayouts);
        populateImage();
        loadBillBoardTimer();
    }

    private void updateImageData(ArrayList<BillboardLayout> billboardLayouts) {
        // Restarts on widget one at index 0; _cycleCounter keeps its value.
        _visible = 1;
        _billboardLayouts = billboardLayouts;
        _numImages = billboardLayouts.size();
        _currentImageIndex = 0;

        if (_numImages > 1) {
            _flipperIndicator.displayIndicators(_numImages);
            _flipperIndicator.setVisibility(View.VISIBLE);
        }
    }

    private Animation inFromRightAnimation() {
        // Moves from one parent width to the right back to its resting place, so the widget enters
        // from the right edge.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(ANIMATION_DURATION);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        inFromRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateVisbility();
            }
        });
        return inFromRight;
    }

    private Animation outToLeftAnimation() {
        // Moves from rest to one parent width left, pushing the outgoing widget off the left edge.
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(ANIMATION_DURATION);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromLeftAnimation() {
        // The mirror of inFromRightAnimation, used by showPrevious; its listener also calls
        // updateVisbility when it ends.
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(ANIMATION_DURATION);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        inFromLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateVisbility();
            }
        });
        return inFromLeft;
    }

    private Animation outToRightAnimation() {
        // Pushes the outgoing widget off the right edge during showPrevious.
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(ANIMATION_DURATION);

        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
}
