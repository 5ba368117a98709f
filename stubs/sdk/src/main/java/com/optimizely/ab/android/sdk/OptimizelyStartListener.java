// Stand-in for the A/B-test SDK's com.optimizely.ab.android.sdk.OptimizelyStartListener: told on
// the main thread once the client is ready.
package com.optimizely.ab.android.sdk;

public interface OptimizelyStartListener {
    void onStart(OptimizelyClient optimizely);
}
