/*
 * Renders a row of five star images whose fill follows a float rating, using full, three-quarter,
 * half, quarter and empty drawables. The constructor takes each drawable from an XML attribute or
 * falls back to a built-in star image. setRating, the end of XML inflation and state restore all
 * go through drawRatingViews, which builds the ImageView children once and then repaints them. The
 * rating survives activity recreation through a SavedState parcel, and hide removes the children
 * so the next draw rebuilds them.
 */
package com.zennetor.android.library.widgets.ratings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class HSNStarRatingBar extends LinearLayout {

    /**
     * Star count; the constructor always copies this into maxRating, so the row has exactly five
     * children.
     */
    private static final int DEFAULT_MAX_RATING = 5;
    /**
     * Edge length of each square star in mdpi units, scaled per screen by HSNResHlpr in
     * createRatingViews.
     */
    private static final int MDPI_RATING_STARS_SIZE = 15;
    private static final int DEFAULT_UNFILLED_DRAWABLE_ID = R.drawable.ic_star_empty;
    private static final int DEFAULT_QUARTER_FILLED_DRAWABLE_ID = R.drawable.ic_star_quarterfilled;
    private static final int DEFAULT_HALF_FILLED_DRAWABLE_ID = R.drawable.ic_star_halffilled;
    private static final int DEFAULT_THREE_QUARTER_FILLED_DRAWABLE_ID = R.drawable.ic_star_threequarterfilled;
    private static final int DEFAULT_FILLED_DRAWABLE_ID = R.drawable.ic_star_filled;

    private Context context;
    private int maxRating;
    private float screenSizeMultiplier = 1.0f;
    private float rating = 0;
    private Drawable unfilledDrawable;
    private Drawable quarterFilledDrawable;
    private Drawable halfFilledDrawable;
    private Drawable threeQuarterFilledDrawable;
    private Drawable filledDrawable;

    public HSNStarRatingBar(Context context) {
        this(context, null, 0, 0);
    }

    public HSNStarRatingBar(Context context, float screenSizeMultiplier) {
        this(context, null, 0, screenSizeMultiplier);
    }

    public HSNStarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public HSNStarRatingBar(Context context, AttributeSet attrs, int defStyleAttr, float screenSizeMultiplier) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Only multipliers above 1.0 are kept, so the 0 passed by the one- and two-argument
        // constructors leaves the field at 1.0.
        if (screenSizeMultiplier > 1.0f) {
            this.screenSizeMultiplier = screenSizeMultiplier;
        }

        // defStyleAttr and defStyleRes are 0 here, so the defStyleAttr handed to super plays no
        // part in choosing the drawables.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HSNStarRatingBar, 0, 0);

        try {
            maxRating = DEFAULT_MAX_RATING;


            // Each drawable follows the same pattern: use the XML attribute if it is set,
            // otherwise load the library's default star image.
            unfilledDrawable = a.getDrawable(R.styleable.HSNStarRatingBar_unfilledDrawable);
            if (unfilledDrawable == null) {
                unfilledDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_UNFILLED_DRAWABLE_ID, null);
            }

            quarterFilledDrawable = a.getDrawable(R.styleable.HSNStarRatingBar_quarterFilledDrawable);
            if (quarterFilledDrawable == null) {
                quarterFilledDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_QUARTER_FILLED_DRAWABLE_ID, null);
            }

            halfFilledDrawable = a.getDrawable(R.styleable.HSNStarRatingBar_halffilledDrawable);
            if (halfFilledDrawable == null) {
                halfFilledDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_HALF_FILLED_DRAWABLE_ID, null);
            }

            threeQuarterFilledDrawable = a.getDrawable(R.styleable.HSNStarRatingBar_threeQuarterFilledDrawable);
            if (threeQuarterFilledDrawable == null) {
                threeQuarterFilledDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_THREE_QUARTER_FILLED_DRAWABLE_ID, null);
            }

            filledDrawable = a.getDrawable(R.styleable.HSNStarRatingBar_filledDrawable);
            if (filledDrawable == null) {
                filledDrawable = ResourcesCompat.getDrawable(getResources(), DEFAULT_FILLED_DRAWABLE_ID, null);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a drawable lookup throws.
            a.recycle();
        }

        // Lets onSaveInstanceState below carry the rating across activity recreation.
        setSaveEnabled(true);

    }

    public float getRating() {
        return rating;
    }

    public void hide() {
        // Removes the star views; the next setRating finds no children and rebuilds all five.
        removeAllViews();
    }

    public void setRating(float rating) {
        this.rating = rating;
        drawRatingViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the row once XML inflation finishes; instances made in code get their stars only
        // on their first setRating.
        drawRatingViews();
    }

    private void drawRatingViews() {
        // Creating only when there are no children keeps repeated setRating calls from stacking
        // extra stars; either way the images are then refreshed.
        if (getChildCount() == 0) {
            createRatingViews();
            updateRatingViews();
        } else {
            updateRatingViews();
        }
    }

    private void createRatingViews() {
        for (int i = 0; i < maxRating; i++) {
            ImageView star = new ImageView(context);
            ViewGroup.LayoutParams params
                = new ViewGroup.LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_RATING_STARS_SIZE, screenSizeMultiplier),
                HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_RATING_STARS_SIZE, screenSizeMultiplier));
            star.setLayoutParams(params);
            // Tag and content description carry the 1-based star number, so the third star gets
            // tag 3.
            star.setTag(i + 1);
            star.setContentDescription(context.getString(R.string.feedback_rating_value, i + 1));
            // Starts empty; updateRatingViews picks the real image right after.
            star.setImageDrawable(unfilledDrawable);
            addView(star);
        }
    }

    private void updateRatingViews() {
        for (int i = 0; i < maxRating; i++) {
            // Assumes the first maxRating children are the ImageViews made by createRatingViews.
            ImageView starView = (ImageView) getChildAt(i);
            // Base choice: full when the whole star lies within the rating, else empty, so rating
            // 3.6 makes stars 1 to 3 full.
            starView.setImageDrawable(i + 1 <= rating ? filledDrawable : unfilledDrawable);

            // Share of this star covered by the rating: for 3.6, star 4 (i=3) gets 0.6 and star 5
            // gets -0.4.
            float fill = rating - i;

            // A remainder of exactly 1.0 (fill 1, 3 or 5) skips the partial checks, so a star with
            // fill 1.0 keeps its full image instead of falling into the three-quarter range; fills
            // of 2 and above match no range and also stay full.
            if (fill % 2 != 1.0f) {
                // Ranges share their edges and the first match wins: 0.75 and 0.9 give
                // three-quarter, 0.5 and 0.6 give half, 0.25 gives quarter, and anything below
                // 0.25, such as 0.2, stays empty.
                if (fill >= 0.75 && fill <= 1.0) {
                    starView.setImageDrawable(threeQuarterFilledDrawable);
                } else if (fill >= 0.5 && fill <= 0.75) {
                    starView.setImageDrawable(halfFilledDrawable);
                } else if (fill >= 0.25 && fill <= 0.5) {
                    starView.setImageDrawable(quarterFilledDrawable);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the parent's state so the base View restores its own part before the rating is
        // applied.
        SavedState savedState = new SavedState(superState);
        savedState.rating = rating;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the parcel written by onSaveInstanceState above; the rating is then
        // reapplied and the stars redrawn.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        rating = ss.rating;
        drawRatingViews();
    }

    /**
     * The parcel holds the parent state followed by one float; writeToParcel and the Parcel
     * constructor must keep that same order.
     */
    private static class SavedState extends View.BaseSavedState {
        float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }

        /**
         * Android uses this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
