/*
 * Shows a CMS widget as a colored title bar above a horizontally swiping strip of product cards.
 * Each card has a square image, a shortened top line, one or two prices and, depending on the
 * widget type, a ratings row or a tag line. The constructor only stores the widget, its products,
 * the theme color and a starting height. DisplayMultiProdCarousel must then build the header and
 * pager, and it must run before the first measure pass, because onMeasure uses the pager and
 * adapter. The adapter builds each card from the product list and sizes its image from the current
 * height, so onMeasure re-attaches the adapter whenever the measured height changes; tapping a
 * card opens the product in a web view, and tapping the header opens a page layout for a term cut
 * from the widget's all-link.
 */
package com.zennetor.android.library.widgets.cms;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

import java.util.ArrayList;

public class MultiProdCarousel extends RelativeLayout {

    private final static int TEXT_VIEW_HEADER_ID = 1;
    private final static int VIEW_PAGER_ID = 2;
    private final static int VIEW_PAGER_IMAGE_ID = 3;
    private final static int VIEW_PAGER_TOPLINE_ID = 4;
    private final static int VIEW_PAGER_PRICE_ID = 5;
    private final static int VIEW_PAGER_RATINGS_ID = 6;
    private final static int VIEW_PAGER_TAG_LINE_ID =7;
    /**
     * Longest header title shown before it is cut and given an ellipsis.
     */
    private static final int VIEW_HEADER_TEXT_LIMIT = 35;

    /**
     * Fraction of the pager width one card takes, returned by getPageWidth; 0.45 shows a little
     * over two cards at once, 0.30 a little over three.
     */
    private static final float VIEW_PAGER_PORTRAIT_PAGE_COUNT_PHONE = 0.45f;
    private static final float VIEW_PAGER_LANDSCAPE_PAGE_COUNT_PHONE = 0.40f;
    private static final float VIEW_PAGER_PORTRAIT_PAGE_COUNT_TABLET = 0.33f;
    private static final float VIEW_PAGER_LANDSCAPE_PAGE_COUNT_TABLET = 0.30f;

    private static float _portScreenSizeMultiplier = -1f;
    private static float _landScreenSizeMultiplier = -1f;
    /**
     * Recipe set on every card's product image.
     */
    private static final ImageRecipe MDPI_PROD_IMAGE_RECEIPE = ImageRecipe.rocs1200;
    private Widget _widget = null;
    private ArrayList<ProductWidget> _products = null;
    ProductPagerAdapter adapter;
    private TextView headerTextView;
    private Context ctx;
    /**
     * Created in inflateView, so it is null until DisplayMultiProdCarousel runs.
     */
    private CarouselViewPager viewPager;
    private ProductImageWidget imageView;
    private RatingsWidget _ratingsWidget;
    private String _carouselType;
    private String _theme;
    /**
     * Height in pixels that image sizes are derived from; it starts as the constructor value and
     * is replaced by the measured height in onMeasure.
     */
    private int _height;

    public MultiProdCarousel(Context context, Widget widget, String theme, int height) {
        super(context);
        ctx = context;
        this._widget = widget;
        this._products = widget.getProductWidgets();
        // The theme is a hex color without the "#" and is later parsed as "#" + theme, so it must
        // be 6 or 8 hex digits; when it is empty, the blue color's ARGB int is written out as hex
        // instead.
        this._theme = GenHlpr.isStringEmpty(theme) ? Integer.toHexString(HSNColors.getHsnBlue(context)) : theme;
        this._carouselType = widget.getType();
        this._height = height;
    }

    /**
     * When the measured height differs from _height, stores the new height and re-attaches the
     * adapter so every card is rebuilt with image sizes from that height. The current page is
     * saved first because setAdapter starts the pager over at the first page. Needs viewPager and
     * adapter, which exist only after DisplayMultiProdCarousel.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this._height != MeasureSpec.getSize(heightMeasureSpec)) {
            _height = MeasureSpec.getSize(heightMeasureSpec);
            int currentPage = viewPager.getCurrentItem();
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds one card per product; each page is a plain RelativeLayout that also serves as its own
     * adapter key.
     */
    private class ProductPagerAdapter extends PagerAdapter {

