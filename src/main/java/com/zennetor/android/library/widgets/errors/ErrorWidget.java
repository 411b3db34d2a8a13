/*
 * Builds a hidden, vertical error panel holding a multi-line message and a RELOAD button, without
 * being a view itself. A caller adds getErrorView() to a RelativeLayout using getLayoutParams(),
 * attaches a click action to getOkButton(), fills in the text with setErrorText and then calls
 * displayError. The panel stays GONE, taking no space, until that last call.
 */
package com.zennetor.android.library.widgets.errors;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.text.SansTextView;

public class ErrorWidget {

    /**
     * Shared by the message and the button, so both match.
     */
    private final int TEXT_COLOR = Color.BLACK;
    private final int TEXT_SIZE = 12;
    /**
     * Caps the message at four lines; setSingleLine(false) below is what lets it wrap past one.
     */
    private final int MAX_TEXT_LINES = 4;

    LinearLayout _errorLayout = null;
    SansTextView _errorTextView = null;
    HSNButton _okButton = null;


    public ErrorWidget(Context ctx) {
        this._errorLayout = new LinearLayout(ctx);
        this._errorLayout.setVisibility(View.GONE);
        this._errorLayout.setOrientation(LinearLayout.VERTICAL);

        {
            this._errorTextView = new SansTextView(ctx, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            this._errorTextView.setTextColor(TEXT_COLOR);
            this._errorTextView.setSingleLine(false);
            this._errorTextView.setTextSize(TEXT_SIZE);
            this._errorTextView.setMaxLines(MAX_TEXT_LINES);
            // Starts empty, so a panel shown before setErrorText has a blank message.
            this._errorTextView.setText("");

            this._errorLayout.addView(this._errorTextView, params);
        }
        {
            this._okButton = new HSNButton(ctx);
            this._okButton.setText("RELOAD");
            // Uses the same text size as the message.
            this._okButton.setTextSize(TEXT_SIZE);
            this._okButton.setTextColor(TEXT_COLOR);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this._errorLayout.addView(this._okButton, params);
        }
    }


    public LinearLayout getErrorView() {
        return this._errorLayout;
    }

    public HSNButton getOkButton() {
        return this._okButton;
    }


    /**
     * Returns new params on each call. Aligning to all four parent edges stretches the panel over
     * the whole parent, overriding the WRAP_CONTENT height.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }


    public void setErrorText(Spanned spannedText) {
        this._errorTextView.setText(spannedText);
    }


    /**
     * Only makes the panel visible; nothing in this class sets it back to GONE.
     */
    public void displayError() {
        this._errorLayout.setVisibility(View.VISIBLE);
    }
}
