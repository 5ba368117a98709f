/*
 * Sets up process-wide state at app start. Crash and performance reporting start first, then the
 * endpoint provider and the Dagger object graph, which fills this application's fields, and then
 * the experiment and analytics helpers, which need those fields. Other components reach the graph
 * through getObjectGraph and the API server addresses through the three getters, so both need
 * onCreate to have run first. The injected fields hold the graph's objects for the life of the
 * process.
 */
package com.dranoza.dranoza;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.newrelic.agent.android.NewRelic;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.api.providers.BankAuthorizationProvider;
import com.dranoza.dranoza.api.providers.BillingInfoUpdateProvider;
import com.dranoza.dranoza.api.providers.CancelProvider;
import com.dranoza.dranoza.api.providers.CommunityHomeZoneProvider;
import com.dranoza.dranoza.api.providers.CostEstimateProvider;
import com.dranoza.dranoza.api.providers.CurrentTripProvider;
import com.dranoza.dranoza.api.providers.DriverProvider;
import com.dranoza.dranoza.api.providers.EstimateForCancelProvider;
import com.dranoza.dranoza.api.providers.FeaturesProvider;
import com.dranoza.dranoza.api.providers.GeoProvider;
import com.dranoza.dranoza.api.providers.LocationPhotosProvider;
import com.dranoza.dranoza.api.providers.ModelsProvider;
import com.dranoza.dranoza.api.providers.OneWayDropOffLocationProvider;
import com.dranoza.dranoza.api.providers.ParkingRulesProvider;
import com.dranoza.dranoza.api.providers.RegisterDeviceProvider;
import com.dranoza.dranoza.api.providers.ReportProblemProvider;
import com.dranoza.dranoza.api.providers.ReservationCreateProvider;
import com.dranoza.dranoza.api.providers.ReservationStartProvider;
import com.dranoza.dranoza.api.providers.RideEndProvider;
import com.dranoza.dranoza.api.providers.SearchProvider;
import com.dranoza.dranoza.api.providers.SupportedVersionProvider;
import com.dranoza.dranoza.api.providers.TermsAcceptanceProvider;
import com.dranoza.dranoza.api.providers.TripDetailProvider;
import com.dranoza.dranoza.api.providers.TripsProvider;
import com.dranoza.dranoza.api.providers.UpdateReservationProvider;
import com.dranoza.dranoza.api.providers.VehicleAvailabilityProvider;
import com.dranoza.dranoza.api.providers.VehicleHonkProvider;
import com.dranoza.dranoza.api.providers.VehicleLockProvider;
import com.dranoza.dranoza.api.providers.VehicleTypesProvider;
import com.dranoza.dranoza.api.providers.VehicleUnlockProvider;
import com.dranoza.dranoza.api.providers.authentication.AuthenticationProvider;
import com.dranoza.dranoza.api.providers.authentication.RefreshProvider;
import com.dranoza.dranoza.api.providers.authentication.RevokeRefreshTokenProvider;
import com.dranoza.dranoza.api.providers.authentication.SessionProvider;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.helpers.CurrentTripHelper;
import com.dranoza.dranoza.helpers.OptimizelyHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.helpers.SupportedVersionHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.ApiServerAuthority;
import com.dranoza.dranoza.shared.DriverManager;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.injection.ApplicationModule;
import com.dranoza.dranoza.shared.injection.ObjectGraphRoot;
import com.dranoza.dranoza.tracking.LocalyticsHelper;

import javax.inject.Inject;

import dagger.ObjectGraph;
import io.fabric.sdk.android.Fabric;

/**
 * Builds the object graph and, through it, every bus provider and bus-registered singleton: each
 * registers itself on the bus when created, and nothing else creates them. Then starts the SDKs.
 */
public class DranozaApplication extends Application implements ObjectGraphRoot, ApiServerAuthority {

    /**
     * The bus is handed out by getBus. Of the fields from here to the last provider, only
     * sessionManager, optimizelyHelper and localyticsHelper are read in this class. All of them
     * are filled by objectGraph.inject in onCreate, so each object exists once that call returns.
     */
    @Inject Bus bus;
    @Inject SessionManager sessionManager;
    @Inject OptimizelyHelper optimizelyHelper;
    @Inject LocalyticsHelper localyticsHelper;

