package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Tag Manager's TagManager (play-services-tagmanager): not the real SDK; only the
 * members the app calls. It never goes to the network: a container is read from the default
 * container raw resource given to loadContainerPreferNonDefault (format in {@link Container}), and
 * the result is ready at once.
 */
public class TagManager
{
    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context)
    {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context)
    {
        if (instance == null)
            instance = new TagManager(context.getApplicationContext());
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging)
    {
    }

    public DataLayer getDataLayer()
    {
        return dataLayer;
    }

    /**
     * The container id names no saved or network container here, so the default container
     * resource is the container. A resource that cannot be read or parsed gives a failed status.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId)
    {
        Container container = null;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId))
        {
            container = new Container(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            dataLayer.container = container;
        }
        catch (Exception e)
        {
            // Left null: the holder reports the failure.
        }
        final ContainerHolder holder = new ContainerHolder(container, container != null ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR);
        return new PendingResult<ContainerHolder>()
        {
            @Override public ContainerHolder await() { return holder; }
            @Override public ContainerHolder await(long time, TimeUnit unit) { return holder; }
            // Cancelling does nothing and isCanceled stays false, whereas a real PendingResult
            // records the cancel and then skips its callback.
            @Override public void cancel() { }
            @Override public boolean isCanceled() { return false; }
            // The callback runs at once on the caller's thread; a real PendingResult delivers its
            // result later, on the main thread by default.
            @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback) { callback.onResult(holder); }
            @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) { callback.onResult(holder); }
        };
    }
}
