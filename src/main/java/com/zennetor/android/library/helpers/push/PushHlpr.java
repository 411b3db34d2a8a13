/*
 * Coordinates push for the app through static state. The first call to any entry point runs init,
 * which uses a settings value chosen by market and device type to decide whether push is enabled.
 * Only when it is enabled does init get the GoogleCloudMessaging instance. checkRegistration,
 * unRegister and NotificationReceived each start one worker thread when push is enabled. A running
 * flag for each worker kind stops a second one from starting until that flag is cleared.
 */
package com.zennetor.android.library.helpers.push;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.MarketHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;

public class PushHlpr extends HSNBase
{

  /**
   * These are setting names looked up in HSNSettings, and checkEnabled picks one for each market
   * and device type.
   */
  private static final String KINDLE_PUSH_KEY         = "KindleEnablePush";
  private static final String KINDLE_TABLET_PUSH_KEY  = "KindleTabletEnablePush";
  
  private static final String NOOK_PUSH_KEY           = "NookEnablePush";
  private static final String NOOK_TABLET_KEY         = "NookTabletdEnablePush";
  private static final String ANDROID_PUSH_KEY        = "AndroidEnablePush";
  private static final String ATAB_PUSH_KEY           = "ATabEnablePush";
 
  /**
   * Stays null until an init call finds push enabled, so getGCM returns null while push has never
   * been on.
   */
  private static GoogleCloudMessaging     _gcm                 = null;
  private static boolean                  _isInit              = false;
  /**
   * Each flag is set just before its worker thread starts and is cleared only through
   * clearRegRunning, clearUnregRunning or clearNotificationRunning.
   */
  private static boolean                  _isRegRunning        = false;
  private static boolean                  _isUnRegRunning      = false;
  private static boolean                  _isNotificationRunning  = false;
  private static PushRegistrationWorker   _pushRegWorker       = null;
  private static PushUnregistrationWorker _pushUnregWorker     = null;
  private static PushNotificationWorker   _pushNotificationWorker = null;
  private static boolean                  _isEnabled           = false;


  /**
   * This is a single pipe-joined string. checkEnabled tests the device model against it with
   * contains, which is a substring match over the whole list.
   */
  private static final String NOOK_MODELS_NOT_SUPPORTING_PUSH = "BNRV200|" +
                                                                "NOOKcolor|" +
                                                                "BARNES&NOBLE|" +
                                                                "BNTV250|" +
                                                                "BNTV250A";
  
  //************************************************************************************************

  public static GoogleCloudMessaging getGCM()
  {
    if (!_isInit) { init(); }
    return _gcm;
  }

  //************************************************************************************************

  public static void clearRegRunning() { _isRegRunning = false; }
  public static void clearUnregRunning() { _isUnRegRunning = false; }
  public static void clearNotificationRunning() { _isNotificationRunning = false; }

  //************************************************************************************************
  
  public static void init()
  {
    // Each call re-reads the setting, so calling init again refreshes _isEnabled, while _gcm keeps
    // any instance set earlier.
    checkEnabled();
    
    if (_isEnabled)
    {
      _gcm = GoogleCloudMessaging.getInstance(getApp());
    }
    
    _isInit = true;
  }

  //************************************************************************************************
  public static boolean isRegistered()
  {
    if (!_isInit) { init(); }
    return false;
  }
  
  //************************************************************************************************

  public static void checkRegistration()
  {
    // Registration runs on a worker thread only when push is enabled. Otherwise the call just
    // makes sure init has run.
    if (!_isInit) { init(); }
    if (_isEnabled) runRegistrationWorker();
  }

  //************************************************************************************************
  
  public static void unRegister()
  {
    if (!_isInit) { init(); }
    if (_isEnabled)runUnregistrationWorker();
  }
  
  //************************************************************************************************
  
  public static void NotificationReceived(String sentDate, String messageId)
  {
    // Like the other entry points, this makes sure init has run. While one notification is still
    // running, new ones are dropped.
    if (!_isInit) { init(); }
    if (_isEnabled && !_isNotificationRunning)
    {
      if (_pushNotificationWorker != null) ThreadHlpr.stopThread(_pushNotificationWorker);
      _isNotificationRunning = true;
      _pushNotificationWorker = new PushNotificationWorker(sentDate, messageId);
      ThreadHlpr.startThread(_pushNotificationWorker);
    }
  }
  
  //************************************************************************************************
  
  private static void runUnregistrationWorker()
  {
    if (!_isUnRegRunning)
    {
      // Reached only while the flag is false. A worker kept from an earlier run is passed to
      // ThreadHlpr.stopThread before a new one replaces it.
      if (_pushUnregWorker != null) ThreadHlpr.stopThread(_pushUnregWorker);
  
      // The flag is set before the thread starts, so another call that arrives before the flag is
      // cleared skips this block.
      _isUnRegRunning = true;
      _pushUnregWorker = new PushUnregistrationWorker();
      ThreadHlpr.startThread(_pushUnregWorker);
    }
    
  }
  
  //************************************************************************************************

  private static void runRegistrationWorker()
  {
    if (!_isRegRunning)
    {
      if (_pushRegWorker != null) ThreadHlpr.stopThread(_pushRegWorker);
  
      _isRegRunning  = true;
      _pushRegWorker = new PushRegistrationWorker();
      ThreadHlpr.startThread(_pushRegWorker);
    }
    
  }

  //************************************************************************************************

  private static void checkEnabled()
  {
    String enabledKey = ANDROID_PUSH_KEY;
    DeviceType deviceType = HSNShop.getDeviceType();
    switch(MarketHlpr.getMarket())
    {
      // For a model in the unsupported list, the NOOK case sets no key and leaves
      // ANDROID_PUSH_KEY. A device type other than Phone or Tablet also keeps ANDROID_PUSH_KEY in
      // every case.
      case NOOK: if (!NOOK_MODELS_NOT_SUPPORTING_PUSH.contains(GenHlpr.newInstance().getManufacturerModelUpperCase()))
      {
        switch (deviceType)
        {
          case Phone: enabledKey = NOOK_PUSH_KEY; break;
          case Tablet: enabledKey = NOOK_TABLET_KEY; break;
        }
      } break;
      case KINDLE: 
        switch (deviceType)
        {
          case Phone: enabledKey = KINDLE_PUSH_KEY; break;
          case Tablet: enabledKey = KINDLE_TABLET_PUSH_KEY; break;
        }
      break;
      default: 
        switch (deviceType)
        {
          case Phone: enabledKey = ANDROID_PUSH_KEY; break;
          case Tablet: enabledKey = ATAB_PUSH_KEY; break;
        }
      break;
    }

    // Boolean.parseBoolean yields true only for the text true in any letter case, so null or any
    // other value disables push.
    String val = HSNSettings.getSettingValue(enabledKey, true);
    _isEnabled = Boolean.parseBoolean(val);
  }

  //************************************************************************************************
  
  public static boolean isEnabled()
  {
    if (!_isInit) init();
    return _isEnabled;
  }

  //************************************************************************************************
  
  public static int getAppVersion()
  {
    try
    {
      // Reads the versionCode of this app's own package.
      // PushRegistrationWorker.storeRegistrationId saves this value together with the registration
      // id.
      PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
      return packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      throw new RuntimeException("Could not get package name: " + e); //this should never happen
    }
  }

  
}
