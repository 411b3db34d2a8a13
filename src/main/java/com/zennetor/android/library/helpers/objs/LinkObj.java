/*
 * Declares an empty class that has no fields or methods.
 */
package com.zennetor.android.library.helpers.objs;

public class LinkObj
{
}