    @Inject AccountManager accountManager;
    @Inject DriverManager driverManager;
    @Inject CurrentTripHelper currentTripHelper;
    @Inject SavedFloatingReservationHelper savedFloatingReservationHelper;
    @Inject SupportedVersionHelper supportedVersionHelper;
    @Inject RideNotificationManager rideNotificationManager;

    /**
     * Any provider field added to this list is constructed during the injection in onCreate. A
     * provider whose field is removed is no longer created by that injection.
     */
    @Inject AuthenticationProvider authenticationProvider;
    @Inject RefreshProvider refreshProvider;
    @Inject RevokeRefreshTokenProvider revokeRefreshTokenProvider;
    @Inject SessionProvider sessionProvider;
    @Inject BankAuthorizationProvider bankAuthorizationProvider;
    @Inject BillingInfoUpdateProvider billingInfoUpdateProvider;
    @Inject CancelProvider cancelProvider;
    @Inject CommunityHomeZoneProvider communityHomeZoneProvider;
    @Inject CostEstimateProvider costEstimateProvider;
    @Inject CurrentTripProvider currentTripProvider;
    @Inject DriverProvider driverProvider;
    @Inject EstimateForCancelProvider estimateForCancelProvider;
    @Inject FeaturesProvider featuresProvider;
    @Inject GeoProvider geoProvider;
    @Inject LocationPhotosProvider locationPhotosProvider;
    @Inject ModelsProvider modelsProvider;
    @Inject OneWayDropOffLocationProvider oneWayDropOffLocationProvider;
    @Inject ParkingRulesProvider parkingRulesProvider;
    @Inject RegisterDeviceProvider registerDeviceProvider;
    @Inject ReportProblemProvider reportProblemProvider;
    @Inject ReservationCreateProvider reservationCreateProvider;
    @Inject ReservationStartProvider reservationStartProvider;
    @Inject RideEndProvider rideEndProvider;
    @Inject SearchProvider searchProvider;
    @Inject SupportedVersionProvider supportedVersionProvider;
    @Inject TermsAcceptanceProvider termsAcceptanceProvider;
    @Inject TripDetailProvider tripDetailProvider;
    @Inject TripsProvider tripsProvider;
    @Inject UpdateReservationProvider updateReservationProvider;
    @Inject VehicleAvailabilityProvider vehicleAvailabilityProvider;
    @Inject VehicleHonkProvider vehicleHonkProvider;
    @Inject VehicleLockProvider vehicleLockProvider;
    @Inject VehicleTypesProvider vehicleTypesProvider;
    @Inject VehicleUnlockProvider vehicleUnlockProvider;

    /**
     * Created in onCreate before the graph, because ApplicationModule receives it. The three
     * server getters forward to it and throw NullPointerException if called before onCreate.
     */
    private ApiEndpointProvider apiEndpointProvider;
    /**
     * The root graph. BaseActivity extends it with plus for each activity, so it must be set
     * before any activity is created.
     */
    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts before the graph is built, so an exception thrown while building
        // it is still reported.
        Fabric.with(this, new Crashlytics());
        // The New Relic agent takes its application token from a string resource and also starts
        // before any injection.
        NewRelic.withApplicationToken(getString(R.string.new_relic_application_token)).start(this);

        apiEndpointProvider = new ApiEndpointProvider(this);
        // ApplicationModule receives both the application and the endpoint provider, so bindings
        // in the graph can use them.
        objectGraph = ObjectGraph.create(new ApplicationModule(this, apiEndpointProvider));
        objectGraph.inject(this);

        // Must follow inject: optimizelyHelper is an injected field and is null before that call.
        optimizelyHelper.createOptimizelyManager(this);
        // Also depends on the injection, because it hands over the injected sessionManager.
        localyticsHelper.register(this, sessionManager);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        // Null until onCreate has built the graph.
        return objectGraph;
    }

    public Bus getBus() {
        return bus;
    }

    @Override
    public String getApiServer() {
        // Each server getter forwards to the endpoint provider to satisfy ApiServerAuthority.
        return apiEndpointProvider.getApiServer();
    }

    @Override
    public String getCoreApiServer() {
        return apiEndpointProvider.getCoreApiServer();
    }

    @Override
    public String getBridgeApiServer() {
        return apiEndpointProvider.getBridgeApiServer();
    }
}
