package com.zennetor.android.library.helpers.settings;

import android.util.Log;

import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;
import com.zennetor.android.library.models.settings.AppSettings;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * All Settings being used through the SDK for Android
 * Class
 */
public class HSNSettings extends HSNBase
{
    /**
     * Tag used for every log line this class writes.
     */
    private static final String LOG_TAG = "HSNSettings";

    /**
     * Stays null until a worker loads settings; getAppSettings then returns a new default
     * AppSettings instead.
     */
    private static AppSettings _settings = null;
    /**
     * Set only after a successful load and cleared each time a worker starts, so it reads false
     * while a reload runs.
     */
    private static boolean _isSettingsLoaded = false; // Flag indicating whether our settings are loaded
    /**
     * Cleared when a worker starts and set when its run ends, whether or not loading worked;
     * refreshSettings starts a new worker only when this is true.
     */
    private static boolean _isWorkerDone = false; // Flag indicating whether our background thread is finished
    /**
     * Empty until settings load; the first read after that copies the cache buster and keeps it
     * from then on.
     */
    private static String _imageCacheVersion = "";
    /**
     * Null until the first successful load, so getShouldRefreshSettings returns false before then.
     */
    private static Calendar _lastSettingsRefreshDate = null;
    private static LoadSettingsWorker _loadSettingsWorker = null;
    /**
     * Created by the worker as it starts loading and counted down once that load ends; waiters
     * block on it.
     */
    private static CountDownLatch _countDownLatch = null;

    /**
     * Longest time, in milliseconds, that waitForSettings blocks before going on without settings.
     */
    private static final int COUNT_DOWN_LATCH_DEFAULT_MILLI_SECONDS = 5000;

    /**
     * Set up our Settings
     *
     * @param setting Setting we are interested in
     */
    public static void setSettings(AppSettings setting)
    {
        _settings = setting;
    }

    /**
     * Gets the count down latch
     *
     * @return count down latch
     */
    public static CountDownLatch getCountDownLatch()
    {
        return _countDownLatch;
    }

    /**
     * Sets the count down latch
     *
     * @param countDownLatch latch we are going to modify
     */
    public static void setCountDownLatch(CountDownLatch countDownLatch)
    {
        _countDownLatch = countDownLatch;
    }

    /**
     * Wait for the response from the settings
     */
    public static void waitForSettings()
    {
        // Returns at once when settings are loaded or no latch exists yet; otherwise waits at most
        // 5000 ms. A timeout is not reported, and callers must still handle missing settings.
        if (!_isSettingsLoaded)
        {
            try
            {
                if (_countDownLatch != null)
                {
                    _countDownLatch.await(COUNT_DOWN_LATCH_DEFAULT_MILLI_SECONDS, TimeUnit.MILLISECONDS);
                }
            }
            catch (InterruptedException e)
            {
                HSNLog.logCountDownLatchTimeout2(LOG_TAG, "waitForSettings");
            }
        }
    }

    /**
     * Gets whether the settings are loaded or not
     *
     * @return flag indicating whether or not settings have been loaded before
     */
    public static boolean getIsSettingsLoaded()
    {
        return _isSettingsLoaded;
    }

    /**
     * Sets the settings loaded flag to true
     */
    public static void setSettingsLoaded()
    {
        _isSettingsLoaded = true;
    }

    /**
     * Init the settings
     */
    public static void init()
    {
        // If Network Connection available
        // And it's not already loaded or waiting on loading
        // Then reload.
        if (HSNNetwork.hasNetwork())
        {
            // Starts a worker only when none exists yet, so repeated calls before loading finishes
            // do not start more threads.
            if (!_isSettingsLoaded && _loadSettingsWorker == null)
            {
                // Start the settings loader on a thread
                try
                {
                    // true makes the worker first copy the stored cookie store into the cookie
                    // manager.
                    runSettingsWorker(true);
                }
                catch (Exception ex)
                {
                    HSNLog.logCountDownLatchTimeout2(LOG_TAG, "doInBackground");
                }
            }
        }
    }

    /**
     * Refresh all the settings if it needs refreshing
     */
    public static void refreshSettings()
    {
        // Refresh Settings if worker is done and we have network
        if (_isWorkerDone && HSNNetwork.hasNetwork())
        {
            // If Workers been started, stop it
            if (_loadSettingsWorker != null)
            {
                ThreadHlpr.stopThread(_loadSettingsWorker);
            }

            // false skips the cookie copy, which only the first load does.
            runSettingsWorker(false);
        }
    }

    /**
     * Sets if the settings worker is done
     */
    public static void setWorkDone()
    {
        _isWorkerDone = true;
    }


    /**
     * Runs the Settings Worker
     */
    private static void runSettingsWorker(boolean firstCheck)
    {
        // Both flags are cleared before the thread starts, so readers see "not loaded" until this
        // run ends.
        _isWorkerDone = false;
        _isSettingsLoaded = false;

        // Run the settings loader
        _loadSettingsWorker = new LoadSettingsWorker(firstCheck);
        ThreadHlpr.startThread(_loadSettingsWorker);

    }

    /**
     * Get Image Cache Version from the settings, or the current date if settings are not loaded
     *
     * @return Image Cache Version Key
     */
    public static String getImageCacheVersion2(boolean tryGet)
    {
        // Settings not loaded, return current date.
        if (!_isSettingsLoaded)
        {
            try
            {
                Format formatter = new SimpleDateFormat("yyyyMMdd");
                return formatter.format(Calendar.getInstance().getTime());

            } catch (IllegalArgumentException e)
            {
                HSNLog.logErrorMessage2(LOG_TAG, e);
            }

            return "";
        }
        else
        {
            // Settings Loaded
            if (GenHlpr.isStringEmpty(_imageCacheVersion))
            {
                // Pull Cache Buster from settings
                _imageCacheVersion = getAppSettings().getCacheBuster();
            }

            // Return the Cache Buster value
            return _imageCacheVersion;
        }
    }

    /**
     * Has the day changed since the last settings refresh?
     *
     * @return boolean indicating whether settings should be refreshed
     */
    public static boolean getShouldRefreshSettings()
    {

        if (_lastSettingsRefreshDate != null)
        {
            Calendar currentDate = TimeHlpr.getCalendar();

            // Compares only the day of the month, so the same day in a later month counts as no
            // change.
            return currentDate.get(Calendar.DAY_OF_MONTH) != _lastSettingsRefreshDate.get(Calendar.DAY_OF_MONTH);
        }

        return false;
    }

    /**
     * Set the last settings refresh
     */
    public static void setLastSettingsRefresh()
    {
        _lastSettingsRefreshDate = TimeHlpr.getCalendar();
    }

    /**
     * Gets the settings object
     *
     * @return AppSettings our application settings
     */
    public static AppSettings getAppSettings()
    {
        // Make sure we have our settings first, if not, refresh the settings.
        if (!_isSettingsLoaded)
        {
            // May start a reload and then block the calling thread for up to 5000 ms.
            refreshSettings();
            waitForSettings();
        }

        if (_settings != null)
        {
            // Return what we have if settings are loaded.
            return _settings;
        }
        else
        {
            // We will return defaults
            Log.e(LOG_TAG, "Settings null returning defaults.");
            // A new default object is built on each call while settings are null; changes made to
            // it are not kept.
            return new AppSettings();
        }
    }

    /**
     * Stops the settings worker if it has been started
     */
    public static void onPause()
    {
        // Only interrupts the worker; the reference stays, so init will not start another while it
        // is set.
        if (_loadSettingsWorker != null)
        {
            ThreadHlpr.stopThread(_loadSettingsWorker);
        }
    }
}
