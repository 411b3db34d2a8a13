/*
 * Base application that starts the shared library in onCreate and keeps a background flag driven
 * by a timer. startActivityTransitionTimer schedules a task that sets the flag true after 10
 * seconds, and stopActivityTransitionTimer cancels that task and clears the flag. Subclasses
 * supply the device type and the activity classes and names the library asks for.
 */
package com.zennetor.android.library;

import android.app.Application;

import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.act.HSNAct;

import java.util.Timer;
import java.util.TimerTask;

public abstract class HSNShopApp2 extends Application {
    /**
     * Starts true, so wasInBackground reports true until the first stop call.
     */
    private boolean _wasInBackground = true;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    /**
     * Delay of 10000 ms, or 10 seconds, before the scheduled task sets the flag.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 10000L;

    @Override
    public void onCreate() {
        super.onCreate();

        HSNShop.init(this);
    }

    public void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();

        // Runs on the Timer's own thread; if stop comes later than 10 seconds after start, for
        // example at 12 s, the flag is already true by then.
        this.mActivityTransitionTimerTask = new TimerTask() {
            @Override
            public void run() {
                _wasInBackground = true;
            }
        };
        this.mActivityTransitionTimer.schedule(this.mActivityTransitionTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        // The null checks cover a stop call made before any start.
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }
        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }
        // Cleared whether or not the task fired, so wasInBackground must be read before this call
        // to see a timeout.
        _wasInBackground = false;
    }

    public boolean wasInBackground() {
        return _wasInBackground;
    }

    // ===========================================================
    // Abstract methods
    // ===========================================================
    public abstract DeviceType getDeviceType2();

    public abstract String getSearchSuggestionProviderAuthority2();

    public abstract String getFullScreenVideoActivityClassName2();

    public abstract String getPGActivityClassName2();

    /**
     * The returned listener maps each navigation target to the activity class the subclass
     * provides.
     */
    public abstract HSNAct.AppNewActivityListener getAppNewActivityListener2();
}
