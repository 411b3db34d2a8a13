/*
 * Wraps a PopupWindow around a transparent RelativeLayout root that inflateView creates and sizes,
 * using 200 for any WRAP_CONTENT dimension. setPopupContentView then stacks an empty header above
 * the given content and overlays a full-size loading view, so it must run after inflateView; the
 * five-argument constructor does both in that order. A touch interceptor lets taps on the anchor
 * bypass the popup's outside-touch dismissal. resizePopupToContent fits a showing popup to its
 * content height.
 */
package com.zennetor.android.library.widgets.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zennetor.android.library.widgets.LoadingProgressBar2;

public class HSNPopupWidget extends PopupWindow {
	
	protected final int[] PADDING = new int[] { 10, 10, 10, 10 };
	private RelativeLayout _popupView = null;
	private View _contentView = null;
	private RelativeLayout _headerView = null;
	protected LoadingProgressBar2 loadingAnimation = null;
	private int _height = 200;
	private int _width = 200;
	private View _anchor = null;
	private Context _ctx = null;

	/**
	 * Always throws, so instances can only be built with an anchor and a size.
	 */
	public HSNPopupWidget(Context ctx, AttributeSet atts) {
		super(ctx, atts);
		throw new UnsupportedOperationException("NOT IMPLEMENTED!");
	}
	
	public HSNPopupWidget(Context context, View anchor, int width, int height) {
		super(context);
		inflateView(context, anchor, width, height);
	}

	public HSNPopupWidget(Context context, View anchor, int width, int height, View contentView) {
		super(context);
		
		inflateView(context, anchor, width, height);
		setPopupContentView(contentView);
	}

	public void setAnchor(View anchor) {
		_anchor = anchor;
	}
	
	protected int getPopupWidth() {
		return _width;
	}
	
	protected View getAnchor() {
		return _anchor;
	}

	public RelativeLayout getHeaderView() {
		return _headerView;
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}

	/**
	 * Relies on _ctx and _popupView set by inflateView; calling it again adds another header,
	 * content and loading view to the same root.
	 */
	public void setPopupContentView(View contentView) {
		_contentView = contentView;
		
		_headerView = new RelativeLayout(_ctx);
		_headerView.setId(561295);
		RelativeLayout.LayoutParams paramsH = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsH.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsH.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_popupView.addView(_headerView,paramsH);
		
		
		// The BELOW rule references the header's id, so these two ids must stay matched for the
		// content to sit under the header.
		_contentView.setId(561296);
		RelativeLayout.LayoutParams paramsV = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsV.addRule(RelativeLayout.BELOW, 561295);
		_popupView.addView(_contentView,paramsV);
		
		addLoadingAnimationView(_popupView);
	}
	
	private void inflateView(Context context, View anchor, int width, int height) {
		_ctx = context;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.TRANSPARENT);
		setBackgroundDrawable(background);
		_width = width;
		_height = height;
		_anchor = anchor;

		_popupView = new RelativeLayout(context);
		setContentView(_popupView);

		// WRAP_CONTENT is replaced by a fixed 200; any other value, including FILL_PARENT, is
		// passed through unchanged.
		if (_height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setHeight(200);
		} else {
			setHeight(_height);
		}

		if (_width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			setWidth(200);
		} else {
			setWidth(_width);
		}
		
		// Starting unfocusable leaves key input with the window beneath, and outside-touchable
		// lets touches outside the popup dismiss it.
		setFocusable(false);
		setOutsideTouchable(true);	
		
		this.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Screen rectangles come from the drawing rect offset by the view's on-screen
				// location; only right and bottom are shifted, and the left and top checks use the
				// location directly.
				Rect popupRect = new Rect();
				int[] popupLocation = new int[2];

				v.getDrawingRect(popupRect);
				v.getLocationOnScreen(popupLocation);
				popupRect.bottom = popupLocation[1] + popupRect.bottom;
				popupRect.right = popupLocation[0] + popupRect.right;

				Rect anchorRect = new Rect();
				int[] anchorLocation = new int[2];

				_anchor.getDrawingRect(anchorRect);
				_anchor.getLocationOnScreen(anchorLocation);
				anchorRect.bottom = anchorLocation[1] + anchorRect.bottom;
				anchorRect.right = anchorLocation[0] + anchorRect.right;

				int x = (int) event.getRawX();
				int y = (int) event.getRawY();


				// A touch inside the popup makes it focusable, which takes effect only after
				// update(); returning false lets the list receive the event.
				if (x >= popupLocation[0] && x <= popupRect.right && y >= popupLocation[1] && y <= popupRect.bottom) {
					Log.d("HSNPpupWidget", "Popup Touch");
					setFocusable(true);
					update();
					return false;
				} else if (x >= anchorLocation[0] && x <= anchorRect.right && y >= anchorLocation[1] && y <= anchorRect.bottom) {
					Log.d("HSNPpupWidget", "Anchor Touch");
					return true;
				} else {
					// Other touches return false, so the popup's outside-touch handling can
					// dismiss it.
					Log.d("HSNPpupWidget", "Outside Touch");
					return false;
				}
			}
		});
	}
	
	/**
	 * Requires setPopupContentView to have run, since that call creates loadingAnimation.
	 */
	public void setLoadingAnimationVisibility(int visibility) {
		loadingAnimation.setVisibility(visibility);
	}
	
	/**
	 * Example: with content 300 high and maxheight 250, the height is min(310, 250) = 250. The new
	 * size applies only while the popup is showing, and a popup without content is dismissed
	 * instead.
	 */
	public void resizePopupToContent(int maxheight) {
		if (_contentView != null) {
			int height = _contentView.getHeight() + 10;
			
			// cap the popup height
			if (height > maxheight){
				height = maxheight;
			}
			
			if (isShowing()) {
				update(_anchor, _width, height);
			} 
		} else {
			this.dismiss();
		}
	}
	
	protected void addLoadingAnimationView(RelativeLayout contentView) {
		// Added last, so it draws over the header and content; getContentView is the root set in
		// inflateView unless setContentView has replaced it since.
		loadingAnimation = new LoadingProgressBar2(getContentView()
				.getContext());
		contentView.addView(loadingAnimation,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
	}

}
