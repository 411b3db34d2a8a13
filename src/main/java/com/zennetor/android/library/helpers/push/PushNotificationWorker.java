/*
 * Runs as a thread that records the push message metric for the sent date and reports the message
 * id through PushETMessageNotificationWorker. It then clears the notification flag in PushHlpr so
 * that later notifications are accepted.
 */
package com.zennetor.android.library.helpers.push;

import com.zennetor.android.library.helpers.CoreMetricsHlpr;

public class PushNotificationWorker extends Thread
{
  private String _sentDate = "";
  private String _messageId = "";
  
  public PushNotificationWorker(String sentDate, String messageId)
  {
    _sentDate = sentDate;
    _messageId = messageId;
  }
  
  @Override
  public void run()
  {
    CoreMetricsHlpr.recordCoreMetricsPushMessage(PushHlpr.getApp(), _sentDate);
    PushETMessageNotificationWorker.registerMessage(_messageId);
    PushHlpr.clearNotificationRunning();
  }
}
