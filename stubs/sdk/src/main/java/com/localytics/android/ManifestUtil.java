// Stand-in for the analytics SDK's package-private manifest checks (used by PlayServicesUtils):
// reads the services the app's manifest declares.
package com.localytics.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

final class ManifestUtil {
    private ManifestUtil() {
    }

    /** Whether the manifest declares the service named serviceName. */
    static boolean isServiceInManifest(Context context, String serviceName) {
        for (ServiceInfo service : declaredServices(context)) {
            if (service.name.equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the manifest declares a service whose class extends the one named serviceName. */
    static boolean isServiceSubclassedInManifest(Context context, String serviceName) {
        Class<?> base;
        try {
            base = Class.forName(serviceName, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return false;
        }
        for (ServiceInfo service : declaredServices(context)) {
            try {
                Class<?> declared = Class.forName(service.name, false, context.getClassLoader());
                if (declared != base && base.isAssignableFrom(declared)) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // a declared service that is not in the app: not a subclass
            }
        }
        return false;
    }

    private static ServiceInfo[] declaredServices(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            return info.services != null ? info.services : new ServiceInfo[0];
        } catch (PackageManager.NameNotFoundException e) {
            return new ServiceInfo[0];
        }
    }
}
