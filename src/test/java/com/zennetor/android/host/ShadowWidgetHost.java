/*
 * Under Robolectric, makes an AppWidgetManager update addressed to a whole provider reach that
 * provider's widgets. It does this by turning the call into the id-based update for every widget
 * id currently bound to the provider.
 */
package com.zennetor.android.host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home screen as a widget host: an update for a provider reaches every widget of that provider. */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
