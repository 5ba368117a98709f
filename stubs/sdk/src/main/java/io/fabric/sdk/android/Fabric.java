// Stand-in for the crash-reporting framework's io.fabric.sdk.android.Fabric: starting it logs the
// kits; the kits themselves log to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric instance;

    private Fabric() {
    }

    /** The first call starts the kits; later calls return the running instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            for (Kit kit : kits) {
                Log.i(TAG, "started " + kit.getIdentifier());
            }
            instance = new Fabric();
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }
}
