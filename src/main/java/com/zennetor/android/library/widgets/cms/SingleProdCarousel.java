/*
 * A white card with a themed title bar and a ViewPager below it, one product per page. The
 * constructor only stores the widget data; DisplaySingleProdCarousel builds the views.
 * ProductPagerAdapter then makes each page on demand, sizing its image from _height. onMeasure
 * watches for a new height and re-sets the same adapter so pages are rebuilt at the new size,
 * keeping the current page. The carousel type string decides whether pages add a rating or a
 * tagline, and tapping a page opens the product's web view link.
 */
package com.zennetor.android.library.widgets.cms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

/**
 * The vertical product carousel: like MultiProdCarousel (a themed title over a pager), but each
 * page shows one product, stacked image, topline, price and, by carousel type, rating or tagline.
 */
public class SingleProdCarousel extends RelativeLayout {

    /**
     * The header's view id, which the pager's BELOW rule refers to.
     */
    private final static int TEXT_VIEW_HEADER_ID = 1;
    /**
     * Titles longer than this are cut and end in "...".
     */
    private static final int VIEW_HEADER_TEXT_LIMIT = 35;
    private static final ImageRecipe MDPI_PROD_IMAGE_RECEIPE = ImageRecipe.rocs1200;

    private final Context ctx;
    private final Widget _widget;
    private final ArrayList<ProductWidget> _products;
    private final String _theme;
    private final String _carouselType;
    /**
     * Starts at the height passed in and is then updated from measure passes once the pager
     * exists.
     */
    private int _height;
    private ViewPager viewPager;
    private ProductPagerAdapter adapter;

