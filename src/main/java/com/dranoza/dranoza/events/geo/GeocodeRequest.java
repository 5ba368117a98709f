/*
 * Abstract serializable base shared by query and reverse geocode requests.
 */
package com.dranoza.dranoza.events.geo;

import java.io.Serializable;

public abstract class GeocodeRequest implements Serializable {}
