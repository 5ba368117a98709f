/*
 * Sends custom Crashlytics Answers analytics events, each carrying one string attribute.
 * logVehicleActionEvent attaches a "status" attribute, and the class constants supply its event
 * names and SUCCESS or FAIL values. logItemEvent always uses the key "item", while logEvent lets
 * the caller choose the key. Every log method builds a fresh CustomEvent and passes it to the
 * shared Answers instance.
 */
package com.dranoza.dranoza.tracking;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnswersEventsHelper {
    public static final String BLE_END_EVENT = "BLE_END_EVENT";
    public static final String BLE_START_EVENT = "BLE_START_EVENT";
    public static final String BLE_LOCK_EVENT = "BLE_LOCK_EVENT";
    public static final String BLE_HONK_EVENT = "BLE_HONK_EVENT";
    public static final String BLE_UNLOCK_EVENT = "BLE_UNLOCK_EVENT";

    public static final String CELLULAR_END_EVENT = "CELLULAR_END_EVENT";
    public static final String CELLULAR_START_EVENT = "CELLULAR_START_EVENT";
    public static final String CELLULAR_LOCK_EVENT = "CELLULAR_LOCK_EVENT";
    public static final String CELLULAR_HONK_EVENT = "CELLULAR_HONK_EVENT";
    public static final String CELLULAR_UNLOCK_EVENT = "CELLULAR_UNLOCK_EVENT";

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";

    @Inject
    public AnswersEventsHelper() {
    }

    /**
     * Example: logVehicleActionEvent(BLE_LOCK_EVENT, STATUS_FAIL) records an event named
     * BLE_LOCK_EVENT with attribute status=FAIL.
     */
    public void logVehicleActionEvent(String eventType, String status) {
        Answers.getInstance().logCustom(getCustomStatusEvent(eventType, status));
    }

    /**
     * itemType becomes the value of the fixed attribute key "item".
     */
    public void logItemEvent(String eventType, String itemType){
        Answers.getInstance().logCustom(getCustomEvent(eventType, "item", itemType));
    }

    void logEvent(String eventName, String propertyType, String propertyInfo){
        Answers.getInstance().logCustom(getCustomEvent(eventName, propertyType, propertyInfo));
    }

    /**
     * Builds the status event without sending it; logVehicleActionEvent is the caller that logs
     * it.
     */
    CustomEvent getCustomStatusEvent(String eventType, String status) {
        return new CustomEvent(eventType)
                .putCustomAttribute("status", status);
    }

    private CustomEvent getCustomEvent(String eventType, String customKey, String customValue) {
        return new CustomEvent(eventType).putCustomAttribute(customKey, customValue);
    }
}