    public SingleProdCarousel(Context context, Widget widget, String theme, int height) {
        super(context);
        ctx = context;
        _widget = widget;
        _products = widget.getProductWidgets();
        // An empty theme is replaced by the ARGB int's hex digits; for an opaque colour that is
        // eight digits, which parseColor later reads after a "#".
        _theme = GenHlpr.isStringEmpty(theme) ? Integer.toHexString(HSNColors.getHsnBlue(context)) : theme;
        // Lower-cased once, so the "rating" and "tagline" checks on each page match whatever the
        // case of the type.
        _carouselType = widget.getType().toLowerCase();
        _height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Image sizes come from the height, so a new height rebuilds the pages (as in
        // MultiProdCarousel).
        if (viewPager != null && _height != MeasureSpec.getSize(heightMeasureSpec)) {
            _height = MeasureSpec.getSize(heightMeasureSpec);
            // Setting the adapter sends the pager back to its first page, so the current page is
            // saved first.
            int currentPage = viewPager.getCurrentItem();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Must be called once after construction; it builds the title and the pager.
     */
    public void DisplaySingleProdCarousel() {
        setBackgroundColor(Color.WHITE);

        TextView headerTextView = new TextView(ctx);
        // A 40-character title, for example, becomes its first 35 characters plus "...", 38
        // characters in all.
        String title = _widget.getTitle().length() > VIEW_HEADER_TEXT_LIMIT ?
                String.format("%s...", _widget.getTitle().substring(0, VIEW_HEADER_TEXT_LIMIT)) : _widget.getTitle();
        headerTextView.setText(title.toUpperCase());
        // The theme must be hex digits without a "#", or Color.parseColor throws
        // IllegalArgumentException.
        headerTextView.setBackgroundColor(Color.parseColor("#" + _theme));
        headerTextView.setTextColor(HSNColors.getHsnWhite(ctx));
        headerTextView.setGravity(Gravity.CENTER);
        headerTextView.setTextSize(18f);
        headerTextView.setId(TEXT_VIEW_HEADER_ID);
        headerTextView.setSingleLine(true);
        headerTextView.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5));
        headerTextView.setTypeface(HSNTypefaces.getHsnFontMedium(ctx), Typeface.NORMAL);
        addView(headerTextView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(ctx);
        adapter = new ProductPagerAdapter();
        viewPager.setAdapter(adapter);
        // The top padding puts a 10-unit gap between the title bar and the page content.
        viewPager.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
        RelativeLayout.LayoutParams lpViewPager = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager fills the space left below the title.
        lpViewPager.addRule(RelativeLayout.BELOW, TEXT_VIEW_HEADER_ID);
        addView(viewPager, lpViewPager);

        viewPager.setOnTouchListener((v, me) -> {
            // Keeps parent scroll containers from taking the horizontal swipes.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false lets the pager still get the touch and handle the swipe.
            return false;
        });
    }

    private class ProductPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position runs from 0 to the product count less one, as getCount reports.
            final ProductWidget product = _products.get(position);
            boolean hasRating = _carouselType.contains("rating");
            boolean hasTagLine = _carouselType.contains("tagline");

            LinearLayout page = new LinearLayout(ctx);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_HORIZONTAL);

            // A square image taking about half the carousel height, less when a rating or
            // tagline row must fit below.
            int imageSize = (int) (_height * (hasRating || hasTagLine ? 0.45 : 0.55));
            // For example, a 600px carousel gives 270px images when a rating or tagline is shown
            // and 330px without. The listener passed here does nothing.
            ProductImageWidget imageView = new ProductImageWidget(ctx, imageUrl -> { }, false, 1.0f);
            imageView.setImageReceipe(MDPI_PROD_IMAGE_RECEIPE);
            page.addView(imageView, new LinearLayout.LayoutParams(imageSize, imageSize));
            // The image is loaded from the product image link's uri into the view just added.
            HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(imageView, product.getImageLink().getUri(), product.getIdentity());

            TextView textViewTopLine = new TextView(ctx);
            textViewTopLine.setText(product.getTopLine());
            textViewTopLine.setTextSize(16);
            textViewTopLine.setMaxLines(2);
            textViewTopLine.setGravity(Gravity.CENTER_HORIZONTAL);
            textViewTopLine.setTextColor(HSNColors.getHsnGray(ctx));
            textViewTopLine.setTypeface(HSNTypefaces.getHsnFontMedium(ctx), Typeface.NORMAL);
            textViewTopLine.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
            page.addView(textViewTopLine);

            // A second (tier 2) price is shown struck through after the sale price in red.
            LinearLayout priceRow = new LinearLayout(ctx);
            priceRow.setGravity(Gravity.CENTER_HORIZONTAL);
            priceRow.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, 0);
            // With no tier 2 price only the tier 1 price is shown, in the regular colour; with
            // one, tier 1 turns red.
            boolean twoPrices = product.getPrice().getTier2() != null;
            TextView textViewPrice = new TextView(ctx);
            textViewPrice.setText(product.getPrice().getTier1());
            textViewPrice.setTextSize(16f);
            textViewPrice.setTypeface(null, Typeface.BOLD);
            textViewPrice.setTextColor(twoPrices ? HSNColors.getHsnRed(ctx) : HSNColors.getHsnBlakka(ctx));
            priceRow.addView(textViewPrice);
            if (twoPrices) {
                TextView textViewStrikeThroughPrice = new TextView(ctx);
                textViewStrikeThroughPrice.setText(product.getPrice().getTier2());
                textViewStrikeThroughPrice.setTextSize(13f);
                textViewStrikeThroughPrice.setTextColor(HSNColors.getHsnBlack(ctx));
                // ORing in the flag keeps the paint flags the TextView already has.
                textViewStrikeThroughPrice.setPaintFlags(textViewStrikeThroughPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textViewStrikeThroughPrice.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, 0, 0);
                priceRow.addView(textViewStrikeThroughPrice);
            }
            page.addView(priceRow);

            // A rating row needs both a rating carousel type and rating data for the product;
            // otherwise it is left out.
            if (hasRating && product.getRating() != null) {
                // The stars are scaled to 0.9 of the app's screen size multiplier.
                RatingsWidget ratingsWidget = new RatingsWidget(ctx, false, (HSNResHlpr.getAppscreenSizeMultiplier2() * 0.9f));
                ratingsWidget.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
                page.addView(ratingsWidget);
                // Populated after being added to the page, with the rating's count and average.
                ratingsWidget.populate(product.getRating().getCount(), product.getRating().getAverage());
            }

            // The tagline row depends only on the carousel type, so it is added even when the
            // product's tagline text is empty.
            if (hasTagLine) {
                TextView textViewTagLine = new TextView(ctx);
                textViewTagLine.setText(product.getTagLine());
                textViewTagLine.setTextSize(16);
                textViewTagLine.setGravity(Gravity.CENTER);
                textViewTagLine.setTextColor(HSNColors.getHsnGray(ctx));
                textViewTagLine.setTypeface(HSNTypefaces.getHsnFontBold(ctx));
                textViewTagLine.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
                page.addView(textViewTagLine);
            }

            // The listener captures this page's product, so each page opens its own product in a
            // web view link.
            page.setOnClickListener(v -> LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false,
                    IntentHlpr.getProductWebViewIntent(product, null, null, null, null)));

            // The page is added to the pager and also returned as its key, which isViewFromObject
            // compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public int getCount() {
            return _products.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so removing it undoes instantiateItem.
            container.removeView((View) object);
        }
    }
}
