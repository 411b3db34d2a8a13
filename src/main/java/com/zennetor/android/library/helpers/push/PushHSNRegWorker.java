/*
 * Tells the mobile API that this device has registered or unregistered for push, and returns the
 * subscriber key from the reply. register builds the URL from the mobile API base, the action, the
 * stored push registration id and the build number. HSNRegJsonParser.getHSNRegistration then turns
 * that URL into an HSNRegistration.
 */
package com.zennetor.android.library.helpers.push;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.push.models.HSNRegistration;
import com.zennetor.android.library.persistance.HSNRegJsonParser;

public class PushHSNRegWorker
{
  private static final String LOG_TAG                   = "PushHSNRegWorker";
  private static final String HSN_REG_URL_FORMAT        = "%s/MobilePush/%s/%s/%s";



  // ************************************************************************************************************************
  // ************************************************************************************************************************
  // ************************************************************************************************************************
  public static String register(boolean status)
  {
    String exactTargetSubscriberKey = null;
    
    HSNRegJsonParser parser = new HSNRegJsonParser();

    
    try
    {
      String regPath = status ? "register" : "unregister";
      // For status true the path reads base/MobilePush/register/regId/build, and false puts
      // unregister in place of register.
      String url = String.format(HSN_REG_URL_FORMAT, HSNPrefsUrl.getMobileApiUrl(), regPath, HSNPrefsPush.getPushRegId(), HSNLog.getBuildNumber());
      
      HSNRegistration reg = parser.getHSNRegistration(url);
      exactTargetSubscriberKey = reg.getETSubscriberKey();
    }
    catch (PathUrlException ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }
    catch (DataException ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }
    catch (Exception ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }
    return exactTargetSubscriberKey;
  }
}
