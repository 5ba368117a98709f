// Stand-in for the A/B-test SDK's com.optimizely.ab.android.sdk.OptimizelyManager: reads the
// bundled JSON datafile from a raw resource, builds the client and hands it to the start listener
// on the main thread. Nothing is downloaded or uploaded; the builder's settings are only kept
// (read back with getSdkKey(), getEventDispatchInterval(), getDatafileDownloadInterval()).
package com.optimizely.ab.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class OptimizelyManager {
    private static final String TAG = "OptimizelyManager";

    private final String sdkKey;
    private final long eventDispatchInterval;
    private final long datafileDownloadInterval;

    private OptimizelyManager(Builder builder) {
        sdkKey = builder.sdkKey;
        eventDispatchInterval = builder.eventDispatchInterval;
        datafileDownloadInterval = builder.datafileDownloadInterval;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Parses the datafile now; listener.onStart gets the client on the main thread. */
    public void initialize(Context context, int datafileRes, OptimizelyStartListener listener) {
        Datafile datafile;
        try (InputStream in = context.getResources().openRawResource(datafileRes)) {
            datafile = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Datafile.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read datafile resource " + datafileRes, e);
        }
        OptimizelyClient client = new OptimizelyClient(datafile);
        Log.d(TAG, "datafile read: " + datafile.experiments.size() + " experiments, "
                + datafile.events.size() + " events");
        new Handler(Looper.getMainLooper()).post(() -> listener.onStart(client));
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public long getEventDispatchInterval() {
        return eventDispatchInterval;
    }

    public long getDatafileDownloadInterval() {
        return datafileDownloadInterval;
    }

    public static class Builder {
        private String sdkKey;
        private long eventDispatchInterval;
        private long datafileDownloadInterval;

        Builder() {
        }

        public Builder withSDKKey(String sdkKey) {
            this.sdkKey = sdkKey;
            return this;
        }

        public Builder withEventDispatchInterval(long interval) {
            this.eventDispatchInterval = interval;
            return this;
        }

        public Builder withDatafileDownloadInterval(long interval) {
            this.datafileDownloadInterval = interval;
            return this;
        }

        public OptimizelyManager build(Context context) {
            return new OptimizelyManager(this);
        }
    }
}
