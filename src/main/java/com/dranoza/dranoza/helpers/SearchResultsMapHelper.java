/*
 * Expands search results into one ServiceMappable per offered service type. It also finds the map
 * marker for a given service and id. getMarker builds the combined id with
 * ServiceMappable.synthesizeId and asks MapLocationsManager which marker to select.
 */
package com.dranoza.dranoza.helpers;

import com.google.android.gms.maps.model.Marker;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.map.ServiceMappable;
import com.dranoza.dranoza.model.Mappable;
import com.dranoza.dranoza.model.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.Optional;

import javax.inject.Inject;

public class SearchResultsMapHelper {

    @Inject
    public SearchResultsMapHelper() {
    }

    /**
     * Output keeps input order, and each mappable's entries follow its service-type order; an
     * empty input gives an empty list.
     */
    public List<ServiceMappable> synthesizeMappables(final List<? extends Mappable> mappables) {
        List<ServiceMappable> results = new ArrayList<>();
        for (Mappable mappable : mappables) {
            results.addAll(synthesizeMappables(mappable));
        }
        return results;
    }

    public Optional<Marker> getMarker(ServiceType serviceType, String mappableId, MapLocationsManager mapLocationsManager) {
        final String synthesizedId = ServiceMappable.synthesizeId(serviceType, mappableId);
        return mapLocationsManager.getMarkerToSelect(synthesizedId);
    }

    private List<ServiceMappable> synthesizeMappables(Mappable mappable) {
        // Each ServiceMappable gets a read-only view of this one set, not a copy. So after the
        // loop, every view holds all entries built for the mappable, itself included.
        final Set<ServiceMappable> partialServicesOffered  = new HashSet<>();
        final List<ServiceType> servicesOffered = mappable.getServiceTypes();
        final List<ServiceMappable> synthesizedMappables = new ArrayList<>();
        for (ServiceType service : servicesOffered) {
            ServiceMappable synthesizedMappable = new ServiceMappable(mappable, service, Collections.unmodifiableSet(partialServicesOffered));
            partialServicesOffered.add(synthesizedMappable);
            synthesizedMappables.add(synthesizedMappable);
        }
        return synthesizedMappables;
    }

}
