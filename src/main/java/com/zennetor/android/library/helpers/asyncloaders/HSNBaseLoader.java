/*
 * Background loader base that keeps the last DataException or PathUrlException from a load, so the
 * calling controller can check it after the result arrives. Subclasses record failures with the
 * setters and reset them with clearException, while callers ask getHasException or showDataError.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;

/**
 * HSNBaseLoader.java
 * hsn-android-controllers-library
 * <p>
 * Abstract class that saves the exception in the loader for display
 * in the calling controller.
 */
public abstract class HSNBaseLoader<D>
        extends AsyncTaskLoader<D> {

    private DataException _dataException = null;

    private PathUrlException _pathUrlException = null;

    /**
     * Flag that can be set from outside and read or reset only by subclasses; nothing in this
     * class acts on it.
     */
    private boolean _sleepThread = false;

    /**
     * @param context the Context to retrieve the content for.
     */
    public HSNBaseLoader(Context context) {
        super(context);
    }

    public void setSleepThread() {
        _sleepThread = true;
    }

    protected boolean getSleepThread() {
        return _sleepThread;
    }

    protected void removeSleepThread() {
        _sleepThread = false;
    }

    public boolean getHasException() {

        if (_dataException != null || _pathUrlException != null) {
            return true;
        }

        return false;
    }

    /**
     * @return true when the saved exception is not a network error
     */
    public boolean showDataError() {

        if (_dataException != null
                || _pathUrlException != null) {

            // With a DataException saved, the answer is true; with a PathUrlException, it is true
            // only when that exception is not a network error, so a network failure returns false.
            if (_pathUrlException == null
                    || (_pathUrlException != null
                    && !_pathUrlException.getIsNetworkError())) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * The argument is ignored; the call only clears both saved exceptions.
     */
    protected void setNullPointerException(NullPointerException nullPointerException) {
        _dataException = null;
        _pathUrlException = null;

    }

    /**
     * @param dataException
     */
    protected void setDataException(DataException dataException) {
        // Each setter keeps a single saved exception by clearing the other one.
        _dataException = dataException;
        _pathUrlException = null;
    }

    /**
     * @param PathUrlException
     */
    protected void setPathUrlException(PathUrlException PathUrlException) {
        _pathUrlException = PathUrlException;
        _dataException = null;
    }

    protected void clearException() {
        _dataException = null;
        _pathUrlException = null;
    }
}
