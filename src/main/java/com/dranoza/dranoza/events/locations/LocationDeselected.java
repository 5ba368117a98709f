/*
 * Empty final event whose type alone signals that a location was deselected.
 */
package com.dranoza.dranoza.events.locations;

public final class LocationDeselected {}
