/*
 * Detects once, when the class loads, which optional Google libraries are on the classpath, and
 * gates Play Services features on those results. The static block probes each library through
 * checkClass, and the is*Available accessors return the cached flags. collectAttributionId reads
 * the install referrer asynchronously and reports either the referrer string or a retry hint
 * through its two consumers. scheduleBackgroundTask and cancelBackgroundTask act only when four
 * checks pass: the GCM library is present, Play Services reports SUCCESS on the device, the
 * service is declared in the manifest, and the places background service is enabled in
 * configuration.
 */
package com.localytics.android;

import android.content.Context;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

class PlayServicesUtils
{
    /**
     * These flags are fixed for the life of the loaded class, so each accessor below is a constant
     * read with no further class lookup.
     */
    private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;
    private static final boolean ATTRIBUTION_IN_CLASSPATH;

    /**
     * This block runs before any static method, so every accessor sees probed values. Because
     * checkClass swallows failures, a missing library yields false rather than an error here.
     */
    static
    {
        GCM_IN_CLASSPATH = checkClass("com.google.android.gms.gcm.GcmNetworkManager");
        FCM_IN_CLASSPATH = checkClass("com.google.firebase.iid.FirebaseInstanceId");
        LOCATION_IN_CLASSPATH = checkClass("com.google.android.gms.location.LocationServices");
        ADVERTISING_IN_CLASSPATH = checkClass("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        ATTRIBUTION_IN_CLASSPATH = checkClass("com.android.installreferrer.api.InstallReferrerClient");
    }

    static boolean isLocationAvailable()
    {
        return LOCATION_IN_CLASSPATH;
    }

    static boolean isAttributionAvailable()
    {
        return ATTRIBUTION_IN_CLASSPATH;
    }

    static boolean isGCMAvailable()
    {
        return GCM_IN_CLASSPATH;
    }

    static boolean isFCMAvailable() {
        return FCM_IN_CLASSPATH;
    }

    static boolean isAdvertisingAvailable()
    {
        return ADVERTISING_IN_CLASSPATH;
    }

    /**
     * Returns at once without calling either consumer when the referrer library is missing, so
     * callers must not wait on a callback in that case. Otherwise the result arrives later,
     * through the listener passed to the referrer client.
     */
    static void collectAttributionId(final Context context,
                                     final Logger logger,
                                     final LocalyticsConsumer<String> onSuccess,
                                     final LocalyticsConsumer<Boolean> onFailure)
    {
        if (!isAttributionAvailable())
        {
            logger.log(Logger.LogLevel.DEBUG, "The Android InstallReferrer library is unavailable, " +
                    "suppressing check for Attribution ID");
            return;
        }

        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener()
        {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode)
            {
                // Only an OK code leads to onSuccess. If reading the referrer or the consumer
                // itself throws, the error is logged and neither consumer is called.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
                {
                    try
                    {
                        final ReferrerDetails response = referrerClient.getInstallReferrer();
                        onSuccess.consume(response.getInstallReferrer());
                    }
                    catch (Throwable th)
                    {
                        logger.log(Logger.LogLevel.ERROR, "Failed to collect attribution id with error", th);
                    }
                }
                else
                {
                    logger.log(Logger.LogLevel.DEBUG, "Failed to collect attribution id");

                    // We try again on some statuses. If it's anything else, we give up.
                    boolean shouldRetry = responseCode == InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED
                            || responseCode == InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE;
                    // onFailure receives true only for SERVICE_DISCONNECTED or
                    // SERVICE_UNAVAILABLE. Any other non-OK code passes false.
                    onFailure.consume(shouldRetry);
                }

                // This runs after both branches, including after a caught exception, so the
                // connection is closed once the setup result is handled.
                referrerClient.endConnection();
            }

            // Left empty, so a disconnect after setup triggers no callback and no retry.
            @Override
            public void onInstallReferrerServiceDisconnected()
            {

            }
        });

    }

    /**
     * Schedules a one-off task only when all checks pass; otherwise it logs one reason and
     * schedules nothing. The manifest lookup is skipped when GCM is unusable, because the
     * condition short-circuits.
     */
    static void scheduleBackgroundTask(final Context context, final Class<? extends GcmTaskService> service, final String tag,
                                       final int networkState, final Bundle extras, final Logger logger)
    {
        final boolean canUseGCMNetworkManager = canUseGCMNetworkManager(context);
        final boolean serviceEnabledInXML = LocalyticsConfiguration.getInstance().isPlacesBackgroundServiceEnabled();
        if (!canUseGCMNetworkManager || !isServiceInManifest(context, service, logger) || !serviceEnabledInXML)
        {
            String errorReason;
            // Reasons are checked in a fixed order: GCM first, then the configuration flag, then
            // the manifest. When several checks fail, only the first one is reported.
            if (!canUseGCMNetworkManager)
            {
                errorReason = "GCM not imported or unavailable on this device.";
            }
            else if (!serviceEnabledInXML) {
                errorReason = "BackgroundService not enabled in localytics.xml";
            }
            else
            {
                errorReason = "Service not found in manifest";
            }

            logger.log(Logger.LogLevel.ERROR, String.format("Unable to schedule task %s. Task failed due to %s", tag, errorReason));
        }
        else
        {
            // The task may run any time within the next 0 to 30 seconds. setUpdateCurrent(true)
            // replaces a pending task with the same tag instead of queuing a second one.
            final Task task = new OneoffTask.Builder()
                    .setService(service)
                    .setExecutionWindow(0, 30)
                    .setTag(tag)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(networkState)
                    .setRequiresCharging(false)
                    .setExtras(extras)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(task);
        }
    }

    /**
     * Uses the same checks as scheduling. Once the configuration flag is off or Play Services is
     * unavailable, nothing is cancelled here and nothing is logged.
     */
    static void cancelBackgroundTask(final Context context, final String tag, final Class<? extends GcmTaskService> service, final Logger logger)
    {
        final boolean serviceEnabledInXML = LocalyticsConfiguration.getInstance().isPlacesBackgroundServiceEnabled();
        if (canUseGCMNetworkManager(context) && isServiceInManifest(context, service, logger) && serviceEnabledInXML)
        {
            GcmNetworkManager.getInstance(context).cancelTask(tag, service);
        }
    }

    /**
     * Catches Throwable rather than only ClassNotFoundException, so linkage errors raised while
     * loading also count as absent. Class.forName also initializes the class it finds.
     */
    private static boolean checkClass(final String name)
    {
        try
        {
            Class.forName(name);
            return true;
        }
        catch (Throwable ignored)
        {
            // We expect failures here when the library is not available
            return false;
        }
    }

    /**
     * The classpath flag is tested first, so GoogleApiAvailability is only touched when the GCM
     * library is present.
     */
    private static boolean canUseGCMNetworkManager(final Context context)
    {
        return GCM_IN_CLASSPATH && isPlayServicesAvailableOnDevice(context);
    }

    private static boolean isPlayServicesAvailableOnDevice(final Context appContext)
    {
        final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        return instance.isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS;
    }

    /**
     * Accepts either the exact class name or a manifest entry that subclasses it; ManifestUtil
     * resolves both.
     */
    private static boolean isServiceInManifest(final Context context, final Class service, final Logger logger)
    {
        String canonicalName = service.getCanonicalName();
        return ManifestUtil.isServiceInManifest(context, canonicalName, logger) || ManifestUtil.isServiceSubclassedInManifest(context, canonicalName, logger);
    }
}
