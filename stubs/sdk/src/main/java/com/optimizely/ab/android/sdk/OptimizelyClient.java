// Stand-in for the A/B-test SDK's com.optimizely.ab.android.sdk.OptimizelyClient: buckets users
// into experiment variations from the datafile (a forced variation first, else a stable hash of
// user id + experiment id into 0..9999 against the traffic allocation) and keeps tracked events
// in memory (read back with getTrackedEvents(); forced variations with getForcedVariation()).
package com.optimizely.ab.android.sdk;

import android.util.Log;

import com.optimizely.ab.config.Variation;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class OptimizelyClient {
    private static final String TAG = "OptimizelyClient";
    private static final int BUCKETS = 10000;

    private final Datafile datafile;
    /** experiment key -> (user id -> variation key) */
    private final Map<String, Map<String, String>> forcedVariations = new HashMap<>();
    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    OptimizelyClient(Datafile datafile) {
        this.datafile = datafile;
    }

    public Variation activate(String experimentKey, String userId) {
        return activate(experimentKey, userId, Collections.<String, String>emptyMap());
    }

    /** null for an unknown or not running experiment, or a user outside the traffic allocation. */
    public Variation activate(String experimentKey, String userId, Map<String, String> attributes) {
        Datafile.Experiment experiment = datafile.experiment(experimentKey);
        if (experiment == null || !experiment.isRunning()) {
            Log.d(TAG, "experiment " + experimentKey + " unknown or not running");
            return null;
        }
        Variation forced = getForcedVariation(experimentKey, userId);
        if (forced != null) {
            return forced;
        }
        int bucket = bucket(userId + experiment.id);
        for (Datafile.TrafficAllocation allocation : experiment.trafficAllocation) {
            if (bucket < allocation.endOfRange) {
                return experiment.variationWithId(allocation.entityId);
            }
        }
        return null;
    }

    /** Kept only for event keys the datafile lists; others are dropped. */
    public void track(String eventName, String userId, Map<String, ?> attributes, Map<String, ?> eventTags) {
        if (!datafile.hasEvent(eventName)) {
            Log.d(TAG, "event " + eventName + " unknown, not tracked");
            return;
        }
        TrackedEvent event = new TrackedEvent(eventName, userId, attributes, eventTags);
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
        Log.d(TAG, "tracked " + event);
    }

    /**
     * Forces userId into variationKey, or with a null variationKey clears the user's forced
     * variation. False for an unknown experiment or variation key.
     */
    public boolean setForcedVariation(String experimentKey, String userId, String variationKey) {
        Datafile.Experiment experiment = datafile.experiment(experimentKey);
        if (experiment == null) {
            return false;
        }
        synchronized (forcedVariations) {
            if (variationKey == null) {
                Map<String, String> users = forcedVariations.get(experimentKey);
                return users != null && users.remove(userId) != null;
            }
            if (experiment.variationWithKey(variationKey) == null) {
                return false;
            }
            Map<String, String> users = forcedVariations.get(experimentKey);
            if (users == null) {
                users = new HashMap<>();
                forcedVariations.put(experimentKey, users);
            }
            users.put(userId, variationKey);
            return true;
        }
    }

    /** The variation userId is forced into for experimentKey, or null. */
    public Variation getForcedVariation(String experimentKey, String userId) {
        Datafile.Experiment experiment = datafile.experiment(experimentKey);
        if (experiment == null) {
            return null;
        }
        String variationKey;
        synchronized (forcedVariations) {
            Map<String, String> users = forcedVariations.get(experimentKey);
            variationKey = users == null ? null : users.get(userId);
        }
        return variationKey == null ? null : experiment.variationWithKey(variationKey);
    }

    /** Every event tracked so far, oldest first (a copy). */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<>(trackedEvents);
        }
    }

    private static int bucket(String bucketingKey) {
        CRC32 crc = new CRC32();
        crc.update(bucketingKey.getBytes(StandardCharsets.UTF_8));
        return (int) (crc.getValue() % BUCKETS);
    }

    public static final class TrackedEvent {
        private final String eventKey;
        private final String userId;
        private final Map<String, Object> attributes;
        private final Map<String, Object> eventTags;

        TrackedEvent(String eventKey, String userId, Map<String, ?> attributes, Map<String, ?> eventTags) {
            this.eventKey = eventKey;
            this.userId = userId;
            this.attributes = copy(attributes);
            this.eventTags = copy(eventTags);
        }

        private static Map<String, Object> copy(Map<String, ?> map) {
            return map == null ? Collections.<String, Object>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(map));
        }

        public String getEventKey() {
            return eventKey;
        }

        public String getUserId() {
            return userId;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        public Map<String, Object> getEventTags() {
            return eventTags;
        }

        @Override
        public String toString() {
            return eventKey + " user=" + userId + " attributes=" + attributes + " tags=" + eventTags;
        }
    }
}
