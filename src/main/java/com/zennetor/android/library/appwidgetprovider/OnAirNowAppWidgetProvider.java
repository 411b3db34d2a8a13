/*
 * Provider subclass whose class name selects the On Air Now settings.
 */
package com.zennetor.android.library.appwidgetprovider;

public class OnAirNowAppWidgetProvider extends BaseAppWidgetProvider {
}
