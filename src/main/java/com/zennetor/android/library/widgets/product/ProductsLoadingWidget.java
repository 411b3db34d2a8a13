/*
 * A bar that shows a spinner with a "retrieving" message while products load, and turns into a
 * tappable error bar when loading fails. The caller switches its state with setLoading, setDone to
 * hide it, or setErrorTryAgain with a Listener. Every color change goes through the single
 * GradientDrawable held in _background, which is also the view's background, so setColor recolors
 * the bar in place.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ProductsLoadingWidget extends LinearLayout {
	

	private final String PRODUCT_LOADING_MORE_PRODUCTS_VALUE = "Retrieving products ...";
	private final String PRODUCT_LOADING_MORE_PRODUCTS_ERROR_VALUE = "Not able to retrieving products.\nCheck your connection?\nTap here to retry.";

	private SansTextView _text = null;
	private LoadingProgressBar2 _loadingAnimation = null;
	/**
	 * Kept so the background can be recolored between the loading and error states without
	 * installing a new drawable.
	 */
	private GradientDrawable _background = null;

	private final int BACKGROUND_COLOR = 0xd9a8a8a8;
	private final int TEXT_COLOR = 0xfff1f1f1;
	private final int ERROR_BACKGROUND_COLOR = 0xff0077c9;
	private final int MDPI_MARGIN = 5;
	
	/**
	 * Called when the user taps the error text to retry.
	 */
	public interface Listener{
		void onRetryClick();
	}

	public ProductsLoadingWidget(Context context, float screenSizeMultiplier) {
		super(context);
		_background = new GradientDrawable();
		_background.setColor(BACKGROUND_COLOR);
		BackgroundHlpr.setBackgroundDrawable(this, _background);
		_loadingAnimation = new LoadingProgressBar2(context);
		_loadingAnimation.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One scaled margin is used on three sides of the spinner.
		int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_MARGIN, screenSizeMultiplier);
		params.topMargin = margin;
		params.leftMargin = margin;
		params.bottomMargin = margin;
		addView(_loadingAnimation, params);
		_text = new SansTextView(context, false, screenSizeMultiplier);
		_text.setTextColor(TEXT_COLOR);
		_text.setTextSize(14);
		_text.setText(PRODUCT_LOADING_MORE_PRODUCTS_VALUE);
		_text.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams TextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		TextParams.gravity = Gravity.CENTER_VERTICAL;
		TextParams.leftMargin = MDPI_MARGIN;
		TextParams.rightMargin = MDPI_MARGIN;
		TextParams.bottomMargin = MDPI_MARGIN;
		addView(_text, TextParams);
	}
	
	public void setLoading(){
		setVisibility(View.VISIBLE);
		// Restores the gray background, because the error state replaced it with blue.
		_background.setColor(BACKGROUND_COLOR);
		_loadingAnimation.setVisibility(View.VISIBLE);
		_text.setText(PRODUCT_LOADING_MORE_PRODUCTS_VALUE);
	}
	
	public void setDone() {
		setVisibility(View.GONE);
	}
	
	public void setErrorTryAgain(final Listener listener){
		setVisibility(View.VISIBLE);
		_background.setColor(ERROR_BACKGROUND_COLOR);
		_loadingAnimation.setVisibility(View.GONE);
		_text.setText(PRODUCT_LOADING_MORE_PRODUCTS_ERROR_VALUE);
		// The click listener goes on the text view only and replaces any earlier one; a tap
		// switches back to the loading look before calling back, so progress shows while the retry
		// runs.
		_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_background.setColor(BACKGROUND_COLOR);
				_loadingAnimation.setVisibility(View.VISIBLE);
				_text.setText(PRODUCT_LOADING_MORE_PRODUCTS_VALUE);
				// The listener must be non-null, because it is only called here at tap time; the
				// widget stays visible until the caller calls setDone or setErrorTryAgain.
				listener.onRetryClick();
			}
		});
	}
}
