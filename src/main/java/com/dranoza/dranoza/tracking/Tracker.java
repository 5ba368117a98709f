/*
 * Routes analytics events and screen views to four destination helpers injected at construction.
 * Every track overload turns its attributes into a name-to-value map and ends in the Map version.
 * That version sends to Answers and AppsFlyer only when the context and action appear in the
 * static lookup tables, and it always forwards to the Localytics and Optimizely trackers. The
 * tables are filled once by the static initializer and are only read afterwards. Screen views go
 * to AppsFlyer when the exact screen class has an event name, and always go to Localytics. Two
 * deep-link flags are stored for callers to set and read.
 */
package com.dranoza.dranoza.tracking;

import com.dranoza.dranoza.ui.account.LoginFragment;
import com.dranoza.dranoza.ui.book.SearchResultsFragment;
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity;
import com.dranoza.dranoza.ui.launch.PreRegEducationFragment;
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Tracker {
    /**
     * Public attribute names and values for callers building event attributes; nothing inside this
     * class reads them.
     */
    public static final String DEEP_LINK_SOURCE_ATTRIBUTE = "Deep Link";
    public static final String MY_TRIPS_SOURCE_ATTRIBUTE = "My Trips";
    public static final String UNAVAILABLE = "Unavailable";
    public static final String SEARCH_ID_TRACKING_ATTRIBUTE = "Dranoza Search ID";
    public static final String DRIVE_SOURCE_ATTRIBUTE = "Drive";
    /**
     * Package-visible attribute names, also not read inside this class.
     */
    static final String CUSTOMER_ID_TRACKING_ATTRIBUTE = "Customer ID";
    static final String SESSION_ID_TRACKING_ATTRIBUTE = "Dranoza Session ID";
    /**
     * Per context, the actions that produce an Answers item event. A context missing from the keys
     * sends nothing to Answers.
     */
    private static final EnumMap<TrackingContext, TrackableAction[]> ANSWERS_ITEM_ACTIONS = new EnumMap<>(TrackingContext.class);
    /**
     * Per context, the actions that fire an AppsFlyer event under the action's appsFlyerAction
     * name.
     */
    private static final EnumMap<TrackingContext, TrackableAction[]> APPSFLYER_ACTIONS = new EnumMap<>(TrackingContext.class);
    /**
     * Maps a screen class to its AppsFlyer event name. Keys are compared by reference, so only the
     * exact registered class matches; a subclass of a listed screen gets no AppsFlyer event.
     */
    private static final Map<Class<?>, String> APPSFLYER_TRACKED_SCREEN_VIEWS = new IdentityHashMap<>();

    private final AnswersEventsHelper answersEventsHelper;
    private final AppsFlyerHelper appsFlyerHelper;
    private final LocalyticsTracker localyticsTracker;
    private final OptimizelyTracker optimizelyTracker;
    /**
     * Deep-link flags for callers. They default to false, and this class only stores them and
     * never resets them.
     */
    private boolean fromSearchDeepLink;
    private boolean fromDriveDeepLink;

    static {
        // Fills all three lookup tables once when the class loads, before any instance can call
        // track.
        addTrackingToContexts();
    }

    @Inject
    public Tracker(final AnswersEventsHelper answersEventsHelper, final AppsFlyerHelper appsFlyerHelper,
                   final LocalyticsTracker localyticsTracker,
                   final OptimizelyTracker optimizelyTracker) {
        this.answersEventsHelper = answersEventsHelper;
        this.appsFlyerHelper = appsFlyerHelper;
        this.localyticsTracker = localyticsTracker;
        this.optimizelyTracker = optimizelyTracker;
    }

    /**
     * With no attributes, the empty list becomes an empty map, so Localytics and Optimizely still
     * receive a non-null map.
     */
    public void track(TrackingContext context, TrackableAction action) {
        track(context, action, new ArrayList<EventAttribute>());
    }

    /**
     * Arrays.asList wraps the varargs array as a list, which the list overload then converts.
     */
    public void track(TrackingContext context, TrackableAction action, EventAttribute... attributes) {
        track(context, action, Arrays.asList(attributes));
    }

    /**
     * Flattens the attribute list into a map keyed by attribute name before dispatch.
     */
    public void track(TrackingContext context, TrackableAction action, List<EventAttribute> attributes) {
        track(context, action, convertAttributeListToMap(attributes));
    }

    /**
     * Every overload ends here. For example, track(NAV_PANEL, RESERVE_ACTION) finds NAV_PANEL in
     * both tables and RESERVE_ACTION in both lists. Answers then logs the item ("NavPanel",
     * "Reserve") and AppsFlyer logs "android_tap_reserve_link", before Localytics and Optimizely
     * get the call. By contrast, track(UNTRACKED, LOCK_ACTION) reaches only Localytics and
     * Optimizely. The attribute map is never passed to Answers or AppsFlyer.
     */
    public void track(TrackingContext context, TrackableAction action, Map<String, ?> attributes) {
        Set<TrackingContext> answersTrackingContexts = ANSWERS_ITEM_ACTIONS.keySet();
        // The key check must come before the lookup, because trackAnswersItemEvent dereferences
        // the table's array and would throw NullPointerException for an unlisted context.
        if (answersTrackingContexts.contains(context)) {
            trackAnswersItemEvent(context, action);
        }

        Set<TrackingContext> appsFlyerTrackingContexts = APPSFLYER_ACTIONS.keySet();
        // Same guard for AppsFlyer. A context can be in both tables, so one call may reach both
        // destinations.
        if (appsFlyerTrackingContexts.contains(context)) {
            trackAppsFlyerEvent(context, action);
        }

        // always track to Localytics and Optimizely
        localyticsTracker.track(context, action, attributes);
        // Both trackers get every call, whatever the context or action, including actions whose
        // names for them are null; how a null name is handled is decided inside those classes.
        optimizelyTracker.track(context, action, attributes);
    }

    /**
     * Sends an AppsFlyer event only for screen classes listed in APPSFLYER_TRACKED_SCREEN_VIEWS,
     * then always records the view in Localytics without a context.
     */
    public void trackScreenView(Class<?> screenClass) {
        trackAppsFlyerScreenView(screenClass);

        localyticsTracker.trackScreenView(screenClass);
    }

    /**
     * The order does not matter, since each step writes only its own table.
     */
    private static void addTrackingToContexts() {
        addAnswersActions();
        addAppsFlyerActions();
        addAppsFlyerScreenViewTracking();
    }

    /**
     * For NO_CONTEXT the one-argument overload runs first, so AppsFlyer may log the screen and
     * Localytics receives both the plain view and the context-bearing view. For any other context
     * only the Localytics context call runs, and AppsFlyer is skipped.
     */
    public void trackScreenView(Class<?> screenClass, TrackingContext trackingContext) {
        if (trackingContext == TrackingContext.NO_CONTEXT) {
            trackScreenView(screenClass);
        }

        localyticsTracker.trackScreenView(screenClass, trackingContext);
    }

    public boolean isFromSearchDeepLink() {
        return fromSearchDeepLink;
    }

    /**
     * A plain setter; the value stays until a caller changes it.
     */
    public void setFromSearchDeepLink(boolean fromSearchDeepLink) {
        this.fromSearchDeepLink = fromSearchDeepLink;
    }

    public boolean isFromDriveDeepLink() {
        return fromDriveDeepLink;
    }

    public void setFromDriveDeepLink(boolean fromDriveDeepLink) {
        this.fromDriveDeepLink = fromDriveDeepLink;
    }

    /**
     * Maps contexts to the actions that have AppsFlyer event names. Every listed action has a
     * non-null appsFlyerAction, so trackAppsFlyerEvent never passes null. For example,
     * track(LOGIN_SCREEN, LOG_IN_BUTTON_ACTION) is absent from the Answers table and yields only
     * the AppsFlyer event "android_tap_signin2_button".
     */
    private static void addAppsFlyerActions() {
        APPSFLYER_ACTIONS.put(
                TrackingContext.INTRO_SCREEN,
                new TrackableAction[] {
                        TrackableAction.SIGN_IN_BUTTON_ACTION,
                        TrackableAction.JOIN_BUTTON_ACTION
                }
        );

        APPSFLYER_ACTIONS.put(
                TrackingContext.FLEX_REVIEW_RESERVE,
                new TrackableAction[] {
                        TrackableAction.FLEX_CONFIRM_RESERVE_ACTION
                }
        );

        APPSFLYER_ACTIONS.put(
                TrackingContext.NAV_PANEL,
                new TrackableAction[] {
                        TrackableAction.RESERVE_ACTION
                }
        );

        APPSFLYER_ACTIONS.put(
                TrackingContext.LOGIN_SCREEN,
                new TrackableAction[] {
                        TrackableAction.LOG_IN_BUTTON_ACTION
                }
        );

        // Both legacy contexts accept two cancel actions. CANCEL_OW_ACTION shares its AppsFlyer
        // name with CANCEL_HOLD_ACTION, so both send the same AppsFlyer event.
        APPSFLYER_ACTIONS.put(
                TrackingContext.LEGACY_DRIVE,
                new TrackableAction[] {
                        TrackableAction.CANCEL_RT_ACTION,
                        TrackableAction.CANCEL_OW_ACTION
                }
        );

        APPSFLYER_ACTIONS.put(
                TrackingContext.LEGACY_TRIP_DETAILS,
                new TrackableAction[] {
                        TrackableAction.CANCEL_RT_ACTION,
                        TrackableAction.CANCEL_OW_ACTION
                }
        );

        APPSFLYER_ACTIONS.put(
                TrackingContext.RES_HOLD,
                new TrackableAction[] {
                        TrackableAction.CANCEL_HOLD_ACTION
                }
        );
    }

    /**
     * Maps contexts to the actions logged as Answers item events together with the context's where
     * label. Every listed action has a non-null answersAction. An action missing from its
     * context's list is skipped for Answers without notice; LOCK_ACTION under RES_HOLD is one
     * example.
     */
    private static void addAnswersActions() {
        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.NAV_PANEL,
                new TrackableAction[] {
                        TrackableAction.RESERVE_ACTION,
                        TrackableAction.MY_TRIPS_ACTION,
                        TrackableAction.DRIVE_ACTION,
                        TrackableAction.FEEDBACK_ACTION,
                        TrackableAction.HELP_ACTION,
                        TrackableAction.CALL_DRANOZA_ACTION,
                        TrackableAction.SIGN_OUT_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.SEARCH,
                new TrackableAction[] {
                        TrackableAction.MAKE_MODEL_FILTER_ACTION,
                        TrackableAction.VEHICLE_CARD_ACTION,
                        TrackableAction.LIST_VEHICLE_CARD_ACTION,
                        TrackableAction.LIST_VIEW_ACTION,
                        TrackableAction.LOCATION_SEARCH_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.SEARCH_TIMES,
                new TrackableAction[] {
                        TrackableAction.START_TIME_ACTION,
                        TrackableAction.END_TIME_ACTION,
                        TrackableAction.START_DATE_ACTION,
                        TrackableAction.END_DATE_ACTION
                }
        );

        // UNLOCK_ACTION is listed here and under DRIVE, and the where label ("ResHold" or "Drive")
        // is what separates the two Answers events.
        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.RES_HOLD,
                new TrackableAction[] {
                        TrackableAction.HONK_PRE_DRIVE_ACTION,
                        TrackableAction.PICK_UP_ADDRESS_ACTION,
                        TrackableAction.UNLOCK_ACTION,
                        TrackableAction.CANCEL_HOLD_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.LEGACY_DRIVE,
                new TrackableAction[] {
                        TrackableAction.HONK_AND_UNLOCK_ACTION,
                        TrackableAction.CHANGE_RESERVATION_ACTION,
                        TrackableAction.SEE_WHERE_I_LIVE_ACTION,
                        TrackableAction.REPORT_DAMAGE_ACTION,
                        TrackableAction.CANCEL_RT_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.DRIVE,
                new TrackableAction[] {
                    TrackableAction.PARKING_RULES_ACTION,
                    TrackableAction.LOCK_ACTION,
                    TrackableAction.UNLOCK_ACTION,
                    TrackableAction.END_ACTION,
                    TrackableAction.CONFIRM_END_ACTION,
                    TrackableAction.SEARCH_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.MY_TRIPS,
                new TrackableAction[] {
                        TrackableAction.SEARCH_DRANOZA_ACTION,
                        TrackableAction.VIEW_DETAILS_CURRENT_ACTION,
                        TrackableAction.VIEW_DETAILS_PAST_ACTION,
                        TrackableAction.VIEW_DETAILS_UPCOMING_ACTION,
                        TrackableAction.DRIVE_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.LEGACY_TRIP_DETAILS,
                new TrackableAction[] {
                        TrackableAction.VEHICLE_DETAILS_ACTION,
                        TrackableAction.VEHICLE_LOCATION_ACTION,
                        TrackableAction.COST_ESTIMATE_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.FLEX_TRIP_DETAILS,
                new TrackableAction[] {
                        TrackableAction.PICK_UP_ACTION,
                        TrackableAction.DROP_OFF_ACTION,
                        TrackableAction.DRIVE_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.INTRO_SCREEN,
                new TrackableAction[] {
                        TrackableAction.SIGN_IN_BUTTON_ACTION,
                        TrackableAction.JOIN_BUTTON_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.FLEX_REVIEW_RESERVE,
                new TrackableAction[] {
                        TrackableAction.HELD_UNTIL_ACTION,
                        TrackableAction.PICK_UP_ACTION,
                        TrackableAction.DROP_OFF_ACTION,
                        TrackableAction.RATE_ACTION
                }
        );

        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.FEEDBACK,
                new TrackableAction[] {
                        TrackableAction.RATE_APP_ACTION
                }
        );

        // The rating prompt's answers. For example, NO here logs the Answers item
        // ("RatingPrompt_EnjoyingDranoza", "No").
        ANSWERS_ITEM_ACTIONS.put(
                TrackingContext.RATING_ENJOYING_DRANOZA,
                new TrackableAction[] {
                        TrackableAction.YES,
                        TrackableAction.NO,
                        TrackableAction.LATER
                }
        );

    }

    /**
     * Lists the exact screen classes that fire an AppsFlyer event when trackScreenView is called.
     */
    private static void addAppsFlyerScreenViewTracking() {
        APPSFLYER_TRACKED_SCREEN_VIEWS.put(PreRegEducationFragment.class, "android_view_splash_screen");
        APPSFLYER_TRACKED_SCREEN_VIEWS.put(LoginFragment.class, "android_view_signin_screen");
        APPSFLYER_TRACKED_SCREEN_VIEWS.put(SearchResultsFragment.class, "android_view_searchmap_screen");
        APPSFLYER_TRACKED_SCREEN_VIEWS.put(LocationSearchActivity.class, "android_view_chooselocation_screen");
        APPSFLYER_TRACKED_SCREEN_VIEWS.put(ReviewAndReserveActivity.class, "android_view_confirm-flex_screen");
    }

    /**
     * Builds a fresh HashMap from the list. When names repeat, the later attribute's value wins,
     * and an empty list gives an empty map.
     */
    private Map<String, ?> convertAttributeListToMap(final List<EventAttribute> attributes) {
        Map<String, Object> map = new HashMap<>();

        for (EventAttribute attribute : attributes) {
            map.put(attribute.getName(), attribute.getValue());
        }

        return map;
    }

    private void trackAppsFlyerScreenView(final Class<?> screenClass) {
        // A null lookup means the class is not registered, so nothing is sent.
        String appsFlyerEventName = APPSFLYER_TRACKED_SCREEN_VIEWS.get(screenClass);
        if (appsFlyerEventName != null) {
            appsFlyerHelper.trackEvent(appsFlyerEventName);
        }
    }

    private void trackAnswersItemEvent(TrackingContext context, TrackableAction action) {
        // The caller has already checked the key, so trackableActions is non-null here, and
        // contains matches enum constants by equals.
        TrackableAction []  trackableActions = ANSWERS_ITEM_ACTIONS.get(context);
        if (Arrays.asList(trackableActions).contains(action)) {
            // Reads the nested enums' private fields directly, which Java allows inside the
            // enclosing class.
            answersEventsHelper.logItemEvent(context.where, action.answersAction);
        }
    }

    private void trackAppsFlyerEvent(final TrackingContext context, final TrackableAction action) {
        // As with Answers, the caller has checked the context key, so the array exists.
        TrackableAction []  trackableActions = APPSFLYER_ACTIONS.get(context);
        if (Arrays.asList(trackableActions).contains(action)) {
            appsFlyerHelper.trackEvent(action.appsFlyerAction);
        }
    }

    /**
     * Each action carries up to four destination names: an Answers item name, an AppsFlyer event,
     * a Localytics event and an Optimizely event. The shorter constructors set the trailing names
     * to null. For example, CALL_DRANOZA_ACTION("CallDranoza", null, "Call Dranoza") has Answers
     * and Localytics names but no AppsFlyer or Optimizely name. Answers and AppsFlyer events also
     * require the action to be listed for its context in Tracker's tables.
     */
    public enum TrackableAction {
        RESERVE_ACTION("Reserve", "android_tap_reserve_link"),
        MY_TRIPS_ACTION("MyTrips"),
        DRIVE_ACTION("Drive"),
        FEEDBACK_ACTION("Feedback"),
        HELP_ACTION("Help"),
        CALL_DRANOZA_ACTION("CallDranoza", null, "Call Dranoza"),
        SIGN_OUT_ACTION("SignOut", null, "Member Logged Out"),
        MAKE_MODEL_FILTER_ACTION("MakeModelFilter"),
        VEHICLE_CARD_ACTION("VehicleCard"),
        LIST_VEHICLE_CARD_ACTION("ListVehicleCard"),
        LIST_VIEW_ACTION("ListView"),
        LOCATION_SEARCH_ACTION("LocationSearch"),
        FLEX_DIALOG_PARKING_RULES(null, null,"Tap Parking Rules"),
        START_TIME_ACTION("StartTime"),
        END_TIME_ACTION("EndTime"),
        START_DATE_ACTION("StartDate"),
        END_DATE_ACTION("EndDate"),
        /**
         * Shares the Localytics name "Honk" with HONK_ACTION, so both give the same Localytics
         * event name.
         */
        HONK_PRE_DRIVE_ACTION("HonkPreDrive", null, "Honk"),
        PARKING_RULES_ACTION("ParkingRulesDrive", null, "Tapped Parking Rule Section"),
        HONK_AND_UNLOCK_ACTION("HonkAndUnlock"),
        CHANGE_RESERVATION_ACTION("ChangeReservation"),
        SEARCH_DRANOZA_ACTION("SearchDranoza"),
        SEARCHED_DRANOZA_ACTION(null, null, "Searched"),
        VEHICLE_DETAILS_ACTION("VehicleDetails"),
        VEHICLE_LOCATION_ACTION("VehicleLocation"),
        COST_ESTIMATE_ACTION("CostEstimate"),
        PICK_UP_ACTION("PickUp"),
        DROP_OFF_ACTION("DropOff"),
        SIGN_IN_BUTTON_ACTION("SignInButton", "android_tap_signin1_button"),
        LOG_IN_BUTTON_ACTION(null, "android_tap_signin2_button"),
        JOIN_BUTTON_ACTION("JoinButton", "android_tap_join_button", "Join"),
        VIEW_CONTRACT_ACTION(null, null, "Member Contract Viewed"),
        VIEW_PRIVACY_POLICY_ACTION(null, null, "Privacy Notice Viewed"),
        SUCCESSFUL_LOGIN(null, null, "Member Logged In"),
        RATE_APP_ACTION("RateApp"),
        PICK_UP_ADDRESS_ACTION("PickUpAddress"),
        CANCEL_HOLD_ACTION("CancelHold", "android_tap_cancel-flex_button"),
        LOCK_ACTION("Lock", null, "Lock"),
        UNLOCK_ACTION("Unlock", null, "Unlock"),
        HONK_ACTION(null, null, "Honk"),
        END_ACTION("End"),
        CONFIRM_END_ACTION("ConfirmEnd"),
        SEARCH_ACTION("Search"),
        SEE_WHERE_I_LIVE_ACTION("SeeWhereILive"),
        REPORT_DAMAGE_ACTION("ReportDamage"),
        REPORT_DAMAGE_SUBMISSION(null, null, "Report submitted"),
        CANCEL_RT_ACTION("Cancel","android_tap_cancel-rt_button"),
        CANCEL_OW_ACTION(null, "android_tap_cancel-flex_button"),
        VIEW_DETAILS_CURRENT_ACTION("DetailsCurrent"),
        VIEW_DETAILS_PAST_ACTION("DetailsPast"),
        VIEW_DETAILS_UPCOMING_ACTION("DetailsUpcoming"),
        HELD_UNTIL_ACTION("HeldUntil"),
        RATE_ACTION("Rate"),
        FLEX_CONFIRM_RESERVE_ACTION(null, "android_reviewandreserve_tap_confirm-flex_button"),
        RT_CONFIRM_RESERVE_ACTION(null, "android_confirmreservation_tap_confirm-rt_button"),
        RESERVATION_CANCEL(null, null, "Reservation Cancellation"),
        RESERVATION_EDIT(null, null, "Reservation Edited"),
        BOOKING_CONFLICT(null, null, "Booking Conflict"),
        /**
         * Both swiped-availability actions give the same Localytics event name.
         */
        SWIPED_AVAILABILITY_REVIEW_AND_RESERVE(null, null, "Swiped Availability"),
        SWIPED_AVAILABILITY_EDIT(null, null, "Swiped Availability"),
        TRIP_DETAILS_VIEWED(null, null, "Trip Details Viewed"),
        YES("Yes"),
        NO("No"),
        LATER("Later"),
        /**
         * Uses the four-argument form, so this action also carries an Optimizely event name.
         */
        VEHICLE_DETAILS_REVIEWED(null, null, "Vehicle Details Reviewed", "AB_Vehicle_Reviewed"),
        RESERVATION_CREATED(null, null, "Reserved", "AB_Made_Reservation"),
        SEND_TO_MAPS(null, null, "Send to Maps"),
        SIGN_IN_FAILED(null, null, "Sign In Failed"),
        SWITCH_ACCOUNT_ACTION(null, null, "Switch Account"),
        FAQ_ACTION(null, null, "FAQ"),
        UPDATE_CREDIT_CARD_ACTION(null, null, "Update Credit Card"),
        USER_UPDATED_START_DATE(null, null, "User updated Start Date "),
        USER_UPDATED_START_TIME(null, null, "User updated Start Time"),
        USER_UPDATED_END_DATE(null, null, "User updated End Date "),
        USER_UPDATED_END_TIME(null, null, "User updated End Time"),
        TAPPED_MAP_SEARCH_BAR(null, null, "Tapped Map Search Bar"),
        VIEWED_LOCATION_SCREEN(null, null, "Viewed Location Screen"),
        VIEWED_VEHICLE_FILTER_SCREEN(null, null, "Viewed Vehicle Filter screen"),
        VIEWED_DRIVE_SCREEN(null, null, "Drive Screen Viewed"),
        TAPPED_UP_IN_SEARCH_INPUTS(null, null, "Tapped Up in Search Inputs"),
        TAPPED_MAP_PINS(null, null, "Map Pin Tapped Vehicle Card Focused", "AB_Pin_Tapped"),
        VIEWED_VEHICLE_LIST(null, null, "List View Shown", "AB_List_Viewed"),
        EXITED_VEHICLE_LIST(null, null, "List View Hidden"),
        CARD_SWIPED(null, null, "Card Swiped", "AB_Card_Swiped"),
        LOCATION_PERMISSION_REQUESTED(null, null, "Location Permission Requested"),
        LOCATION_RATIONAL_SHOWN(null, null, "Location Rationale Shown"),
        MAP_SERVICE_DROPDOWN_SELECTED(null, null, "Map Service Dropdown Selected");

        /**
         * A null field means that destination has no name for this action.
         */
        private final String answersAction;
        private final String appsFlyerAction;
        private final String localyticsEventName;
        private final String optimizelyEventName;

        TrackableAction(String answersAction) {
            this.answersAction = answersAction;
            this.appsFlyerAction = null;
            this.localyticsEventName = null;
            this.optimizelyEventName = null;
        }

        TrackableAction(String answersAction, String appsFlyerAction) {
            this.answersAction = answersAction;
            this.appsFlyerAction = appsFlyerAction;
            this.localyticsEventName = null;
            this.optimizelyEventName = null;
        }

        TrackableAction(String answersAction, String appsFlyerAction, String localyticsEventName) {
            this.answersAction = answersAction;
            this.appsFlyerAction = appsFlyerAction;
            this.localyticsEventName = localyticsEventName;
            this.optimizelyEventName = null;
        }

        TrackableAction(String answersAction, String appsFlyerAction, String localyticsEventName, String optimizelyEventName) {
            this.answersAction = answersAction;
            this.appsFlyerAction = appsFlyerAction;
            this.localyticsEventName = localyticsEventName;
            this.optimizelyEventName = optimizelyEventName;
        }

        public String getAnswersAction() {
            return answersAction;
        }

        public String getAppsFlyerAction() {
            return appsFlyerAction;
        }

        /**
         * Package-private, unlike the other getters, so only classes in this package can read the
         * Localytics name.
         */
        String getLocalyticsEventName() {
            return localyticsEventName;
        }

        public String getOptimizelyEventName() {
            return optimizelyEventName;
        }

    }

    /**
     * The screens or areas where an action happens. NO_CONTEXT changes how trackScreenView
     * dispatches. Contexts absent from both tables, such as UNTRACKED or ACCOUNT, reach only
     * Localytics and Optimizely through track.
     */
    public enum TrackingContext {
        NO_CONTEXT("no context"),
        UNTRACKED("untracked"),
        NAV_PANEL("NavPanel"),
        SEARCH("Search"),
        SEARCH_TIMES("SearchTimes"),
        RES_HOLD("ResHold"),
        DRIVE("Drive"),
        LEGACY_DRIVE("LegacyDrive"),
        MY_TRIPS("MyTrips"),
        LEGACY_TRIP_DETAILS("LegacyTripDetails"),
        FLEX_TRIP_DETAILS("FlexTripDetails"),
        FEEDBACK("Feedback"),
        INTRO_SCREEN("IntroScreen"),
        REVIEW_AND_RESERVE("ReviewAndReserve"),
        FLEX_REVIEW_RESERVE("FlexReviewReserve"),
        RT_REVIEW_RESERVE("RoundTripReviewReserve"),
        LOGIN_SCREEN("LoginScreen"),
        AUTHENTICATION("Authentication"),
        RATING_ENJOYING_DRANOZA("RatingPrompt_EnjoyingDranoza"),
        REPORT_PROBLEM("ReportProblem"),
        REPORT_ACCIDENT("ReportAccident"),
        TRIP_DETAILS("TripDetails"),
        LOCATION_DETAILS("LocationDetails"),
        ACCOUNT("Account"),
        PARKING_RULES("ParkingRules"),
        PAYMENT("Payment"),
        VEHICLE_LIST("List"),
        MAP_VIEW("Map"),
        EDIT_TRIP("EditTrip");

        /**
         * Passed as the first argument to answersEventsHelper.logItemEvent, and also available
         * through getWhere.
         */
        private final String where;

        TrackingContext(String where) {
            this.where = where;
        }

        public String getWhere() {
            return where;
        }

    }

}
