package com.localytics.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;

/**
 * Helper class for dealing with Google Play Services
 */
class PlayServicesUtils {

    /**
     * Each flag records whether a class could be loaded, probed once when this class is
     * initialized.
     */
    private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;

    static {
        boolean temp;
        // Throwable is caught because an absent class can surface as an Error as well as
        // ClassNotFoundException.
        try {
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            temp = true;
        } catch (Throwable t) {
            temp = false;
        }

        // temp is reused because each final flag can be assigned only once.
        GCM_IN_CLASSPATH = temp;

        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            temp = true;
        } catch (Throwable t) {
            temp = false;
        }

        FCM_IN_CLASSPATH = temp;

        try {
            Class.forName("com.google.android.gms.location.LocationServices");
            temp = true;
        } catch (Throwable t) {
            temp = false;
        }

        LOCATION_IN_CLASSPATH = temp;

        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            temp = true;
        } catch (Throwable t) {
            temp = false;
        }

        ADVERTISING_IN_CLASSPATH = temp;
    }

    /**
     * Check if the Location library is in the classpath.
     *
     * @return true if the LOCATION library is available.
     */
    static boolean isLocationAvailable() {
        return LOCATION_IN_CLASSPATH;
    }

    /**
     * Check if the GCM library is in the classpath.
     *
     * @return true if the GCM library is available.
     */
    static boolean isGCMAvailable() {
        return GCM_IN_CLASSPATH;
    }

    /**
     * Check if the FCM library is in the classpath.
     *
     * @return true if the FCM library is available.
     */
    static boolean isFCMAvailable() {
        return FCM_IN_CLASSPATH;
    }

    /**
     * Check if the advertising identifier library is in the classpath.
     *
     * @return true if the advertising library is available.
     */
    static boolean isAdvertisingAvailable() {
        return ADVERTISING_IN_CLASSPATH;
    }

    /**
     * Schedule a background workflow on the device using Google Play
     * Services GcmNetworkManager.
     *
     * @param context     The application context of the running app.
     * @param gcmService  The GcmTaskService subclass that will handle the background task.
     * @param tag         A unique tag for the task to cancel tasks.
     * @param network     The desired network conditions for the job
     * @param taskExtras  The extras to pass to GcmTaskService when the task is run.
     */
    static void scheduleBackgroundTask(Context context, Class<? extends GcmTaskService> gcmService,
                                       String tag, int network, Bundle taskExtras) {
        // Also true only when the GCM classes are on the classpath, not just when Play Services is
        // on the device.
        boolean usePlayServices = canUseGCMNetworkManager(context);
        boolean isBackgroundServiceEnabled = LocalyticsConfiguration.getInstance().isBackgroundServiceEnabled();

        // All three conditions must hold; otherwise nothing is scheduled and only an error is
        // logged.
        if (usePlayServices &&
                isServiceInManifest(context, gcmService) &&
                isBackgroundServiceEnabled) {
            // The task may run from 0 to 30 seconds after scheduling. setUpdateCurrent(true)
            // replaces a pending task with the same tag instead of adding another.
            OneoffTask task = new OneoffTask.Builder()
                    .setService(gcmService)
                    .setExecutionWindow(0L, 30L)
                    .setTag(tag)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(network)
                    .setRequiresCharging(false)
                    .setExtras(taskExtras)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(task);
        } else {
            // The reason logged depends on which check failed first.
            Localytics.Log.e(String.format("Unable to schedule task %s. Task failed due to %s", tag, usePlayServices ? (isBackgroundServiceEnabled ? "Service not found in manifest" : "BackgroundService not enabled in localytics.xml") : "GCM not imported or unavailable on this device."));
        }
    }

    /**
     * Cancels a background workflow on the device using Google Play
     * Services GcmNetworkManager.
     *
     * @param context     The application context of the running app.
     * @param tag         A unique tag for the task to cancel tasks.
     * @param gcmService  The GcmTaskService subclass that was used in the task.
     */
    static void cancelBackgroundTask(Context context, String tag, Class<? extends GcmTaskService> gcmService) {
        boolean isBackgroundServiceEnabled = LocalyticsConfiguration.getInstance().isBackgroundServiceEnabled();

        // Uses the same three conditions as scheduling. If any fails, nothing happens and nothing
        // is logged.
        if (canUseGCMNetworkManager(context) &&
                isServiceInManifest(context, gcmService) &&
                isBackgroundServiceEnabled) {
            GcmNetworkManager.getInstance(context).cancelTask(tag, gcmService);
        }
    }

    /**
     * Returns true if the GCM is installed and available on this device.
     *
     * @param context A context that will be used to get the Google Play Services version.
     * @return true if GCM is installed and available
     */
    private static boolean canUseGCMNetworkManager(Context context) {
        // The classpath flag comes first, so && skips the device query when GCM is absent.
        return GCM_IN_CLASSPATH && isPlayServicesAvailableOnDevice(context);
    }

    /**
     * Returns true if Google Play Services are available on this device
     *
     * @param context A context that will be used to get the Google Play Services version.
     * @return true if Google Play Services are available, false otherwise.
     */
    private static boolean isPlayServicesAvailableOnDevice(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /**
     * Returns true if the service, or a subclass of it, is in the manifest file.
     *
     * @param context A context that will be used to get the manifest file.
     * @param service The Class of service to be scheduled in GCM.
     * @return true if the service is in the manifest file.
     */
    private static boolean isServiceInManifest(Context context, Class service) {
        // Matches on the canonical name, either declared directly or through a declared subclass.
        String serviceName = service.getCanonicalName();
        return ManifestUtil.isServiceInManifest(context, serviceName) ||
                ManifestUtil.isServiceSubclassedInManifest(context, serviceName);
    }
}
