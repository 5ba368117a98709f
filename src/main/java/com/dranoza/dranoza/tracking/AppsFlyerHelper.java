/*
 * Starts AppsFlyer tracking when the graph constructs this singleton, using the app key from
 * string resources, then forwards named events with no extra values.
 */
package com.dranoza.dranoza.tracking;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppsFlyerHelper {

    private Application application;

    @Inject
    public AppsFlyerHelper(@ForApplication Context context) {
        // The cast requires the @ForApplication Context to be the Application itself; any other
        // Context throws ClassCastException during construction.
        this.application = (Application) context;
        AppsFlyerLib.getInstance().startTracking(application, context.getString(R.string.apps_flyer_key));
    }

    public void trackEvent(final String eventName) {
        AppsFlyerLib.getInstance().trackEvent(application, eventName, null);
    }
}
