/*
 * Toggle implementation picked by HSNToggleBtn.newInstance below ICE_CREAM_SANDWICH; it supplies a
 * platform ToggleButton as the wrapped button and sends each setter to it through a cast.
 */
package com.zennetor.android.library.widgets.api.API_BASE_01;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.zennetor.android.library.widgets.api.HSNToggleBtn;

/*
 * Toggle button used on API levels below 14
 */
public class Api_BASE_01_HSNToggleBtn extends HSNToggleBtn {
	public Api_BASE_01_HSNToggleBtn(Context context) {
		super(context);
	}

	@Override
	protected void getApiButton() {
		// Runs from the base constructor, so it should only assign CCBtn; getContext() already
		// works here because the View constructor has stored the context.
		CCBtn = new ToggleButton(getContext());
	}

	@Override
	public void setTextOn(CharSequence textOn) {
		((ToggleButton)CCBtn).setTextOn(textOn);
	}

	@Override
	public void setTextOff(CharSequence textOff) {
		((ToggleButton)CCBtn).setTextOff(textOff);
	}

	@Override
	public void setChecked(boolean checked) {
		((ToggleButton)CCBtn).setChecked(checked);
	}

	/**
	 * Overridden so click listeners attach to the inner ToggleButton rather than to the wrapping
	 * layout.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		((ToggleButton)CCBtn).setOnClickListener(listener);
	}
}
