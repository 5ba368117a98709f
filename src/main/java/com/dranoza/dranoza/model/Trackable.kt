/*
 * Contract for objects that expose a name and an id for tracking.
 */
package com.dranoza.dranoza.model

interface Trackable {
    val trackingName: String
    val trackingId: String
}
