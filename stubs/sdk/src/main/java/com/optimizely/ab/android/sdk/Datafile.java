// Part of the A/B-test SDK stand-in (package com.optimizely.ab.android.sdk): the parts of the JSON
// datafile the client uses (experiments with their variations and traffic allocation, and events),
// as read by Gson.
package com.optimizely.ab.android.sdk;

import com.optimizely.ab.config.Variation;

import java.util.ArrayList;
import java.util.List;

final class Datafile {
    List<Experiment> experiments = new ArrayList<>();
    List<Event> events = new ArrayList<>();

    static final class Experiment {
        String id;
        String key;
        String status;
        List<Variation> variations = new ArrayList<>();
        List<TrafficAllocation> trafficAllocation = new ArrayList<>();

        boolean isRunning() {
            return "Running".equals(status);
        }

        Variation variationWithId(String variationId) {
            for (Variation variation : variations) {
                if (variation.getId().equals(variationId)) {
                    return variation;
                }
            }
            return null;
        }

        Variation variationWithKey(String variationKey) {
            for (Variation variation : variations) {
                if (variation.getKey().equals(variationKey)) {
                    return variation;
                }
            }
            return null;
        }
    }

    /** Buckets below endOfRange (out of 10000), and above the previous entry's, get entityId. */
    static final class TrafficAllocation {
        String entityId;
        int endOfRange;
    }

    static final class Event {
        String id;
        String key;
    }

    Experiment experiment(String experimentKey) {
        for (Experiment experiment : experiments) {
            if (experiment.key.equals(experimentKey)) {
                return experiment;
            }
        }
        return null;
    }

    boolean hasEvent(String eventKey) {
        for (Event event : events) {
            if (event.key.equals(eventKey)) {
                return true;
            }
        }
        return false;
    }
}
