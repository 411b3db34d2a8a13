/*
 * Wraps a platform compound button in a LinearLayout, so callers get one toggle type at every SDK
 * level. The constructor asks the subclass for the button through getApiButton and then adds it to
 * fill the layout. The setters and the click listener are forwarded to that inner button.
 */
package com.zennetor.android.library.widgets.api;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_HSNToggleBtn;
import com.zennetor.android.library.widgets.api.API_ICS_14.Api_ICS_14_HSNToggleBtn;

public abstract class HSNToggleBtn extends LinearLayout {
	protected CompoundButton CCBtn = null;
	
	/**
	 * Called from the constructor before subclass fields are initialised; an implementation must
	 * assign CCBtn here, because the constructor adds it to the layout right after.
	 */
	protected abstract void getApiButton();
	public abstract void setTextOn(CharSequence textOn);
	public abstract void setTextOff(CharSequence textOff);
	public abstract void setChecked(boolean checked);
	@Override
	public abstract void setOnClickListener(View.OnClickListener listener);

	
	public HSNToggleBtn(Context context) {
		super(context);
		
		getApiButton();
		
		addView(CCBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setOnCheckedChangeListener (CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		CCBtn.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	public static HSNToggleBtn newInstance(final Context context) {
        HSNToggleBtn mHSNBtn;
        // Below ICE_CREAM_SANDWICH the ToggleButton-based variant is used, otherwise the ICS
        // variant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	mHSNBtn = (HSNToggleBtn)new Api_BASE_01_HSNToggleBtn(context);
        } else {
        	mHSNBtn = (HSNToggleBtn)new Api_ICS_14_HSNToggleBtn(context);
        }
        
        return mHSNBtn;
    }
}