        /**
         * Gives the same width for every position, chosen by orientation and device type;
         * inflateView also reads position 0 to decide whether swiping is needed.
         */
        @Override
        public float getPageWidth(int position) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (HSNShop.getDeviceType() == DeviceType.Phone) {
                    return VIEW_PAGER_LANDSCAPE_PAGE_COUNT_PHONE;
                }

                return VIEW_PAGER_LANDSCAPE_PAGE_COUNT_TABLET;
            } else {
                if (HSNShop.getDeviceType() == DeviceType.Phone) {
                    return VIEW_PAGER_PORTRAIT_PAGE_COUNT_PHONE;
                }

                return VIEW_PAGER_PORTRAIT_PAGE_COUNT_TABLET;
            }

        }

        /**
         * Creates and attaches the card for one position from that product's top line, image link,
         * identity, price, rating and tag line. The image size depends on _height at the moment of
         * the call.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RelativeLayout relativeLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(lpView);

            // The top line sits centered below the image, which is the sibling with ID position +
            // VIEW_PAGER_IMAGE_ID.
            RelativeLayout.LayoutParams lpTextView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpTextView.addRule(RelativeLayout.CENTER_IN_PARENT);
            lpTextView.addRule(RelativeLayout.BELOW, position + VIEW_PAGER_IMAGE_ID);
            TextView textViewTopLine = new TextView(ctx);

            String topline = _products.get(position).getTopLine();
            String ellipsis = "...";
            // Top lines over 40 characters keep their first 39 and gain "...", so a 45-character
            // line shows as 42 characters; at most two lines are displayed.
            textViewTopLine.setText(topline.length() > 40 ? String.format("%s%s", topline.substring(0, 39), ellipsis) : topline);

            textViewTopLine.setId(position + VIEW_PAGER_TOPLINE_ID);
            textViewTopLine.setTextSize(16);
            textViewTopLine.setMaxLines(2);
            textViewTopLine.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textViewTopLine.setTextColor(HSNColors.getHsnGray(ctx));
            Typeface type = HSNTypefaces.getHsnFontMedium(ctx);
            textViewTopLine.setTypeface(type, Typeface.NORMAL);
            textViewTopLine.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
            textViewTopLine.setLayoutParams(lpTextView);

            // The image callback does nothing, and the field is reassigned for every card built,
            // so it holds the most recently built one.
            imageView = new ProductImageWidget(ctx, imageUrl -> { }, false, 1.0f);
            RelativeLayout.LayoutParams lpImage = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            imageView.setId(position + VIEW_PAGER_IMAGE_ID);
            imageView.setLayoutParams(lpImage);
            imageView.setImageReceipe(MDPI_PROD_IMAGE_RECEIPE);
            relativeLayout.addView(imageView);

            // Loads the image lazily from the product's full image URL, keyed by the product
            // identity.
            HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(imageView,
            _products.get(position).getImageLink().getUri(),
            _products.get(position).getIdentity());
            
            // Image side length as a fraction of _height: lower fractions for rating or tagline
            // types so the extra row fits, higher ones in landscape. Phones and tablets whose
            // smallest width is over 600dp share one table, and tablets at 600dp or less use lower
            // fractions. Example: phone, portrait, rating type, _height 600 gives 600 * 0.40 = 240
            // pixels.
            int realHeight;
            if (HSNShop.getDeviceType() == DeviceType.Phone) {
                // indexOf > 0 counts the word only when it starts after the first character of the
                // lower-cased type; for example "carouselrating" matches.
                if (_carouselType.toLowerCase().indexOf("rating") > 0 ||
                    _carouselType.toLowerCase().indexOf("tagline") > 0 ) {

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        realHeight = GetHeight(0.62);
                    } else {
                        realHeight = GetHeight(0.40);
                    }
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        realHeight = GetHeight(0.70);
                    } else {
                        realHeight = GetHeight(0.52);
                    }
                }
            } else {
                if (getResources().getConfiguration().smallestScreenWidthDp <= 600){
                    if (_carouselType.toLowerCase().indexOf("rating") > 0 ||
                            _carouselType.toLowerCase().indexOf("tagline") > 0 ) {
    
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            realHeight = GetHeight(0.52);
                        } else {
                            realHeight = GetHeight(0.29);
                        }
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            realHeight = GetHeight(0.60);
                        } else {
                            realHeight = GetHeight(0.42);
                        }
                    }
                } else {
                    if (_carouselType.toLowerCase().indexOf("rating") > 0 ||
                        _carouselType.toLowerCase().indexOf("tagline") > 0 ) {
    
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            realHeight = GetHeight(0.62);
                        } else {
                            realHeight = GetHeight(0.40);
                        }
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            realHeight = GetHeight(0.70);
                        } else {
                            realHeight = GetHeight(0.52);
                        }
                    }
                }
            }
            
            // Width is set equal to height, so the image is square.
            lpImage.height = realHeight;
            lpImage.width = realHeight;
            // Tapping anywhere on the card fills the product API path with the literal "slug" and
            // the product identity and opens that URL in a web view.
            relativeLayout.setOnClickListener(v -> {
	            String url = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), "slug", _products.get(position).getIdentity());
	            LinkHlpr.processLink(getContext(),
		            LinkType.WebViewLink,
		            false,
		            IntentHlpr.getWebViewIntent(url, false));
            });

            // The price row is placed below the top line.
            LinearLayout linearLayoutPrice = new LinearLayout(ctx);
            linearLayoutPrice.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutPrice.setId(position + VIEW_PAGER_PRICE_ID);
            linearLayoutPrice.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, 0);
            RelativeLayout.LayoutParams lpLinearLayoutPrice = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpLinearLayoutPrice.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpLinearLayoutPrice.addRule(RelativeLayout.BELOW, position + VIEW_PAGER_TOPLINE_ID);
            linearLayoutPrice.setLayoutParams(lpLinearLayoutPrice);
            // A non-null tier 2 means a second price. A "-" after the first character of tier 1,
            // as in a range like "$10 - $20", marks a range, and then tier 1 keeps the whole row.
            boolean twoPrices = _products.get(position).getPrice().getTier2() != null;
            boolean twoPricesMatrix = _products.get(position).getPrice().getTier1().indexOf("-") > 0;

            float sizePriceFont;
            float sizePriceFont2;
            if (HSNShop.getDeviceType() == DeviceType.Phone) {
                sizePriceFont = 12f;
                sizePriceFont2 = 11f;
            } else {
                sizePriceFont = 16f;
                sizePriceFont2 = 13f;
            }

            // Tier 1 takes half the row when it shares it with a struck-through tier 2, otherwise
            // the whole row; width 0 lets the weight decide.
            LinearLayout.LayoutParams lpPrice = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, twoPrices && !twoPricesMatrix ? 0.5f : 1f);
            TextView textViewPrice = new TextView(ctx);
            textViewPrice.setText(_products.get(position).getPrice().getTier1());
            textViewPrice.setTextSize(sizePriceFont);
            textViewPrice.setTypeface(null, Typeface.BOLD);

            // With a second price, tier 1 is red and right-aligned against the struck-through
            // price, or centered when it is a range.
            if (twoPrices) {
                textViewPrice.setTextColor(HSNColors.getHsnRed(ctx));
                textViewPrice.setGravity(twoPricesMatrix ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                textViewPrice.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                int color =  HSNColors.getHsnBlakka(ctx);
                textViewPrice.setTextColor(color);
            }

            textViewPrice.setPadding(0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0);
            textViewPrice.setLayoutParams(lpPrice);
            linearLayoutPrice.addView(textViewPrice);

            // The struck-through tier 2 fills the other half, left-aligned next to tier 1.
            if (twoPrices && !twoPricesMatrix) {
                LinearLayout.LayoutParams lpStrikeThroughPrice = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
                TextView textViewStrikeThroughPrice = new TextView(ctx);
                textViewStrikeThroughPrice.setText(_products.get(position).getPrice().getTier2());
                textViewStrikeThroughPrice.setTextSize(sizePriceFont2);
                textViewStrikeThroughPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textViewStrikeThroughPrice.setTextColor(HSNColors.getHsnBlack(ctx));
                textViewStrikeThroughPrice.setTypeface(null, Typeface.BOLD);
                textViewStrikeThroughPrice.setPaintFlags(textViewStrikeThroughPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textViewStrikeThroughPrice.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, 0, 0);
                textViewStrikeThroughPrice.setLayoutParams(lpStrikeThroughPrice);
                linearLayoutPrice.addView(textViewStrikeThroughPrice);
            }

            relativeLayout.addView(textViewTopLine);
            relativeLayout.addView(linearLayoutPrice);

			// Ratings row for types containing "rating", centered below the price row and filled
			// with the product's rating count and average; the field keeps only the most recently
			// built card's widget.
			if (_carouselType.toLowerCase().indexOf("rating") > 0) {

                RelativeLayout.LayoutParams lpRatingsView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                _ratingsWidget = new RatingsWidget(ctx, false, (HSNResHlpr.getAppscreenSizeMultiplier2() * 0.9f));
                _ratingsWidget.setId(position + VIEW_PAGER_RATINGS_ID);
                _ratingsWidget.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relParams.addRule(RelativeLayout.BELOW, position + VIEW_PAGER_PRICE_ID);
                relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                relativeLayout.addView(_ratingsWidget, relParams);
                _ratingsWidget.populate(_products.get(position).getRating().getCount(), _products.get(position).getRating().getAverage());

            }

            // Tag line for types containing "tagline", in bold centered text below the price row.
            if (_carouselType.toLowerCase().indexOf("tagline") > 0) {

                TextView textViewTagLine = new TextView(ctx);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                relParams.addRule(RelativeLayout.BELOW, position + VIEW_PAGER_PRICE_ID);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                textViewTagLine.setId(position + VIEW_PAGER_TAG_LINE_ID);
                textViewTagLine.setTextColor(HSNColors.getHsnGray(ctx));
                textViewTagLine.setTextSize(16);
                textViewTagLine.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, 0);
                Typeface typeTagline = HSNTypefaces.getHsnFontBold(ctx);
                textViewTagLine.setTypeface(typeTagline);
                textViewTagLine.setGravity(Gravity.CENTER);
                textViewTagLine.setText(_products.get(position).getTagLine());

                relativeLayout.addView(textViewTagLine, relParams);
            }

            ((ViewPager) container).addView(relativeLayout, 0);
            // The page view itself is the key later handed to isViewFromObject and destroyItem.
            return relativeLayout;
        }

        @Override
        public int getCount() {
            // One page per product in the stored list.
            return _products.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so an identity comparison is enough.
            return view == ((RelativeLayout) object);
        }

        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    /**
     * Casting truncates toward zero: _height 333 at 0.52 gives 173.16, so 173.
     */
    private int GetHeight(double percent) {
        return (int) (_height * percent);
    }

    /**
     * Builds the view tree; call it once after construction and before the view is measured.
     */
    public void DisplayMultiProdCarousel() {
        inflateView();
    }

    /**
     * Adds the header and the pager below it, then wires the header link and the pager's touch
     * handling.
     */
    private void inflateView() {

	    this.setBackgroundColor(Color.WHITE);

        headerTextView = new TextView(ctx);
        String ellipsis = "...";

        // Titles over 35 characters keep their first 35 upper-cased and gain "...", so a
        // 50-character title shows 38 characters on a single line.
        headerTextView.setText(
		        this._widget.getTitle().length() > VIEW_HEADER_TEXT_LIMIT ?
				        String.format("%s%s", _widget.getTitle().substring(0, VIEW_HEADER_TEXT_LIMIT).toUpperCase(), ellipsis) :
				        this._widget.getTitle().toUpperCase()
		);
        // The theme hex becomes the header background; a string that is not valid hex makes
        // parseColor throw IllegalArgumentException.
        headerTextView.setBackgroundColor(Color.parseColor("#" + _theme));
        headerTextView.setTextColor(HSNColors.getHsnWhite(ctx));
        headerTextView.setGravity(Gravity.CENTER);
        headerTextView.setTextSize(18f);
        headerTextView.setId(TEXT_VIEW_HEADER_ID);
        headerTextView.setSingleLine(true);
        headerTextView.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5));
        Typeface typeHeader = HSNTypefaces.getHsnFontMedium(ctx);
        headerTextView.setTypeface(typeHeader, Typeface.NORMAL);

        RelativeLayout.LayoutParams lpHeaderTextView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpHeaderTextView.addRule(RelativeLayout.ALIGN_BASELINE);
        // Opens a page layout for the term at the end of the all-link path; links of length 0 or 1
        // do nothing.
        headerTextView.setOnClickListener(v -> {
            String link = MultiProdCarousel.this._widget.getAllLink();
            if (link.length() > 1) {
                String alpTerm;
                int tagIndex = link.lastIndexOf("/");
                
                if(link.indexOf("?") >= 0){
                    // The term is the text after the last "/" before the first "?", up to that "?".
                    // Example: "/a/shoes?x=1" gives "shoes". A "/" inside the query string is ignored.
                    alpTerm = link.substring(link.lastIndexOf("/", link.indexOf("?")) + 1, link.indexOf("?"));
                } else {
                    // Without a query, the term is everything after the last "/", so "/a/shoes"
                    // gives "shoes"; with no "/" at all, lastIndexOf returns -1 and the whole link
                    // is used.
                    alpTerm = link.substring(tagIndex + 1);
                }
                
                LinkHlpr.processLink(ctx,
                                     LinkType.PageLayout,
                                     false,
                                     IntentHlpr.getPageLayoutIntent(alpTerm));
            }
        });

        this.addView(headerTextView, lpHeaderTextView);

        // Swiping stays disabled until setPagingEnabled below.
        viewPager = new CarouselViewPager(ctx);
        adapter = new ProductPagerAdapter();
        viewPager.setAdapter(adapter);


        // 48dp of left padding and 20dp on top, with a 12dp gap between pages.
        viewPager.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(48), HSNResHlpr.getDensityOnlyLayoutDimenInt(20), 0, 0);
        viewPager.setPageMargin(HSNResHlpr.getDensityOnlyLayoutDimenInt(12));
        // Keeps every card alive, so none is destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(_products.size());

        viewPager.setId(VIEW_PAGER_ID);

        // Swiping is turned on only when the cards together are wider than the pager: 2 products
        // at 0.45 give 0.9, so it stays off; 3 give 1.35, so it is on.
        viewPager.setPagingEnabled(this._products.size() * adapter.getPageWidth(0) > 1);
        
        // The pager fills the space below the header.
        RelativeLayout.LayoutParams lpViewPager = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpViewPager.addRule(RelativeLayout.BELOW, TEXT_VIEW_HEADER_ID);

        this.addView(viewPager, lpViewPager);
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On any touch the pager asks its parent not to intercept, so an enclosing scrolling view
        // does not take over a swipe; returning false leaves the event to the pager's normal
        // handling.
        viewPager.setOnTouchListener((v, me) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * ViewPager whose swiping can be switched off. When it is off, the pager neither intercepts
     * nor consumes touches, so taps still reach the cards and their click listeners.
     */
    private class CarouselViewPager extends ViewPager {
        private boolean isPagingEnabled = false;

        public CarouselViewPager(Context context) {
            super(context);
        }

        public CarouselViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returning false when disabled lets the child cards receive the whole gesture.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (this.isPagingEnabled) {
                return super.onInterceptTouchEvent(event);
            }

            return false;

        }

        /**
         * When disabled, returns false so the event is not consumed and the pager never scrolls by
         * touch.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (this.isPagingEnabled) {
                return super.onTouchEvent(event);
            }

            return false;
        }

        public void setPagingEnabled(boolean enabled) {
            this.isPagingEnabled = enabled;
        }
    }
}
