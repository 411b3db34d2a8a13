/*
 * A horizontal list framed by a white arrow panel on each side. A full-size inner RelativeLayout
 * holds three children: a left panel pinned to the left edge, a right panel pinned to the right
 * edge, and the list. RIGHT_OF and LEFT_OF rules stretch the list across the space between the
 * panels. The left panel starts GONE while the right one is visible, and both panels are handed to
 * the list. Click listeners and the adapter are passed straight through to the inner list.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.products.SimpleProdsImageAdpt;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.images.IconImage;

public class HorizontialListViewWithArrows extends RelativeLayout {

	private HorizontialListView _horizontialListView = null;  
	/**
	 * The margin is given in mdpi units and scaled by screenSizeMultiplier through HSNResHlpr for
	 * each arrow.
	 */
	private static final int MDPI_ARROWS_RIGHT_MARGIN = 10;
	
	public HorizontialListViewWithArrows(Context context, float screenSizeMultiplier) {
		super(context);
		
		RelativeLayout horizontalLayout = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		this.addView(horizontalLayout, relParams);

		RelativeLayout leftArrowLayout = new RelativeLayout(this.getContext());
		// The panel and its arrow share this id. The list's RIGHT_OF rule is resolved only among
		// horizontalLayout's children, so it matches the panel and not the arrow nested inside it.
		leftArrowLayout.setId(561320);
		leftArrowLayout.setBackgroundColor(Color.WHITE);

		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		horizontalLayout.addView(leftArrowLayout, relParams);
		// While this panel is GONE and has no rules of its own, RelativeLayout lets the list start
		// at the left edge of horizontalLayout.
		leftArrowLayout.setVisibility(View.GONE);
		
		IconImage leftArrow = new IconImage(this.getContext(), false, screenSizeMultiplier);
		leftArrow.setId(561320);
		
		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The same scaled right margin is used for both arrows, so the left arrow also sits
		// slightly off-center toward the list.
		relParams.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(HorizontialListViewWithArrows.MDPI_ARROWS_RIGHT_MARGIN, screenSizeMultiplier);
		
		leftArrowLayout.addView(leftArrow, relParams);
		leftArrow.setDimen(new Dimen(40, 40));
		leftArrow.setImageDrawable2(context.getResources().getDrawable(R.drawable.gray_arrow_left));
		leftArrow.setVisibility(VISIBLE);
		leftArrow.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout rightArrowLayout = new RelativeLayout(this.getContext());
		// This id is the target of the list's LEFT_OF rule, and the right arrow repeats it just as
		// the left side does.
		rightArrowLayout.setId(561319);
		rightArrowLayout.setBackgroundColor(Color.WHITE);
		
		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		horizontalLayout.addView(rightArrowLayout, relParams);
		
		IconImage rightArrow = new IconImage(this.getContext(), false, screenSizeMultiplier);
		rightArrow.setId(561319);
		
		relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relParams.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(HorizontialListViewWithArrows.MDPI_ARROWS_RIGHT_MARGIN, screenSizeMultiplier);
		
		rightArrowLayout.addView(rightArrow, relParams);
		rightArrow.setDimen(new Dimen(40, 40));
		rightArrow.setImageDrawable2(context.getResources().getDrawable(R.drawable.gray_arrow_right));
		rightArrow.setVisibility(VISIBLE);
		rightArrow.setBackgroundColor(Color.TRANSPARENT);
		
		// The list is built in code, so no XML attributes are passed.
		_horizontialListView = new HorizontialListView(this.getContext(), null);
		relParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relParams.addRule(RelativeLayout.RIGHT_OF, 561320);
		relParams.addRule(RelativeLayout.LEFT_OF, 561319);
		
		horizontalLayout.addView(_horizontialListView, relParams);
	
		// The list receives the white panels, not the arrow images inside them.
		_horizontialListView.setArrows(leftArrowLayout, rightArrowLayout);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {

		_horizontialListView.setOnItemClickListener(onItemClickListener);
		
	}

	/**
	 * Only SimpleProdsImageAdpt is accepted here, even though the inner list is given it directly.
	 */
	public void setAdapter(SimpleProdsImageAdpt simpleProdImgApt) {
		_horizontialListView.setAdapter(simpleProdImgApt);	
	}
}
