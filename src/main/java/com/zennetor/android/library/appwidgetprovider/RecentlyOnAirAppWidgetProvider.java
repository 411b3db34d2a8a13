/*
 * Provider subclass whose class name selects the Recently On Air settings.
 */
package com.zennetor.android.library.appwidgetprovider;

public class RecentlyOnAirAppWidgetProvider extends BaseAppWidgetProvider {
}
