// Stand-in for the analytics SDK's com.localytics.android.Localytics: tagged events and screens,
// the customer id, push registration and the messaging listener are kept in memory (read back
// with getTaggedEvents(), getTaggedScreens(), getCustomerId(), isPushRegistered(),
// getMessagingListener()) and logged while logging is enabled.
package com.localytics.android;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {
    private static final List<TaggedEvent> taggedEvents = new ArrayList<>();
    private static final List<String> taggedScreens = new ArrayList<>();
    private static volatile boolean loggingEnabled = true;
    private static volatile String customerId;
    private static volatile boolean pushRegistered;
    private static volatile MessagingListenerV2 messagingListener;

    private Localytics() {
    }

    public static void autoIntegrate(Application app) {
        Log.d("integrated with " + app.getPackageName());
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /** null clears the id. */
    public static void setCustomerId(String id) {
        customerId = id;
        Log.d("customer id: " + id);
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static void registerPush() {
        pushRegistered = true;
        Log.d("registered for push");
    }

    public static boolean isPushRegistered() {
        return pushRegistered;
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        TaggedEvent event = new TaggedEvent(eventName, attributes);
        synchronized (taggedEvents) {
            taggedEvents.add(event);
        }
        Log.d("event " + event);
    }

    public static void tagScreen(String screen) {
        synchronized (taggedScreens) {
            taggedScreens.add(screen);
        }
        Log.d("screen " + screen);
    }

    public static void setMessagingListener(MessagingListenerV2 listener) {
        messagingListener = listener;
    }

    public static MessagingListenerV2 getMessagingListener() {
        return messagingListener;
    }

    /** Every event tagged so far, oldest first (a copy). */
    public static List<TaggedEvent> getTaggedEvents() {
        synchronized (taggedEvents) {
            return new ArrayList<>(taggedEvents);
        }
    }

    /** Every screen tagged so far, oldest first (a copy). */
    public static List<String> getTaggedScreens() {
        synchronized (taggedScreens) {
            return new ArrayList<>(taggedScreens);
        }
    }

    /** One tagEvent call. */
    public static final class TaggedEvent {
        private final String name;
        private final Map<String, String> attributes;

        TaggedEvent(String name, Map<String, String> attributes) {
            this.name = name;
            this.attributes = attributes == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getAttributes() {
            return attributes;
        }

        @Override
        public String toString() {
            return name + " " + attributes;
        }
    }

    /** The SDK's own log; debug lines only while logging is enabled. */
    static final class Log {
        private static final String TAG = "Localytics";

        private Log() {
        }

        static void d(String message) {
            if (loggingEnabled) {
                android.util.Log.d(TAG, message);
            }
        }

        static void e(String message) {
            android.util.Log.e(TAG, message);
        }
    }
}
