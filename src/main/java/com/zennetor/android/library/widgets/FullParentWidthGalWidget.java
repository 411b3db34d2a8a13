package com.zennetor.android.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose fling speed is replaced by a fixed magnitude, keeping only the sign of the real
 * fling.
 */
public class FullParentWidthGalWidget extends Gallery {

	/**
	 * Never assigned in this class, so it stays 0 and flings away from the edges pass a velocity
	 * of 0 or -0.
	 */
	private float _modifiedVelocityX;
	
	/* Constructors for binding to XML element */
	
	public FullParentWidthGalWidget(Context context) {
        super(context);
    }
 
    public FullParentWidthGalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
        // replace the actual velocity with the modified one,
        // keeping the direction of the fling
        float mod;
		if (velocityX < 0)
			mod = -_modifiedVelocityX;
		else
			mod = _modifiedVelocityX;

        // Assumes an adapter is set; getAdapter() returning null here would throw. With 3 items
        // both checks hit position 1.
        if ((this.getSelectedItemPosition() == 1) ||
        	(this.getSelectedItemPosition() == this.getAdapter().getCount() - 2)
        ) {
            // next to the first or last item only move by a velocity of 1
            if (velocityX < 0)
                mod = -1;
            else
                mod = 1;                
        }
        
        // set the new value for the velocity
        velocityX = mod;
		// Example: velocityX -900 at position 1 becomes -1, so the gallery barely moves past the
		// edge item.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
