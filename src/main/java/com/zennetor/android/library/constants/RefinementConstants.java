/*
 * Boolean values for the direction of a menu arrow in refinement menus.
 */
package com.zennetor.android.library.constants;

public class RefinementConstants {
	/**
	 * false means the arrow points down and true means it points up.
	 */
	public static final boolean MENU_ARROW_DOWN = false;
	public static final boolean MENU_ARROW_UP = true;
	
}
