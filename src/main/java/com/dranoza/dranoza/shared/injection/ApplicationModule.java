/*
 * Supplies application-wide objects to the Dagger graph. These are the Application as a qualified
 * Context, one main-thread event bus, and location and alarm services. It also builds an HTTP
 * client and a logging helper from feature-switch inputs, and API base URLs derived from a server
 * authority. The remaining methods map presenter and vehicle-action interfaces to their
 * implementations. Most providers either return the two constructor arguments or wrap the
 * parameters the graph passes in.
 */
package com.dranoza.dranoza.shared.injection;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.location.Geocoder;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.dranoza.dranoza.api.http.HttpClientFactory;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.OptimizelyHelper;
import com.dranoza.dranoza.shared.ApiServerAuthority;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.shared.PermissionsHelperAndroid;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.shared.annotations.ForBridgeBaseUrl;
import com.dranoza.dranoza.shared.annotations.ForCoreApiBaseUrl;
import com.dranoza.dranoza.shared.annotations.ForZapiBaseUrl;
import com.dranoza.dranoza.ui.account.PaymentMethodPresenter;
import com.dranoza.dranoza.ui.account.PaymentMethodPresenterImpl;
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveContract;
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReservePresenter;
import com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenter;
import com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenterImpl;
import com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenter;
import com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenterImpl;
import com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenter;
import com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenterImpl;
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenter;
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenterImpl;
import com.dranoza.dranoza.ui.book.update.UpdateReservationContract;
import com.dranoza.dranoza.ui.book.update.UpdateReservationPresenterImpl;
import com.dranoza.dranoza.ui.drive.BleAndCellularVehicleActions;
import com.dranoza.dranoza.ui.drive.VehicleActions;
import com.dranoza.dranoza.ui.search.SearchFilterPresenter;
import com.dranoza.dranoza.ui.search.SearchFilterPresenterImpl;
import com.dranoza.dranoza.ui.shared.BaseFullScreenDialogFragment;
import com.dranoza.dranoza.ui.shared.location.LocationsPresenter;
import com.dranoza.dranoza.ui.shared.location.LocationsPresenterImpl;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import javax.inject.Singleton;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public class ApplicationModule {
    /**
     * Served as the ForApplication Context, which the location, alarm and feature-switch providers
     * below receive through the graph.
     */
    private final Application application;
    /**
     * Source of all three base URLs. It is read on every URL request, so each request reflects the
     * servers it reports at that moment.
     */
    private final ApiServerAuthority apiServerAuthority;
    private final Bus bus;

    public ApplicationModule(Application application, ApiServerAuthority apiServerAuthority) {
        this.application = application;
        this.apiServerAuthority = apiServerAuthority;
        // Created once per module with ThreadEnforcer.MAIN, so Otto throws if the bus is used off
        // the main thread. provideBus always returns this instance.
        bus = new Bus(ThreadEnforcer.MAIN);
    }

    @ForApplication @Singleton
    Context provideApplicationContext() {
        return application;
    }

    @Singleton
    Bus provideBus() {
        return bus;
    }

    @Singleton
    Geocoder provideGeocoder(@ForApplication Context context) {
        return new Geocoder(context);
    }

    @Singleton
    ReactiveLocationProvider provideReactiveLocationProvider(@ForApplication Context context) {
        return new ReactiveLocationProvider(context);
    }

    @Singleton
    AlarmManager provideAlarmManager(@ForApplication Context context) {
        // getSystemService returns Object, hence the cast to AlarmManager.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Singleton
    OkHttpClient providesHttpClient(@ForApplication Context context, OptimizelyHelper optimizelyHelper) {
        // Each call builds a fresh FeatureSwitch. The logging helper below gets its own separate
        // one.
        return HttpClientFactory.createClient(new FeatureSwitch(context, optimizelyHelper));
    }

    @Singleton
    LoggingHelper providesLoggingHelper(@ForApplication Context context, OptimizelyHelper optimizelyHelper) {
        return new LoggingHelper(new FeatureSwitch(context, optimizelyHelper));
    }

    @ForZapiBaseUrl
    String providesZapiBaseUrl() {
        // Adds the https scheme and the versioned JSON path, so getApiServer should return only
        // the host part. A value already carrying a scheme would get a second one.
        return "https://" + apiServerAuthority.getApiServer() + "/api/1.0.2/json";
    }

    @ForCoreApiBaseUrl
    String providesCoreApiBaseUrl() {
        return "https://" + apiServerAuthority.getCoreApiServer();
    }

    @ForBridgeBaseUrl
    String providesBridgeBaseUrl() {
        // Returned unchanged, without the https prefix the other two URLs get.
        return apiServerAuthority.getBridgeApiServer();
    }

    ApiServerAuthority providesApiServerAuthority() {
        // Not @Singleton, but always the constructor's instance.
        return apiServerAuthority;
    }

    /**
     * Unscoped, so each injection calls newInstance again and receives a new widget.
     */
    ParkingRulesWidget providesParkingRulesWidget() {return BaseFullScreenDialogFragment.newInstance(ParkingRulesWidget.class, 1);}

    @Singleton
    PermissionsHelper providePermissionHelper(){
       return PermissionsHelperAndroid.INSTANCE;
    }

    // This is how we bind an interface to its concrete implementation.
    @Singleton
    VehicleActions providesVehicleActions(BleAndCellularVehicleActions bleAndCellularVehicleActions) {
        // Because this is singleton, the first implementation handed in is what every later
        // VehicleActions request receives.
        return bleAndCellularVehicleActions;
    }

    /**
     * Unscoped, like the presenter methods below, so whether presenters are shared depends on the
     * implementation's own binding.
     */
    CancelTripPresenter provideCancelTripPresenter(CancelTripPresenterImpl presenter) {
        return presenter;
    }

    ReviewAndReserveContract.Presenter provideReviewAndReserveContractPresenter(ReviewAndReservePresenter presenter) {
        return presenter;
    }

    TripDetailPresenter provideTripDetailPresenter(TripDetailPresenterImpl presenter) {
        return presenter;
    }

    UpdateReservationContract.Presenter providesEditReservationPresenter(UpdateReservationPresenterImpl presenter) {
        return presenter;
    }

    VehicleReportPresenter providesVehicleReportPresenter(VehicleReportPresenterImpl presenter) {
        return presenter;
    }

    ReportProblemPresenter providesReportProblemPresenter(ReportProblemPresenterImpl presenter) {
        return presenter;
    }

    PaymentMethodPresenter providesPaymentMethodPresenter(PaymentMethodPresenterImpl presenter) {
        return presenter;
    }

    SearchFilterPresenter providesSearchFilterPresenter(SearchFilterPresenterImpl presenter) {
        return presenter;
    }

    LocationsPresenter providesLocationsPresenter(LocationsPresenterImpl presenter) {
        return presenter;
    }
}
