/*
 * Gets a registration id from GoogleCloudMessaging for the fixed sender id and returns it. If the
 * call throws IOException, it logs the error and returns null.
 */
package com.zennetor.android.library.helpers.push;

import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.IOException;

public class PushGCMRegWorker
{
  private static final String LOG_TAG = "PushWorker";
  private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

  public String register()
  {
    String registrationId = null;
    try
    {
      String msg = "";
      // getGCM runs the lazy init in PushHlpr before the call.
      registrationId = PushHlpr.getGCM().register(GCM_SENDER_ID);

      msg = "Device registered, registration ID=" + registrationId;

    }
    catch (IOException ex)
    {
      HSNLog.logErrorMessage2(LOG_TAG,  ex);
    }

    return registrationId;
  }
}
