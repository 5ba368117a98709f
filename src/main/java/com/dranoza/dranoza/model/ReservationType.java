/*
 * Names the two kinds of reservation, round-trip and one-way.
 */
package com.dranoza.dranoza.model;

public enum ReservationType {RESERVATION, ONEWAY_RESERVATION}
