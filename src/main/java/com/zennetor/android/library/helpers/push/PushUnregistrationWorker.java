/*
 * Runs as a thread that unregisters push. When no valid id is stored, it asks GCM for one and
 * stops if none comes back; a new id got here is not saved. It then calls
 * PushHSNRegWorker.register(false) and PushETRegWorker.register(false).
 */
package com.zennetor.android.library.helpers.push;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

public class PushUnregistrationWorker extends PushRegistrationWorker
{
  private static final String LOG_TAG = "PushRegistrationWorker";
  
  @Override
  public void run()
  {
    if (GenHlpr.isStringEmpty(getRegistrationId(PushHlpr.getApp())))
    {
      PushGCMRegWorker gcmWorker = new PushGCMRegWorker();
      String regId = gcmWorker.register();

      if (GenHlpr.isStringEmpty(regId))
      {
        HSNLog.logErrorMessage2(LOG_TAG, "GCM Registration id not found.");
        return;
      }
    }

    PushHSNRegWorker.register(false);
    PushETRegWorker.register(false);
  }
}
