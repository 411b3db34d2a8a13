/*
 * A popup window that outlines an area with a colored border over a transparent fill, sized to the
 * width and height the caller passes. It can dismiss itself after two seconds. Every working
 * constructor passes its arguments to inflateView, filling in blue, a border of 5 and timed
 * dismissal where they are left out. inflateView builds a parent RelativeLayout, and
 * setPopupContentView fills it with a bordered header layout and a hidden centered label. Showing
 * the popup is left to the caller.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.Timer;
import java.util.TimerTask;

public class HighlightView extends PopupWindow {

	private RelativeLayout _headerView = null;
	protected LoadingProgressBar2 loadingAnimation = null;
	/**
	 * Holds 200 until inflateView replaces it with the width passed in; getPopupWidth returns
	 * whichever value is current.
	 */
	private int _width = 200;
	/**
	 * Set from the constructor or setAnchor; in this class it is only stored and returned by
	 * getAnchor.
	 */
	private View _anchor = null; 
	private RelativeLayout _parentView = null;
	private Context _ctx = null;

	public HighlightView(Context ctx, AttributeSet atts) {
		super(ctx, atts);
		
		throw new UnsupportedOperationException("NOT IMPLEMENTED!");
	}
	
	/**
	 * Uses the defaults: blue border, border width 5 before scaling in createBackground, and timed
	 * dismissal on.
	 */
	public HighlightView(Context context, View anchor, int width, int height) {
		super(context);
		
		inflateView(context, anchor, width, height, Color.BLUE, 5, true);
	}
	
	public HighlightView(Context context, View anchor, int width, int height, int highlightColor) {
		super(context);
		
		inflateView(context, anchor, width, height, highlightColor, 5, true);
	}

	public HighlightView(Context context, View anchor, int width, int height, int color, int borderWidth, boolean timedDismiss) {
		super(context);
		
		inflateView(context, anchor, width, height, color, borderWidth, timedDismiss);
	}

	public HighlightView(Context context, View anchor, int width, int height, int borderWidth, boolean timedDismiss) {
		super(context);
		
		inflateView(context, anchor, width, height, Color.BLUE, borderWidth, timedDismiss);
	}
	
	public void setAnchor(View anchor) {
		_anchor = anchor;
	}
	
	@Override
	protected View getAnchor() {
		return _anchor;
	}
	
	protected int getPopupWidth() {
		return _width;
	}

	/**
	 * Order matters here: _ctx must be set before setPopupContentView, which builds views with it.
	 * _parentView must also exist before that call, because the header is added to it.
	 */
	private void inflateView(Context context, View anchor, int width, int height, int highlightColor, int borderWidth, boolean timedDismiss) {	

		_ctx = context;
		
		// A transparent window background means only the stroke drawn by createBackground is
		// visible.
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.TRANSPARENT);
		setBackgroundDrawable(background);

		_width = width;
		_anchor = anchor;

				setWidth(width);
				setHeight(height);
				_parentView = new RelativeLayout(context);
				
				setPopupContentView(highlightColor, borderWidth);

				setContentView(_parentView);

				// Because the popup is not focusable, key focus stays with the window underneath.
				setFocusable(false);
				setOutsideTouchable(true);
		
				// dismiss the highlight automatically after two seconds
				if (timedDismiss) {
					Timer removeTimer = new Timer();
					removeTimer.schedule(new TimerTask(){
						@Override
						public void run() {
							// Runs on the Timer's background thread about 2000 ms after
							// construction, so the dismiss is posted to the UI thread.
							_parentView.post(new Runnable() {
								@Override
								public void run() {
									dismiss();
								}
							});
						}},2000);				
				}

	}
	
	public void removeHighlight() {
		
		dismiss();
	}

	/**
	 * This needs _ctx and _parentView, so it only works after inflateView. Each call adds another
	 * header to _parentView and leaves the earlier ones in place.
	 */
	public void setPopupContentView(int highlightColor, int borderWidth) {
		
		_headerView = new RelativeLayout(_ctx);
		_headerView.setId(561295);

		BackgroundHlpr.setBackgroundDrawable(_headerView, createBackground(highlightColor, borderWidth));
		
		// The header fills the popup, so its stroke traces the full width and height set in
		// inflateView.
		RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		relp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		_parentView.addView(_headerView, relp); 
		
		SansTextView focusText = new SansTextView(_ctx, true);
		focusText.setId(561330);
		focusText.setTextColor(Color.BLACK);
		focusText.setGravity(Gravity.CENTER);
		focusText.setTextSize(16);
		focusText.setText("Focus set here");
		// INVISIBLE keeps the label in layout but draws nothing, so the popup shows only the
		// border.
		focusText.setVisibility(View.INVISIBLE);
		
		relp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		relp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		_headerView.addView(focusText, relp);

	}
	
	private GradientDrawable createBackground(int highlightColor, int borderWidth) {
		
		GradientDrawable gridBackground = new GradientDrawable();
		gridBackground.setColor(Color.TRANSPARENT);
		// borderWidth is turned into an integer stroke width by HSNResHlpr before it is applied
		// with the highlight color.
		int border = HSNResHlpr.getDensityOnlyLayoutDimenInt(borderWidth);
		gridBackground.setStroke(border, highlightColor);
		
		return gridBackground;
	}
}
