package com.zennetor.android.library.appwidgetprovider;

/**
 * Separate class so that BaseAppWidgetProvider can pick the New Arrivals settings by class name.
 */
public class NewArrivalsAppWidgetProvider extends BaseAppWidgetProvider {

}
