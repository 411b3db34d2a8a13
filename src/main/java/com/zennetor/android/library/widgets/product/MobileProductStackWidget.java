/*
 * Shows a swipeable stack of product cards: two live cards take turns as the front card, and two
 * blank cards tilted by -7 and 10 degrees sit beneath them. populateProduct loads the list, puts
 * the first product on the front card and the next product on the back card. A horizontal swipe
 * slides the front card out and raises the back card. The old front card then slides back in
 * beneath it, _productIndex advances, that card is refilled with the following product and _isONE
 * flips. A tap opens the front product and records a click metric, and handleScreenRotation with
 * onPause manage a delayed re-tilt of the blank cards.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.CMSLinkType;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.cms.WidgetLayout;
import com.zennetor.android.library.models.products.mobileproduct.MobileProduct;
import com.zennetor.android.library.widgets.images.HSNImageButton;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public class MobileProductStackWidget extends RelativeLayout {

    /**
     * Slide distance as a fraction of the card's own width; 1.1 moves the card 110% of its width,
     * so it fully leaves its slot before it slides back.
     */
    private static final float ANIMATION_AREA_OFFSET = 1.1f;
    /**
     * The out and in animations each last 250 ms, so one swipe takes about 500 ms from the first
     * move to the refill.
     */
    private static final int ANIMATION_IN_DURATION = 250;
    private static final int ANIMATION_OUT_DURATION = 250;
    /**
     * Id of each card's inner white layout; onTouchEvent looks it up by this id to blink the
     * tapped card.
     */
    private static final int BACKGROUND_ID = 523442234;
    private static final int IMAGE_ID = 215423452;
    /**
     * Padding values are in mdpi units and are scaled either by density alone or by the
     * screen-size multiplier before they are applied.
     */
    private static final int MDPI_PADDING = 5;
    private static final int MDPI_PADDING_TO_PRODUCTS = 20;
    /**
     * Id of the price text; inside a card the image is placed ABOVE this id.
     */
    private static final int TEXT_VIEW_ID = 1;
    /**
     * Delay in milliseconds before handleScreenRotation re-applies the tilt to the blank cards.
     */
    private static final int WAIT_TO_HANDEL_SCREEN_ROTATION_INTERVAL = 100;
    private final float _screenSizeMultiplier2;
    private final boolean _densityOnly;
    private ProductLayout _productLayoutONE = null;
    private ProductLayout _productLayoutTWO = null;
    private ProductLayout _productLayoutTHREE = null;
    private ProductLayout _productLayoutFOUR = null;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a swipe
     * from a tap.
     */
    private float _lastTouchX;
    private int _numberOfProducts = 0;
    /**
     * Index into _mobileProducts of the product on the front card; it wraps to 0 after the last
     * product.
     */
    private int _productIndex = 0;
    private ArrayList<MobileProduct> _mobileProducts = null;
    private Handler _screenRotationHandler = new Handler();
    private String _coreMetricsParentMetricsURL = null;
    private int _coreMetricsStackIndex = 0;
    private String _coreMetricsPage = null;
    private int _parentPadding = MDPI_PADDING_TO_PRODUCTS;
    private boolean _isSaving = false;
    /**
     * True when _productLayoutONE is the front card and false when _productLayoutTWO is; every
     * front/back choice in this class is made from this flag.
     */
    private boolean _isONE = false;

    /**
     * Pivot at the card's centre (half its width and half its height) for the tilt rotation.
     */
    private static float PIVOT = 0.5f;

    // region Screen Rotation Support
    private Runnable handleScreenRotationRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-applies the same tilts as addProductLayouts; posted by handleScreenRotation and
            // cancelled by onPause.
            rotateNonProdutcs(_productLayoutTHREE, -7.0f);
            rotateNonProdutcs(_productLayoutFOUR, 10.0f);
        }
    };

    public MobileProductStackWidget(Context context, boolean densityOnly, float screenSizeMultiplier) {
        super(context);

        _screenSizeMultiplier2 = screenSizeMultiplier;
        _densityOnly = densityOnly;

        // Clipping is off so that tilted cards, and cards sliding 110% sideways, are still drawn
        // outside the widget's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        // The outer padding is 20 mdpi, scaled by density alone when densityOnly is true and
        // otherwise by the screen-size multiplier.
        if (_densityOnly) {
            _parentPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_PADDING_TO_PRODUCTS);
        } else {
            _parentPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING_TO_PRODUCTS, screenSizeMultiplier);
        }

        setPadding(_parentPadding, _parentPadding, _parentPadding, _parentPadding);

        addProductLayouts();
    }

    /**
     * Only ONE and TWO are built with text and image views. All four cards get the same centred
     * MATCH_PARENT params, and the add order sets the drawing order: FOUR at the bottom, then
     * THREE, TWO, and ONE on top, which matches populateProduct ending with _isONE true.
     */
    private void addProductLayouts() {

        int padding;
        if (_densityOnly) {
            padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_PADDING);
        } else {
            padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING, _screenSizeMultiplier2);
        }

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        _productLayoutONE = new ProductLayout(getContext(), true);
        _productLayoutTWO = new ProductLayout(getContext(), true);
        _productLayoutTHREE = new ProductLayout(getContext(), false);
        _productLayoutFOUR = new ProductLayout(getContext(), false);

        // Setup + Position + Add + Rotate views.
        _productLayoutFOUR.setPadding(padding, padding, padding, padding);
        addView(_productLayoutFOUR, relParams);
        _productLayoutTHREE.setPadding(padding, padding, padding, padding);
        addView(_productLayoutTHREE, relParams);
        _productLayoutTWO.setPadding(padding, padding, padding, padding);
        addView(_productLayoutTWO, relParams);
        _productLayoutONE.setPadding(padding, padding, padding, padding);
        addView(_productLayoutONE, relParams);

        // Only the blank cards are tilted; ONE and TWO stay upright so they can slide.
        rotateNonProdutcs(_productLayoutTHREE, -7.0f);
        rotateNonProdutcs(_productLayoutFOUR, 10.0f);
    }

    /**
     * Applies a static tilt with a zero-length RotateAnimation. setFillAfter keeps the rotated
     * state after the animation ends, so the card stays tilted until another animation replaces
     * it.
     */
    private void rotateNonProdutcs(ProductLayout productLayout, float rotation) {
        Animation rotateAnim = new RotateAnimation(0.0f, rotation, Animation.RELATIVE_TO_SELF, PIVOT,
                Animation.RELATIVE_TO_SELF, PIVOT);
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(0);

        productLayout.startAnimation(rotateAnim);
    }

    // endregion

    // region Animation support

    public void setImageDimen(Dimen imageDimen) {
        // Only the two product cards have an image button; on the blank cards getHSNImage returns
        // null.
        _productLayoutONE.getHSNImage().setImagePlaceHolder(ImageRecipe.lookup(imageDimen), imageDimen);
        _productLayoutTWO.getHSNImage().setImagePlaceHolder(ImageRecipe.lookup(imageDimen), imageDimen);
    }

    /**
     * The stored values are used only when a tap builds the metrics link in onTouchEvent.
     */
    public void setCoreMetricsInfo(String coreMetricsParentMetricsURL, int coreMetricsStackIndex,
            String coreMetricsPage) {
        this._coreMetricsParentMetricsURL = coreMetricsParentMetricsURL;
        this._coreMetricsStackIndex = coreMetricsStackIndex;
        this._coreMetricsPage = coreMetricsPage;
    }

    /**
     * Does nothing with one product or none. Otherwise the front card slides right, and its end
     * listener continues in updateVisbility(false).
     */
    private void showRight() {
        if (_numberOfProducts > 1) {
            View view = _productLayoutONE;

            if (!_isONE) {
                view = _productLayoutTWO;
            }
            view.startAnimation(outToRightAnimation());
        }
    }

    /**
     * Slides a card in from 110% of its width to the left back to its slot. When it ends,
     * updateBackgroundProduct advances the index and refills this card, which by then lies behind.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -ANIMATION_AREA_OFFSET,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        inFromLeft.setDuration(ANIMATION_IN_DURATION);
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
                updateBackgroundProduct();
            }
        });
        return inFromLeft;
    }

    /**
     * Moves the front card out of its slot to the left; on end, updateVisbility(true) swaps the
     * stacking and brings the card back from the left.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -ANIMATION_AREA_OFFSET, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(ANIMATION_OUT_DURATION);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        outtoLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateVisbility(true);
            }
        });
        return outtoLeft;
    }

    /**
     * Runs between the out and in halves of a swipe, while _isONE still names the card that just
     * left. The other card is raised above it, so the departed card slides back in underneath, and
     * the new front card is visible from the bringToFront on.
     */
    private void updateVisbility(boolean isLeft) {
        View viewFront = _productLayoutONE;
        View viewBack = _productLayoutTWO;

        if (!_isONE) {
            viewFront = _productLayoutTWO;
            viewBack = _productLayoutONE;
        }

        viewBack.bringToFront();

        if (isLeft) {
            viewFront.startAnimation(inFromLeftAnimation());
        } else {
            viewFront.startAnimation(inFromRightAnimation());
        }
    }

    /**
     * Called when the in animation ends. Example with 3 products: index 0 becomes 1,
     * populate2ndProduct fills the card behind with product 2, and _isONE flips so the other card
     * counts as front. Both swipe directions move forward through the list.
     */
    private void updateBackgroundProduct() {
        _productIndex++;
        if (_productIndex == _numberOfProducts) {
            _productIndex = 0;
        }

        populate2ndProduct();

        // The flip comes after populate2ndProduct so that the call still targets the card that
        // just went behind.
        _isONE = !_isONE ? true : false;
    }

    /**
     * Mirror of inFromLeftAnimation, starting 110% to the right; on end it also calls
     * updateBackgroundProduct.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, ANIMATION_AREA_OFFSET,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        inFromRight.setDuration(ANIMATION_IN_DURATION);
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
                updateBackgroundProduct();
            }
        });
        return inFromRight;
    }

    /**
     * Mirror of outToLeftAnimation; on end it continues with updateVisbility(false).
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                ANIMATION_AREA_OFFSET, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outtoRight.setDuration(ANIMATION_OUT_DURATION);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        outtoRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateVisbility(false);
            }
        });
        return outtoRight;
    }

    /**
     * Same as showRight, but the front card slides left; at least two products are required.
     */
    private void showLeft() {
        if (_numberOfProducts > 1) {
            View view = _productLayoutONE;

            if (!_isONE) {
                view = _productLayoutTWO;
            }

            view.startAnimation(outToLeftAnimation());
        }
    }

    /**
     * A card with a white fill and a 1-pixel gray border. Cards built with showProduct false stay
     * empty, and their getters return null.
     */
    private class ProductLayout extends RelativeLayout {

        private SansTextView _textView;
        private HSNImageButton _hsnImage;

        public ProductLayout(Context context, boolean showProduct) {
            super(context);

            setClipChildren(false);

            final GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke(1, Color.GRAY);
            BackgroundHlpr.setBackgroundDrawable(this, background);

            // The inner layout holds the content and is the view that blinks on a tap; it is found
            // by BACKGROUND_ID.
            final RelativeLayout backgroundLayout = new RelativeLayout(getContext());
            backgroundLayout.setId(BACKGROUND_ID);
            backgroundLayout.setBackgroundColor(Color.WHITE);
            addView(backgroundLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final ViewTreeObserver vto = getViewTreeObserver();

            // After each layout pass the card sets its width equal to its height, keeping it
            // square. height > 0 skips passes before measurement, and width != height stops the
            // params being set again once the card is square. Example: a 300x200 card gets width
            // 200.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    int height = ProductLayout.this.getHeight();
                    int width = ProductLayout.this.getWidth();

                    if (height > 0 && width != height) {
                        RelativeLayout.LayoutParams params = (LayoutParams) ProductLayout.this.getLayoutParams();
                        params.width = height;

                        ProductLayout.this.setLayoutParams(params);
                    }
                }
            });

            if (showProduct) {

                // The price text sits centred at the bottom of the card.
                _textView = new SansTextView(getContext(), _densityOnly);
                _textView.setId(TEXT_VIEW_ID);
                _textView.setBackgroundColor(Color.WHITE);
                _textView.setGravity(Gravity.CENTER_HORIZONTAL);
                _textView.setTextColor(Color.BLACK);
                _textView.setTextSize(16.0f);
                _textView.setTypeface(_textView.getTypeface(), Typeface.BOLD);
                _textView.setBackgroundColor(Color.TRANSPARENT);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                backgroundLayout.addView(_textView, params);

                // The image sits at the top, centred and above the text by TEXT_VIEW_ID; the text
                // is then raised so it draws over the image where they overlap.
                _hsnImage = new HSNImageButton(getContext(), _densityOnly, _screenSizeMultiplier2);
                _hsnImage.setId(IMAGE_ID);

                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params1.addRule(RelativeLayout.ABOVE, TEXT_VIEW_ID);
                backgroundLayout.addView(_hsnImage, params1);

                _textView.bringToFront();
            }
        }

        public SansTextView getTextView() {
            return _textView;
        }

        public HSNImageButton getHSNImage() {
            return _hsnImage;
        }
    }

    /**
     * Always returns true, so the widget gets the whole gesture, including ACTION_UP after
     * ACTION_DOWN. On ACTION_UP a move of more than 2 pixels counts as a swipe: left of the start
     * calls showLeft and right of it calls showRight. Anything within 2 pixels is a tap on the
     * front card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        View view = _productLayoutONE;

        if (!_isONE) {
            view = _productLayoutTWO;
        }

        if (view != null) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    _lastTouchX = event.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    float currentX = event.getX();

                    if (currentX < (_lastTouchX - 2.0f) || currentX > (_lastTouchX + 2.0f)) {

                        if (currentX < (_lastTouchX - 2.0f)) {
                            showLeft();
                        } else {
                            showRight();
                        }

                    } else {

                        // navigate to product details
                        View selector = view.findViewById(BACKGROUND_ID);
                        // The tap blinks the front card, then opens that product through a
                        // Product-type link built from its web id and name.
                        selector.startAnimation(AnimationHlpr.getBlinkAnimation());

                        // _productIndex is the front card's product, because it advances only when
                        // the cards swap.
                        MobileProduct mobileProduct = _mobileProducts.get(_productIndex);

                        WidgetLayout widgetLayout = new WidgetLayout();
                        widgetLayout.setLink(String.valueOf(mobileProduct.getWebPID()));
                        widgetLayout.setLinkType(CMSLinkType.Product);
                        widgetLayout.setTitle(mobileProduct.getName());

                        LinkHlpr.handleWidgetLayoutLink(getContext(), widgetLayout, -1);

                        // The page URL is the browse API URL of name/id with spaces turned into
                        // hyphens. The promo tag has the form Promo<stack>-_-<id>-_-Slide<index>;
                        // for stack index 2, web id 123 and front index 1 it is
                        // Promo2-_-123-_-Slide1.
                        String ul = UrlHlpr.addBaseBrowseApiUrl(mobileProduct.getName() + "/" + mobileProduct.getWebPID()).replace(" ", "-");
                        String cm_re = "Promo" + _coreMetricsStackIndex + "-_-" + mobileProduct.getWebPID() + "-_-Slide" + _productIndex;

                        CoreMetricsHlpr.recordCoreMetricsManualLink(getContext(), _coreMetricsPage,
                                _coreMetricsParentMetricsURL + "|", ul, ul, "?cm_sp=" + cm_re, "&cm_re=" + cm_re);
                    }
                    break;
            }
        }

        return true;
    }

    // endregion

    // region Activity Life Cycle
    public void onPause() {
        // Cancels a pending re-tilt posted by handleScreenRotation.
        _screenRotationHandler.removeCallbacks(handleScreenRotationRunnable);
    }

    // endregion

    // region Widget Population
    private void populateTopProduct() {
        // Resets the stacking so ONE is above TWO, matching _isONE being set true afterwards; ONE
        // always gets the first product here.
        _productLayoutTWO.bringToFront();
        _productLayoutONE.bringToFront();

        MobileProduct mobileProduct = _mobileProducts.get(0);

        populateProductTextView(mobileProduct, _productLayoutONE.getTextView());
        populateProductImage(mobileProduct, _productLayoutONE.getHSNImage());
    }

    /**
     * Fills the card behind with the product after _productIndex, wrapping past the end. Callers
     * invoke it just before setting or flipping _isONE, so false picks TWO and true picks ONE, the
     * card that is behind at that moment. With one product, findIndex 1 wraps to 0 and both cards
     * show the same product.
     */
    private void populate2ndProduct() {
        int findIndex = _productIndex + 1;

        if (findIndex >= _numberOfProducts) {
            findIndex = 0;
        }

        MobileProduct mobileProduct = _mobileProducts.get(findIndex);

        ProductLayout productLayout = _productLayoutTWO;
        if (_isONE) {
            productLayout = _productLayoutONE;
        }

        populateProductTextView(mobileProduct, productLayout.getTextView());
        populateProductImage(mobileProduct, productLayout.getHSNImage());
    }

    /**
     * With _isSaving and a non-blank percent-off, shows "You Save" with that value. Otherwise it
     * shows the new price, in black when there is no old price or it is blank, and in the fixed
     * colour 0xFFAC1110 when there is one. If prices is null the view keeps its previous text,
     * which matters because the two cards are reused on each swipe. A NumberFormatException clears
     * the text.
     */
    private void populateProductTextView(MobileProduct mobileProduct, SansTextView textView) {
        if (_isSaving && mobileProduct.getPrices() != null && mobileProduct.getPrices().getPercentOff() != null
                && mobileProduct.getPrices().getPercentOff().trim().length() > 0) {
            textView.setText(String.format("You Save %s", mobileProduct.getPrices().getPercentOff()));
        } else {
            try {
                if (mobileProduct.getPrices() != null) {

                    if (mobileProduct.getPrices().getOldPrice() == null
                            || mobileProduct.getPrices().getOldPrice().getPrice().trim().length() == 0) {
                        textView.setTextColor(Color.BLACK);
                    } else {
                        textView.setTextColor(0xFFAC1110);
                    }

                    textView.setText(mobileProduct.getPrices().getNewPrice().getPrice());
                }
            } catch (NumberFormatException e) {
                textView.setText("");
            }
        }
    }

    private void populateProductImage(MobileProduct mobileProduct, HSNImageButton hsnImage) {
        HSNImageHlpr.loadLazyImage_5_8_0(hsnImage, mobileProduct.getImageUrl(), mobileProduct.getImageName(),
                mobileProduct.getWebPID());
    }

    /**
     * @param mobileProducts - The given mobile products you wish to populate
     *                       this widget with
     * @param isSaving       - If you wish to have the text inside the you save, ex: Save
     *                       50%.
     */
    public void populateProduct(ArrayList<MobileProduct> mobileProducts, boolean isSaving) {
        _mobileProducts = mobileProducts;
        _isSaving = isSaving;

        if (_mobileProducts == null || _mobileProducts.isEmpty()) {
            setVisibility(View.GONE);

        } else {
            setVisibility(View.VISIBLE);
            _numberOfProducts = _mobileProducts.size();
            _productIndex = 0;
            _isONE = false;

            populateTopProduct();
            populate2ndProduct();
            _isONE = true;
        }
    }

    // endregion

    // region Screen rotation support

    public void handleScreenRotation() {
        // Any pending re-tilt is cancelled first, so repeated calls within 100 ms run the runnable
        // only once.
        _screenRotationHandler.removeCallbacks(handleScreenRotationRunnable);
        _screenRotationHandler.postDelayed(handleScreenRotationRunnable, WAIT_TO_HANDEL_SCREEN_ROTATION_INTERVAL);
    }

    // endregion
}
