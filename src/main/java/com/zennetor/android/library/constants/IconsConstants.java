/*
 * Holds one baseline size, 40, for clickable icons.
 */
package com.zennetor.android.library.constants;

public class IconsConstants {

	public static final int MDPI_STD_CLICK_ICON_SIZE = 40;
}
