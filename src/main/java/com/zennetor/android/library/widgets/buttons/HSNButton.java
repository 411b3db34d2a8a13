/*
 * A Button subclass that adds only a context constructor.
 */
package com.zennetor.android.library.widgets.buttons;

import android.content.Context;
import android.widget.Button;

public class HSNButton extends Button
{

	public HSNButton(Context ctx)
	{
		super(ctx);
	}

}
