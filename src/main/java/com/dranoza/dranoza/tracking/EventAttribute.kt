/*
 * Defines analytics event attributes as name and value pairs, and keeps ready-made pairs in a
 * companion object, grouped by shared names such as Source, Ticket type, Result and User Action.
 */
package com.dranoza.dranoza.tracking

/**
 * As a data class, two attributes are equal when name and value match, so FAQ_ACCOUNT equals
 * CALL_DRANOZA_ACCOUNT and FAQ_PARKING_RULES equals CALL_DRANOZA_PARKING_RULES.
 */
data class EventAttribute(val name: String, val value: String) {

    /**
     * The companion is named Attribute, so the pairs can be reached as EventAttribute.X or as
     * EventAttribute.Attribute.X.
     */
    companion object Attribute {
        /**
         * Many constants here share the name Source, so a map keyed by attribute name can hold
         * only one of them at a time.
         */
        val TAPPED_UP_FROM_ADDRESS_SUGGESTIONS = EventAttribute("Source", "Address Suggestions")
        val TAPPED_UP_FROM_CHOOSE_LOCATION = EventAttribute("Source", "Choose Location")
        val TAPPED_UP_FROM_SEARCH_INPUTS = EventAttribute("Source", "Search Inputs")
        val TAPPED_UP_FROM_VEHICLE_FILTER = EventAttribute("Source", "Vehicle Filter")

        val SOURCE_AGREEMENT_AND_POLICY_DIALOG = EventAttribute("Source", "MAPP")
        val SOURCE_LOGIN = EventAttribute("Source", "Login")
        val SOURCE_SEARCH_SCREEN = EventAttribute("Source", "Search Screen")
        val SOURCE_SELECT_LOCATION_SCREEN = EventAttribute("Source", "Select Location Screen")

        val DEEP_LINK_SOURCE = EventAttribute("Source", "Deep Link")
        /**
         * Both booking conflict pairs use the name Source and differ only by value, so they
         * describe the same dimension from two different screens.
         */
        val BOOKING_CONFLICT_EDIT_TRIP = EventAttribute("Source", "Edit")
        val BOOKING_CONFLICT_REVIEW_AND_RESERVE = EventAttribute("Source", "Review & Reserve")

        val FAQ_ACCOUNT = EventAttribute("Source", "Account")
        val FAQ_PARKING_RULES = EventAttribute("Source", "Parking Rules")

        val CALL_DRANOZA_ACCIDENT = EventAttribute("Source", "Accident report")
        val CALL_DRANOZA_ACCOUNT = EventAttribute("Source", "Account")
        val CALL_DRANOZA_PARKING_RULES = EventAttribute("Source", "Parking Rules")

        /**
         * Ticket type is its own name, so a ticket type pair can sit beside a Source pair in the
         * same map without replacing it.
         */
        val TICKET_TYPE_DAMAGE = EventAttribute("Ticket type", "Damage report")
        val TICKET_TYPE_DIRTY = EventAttribute("Ticket type", "Dirty car")

        val REASON_SIGN_OUT = EventAttribute("Reason", "Sign Out")

        /**
         * There is one pair for each answer, so a caller picks IMAGE_ATTACHED_YES or
         * IMAGE_ATTACHED_NO instead of building the value string itself.
         */
        val IMAGE_ATTACHED_NO = EventAttribute("Image attached", "No")
        val IMAGE_ATTACHED_YES = EventAttribute("Image attached", "Yes")

        val TAPPED_MAP_SEARCH_BAR = EventAttribute("Tap Zone", "TimeLocation")

        val TAP_PARKING_RULES = EventAttribute("Source", "Flex Dialog")

        /**
         * These sign-in failure pairs are also filed under Source, not under a separate error
         * name.
         */
        val SIGN_IN_INTERNAL_ERROR = EventAttribute("Source", "Sign In Internal Error")
        val SIGN_IN_UNEXPECTED_ERROR = EventAttribute("Source", "Sign In Unexpected Error")
        val USER_DISABLED = EventAttribute("Source", "Sign In User Disabled")

        /**
         * The three card update outcomes share the name Result, so exactly one of them fits in a
         * single event.
         */
        val UPDATE_CREDIT_CARD_AUTHORIZATION_FAIL = EventAttribute("Result", "Authorization Failed")
        val UPDATE_CREDIT_CARD_SUCCESS = EventAttribute("Result", "Success")
        val UPDATE_CREDIT_CARD_UPDATE_FAIL = EventAttribute("Result", "Update Failed")

        val PERMISSION_DENIED= EventAttribute("User Action", "Denied")
        val PERMISSION_GRANTED = EventAttribute("User Action", "Approved")
        val STAY_OFF_THE_GRID = EventAttribute("User Action", "Stay off the grid")
        val GO_TO_SETTINGS = EventAttribute("User Action", "Go to Settings")

        /**
         * This is a compile-time String holding only a name, with no paired value, unlike every
         * other member here.
         */
        const val TRIP_TYPE = "Trip Type"
    }
}
