/*
 * Records that the user wants push notifications and registers push with analytics. It closes the
 * splash activity when the link came from there. It then opens the app's system settings page, but
 * only if the OS reports notifications disabled for the app.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;

public class PushSettingsAction extends BaseAction {
  public PushSettingsAction(Deeplink dl) {
    super(dl);
  }
  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(HSNShop.getApp());
    // The OS state is read once up front and decides whether the settings screen is shown at the
    // end.
    boolean isOsNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();

    HSNPrefsPush.setPushUserWants();
    ConcourseAnalytics.getInstance().registerPush();
    ConcourseAnalytics.getInstance().setNotificationsDisabled(false);

    // Only a link opened from the splash screen finishes the calling activity; the context is cast
    // to Activity for that.
    if (dlLocation == DeeplinkLocation.SplashScreen) {
      try {
        Activity act = (Activity) context;
        if (act != null) {
          act.finish();
        }
      } catch (Exception ex) {

      }
    }

    // Only launch settings if notifications are disabled
    if (!isOsNotificationEnabled) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      Uri uri = Uri.fromParts("package", HSNShop.getApp().getPackageName(), null);
      // The intent is started from the application context rather than an activity, which requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      intent.setData(uri);
      HSNShop.getApp().startActivity(intent);
    }
  }
}
