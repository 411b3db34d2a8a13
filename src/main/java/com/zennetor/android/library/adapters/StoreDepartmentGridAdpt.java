/*
 * Adapts a list of NavItem entries into grid tiles, each showing a department image centred on
 * white, the name on a dark band along the bottom, and a selectable background layered on top.
 * getView reuses a recycled tile when one is given, otherwise builds a new
 * StoreDepartmentGridLayout, then loads the item's image and sets its name. Every tile uses the
 * same image recipe and screen-size multiplier, held by the adapter and read by the inner layout.
 */
package com.zennetor.android.library.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.refinements.NavItem;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.ProductImageWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public class StoreDepartmentGridAdpt extends ArrayAdapter<NavItem> {

	private final ImageRecipe _mdpiDeptImage;

	private final float _screenSizeMultiplier;


	public StoreDepartmentGridAdpt(final Context ctx,final ArrayList<NavItem> navItems, ImageRecipe mdpiDeptImage, float screenSizeMultiplier) {
		// Resource id -1 is passed because getView builds its own views instead of inflating a row
		// layout.
		super(ctx, -1, navItems);
		_mdpiDeptImage = mdpiDeptImage;
		_screenSizeMultiplier=screenSizeMultiplier;
	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// The cast relies on this adapter being the only source of recycled views, which are
		// always StoreDepartmentGridLayout instances.
		StoreDepartmentGridLayout storeFrontGridLayout = (StoreDepartmentGridLayout) convertView;
		if (storeFrontGridLayout == null) {
			storeFrontGridLayout = new StoreDepartmentGridLayout(getContext());
		}

		final NavItem navItem = getItem(position);

		// A null item returns the tile unchanged, with whatever image and name it already held.
		if( navItem != null ) {
			HSNImage deptImage = storeFrontGridLayout.getDepartmentImageView();
			HSNImageHlpr.loadLazyImage_5_8_0(deptImage, navItem.getImageUrl(), navItem.getImageName(), -1);

			SansTextView departmentName = storeFrontGridLayout.getDepartmentNameView();
			// With a null name the text view keeps its existing text.
			if (navItem.getName() != null) {
				departmentName.setText(navItem.getName());
			}
		}

		return storeFrontGridLayout;
	}
	
	/**
	 * Non-static inner class so each tile can read the adapter's image recipe and screen-size
	 * multiplier.
	 */
	private class StoreDepartmentGridLayout extends RelativeLayout {

        private static final int MDPI_TEXT_SIZE = 30;
        private HSNImage _departmentImageView;
		private SansTextView _departmentNameView;

		public StoreDepartmentGridLayout(Context ctx) {
			super(ctx);
			inflateView(ctx);
		}

		private void inflateView(Context ctx) {
			setBackgroundColor(Color.WHITE);

			_departmentImageView = new ProductImageWidget(ctx,
					new BaseImageWidget.ImageCallback() {
						@Override
						public void imageFailedLoad(String imageUrl) {
							// On a failed load, shows the missing-image drawable matching this
							// view's recipe instead of leaving the slot empty.
							_departmentImageView.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_departmentImageView.getImageReceipe()));

						}
					}, false, _screenSizeMultiplier);

			_departmentImageView.setBackgroundColor(0);
			LayoutParams relParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(_departmentImageView, relParams);
			// Every tile gets the recipe passed to the adapter, e.g. icn165 from the department
			// screen.
			_departmentImageView.setImageReceipe(_mdpiDeptImage);

			_departmentNameView = new SansTextView(ctx, false);
			_departmentNameView.setGravity(Gravity.CENTER);

			relParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Semi-transparent dark band so the white name stays readable over the image.
			_departmentNameView.setBackgroundColor(0x88222222);
			
			int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(5,_screenSizeMultiplier);
			_departmentNameView.setPadding(padding, padding, padding, padding);
			
			_departmentNameView.setTextColor(Color.WHITE);
			_departmentNameView.setTextSize(MDPI_TEXT_SIZE);

			addView(_departmentNameView, relParams);

			LinearLayout selector = new LinearLayout(ctx);
			selector.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
			// Added last so the selector covers the image and the name band and draws the pressed
			// state on top.
			addView(selector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		public HSNImage getDepartmentImageView() {
			return _departmentImageView;
		}

		public SansTextView getDepartmentNameView() {
			return _departmentNameView;
		}
	}
}
