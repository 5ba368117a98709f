// Stand-in for the analytics SDK's package-private configuration (read by PlayServicesUtils).
// The stand-in has no configuration file, so the background service is off.
package com.localytics.android;

final class LocalyticsConfiguration {
    private static final LocalyticsConfiguration INSTANCE = new LocalyticsConfiguration();

    private LocalyticsConfiguration() {
    }

    static LocalyticsConfiguration getInstance() {
        return INSTANCE;
    }

    boolean isBackgroundServiceEnabled() {
        return false;
    }
}
