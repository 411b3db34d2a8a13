/*
 * Lays out a star row with a review count such as "(12)" to its right, and fills both from a
 * rating and a count. Each populate variant shows the widget only when the rating and the count
 * are both positive. Only populate(int, double) hides it first, so the other two leave any earlier
 * visibility unchanged when their values are not positive.
 */
package com.zennetor.android.library.widgets.ratings;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.products.ReviewInfo;
import com.zennetor.android.library.widgets.text.SansTextView;

public class RatingsWidget extends RelativeLayout {
    private static final int MDPI_RATINGS_TEXT_SIZE = 10;

    private final HSNStarRatingBar hsnStarRatingBar;
    private final SansTextView reviewCount;

    public RatingsWidget(Context ctx, boolean densityOnly, float screenSizeMultiplier) {
        super(ctx);
        hsnStarRatingBar = new HSNStarRatingBar(ctx, screenSizeMultiplier);
        // Passing false makes the count text scale with the screen-size multiplier.
        reviewCount = new SansTextView(getContext(), false, screenSizeMultiplier);

        createView();
    }

    private void createView() {
        // The fixed id lets the count text be anchored with RIGHT_OF below; both places must use
        // the same value.
        hsnStarRatingBar.setId(561248);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(hsnStarRatingBar, relParams);

        reviewCount.setTextColor(HSNColors.getHsnRed(getContext()));
        // SansTextView's setTextSize turns this into a screen-scaled sp size.
        reviewCount.setTextSize(MDPI_RATINGS_TEXT_SIZE);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.RIGHT_OF, 561248);
        addView(reviewCount, relParams);
    }

    public void populate(ReviewInfo reviewInfo) {
        // A null ReviewInfo leaves the widget untouched.
        if (reviewInfo != null) {
            int count = reviewInfo.getTotalCount();

            if (reviewInfo.getAverageRating() > 0 && count > 0) {
                hsnStarRatingBar.setRating((float) reviewInfo.getAverageRating());
                reviewCount.setText("(" + count + ")");

                this.setVisibility(View.VISIBLE);
            }
        }
    }

    public void populate(int count, double rating) {
        this.setVisibility(View.GONE);

        if (rating > 0 && count > 0) {
            hsnStarRatingBar.setRating((float) rating);
            reviewCount.setText("(" + count + ")");

            this.setVisibility(View.VISIBLE);
        }
    }

    public void populate(double rating, int count) {
        // Compact variant: smaller count text kept to one line; the size change happens even when
        // nothing is shown.
        reviewCount.setTextSize(8);

        if (rating > 0 && count > 0) {
            hsnStarRatingBar.setRating((float) rating);
            reviewCount.setText("(" + count + ")");

            reviewCount.setMaxLines(1);

            this.setVisibility(View.VISIBLE);
        }
    }
}
