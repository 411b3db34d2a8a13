/*
 * Star bar with the review count in parentheses to its right. The two are laid out through a fixed
 * child ID and shown only when both the average and the count are positive.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Rating;
import com.zennetor.android.library.widgets.ratings.HSNStarRatingBar;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProductGridRatingWidget extends RelativeLayout
{
	final private HSNStarRatingBar hsnStarRatingBar;
	final private SansTextView reviewCount;

	private static final int MDPI_RATINGS_TEXT_SIZE = 10;

	public ProductGridRatingWidget(final Context ctx, final boolean isFixed, final float appSizeMult)
	{
		super(ctx);

		hsnStarRatingBar = new HSNStarRatingBar(ctx, appSizeMult);
		reviewCount = new SansTextView(getContext(), false, appSizeMult);
		createView();
	}

	private void createView()
	{
		int viewId;
		RelativeLayout.LayoutParams relParams;

		// The RIGHT_OF rule below refers to this ID, so it must stay unique among this layout's
		// children.
		viewId = 561248;

		hsnStarRatingBar.setId(viewId);
		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(hsnStarRatingBar, relParams);

		reviewCount.setTextColor(HSNColors.getHsnRed(getContext()));
		reviewCount.setTextSize(MDPI_RATINGS_TEXT_SIZE);
		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.RIGHT_OF, viewId);
		addView(reviewCount, relParams);
	}

	/**
	 * Unlike the int overload, this does not hide the widget first, so a missing or non-positive
	 * rating leaves the visibility as it was. ProductGridTileView sets it to GONE before calling
	 * this.
	 */
	public void populate(final ProductWidget productWidget)
	{
		if (productWidget != null)
		{
			Rating ratingInfo = productWidget.getRating();
			if (ratingInfo != null)
			{

				int count = productWidget.getRating().getCount();
				double rating = productWidget.getRating().getAverage();

				// Example: an average of 4.5 with a count of 12 shows 4.5 stars and "(12)".
				if (((rating > 0) && (count > 0)))
				{
					hsnStarRatingBar.setRating((float) rating);
					reviewCount.setText("(" + count + ")");
					setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Hides the widget first, so a zero or negative count or rating leaves it GONE.
	 */
	public void populate(final int count, final double rating)
	{
		setVisibility(View.GONE);

		if (((rating > 0) && (count > 0)))
		{
			hsnStarRatingBar.setRating((float) rating);
			reviewCount.setText("(" + count + ")");
			setVisibility(View.VISIBLE);
		}
	}

}
