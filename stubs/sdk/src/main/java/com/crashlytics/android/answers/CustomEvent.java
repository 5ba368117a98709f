// Stand-in for the crash-reporting SDK's com.crashlytics.android.answers.CustomEvent: a named
// event with string attributes, logged by Answers.logCustom.
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // Keeps any attribute as given, with no limit on count or length, unlike the SDK's event,
        // which validates attributes.
        customAttributes.put(key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + " " + customAttributes + "}";
    }
}
