/*
 * Keeps text on one line by lowering its size. setTextSize records the requested size as the
 * maximum, and each text change, width change or size request reruns fitText. fitText measures the
 * text and applies the size it settles on in pixels through the superclass, which leaves the
 * recorded maximum untouched.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, down to 8sp, until the text fits the width on one line.
 * The size set with setTextSize is the largest it uses.
 */
public class AutoResizeTextviewHlpr extends TextView {

	private float _maxTextSize;
	private final float _minTextSize;

	public AutoResizeTextviewHlpr(Context context) {
		super(context);
		// Starts from the inherited default size until setTextSize is called.
		_maxTextSize = getTextSize();
		_minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		_maxTextSize = getTextSize();
		fitText(getText(), getWidth());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(text, getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw)
			fitText(getText(), w);
	}

	private void fitText(CharSequence text, int viewWidth) {
		int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a width.
		if (available <= 0 || text == null || _maxTextSize <= 0)
			return;
		TextPaint paint = new TextPaint(getPaint());
		float size = _maxTextSize;
		paint.setTextSize(size);
		// Steps down 1 px at a time: with a 40 px maximum and text that fits at 36 px, it measures
		// at 40, 39, 38, 37 and 36. It also stops once the size reaches the floor, even if the
		// text still does not fit.
		while (size > _minTextSize && paint.measureText(text, 0, text.length()) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		// Calls the superclass rather than the override, so _maxTextSize keeps the requested size
		// and fitting does not recurse.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
