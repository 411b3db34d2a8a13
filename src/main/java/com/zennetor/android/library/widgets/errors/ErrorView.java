/*
 * Builds a vertical, centered error screen: a large message that reports taps to the listener,
 * optionally followed by a feedback button below it. Both public code constructors pass their text
 * into inflateView; the Spanned one first flattens its text to a plain string.
 */
package com.zennetor.android.library.widgets.errors;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zennetor.android.library.widgets.buttons.FeedbackBtn;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ErrorView extends LinearLayout {

    public static interface ErrorListener {
        void onTextTab(View view);
    }

    /**
     * Inflating from XML always throws, so the view is only built in code.
     */
    public ErrorView(Context ctx, AttributeSet atts) {
        super(ctx, atts);
        throw new UnsupportedOperationException("NOT IMPLEMENTED!");
    }


    public ErrorView(Context context, Spanned errorSpanned, ErrorListener listener, boolean isWhiteText, boolean showFeedbackBtn) {
        super(context);
        // toString drops any styling or links in the Spanned, so only its characters are shown.
        inflateView(context, errorSpanned.toString(), listener, isWhiteText, showFeedbackBtn);
    }

    public ErrorView(Context context, String errorText, ErrorListener listener, boolean isWhiteText, boolean showFeedbackBtn) {
        super(context);
        inflateView(context, errorText, listener, isWhiteText, showFeedbackBtn);
    }

    private void inflateView(Context context, String errorText, final ErrorListener listener, boolean isWhiteText, boolean showFeedbackBtn) {
        setOrientation(LinearLayout.VERTICAL);

        final SansTextView errorTextView = new SansTextView(getContext(), true);
        errorTextView.setText(errorText);
        // The size is in scaled pixels, the default unit of setTextSize(float).
        errorTextView.setTextSize(20);
        if (isWhiteText) {
            errorTextView.setTextColor(Color.WHITE);
        } else {
            errorTextView.setTextColor(Color.BLACK);
        }
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so a null listener only fails once
                // the message is tapped.
                listener.onTextTab(view);
            }
        });

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(errorTextView, params);

        if (showFeedbackBtn) {
            // No click handling is attached to the button here.
            final FeedbackBtn feedbackBtn = new FeedbackBtn(getContext());

            LayoutParams feedbackParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Give slight padding on top.
            feedbackParams.topMargin = 10;
            feedbackParams.gravity = Gravity.CENTER;
            addView(feedbackBtn, feedbackParams);
        }
    }
}
