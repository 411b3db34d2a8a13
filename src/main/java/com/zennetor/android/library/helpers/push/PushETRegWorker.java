/*
 * Registers or deregisters this device for push with the same endpoint that
 * PushETMessageNotificationWorker uses. register builds an ETRegistration from the stored push
 * registration id and subscriber key, the build number and the enabled flag. It picks the app id
 * and token by device type, passes the result to ETRegJsonParser.parseJSON and logs the reply at
 * debug level. PushRegistrationWorker calls it with true after saving a subscriber key, and
 * PushUnregistrationWorker calls it with false.
 */
package com.zennetor.android.library.helpers.push;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.push.models.ETRegistration;
import com.zennetor.android.library.persistance.ETRegJsonParser;

import java.util.ArrayList;

public class PushETRegWorker
{
  private static final String LOG_TAG                   = "PushETRegWorker";
  private static final String ET_REG_URL_FORMAT         = "https://consumer.exacttargetapis.com/device/v1/registration?access_token=";
  private static final String ET_REG_PHONE_ACCESS_TOKEN = "YOUR_PHONE_ACCESS_TOKEN";
  private static final String ET_REG_TABLET_ACCESS_TOKEN= "YOUR_TABLET_ACCESS_TOKEN";
  private static final String ET_PHONE_APP_ID           = "YOUR_PHONE_ET_APP_ID";
  private static final String ET_TABLET_APP_ID          = "YOUR_TABLET_ET_APP_ID";

  // ************************************************************************************************************************
  // ************************************************************************************************************************
  // ************************************************************************************************************************
  public static void register(Boolean enabled)
  {
    //Some of these values are different when tablet     
    String regURL = ET_REG_URL_FORMAT;
    ETRegistration etReg = new ETRegistration();

    ArrayList<String> tags = new ArrayList<String>();
    tags.add("Android");
    tags.add("ALL");
    etReg.setTags(tags);

    etReg.setPlatformVersion(HSNLog.getBuildNumber());
    String retVal = null;
    etReg.setDeviceToken(HSNPrefsPush.getPushRegId());
    
    
    // Any device type other than Phone gets the tablet app id and token.
    if (HSNShop.getDeviceType() == DeviceType.Phone)
    {
      etReg.setEtAppId(ET_PHONE_APP_ID);
      regURL += ET_REG_PHONE_ACCESS_TOKEN;
    }
    else
    {
      etReg.setEtAppId(ET_TABLET_APP_ID);
      regURL += ET_REG_TABLET_ACCESS_TOKEN;
    }
    
    etReg.setPushEnabled(enabled);
    // isDst is sent as the string true, not as a boolean.
    etReg.setIsDst("true");

    etReg.setDeviceId(HSNPrefsPush.getPushETSubKey()); //the sub key is used as device id
    etReg.setSubscriberKey(HSNPrefsPush.getPushETSubKey());

    ETRegJsonParser parser = new ETRegJsonParser();
    try
    {
      // Checked failures are logged and not rethrown, and nothing is returned to the caller.
      retVal = parser.parseJSON(new String(), regURL, ETRegistration.getJSONObj(etReg));
      HSNLog.logDebugMessage2(LOG_TAG,  retVal);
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
}
