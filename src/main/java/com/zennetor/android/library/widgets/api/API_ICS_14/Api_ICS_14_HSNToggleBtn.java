/*
 * A toggle button whose control is a platform Switch. getApiButton stores the Switch in CCBtn, and
 * the text, checked-state and click-listener setters then cast CCBtn back to Switch and forward to
 * it.
 */
package com.zennetor.android.library.widgets.api.API_ICS_14;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.zennetor.android.library.widgets.api.HSNToggleBtn;

public class Api_ICS_14_HSNToggleBtn extends HSNToggleBtn {

    public Api_ICS_14_HSNToggleBtn(Context context) {
        super(context);
    }

    /**
     * Each setter below casts CCBtn to Switch, so they depend on this method having run first; a
     * null CCBtn would make them throw.
     */
    @Override
    protected void getApiButton() {
        CCBtn = new Switch(getContext());
    }

    @Override
    public void setTextOn(CharSequence text) {
        ((Switch)CCBtn).setTextOn(text);
    }

    @Override
    public void setTextOff(CharSequence text) {
        ((Switch)CCBtn).setTextOff(text);
    }

    @Override
    public void setChecked(boolean checked) {
        ((Switch)CCBtn).setChecked(checked);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        ((Switch)CCBtn).setOnClickListener(l);
    }
}
