/*
 * Reports a received push message to the registration endpoint. registerMessage fills an
 * ETMessageNotification from saved push preferences, the device's ANDROID_ID and the build number.
 * It chooses the app id and access token by device type, then passes the URL and the JSON form of
 * the notification to ETRegJsonParser.parseJSON. The two checked failure types are logged and not
 * rethrown.
 */
package com.zennetor.android.library.helpers.push;

import android.provider.Settings;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.push.models.ETMessageNotification;
import com.zennetor.android.library.persistance.ETRegJsonParser;

import java.util.ArrayList;

public class PushETMessageNotificationWorker
{
  private static final String LOG_TAG                   = "PushETMessageNotificationWorker";
  /**
   * The access token is appended to this URL by string concatenation, not formatted in.
   */
  private static final String ET_REG_URL_FORMAT         = "https://consumer.exacttargetapis.com/device/v1/registration?access_token=";
  private static final String ET_REG_PHONE_ACCESS_TOKEN = "YOUR_PHONE_ACCESS_TOKEN";
  private static final String ET_REG_TABLET_ACCESS_TOKEN= "YOUR_TABLET_ACCESS_TOKEN";
  private static final String ET_PHONE_APP_ID           = "YOUR_PHONE_ET_APP_ID";
  private static final String ET_TABLET_APP_ID          = "YOUR_TABLET_ET_APP_ID";

  // ************************************************************************************************************************
  // ************************************************************************************************************************
  // ************************************************************************************************************************

  public static void registerMessage(String messageId)
  {

    //Some of these values are different when tablet     
    String regURL = ET_REG_URL_FORMAT;
    ETMessageNotification etNotify = new ETMessageNotification();

    etNotify.setSubscriberKey(HSNPrefsPush.getPushETSubKey());
    // PushETRegWorker sends the subscriber key as the device id, but this message uses the
    // platform ANDROID_ID from Settings.Secure.
    etNotify.setDeviceId(getDeviceId());
    etNotify.setDeviceToken(HSNPrefsPush.getPushRegId());
    etNotify.setIsDst("true");
    // Only DeviceType.Phone gets the phone id and token. Every other device type takes the tablet
    // values.
    if (HSNShop.getDeviceType() == DeviceType.Phone)
    {
      etNotify.setEtAppId(ET_PHONE_APP_ID);
      regURL += ET_REG_PHONE_ACCESS_TOKEN;
    }
    else
    {
      etNotify.setEtAppId(ET_TABLET_APP_ID);
      regURL += ET_REG_TABLET_ACCESS_TOKEN;
    }

    etNotify.setMessageId(messageId);
    etNotify.setPlatformVersion(HSNLog.getBuildNumber());
    ArrayList<String> tags = new ArrayList<String>();
    tags.add("Android");
    tags.add("ALL");
    // The build number is sent both as platformVersion and as a third tag.
    tags.add(HSNLog.getBuildNumber());
    etNotify.setTags(tags);

    ETRegJsonParser parser = new ETRegJsonParser();
    try
    {
      // The parser's return value is discarded here, and only its exceptions are handled.
      parser.parseJSON(new String(), regURL, ETMessageNotification.getJSONObj(etNotify));
    }
    catch (PathUrlException ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }
    catch (DataException ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }
  }

  /**
   * Reads ANDROID_ID through the content resolver of the application returned by HSNBase.getApp.
   */
  private static String getDeviceId() { return Settings.Secure.getString(HSNBase.getApp().getContentResolver(), Settings.Secure.ANDROID_ID); }
}
