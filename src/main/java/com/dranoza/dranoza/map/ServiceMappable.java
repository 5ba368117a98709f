/*
 * Wraps another Mappable so it stands for just one service type at that spot, under a key of the
 * form "TYPE:locationId" that the static helpers build and take apart. Position comes from the
 * wrapped object, the service type list holds only the chosen type, and the co-located set is kept
 * as given for package code.
 */
package com.dranoza.dranoza.map;

import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.ServiceType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A variant of mappable where the service has been concretized.
 */
public class ServiceMappable implements Mappable {

    private static final String SERVICE_MAPPABLE_TOKEN_SEPARATOR = ":";

    private final Mappable mappable;

    private final ServiceType serviceType;

    private final String key;

    private final Set<Mappable> coLocatedMappables;

    public ServiceMappable(Mappable mappable, ServiceType serviceType, Set<Mappable> coLocatedMappables) {
        this.mappable = mappable;
        this.serviceType = serviceType;
        key = synthesizeId(serviceType, mappable.getKey());
        this.coLocatedMappables = coLocatedMappables;
    }

    public ServiceMappable(ServiceMappable mappable, ServiceType serviceType, Set<Mappable> coLocatedMappables) {
        this.mappable = mappable;
        this.serviceType = serviceType;
        // Strips any existing "TYPE:" prefix before adding the new one, so rewrapping a key
        // "UNSPECIFIED:42" gives "NEWTYPE:42", not a stacked prefix; Java picks this overload only
        // when the argument's static type is ServiceMappable.
        key = synthesizeId(serviceType, getBaseLocationId(mappable.getKey()));
        this.coLocatedMappables = coLocatedMappables;
    }


    /**
     * Only a key with exactly two tokens yields a parsed type, and valueOf throws
     * IllegalArgumentException if the first token is not a constant name; keys like "abc" or
     * "a:b:c" give UNSPECIFIED.
     */
    public static ServiceType getServiceType(String id) {
        String[] tokens = id.split(SERVICE_MAPPABLE_TOKEN_SEPARATOR);
        return tokens.length == 2 ? ServiceType.valueOf(tokens[0]) : ServiceType.UNSPECIFIED;
    }


    /**
     * "UNSPECIFIED:42" gives "42"; an id with no separator or more than one comes back whole, and
     * since split drops trailing empty tokens, "X:" is returned unchanged too.
     */
    public static String getBaseLocationId(String id) {
        String[] tokens = id.split(SERVICE_MAPPABLE_TOKEN_SEPARATOR);
        return tokens.length == 2 ? tokens[1] : id;
    }


    public static String synthesizeId(ServiceType serviceType, String locationId) {
        return serviceType.name() + SERVICE_MAPPABLE_TOKEN_SEPARATOR + locationId;
    }

    @Override
    public GeoPosition getPosition() {
        return mappable.getPosition();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public List<ServiceType> getServiceTypes() {
        return Collections.singletonList(serviceType);
    }

    Set<Mappable> getCoLocatedMappables() {
        return coLocatedMappables;
    }
}
