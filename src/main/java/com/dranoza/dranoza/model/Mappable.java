/*
 * Contract for anything placed on a map: a key, a position and the service types offered there.
 */
package com.dranoza.dranoza.model;

import java.util.List;

public interface Mappable {
    String getKey();
    GeoPosition getPosition();
    List<ServiceType> getServiceTypes();
}
