package com.zennetor.android.library.helpers.settings;

import android.util.Log;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;
import com.zennetor.android.library.models.settings.AppSettings;
import com.zennetor.android.library.models.settings.Section;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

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
     * The settings JSON of the last load, for the keys AppSettings has no getter for; empty until
     * settings load.
     */
    private static JSONObject _settingsJson = new JSONObject();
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

    public static void setSettingsJson(JSONObject settingsJson)
    {
        _settingsJson = settingsJson;
    }

    public static String getSettingValue(String key)
    {
        return getSettingValue(key, true);
    }

    /**
     * Value of a settings key, or "" when the key is missing
     *
     * @param tryGet when true and settings are not loaded, loads them (waiting as getAppSettings does)
     */
    public static String getSettingValue(String key, boolean tryGet)
    {
        if (tryGet && !_isSettingsLoaded)
        {
            refreshSettings();
            waitForSettings();
        }
        return _settingsJson.optString(key);
    }

    public static Section getTabletArcade(boolean tryGet) throws DataException
    {
        return getSection("TabletArcade", tryGet);
    }

    public static Section getTabletDepartments(boolean tryGet) throws DataException
    {
        return getSection("TabletDepartments", tryGet);
    }

    public static Section getTabletWatch(boolean tryGet) throws DataException
    {
        return getSection("TabletWatch", tryGet);
    }

    /**
     * A missing or malformed section throws, so the header widget's loader reports a data error
     */
    private static Section getSection(String key, boolean tryGet) throws DataException
    {
        try
        {
            return Section.parseJSON(new JSONObject(getSettingValue(key, tryGet)));
        }
        catch (JSONException ex)
        {
            throw new DataException(ex);
        }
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
     * The A/B experiences SDK for the shop's site, created on first use.
     */
    private static com.welvara.mmtapp.MMTApi _mmtApi = null;

    /**
     * Gets the A/B experiences stored by the last fetch and starts a new fetch in the background,
     * so the first call after install finds none.
     *
     * @return the stored experiences
     */
    public static synchronized com.welvara.mmtapp.Experiences getExperiences()
    {
        if (_mmtApi == null)
        {
            _mmtApi = new com.welvara.mmtapp.MMTApiImpl(new com.welvara.mmtapp.ServiceProviderImpl(getApp()), "zennetor.com");
        }
        _mmtApi.fetchExperiences(null);
        return _mmtApi.getExperiences();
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
