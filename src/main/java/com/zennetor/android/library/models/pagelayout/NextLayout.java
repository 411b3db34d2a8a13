/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.zennetor.android.library.models.pagelayout;

public class NextLayout
{
}
