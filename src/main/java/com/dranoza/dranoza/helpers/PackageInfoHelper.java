/*
 * Reports the installed app's version name and version code, and the device API level, as strings;
 * each version call queries the package manager again.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PackageInfoHelper {
    private final Context context;

    @Inject PackageInfoHelper(@ForApplication Context context) {
        this.context = context;
    }

    public String versionName() {
        return findPackageInfo().versionName;
    }

    public String versionCode() {
        // The integer version code is turned into text, e.g. 42 becomes "42".
        return String.valueOf(findPackageInfo().versionCode);
    }

    public String apiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private PackageInfo findPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is wrapped in an unchecked exception, so callers neither
            // declare nor catch it.
            throw new IllegalStateException(e);
        }
    }
}
