/*
 * Dagger binding for the singleton GeoProvider. It uses both constructor injection and field
 * injection. The Bus and AddressHelper go to the constructor. The application Context, Geocoder
 * and LoggingHelper are assigned straight to the provider's fields in injectMembers.
 * getDependencies lists the two kinds separately, so the linker can tell what get needs from what
 * injectMembers needs. No superclass members binding is requested, so only these three fields are
 * injected after construction.
 */
package com.dranoza.dranoza.api.providers;

import android.content.Context;
import android.location.Geocoder;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.AddressHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ADT for GeoProvider which allows Dagger constructor injection
 *
 */
public final class GeoProvider$$InjectAdapter extends Binding<GeoProvider> {
    private Binding<Bus> parameter_bus;
    private Binding<AddressHelper> parameter_addressHelper;
    /**
     * The field_ prefix marks values written to GeoProvider fields after construction, and the
     * parameter_ prefix marks constructor arguments.
     */
    private Binding<Context> field_context;
    private Binding<Geocoder> field_geocoder;
    private Binding<LoggingHelper> field_loggingHelper;

    public GeoProvider$$InjectAdapter() {
        super("com.dranoza.dranoza.api.providers.GeoProvider", "members/com.dranoza.dranoza.api.providers.GeoProvider", true, GeoProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        parameter_bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GeoProvider.class, getClass().getClassLoader());
        parameter_addressHelper = (Binding<AddressHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.AddressHelper", GeoProvider.class, getClass().getClassLoader());
        // The key includes the ForApplication qualifier, so only a Context bound with that
        // qualifier is used, not any unqualified Context.
        field_context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", GeoProvider.class, getClass().getClassLoader());
        field_geocoder = (Binding<Geocoder>) linker.requestBinding("android.location.Geocoder", GeoProvider.class, getClass().getClassLoader());
        field_loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", GeoProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(parameter_bus);
        getBindings.add(parameter_addressHelper);
        injectMembersBindings.add(field_context);
        injectMembersBindings.add(field_geocoder);
        injectMembersBindings.add(field_loggingHelper);
    }

    @Override
    public GeoProvider get() {
        // The constructor only has the Bus and AddressHelper. context, geocoder and loggingHelper
        // are still unset inside it and are filled by injectMembers right after.
        GeoProvider result = new GeoProvider(parameter_bus.get(), parameter_addressHelper.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GeoProvider object) {
        // Assigns the fields directly, so they must be visible to this class in the same package.
        // Making them private would stop this adapter from compiling.
        object.context = field_context.get();
        object.geocoder = field_geocoder.get();
        object.loggingHelper = field_loggingHelper.get();
    }
}
