/*
 * Runs as a thread that registers the device for push in three stages. It gets a GCM registration
 * id when no valid one is stored, registers that id with the mobile API to obtain a subscriber
 * key, and then registers with the push endpoint through PushETRegWorker. Ids and keys are saved
 * in HSNPrefsPush between stages. Each return path of run calls PushHlpr.clearRegRunning so that
 * PushHlpr can start another registration later.
 */
package com.zennetor.android.library.helpers.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;

public class PushRegistrationWorker extends Thread
{
  private static final String LOG_TAG = "PushRegistrationWorker";

  @Override
  public void run()
  {
    // An empty result means that no id is stored or that the stored one was saved under another
    // app version, so a fresh GCM id is needed.
    if (GenHlpr.isStringEmpty(getRegistrationId(PushHlpr.getApp())))
    {
      PushGCMRegWorker gcmWorker = new PushGCMRegWorker();
      String regId = gcmWorker.register();

      if (GenHlpr.isStringEmpty(regId))
      {
        HSNLog.logErrorMessage2(LOG_TAG, "GCM Registration id not found.");
        PushHlpr.clearRegRunning();
        return;
      }
      else
      {
        storeRegistrationId(regId);
      }
    }

    // Runs whether the id was just obtained or was already stored, because PushHSNRegWorker reads
    // the id from preferences.
    String exactTargetSubscriberId = PushHSNRegWorker.register(true);

    if (GenHlpr.isStringEmpty(exactTargetSubscriberId))
    {
      HSNLog.logErrorMessage2(LOG_TAG, "ExactTarget SubscriberKey not found.");
      PushHlpr.clearRegRunning();
    }
    else
    {
      storeExactTargetSubscriberKey(exactTargetSubscriberId);
      // Runs only after the subscriber key is stored, since PushETRegWorker reads the key from
      // preferences.
      PushETRegWorker.register(true);
      PushHlpr.clearRegRunning();
    }
  }

  // *******************************************************************************************
  // get config from shared preferences

  protected static String getRegistrationId(Context context)
  {

    String registrationId = HSNPrefsPush.getPushRegId();

    if (GenHlpr.isStringEmpty(registrationId))
    {
      HSNLog.logErrorMessage2(LOG_TAG, "Registration not found.");
      registrationId = "";
    }
    else
    {
      //App Version Check
      int registeredVersion = HSNPrefsPush.getPushRegVer();
      int currentVersion = getAppVersion();
      // For example, an id saved at version code 12 is dropped once the app reports 13, which
      // forces a new GCM registration.
      if (registeredVersion != currentVersion)
      {
        HSNLog.logErrorMessage2(LOG_TAG, "App version changed.");
        registrationId = "";
      }
    }

    return registrationId;
  }

  // *******************************************************************************************
  // current app version code from the package manager

  public static int getAppVersion()
  {
    try
    {
      PackageInfo packageInfo = PushHlpr.getApp().getPackageManager().getPackageInfo(PushHlpr.getApp().getPackageName(), 0);
      return packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // should never happen
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  // *******************************************************************************************
  // store config in shared preferences

  private void storeExactTargetSubscriberKey(String etSubKey)
  {
    HSNPrefsPush.setPushETSubKey(etSubKey);
  }

  // *******************************************************************************************
  // store config in shared preferences

  private void storeRegistrationId(String regId)
  {
    HSNPrefsPush.setPushRegId(regId);
    // Saves the version code with the id so that getRegistrationId can detect an app update.
    HSNPrefsPush.setPushRegVer(PushHlpr.getAppVersion());
  }

}
