package com.zennetor.android.library.helpers.base;

import android.app.Application;
import android.util.Log;

/**
 * Static holder for the process-wide Application; subclasses read it through getApp() and need
 * init to have run first.
 */
public abstract class HSNBase {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    // Log tag
    private static final String LOG_TAG = HSNBase.class.getSimpleName();

    /**
     * Set once by init and never cleared, so it lives for the whole process.
     */
    private static Application _application;

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The application context for the app.
     * Only the first call stores the application; later calls are ignored.
     * @param application - The application context to be passed in.
     */
    public static void init(Application application) {
        if (_application != null) {
            Log.e(LOG_TAG, "HSNBase#init called more than once. Won't do anything more.");
        } else {
            _application = application;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The public accessor to get the base application reference for the app.
     * @return An application reference for the current running app context.
     */
    public static Application getApp() {
        // Returns null until init has been called.
        return _application;
    }
}
