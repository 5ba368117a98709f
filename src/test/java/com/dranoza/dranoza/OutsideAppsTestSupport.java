package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.customtabs.CustomTabsService;

import org.robolectric.RuntimeEnvironment;

/**
 * Installs the outside apps the app hands work to (a browser, a phone dialer, a maps app, an app
 * store), as a phone has them: each is an activity whose intent filter takes the action and URI
 * scheme.
 */
public final class OutsideAppsTestSupport {

    private OutsideAppsTestSupport() {
    }

    public static void installBrowser() {
        install("browser", Intent.ACTION_VIEW, "https", "http");
    }

    public static void installDialer() {
        install("dialer", Intent.ACTION_DIAL, "tel");
    }

    public static void installMaps() {
        install("maps", Intent.ACTION_VIEW, "geo");
    }

    public static void installAppStore() {
        install("store", Intent.ACTION_VIEW, "market");
    }

    /**
     * No installed browser offers custom tabs, so binding to one fails, as on a phone without it
     * (Robolectric otherwise connects every service, with no binder and no name). Unbinding calls
     * back nothing, as on a phone.
     */
    public static void withoutCustomTabsService() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    private static void install(String name, String action, String... schemes) {
        ComponentName component = new ComponentName("example.outside." + name, "example.outside." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
