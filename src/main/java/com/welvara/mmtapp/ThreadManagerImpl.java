/*
 * Runs posted tasks either on one of three named background threads or on the app's main thread.
 * Each queue has its own Handler, created on first use: a background queue starts a HandlerThread
 * at default priority, while the main queue wraps the main Looper from the service provider's
 * context. A queue's tasks run one at a time on its thread, but tasks on different queues may run
 * at the same time.
 */
package com.welvara.mmtapp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class ThreadManagerImpl implements ThreadManager {
  private final ServiceProvider serviceProvider;
  /**
   * Each handler stays null until its first dispatch and is never reset once set.
   */
  private Handler actionDispatcherHandler;
  private Handler actionsHandler;
  private Handler experienceHandler;
  private Handler mainHandler;

  public ThreadManagerImpl(ServiceProvider serviceProvider) {
    AssertUtils.notNull(serviceProvider, "serviceProvider can't be null.");

    this.serviceProvider = serviceProvider;
  }

  public void dispatchOnActionsQueue(Runnable run) {

    // Null is checked again inside the lock so that two callers racing on the first post start
    // only one thread.
    if (actionsHandler == null) {
      synchronized (this) {
        if (actionsHandler == null) {
          actionsHandler = createHandler("com.welvara.mmtapp.actions-thread",
            android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
      }
    }

    actionsHandler.post(run);
  }

  public void dispatchOnActionDispatcherQueue(Runnable run) {
    dispatchOnActionDispatcherQueueDelayed(run, 0);
  }


  /**
   * The handler is created on the first post, delayed or not.
   */
  public void dispatchOnActionDispatcherQueueDelayed(Runnable run, long delayMillis) {

    if (actionDispatcherHandler == null) {
      synchronized (this) {
        if (actionDispatcherHandler == null) {
          actionDispatcherHandler = createHandler("com.welvara.mmtapp.actiondispatcher-thread",
            android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
      }
    }

    actionDispatcherHandler.postDelayed(run, delayMillis);
  }

  /**
   * Removes every pending task on this queue, including delayed ones not yet due. It does nothing
   * if no task was ever posted, and a task already running still finishes.
   */
  public void clearActionDispatcherQueue() {
    if (actionDispatcherHandler != null) {
      actionDispatcherHandler.removeCallbacksAndMessages(null);
    }
  }

  public void dispatchOnExperiencesQueue(Runnable run) {

    if (experienceHandler == null) {
      synchronized (this) {
        if (experienceHandler == null) {
          experienceHandler = createHandler("com.welvara.mmtapp.experiences-thread",
            android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
      }
    }

    experienceHandler.post(run);
  }

  public void dispatchOnMainQueue(Runnable run){
    if (mainHandler == null){
      synchronized(this){
        if (mainHandler == null) {
          mainHandler = createHandler(serviceProvider.getContext().getMainLooper());
        }
      }
    }

    mainHandler.post(run);
  }

  private Handler createHandler(String name, int priority) {

    HandlerThread thread = new HandlerThread(name, priority);
    thread.start();

    // getLooper waits until the started thread has prepared its Looper, which is why start() must
    // come first.
    return createHandler(thread.getLooper());
  }

  private Handler createHandler(Looper looper){
    return new Handler(looper);
  }
}
