/*
 * Registers each provider method of ApplicationModule with a Dagger 1 object graph as a binding
 * the linker can resolve, without reflection. The constructor gives the base class the module's
 * metadata: the members-injection keys it serves, no static injections or includes, and flags
 * marking it incomplete and a library. getBindings then adds one ProvidesBinding per provider
 * method under its string key. A binding that needs other objects receives them in attach and
 * reports them in getDependencies so the graph can check them. On get it passes their current
 * values to the matching module method.
 */
package com.dranoza.dranoza.shared.injection;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Geocoder;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.OptimizelyHelper;
import com.dranoza.dranoza.shared.ApiServerAuthority;
import com.dranoza.dranoza.shared.PermissionsHelper;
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
import com.dranoza.dranoza.ui.shared.location.LocationsPresenter;
import com.dranoza.dranoza.ui.shared.location.LocationsPresenterImpl;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * A manifest of the provider methods in {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/com.dranoza.dranoza.DranozaApplication", "members/com.dranoza.dranoza.ui.account.LoginActivity", "members/com.dranoza.dranoza.ui.home.HomeActivity", "members/com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity", "members/com.dranoza.dranoza.ui.book.trips.cancel.CancelTripActivity", "members/com.dranoza.dranoza.ui.shared.location.LegacyLocationDetailsActivity", "members/com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity", "members/com.dranoza.dranoza.ui.shared.DeveloperInfoActivity", "members/com.dranoza.dranoza.ui.shared.location.LocationSearchActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.MemoActivity", "members/com.dranoza.dranoza.ui.launch.DeepLinkHandlerActivity", "members/com.dranoza.dranoza.ui.launch.LauncherActivity", "members/com.dranoza.dranoza.ui.launch.PreRegActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity", "members/com.dranoza.dranoza.ui.drive.TripSummaryActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity", "members/com.dranoza.dranoza.ui.home.UnsupportedVersionActivity", "members/com.dranoza.dranoza.ui.book.SearchListActivity", "members/com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity", "members/com.dranoza.dranoza.ui.book.update.UpdateReservationActivity", "members/com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity", "members/com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity", "members/com.dranoza.dranoza.helpers.CameraTrampolineActivity", "members/com.dranoza.dranoza.ui.book.filter.VehicleTypesAndModelsActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity", "members/com.dranoza.dranoza.ui.account.PaymentMethodActivity", "members/com.dranoza.dranoza.ui.search.SearchFilterActivity", "members/com.dranoza.dranoza.ui.home.LocationFragment", "members/com.dranoza.dranoza.ui.feedback.FeedbackFragment", "members/com.dranoza.dranoza.ui.account.LoginFragment", "members/com.dranoza.dranoza.widgets.TimesWidgetFragment", "members/com.dranoza.dranoza.widgets.daypicker.DayPickerWidgetFragment", "members/com.dranoza.dranoza.ui.drive.NoActiveReservationsFragment", "members/com.dranoza.dranoza.ui.drive.DriveRetryFragment", "members/com.dranoza.dranoza.ui.shared.IndicatorFragment", "members/com.dranoza.dranoza.ui.launch.PreRegEducationFragment", "members/com.dranoza.dranoza.ui.shared.SimpleFragment", "members/com.dranoza.dranoza.ui.account.LoginFlowFragment", "members/com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsFragment", "members/com.dranoza.dranoza.ui.book.reviewandreserve.LegacyMappingFragment", "members/com.dranoza.dranoza.ui.book.SearchResultsFragment", "members/com.dranoza.dranoza.ui.drive.DriveFragment", "members/com.dranoza.dranoza.ui.book.trips.MyTripsFragment", "members/com.dranoza.dranoza.ui.book.LocationDetailFragment", "members/com.dranoza.dranoza.ui.book.filter.VehicleTypesFragment", "members/com.dranoza.dranoza.ui.book.filter.VehicleModelsFragment", "members/com.dranoza.dranoza.ui.account.AccountFragment", "members/com.dranoza.dranoza.ui.drive.dialogs.AddressInfoDialog", "members/com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget", "members/com.dranoza.dranoza.ui.account.TermsDialog", "members/com.dranoza.dranoza.ui.account.AccountProblemDialogFragment", "members/com.dranoza.dranoza.ui.shared.EndTripDialogFragment", "members/com.dranoza.dranoza.ui.shared.GoToSettingsDialogFragment", "members/com.dranoza.dranoza.api.rest.RestAdapterHelper", "members/com.dranoza.dranoza.shared.SessionManager", "members/com.dranoza.dranoza.ble.helpers.BleHelper", "members/com.dranoza.dranoza.ui.book.DateTimePickerHelper", "members/com.dranoza.dranoza.ui.search.SearchFilterViewStateConverter", "members/com.dranoza.dranoza.api.providers.GeoProvider", "members/com.dranoza.dranoza.api.providers.VehicleAvailabilityProvider", "members/com.dranoza.dranoza.api.providers.OneWayDropOffLocationProvider", "members/com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper", "members/com.dranoza.dranoza.api.providers.authentication.AuthenticationProvider", "members/com.dranoza.dranoza.api.providers.authentication.RevokeRefreshTokenProvider", "members/com.dranoza.dranoza.api.providers.authentication.SessionProvider", "members/com.dranoza.dranoza.api.providers.authentication.RefreshProvider", "members/com.dranoza.dranoza.api.providers.SearchProvider", "members/com.dranoza.dranoza.api.providers.CommunityHomeZoneProvider", "members/com.dranoza.dranoza.api.providers.ReservationCreateProvider", "members/com.dranoza.dranoza.api.providers.TripsProvider", "members/com.dranoza.dranoza.api.providers.CurrentTripProvider", "members/com.dranoza.dranoza.api.providers.CostEstimateProvider", "members/com.dranoza.dranoza.api.providers.EstimateForCancelProvider", "members/com.dranoza.dranoza.ble.services.BleService", "members/com.dranoza.dranoza.ble.services.ReservedCarFindingService", "members/com.dranoza.dranoza.api.providers.CancelProvider", "members/com.dranoza.dranoza.api.providers.ReportProblemProvider", "members/com.dranoza.dranoza.api.providers.VehicleTypesProvider", "members/com.dranoza.dranoza.api.providers.BankAuthorizationProvider", "members/com.dranoza.dranoza.api.providers.BillingInfoUpdateProvider", "members/com.dranoza.dranoza.ui.book.trips.CostBreakdownView" };
  /**
   * Both arrays are empty: the module asks for no static field injection and pulls in no other
   * modules. Any binding it requests but does not contribute must come from elsewhere in the
   * graph.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ApplicationModule$$ModuleAdapter() {
    // complete is false because attach methods below request keys such as OptimizelyHelper and the
    // presenter implementations, which getBindings never contributes. library true keeps Dagger
    // from reporting these bindings as unused when nothing injects them. overrides false means a
    // binding here cannot replace one with the same key from another module; a duplicate is an
    // error.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Each key is the type's binary name, prefixed with "@Qualifier()/" when the module method
    // carries a qualifier. A request only matches when its key string is identical, so renaming or
    // moving a type or qualifier means changing every copy of that string here and in the attach
    // methods.
    map.contributeProvidesBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.Geocoder", new ProvideGeocoderProvidesAdapter(module));
    map.contributeProvidesBinding("pl.charmas.android.reactivelocation.ReactiveLocationProvider", new ProvideReactiveLocationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.AlarmManager", new ProvideAlarmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvidesHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.helpers.LoggingHelper", new ProvidesLoggingHelperProvidesAdapter(module));
    // The three base URL bindings all have type String and are kept apart only by their qualifier
    // prefixes. Dropping a prefix would make two of them collide on the plain String key.
    map.contributeProvidesBinding("@com.dranoza.dranoza.shared.annotations.ForZapiBaseUrl()/java.lang.String", new ProvidesZapiBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@com.dranoza.dranoza.shared.annotations.ForCoreApiBaseUrl()/java.lang.String", new ProvidesCoreApiBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@com.dranoza.dranoza.shared.annotations.ForBridgeBaseUrl()/java.lang.String", new ProvidesBridgeBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.shared.ApiServerAuthority", new ProvidesApiServerAuthorityProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.drive.VehicleActions", new ProvidesVehicleActionsProvidesAdapter(module));
    // The '$' is the binary-name form of the nested type ReviewAndReserveContract.Presenter.
    // Written with a dot, the key would match no request.
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveContract$Presenter", new ProvideReviewAndReserveContractPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenter", new ProvideTripDetailPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenter", new ProvideCancelTripPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.update.UpdateReservationContract$Presenter", new ProvidesEditReservationPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget", new ProvidesParkingRulesWidgetProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenter", new ProvidesVehicleReportPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenter", new ProvidesReportProblemPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.account.PaymentMethodPresenter", new ProvidesPaymentMethodPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.search.SearchFilterPresenter", new ProvidesSearchFilterPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.ui.shared.location.LocationsPresenter", new ProvidesLocationsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.dranoza.dranoza.shared.PermissionsHelper", new ProvidePermissionHelperProvidesAdapter(module));
  }

  /**
   * Hands out the application Context under the ForApplication qualifier. Most bindings below that
   * need a Context request this exact key in attach, so they all resolve through it.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ApplicationModule module;

    public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
      // The second argument true marks the binding as singleton, matching @Singleton on the module
      // method, so the linker keeps the first result. The module class and method names only
      // describe the binding, for example in error messages.
      super("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideApplicationContext");
      this.module = module;
      // Repeats the adapter's library flag on each binding, so this binding is not reported as
      // unused either.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // No attach or getDependencies override is needed, because the module method takes no
      // arguments.
      return module.provideApplicationContext();
    }
  }

  /**
   * Provides the Otto event bus. get returns the one Bus the module built in its constructor, so
   * every injection shares it even without the singleton flag.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> {
    private final ApplicationModule module;

    public ProvideBusProvidesAdapter(ApplicationModule module) {
      super("com.squareup.otto.Bus", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideGeocoderProvidesAdapter extends ProvidesBinding<Geocoder> {
    private final ApplicationModule module;
    /**
     * Stays null until attach runs, so get called before linking would throw a
     * NullPointerException.
     */
    private Binding<Context> context;

    public ProvideGeocoderProvidesAdapter(ApplicationModule module) {
      super("android.location.Geocoder", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideGeocoder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // ApplicationModule.class is passed as the requester, so a failure names this module. The
      // class loader lets the linker load the requested type if it has to build a binding for it
      // on demand.
      context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph verify that it resolves, and detect cycles, before
      // any get call.
      getBindings.add(context);
    }

    @Override
    public Geocoder get() {
      // context.get() resolves through the ForApplication binding. Because this binding is
      // singleton, the linker calls provideGeocoder once and reuses that Geocoder.
      return module.provideGeocoder(context.get());
    }
  }

  /**
   * Builds the reactive location provider from the application Context, in the same link-then-get
   * pattern as the Geocoder binding.
   */
  public static final class ProvideReactiveLocationProviderProvidesAdapter extends ProvidesBinding<ReactiveLocationProvider> {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvideReactiveLocationProviderProvidesAdapter(ApplicationModule module) {
      super("pl.charmas.android.reactivelocation.ReactiveLocationProvider", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideReactiveLocationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same key as the Geocoder's Context request. Both bindings depend on the one ForApplication
      // binding, not on separate contexts.
      context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Omitting this line would hide an unresolvable Context from graph validation until the
      // first get.
      getBindings.add(context);
    }

    @Override
    public ReactiveLocationProvider get() {
      // Called once thanks to the singleton flag, so every injection of ReactiveLocationProvider
      // shares one provider.
      return module.provideReactiveLocationProvider(context.get());
    }
  }

  /**
   * Exposes the system alarm service as an injectable singleton, looked up from the application
   * Context.
   */
  public static final class ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager> {
    private final ApplicationModule module;
    private Binding<Context> context;

    public ProvideAlarmManagerProvidesAdapter(ApplicationModule module) {
      super("android.app.AlarmManager", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideAlarmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // An AlarmManager lookup therefore never runs before linking has filled in this Context
      // binding.
      context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public AlarmManager get() {
      // The module method does the system-service lookup and cast. This adapter only supplies the
      // Context argument.
      return module.provideAlarmManager(context.get());
    }
  }

  /**
   * Provides the shared HTTP client. It needs two dependencies, and the module method combines
   * both into a feature switch before building the client.
   */
  public static final class ProvidesHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<OptimizelyHelper> optimizelyHelper;

    public ProvidesHttpClientProvidesAdapter(ApplicationModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // OptimizelyHelper is requested without a qualifier and this adapter never contributes it.
      // The graph must find it in another module or through an @Inject constructor, or linking
      // fails.
      optimizelyHelper = (Binding<OptimizelyHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.OptimizelyHelper", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      // Both dependencies must be reported; leaving one out would hide a missing binding from
      // validation until get runs.
      getBindings.add(optimizelyHelper);
    }

    @Override
    public OkHttpClient get() {
      // Arguments follow the module method's parameter order, Context first. Swapping them would
      // not compile, because the types differ.
      return module.providesHttpClient(context.get(), optimizelyHelper.get());
    }
  }

  /**
   * Provides the logging helper from the same two inputs as the HTTP client binding. The inputs
   * are linked separately here, and the module builds a separate feature switch for it.
   */
  public static final class ProvidesLoggingHelperProvidesAdapter extends ProvidesBinding<LoggingHelper> {
    private final ApplicationModule module;
    private Binding<Context> context;
    private Binding<OptimizelyHelper> optimizelyHelper;

    public ProvidesLoggingHelperProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.helpers.LoggingHelper", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesLoggingHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
      // The request is identical to the HTTP client adapter's. A change to OptimizelyHelper's key
      // must be made in both places.
      optimizelyHelper = (Binding<OptimizelyHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.OptimizelyHelper", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(optimizelyHelper);
    }

    @Override
    public LoggingHelper get() {
      // Singleton, so the module method and its feature-switch construction run only once per
      // graph.
      return module.providesLoggingHelper(context.get(), optimizelyHelper.get());
    }
  }

  /**
   * Not singleton (false below), so each request runs the module method again. The string is
   * rebuilt from whatever server the ApiServerAuthority reports at that moment.
   */
  public static final class ProvidesZapiBaseUrlProvidesAdapter extends ProvidesBinding<String> {
    private final ApplicationModule module;

    public ProvidesZapiBaseUrlProvidesAdapter(ApplicationModule module) {
      super("@com.dranoza.dranoza.shared.annotations.ForZapiBaseUrl()/java.lang.String", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesZapiBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // No dependencies are linked. The module reads its own constructor-supplied authority.
      return module.providesZapiBaseUrl();
    }
  }

  /**
   * Unscoped like the other base URLs, so a change in the authority's core API server shows up on
   * the next injection.
   */
  public static final class ProvidesCoreApiBaseUrlProvidesAdapter extends ProvidesBinding<String> {
    private final ApplicationModule module;

    public ProvidesCoreApiBaseUrlProvidesAdapter(ApplicationModule module) {
      super("@com.dranoza.dranoza.shared.annotations.ForCoreApiBaseUrl()/java.lang.String", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesCoreApiBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesCoreApiBaseUrl();
    }
  }

  /**
   * Unscoped. The module returns the authority's bridge server value unchanged, without adding a
   * scheme.
   */
  public static final class ProvidesBridgeBaseUrlProvidesAdapter extends ProvidesBinding<String> {
    private final ApplicationModule module;

    public ProvidesBridgeBaseUrlProvidesAdapter(ApplicationModule module) {
      super("@com.dranoza.dranoza.shared.annotations.ForBridgeBaseUrl()/java.lang.String", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesBridgeBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      return module.providesBridgeBaseUrl();
    }
  }

  /**
   * Not singleton, yet get always returns the instance passed to the module's constructor, so all
   * injections see the same object.
   */
  public static final class ProvidesApiServerAuthorityProvidesAdapter extends ProvidesBinding<ApiServerAuthority> {
    private final ApplicationModule module;

    public ProvidesApiServerAuthorityProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.shared.ApiServerAuthority", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesApiServerAuthority");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ApiServerAuthority get() {
      return module.providesApiServerAuthority();
    }
  }

  /**
   * Maps the VehicleActions interface to its BLE-and-cellular implementation. Because this binding
   * is singleton, every VehicleActions request after the first receives that one object, whatever
   * scope the implementation's own binding has.
   */
  public static final class ProvidesVehicleActionsProvidesAdapter extends ProvidesBinding<VehicleActions> {
    private final ApplicationModule module;
    private Binding<BleAndCellularVehicleActions> bleAndCellularVehicleActions;

    public ProvidesVehicleActionsProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.drive.VehicleActions", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesVehicleActions");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The implementation is requested by its concrete key, which this adapter does not
      // contribute. It must come from another module or from an @Inject constructor.
      bleAndCellularVehicleActions = (Binding<BleAndCellularVehicleActions>) linker.requestBinding("com.dranoza.dranoza.ui.drive.BleAndCellularVehicleActions", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bleAndCellularVehicleActions);
    }

    @Override
    public VehicleActions get() {
      // The module method returns its argument as is. The only effect of this binding is to retype
      // the implementation as the interface and fix its scope.
      return module.providesVehicleActions(bleAndCellularVehicleActions.get());
    }
  }

  /**
   * Binds the nested Presenter interface to ReviewAndReservePresenter. Not singleton, so each
   * request asks the implementation's binding again and returns whatever it yields.
   */
  public static final class ProvideReviewAndReserveContractPresenterProvidesAdapter extends ProvidesBinding<ReviewAndReserveContract.Presenter> {
    private final ApplicationModule module;
    private Binding<ReviewAndReservePresenter> reviewAndReservePresenter;

    public ProvideReviewAndReserveContractPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveContract$Presenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideReviewAndReserveContractPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The implementation key has no '$' because ReviewAndReservePresenter is a top-level class,
      // unlike the interface it is bound to.
      reviewAndReservePresenter = (Binding<ReviewAndReservePresenter>) linker.requestBinding("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReservePresenter", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(reviewAndReservePresenter);
    }

    @Override
    public ReviewAndReserveContract.Presenter get() {
      return module.provideReviewAndReserveContractPresenter(reviewAndReservePresenter.get());
    }
  }

  /**
   * Retypes TripDetailPresenterImpl as TripDetailPresenter. Unscoped, so whether screens share one
   * presenter depends entirely on the implementation's binding.
   */
  public static final class ProvideTripDetailPresenterProvidesAdapter extends ProvidesBinding<TripDetailPresenter> {
    private final ApplicationModule module;
    private Binding<TripDetailPresenterImpl> tripDetailPresenter;

    public ProvideTripDetailPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideTripDetailPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      tripDetailPresenter = (Binding<TripDetailPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(tripDetailPresenter);
    }

    @Override
    public TripDetailPresenter get() {
      // Pass-through: the result is the very object the implementation binding produced.
      return module.provideTripDetailPresenter(tripDetailPresenter.get());
    }
  }

  /**
   * Retypes CancelTripPresenterImpl as CancelTripPresenter. Like the other presenter bindings it
   * is unscoped and has a single linked dependency.
   */
  public static final class ProvideCancelTripPresenterProvidesAdapter extends ProvidesBinding<CancelTripPresenter> {
    private final ApplicationModule module;
    private Binding<CancelTripPresenterImpl> cancelTripPresenter;

    public ProvideCancelTripPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "provideCancelTripPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // If CancelTripPresenterImpl cannot be bound, linking this adapter fails, and any injection
      // of CancelTripPresenter fails with it.
      cancelTripPresenter = (Binding<CancelTripPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cancelTripPresenter);
    }

    @Override
    public CancelTripPresenter get() {
      return module.provideCancelTripPresenter(cancelTripPresenter.get());
    }
  }

  /**
   * Serves requests for UpdateReservationContract$Presenter. The "edit" wording in the adapter,
   * field and method names does not matter; only the key string decides which requests it answers.
   */
  public static final class ProvidesEditReservationPresenterProvidesAdapter extends ProvidesBinding<UpdateReservationContract.Presenter> {
    private final ApplicationModule module;
    private Binding<UpdateReservationPresenterImpl> reservationEditPresenter;

    public ProvidesEditReservationPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.update.UpdateReservationContract$Presenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesEditReservationPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the concrete UpdateReservationPresenterImpl, which getBindings does not
      // contribute.
      reservationEditPresenter = (Binding<UpdateReservationPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.book.update.UpdateReservationPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(reservationEditPresenter);
    }

    @Override
    public UpdateReservationContract.Presenter get() {
      return module.providesEditReservationPresenter(reservationEditPresenter.get());
    }
  }

  /**
   * Provides the parking rules widget without linking anything. Not singleton, so each injection
   * calls the module method and gets a newly created widget.
   */
  public static final class ProvidesParkingRulesWidgetProvidesAdapter extends ProvidesBinding<ParkingRulesWidget> {
    private final ApplicationModule module;

    public ProvidesParkingRulesWidgetProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesParkingRulesWidget");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ParkingRulesWidget get() {
      // The module builds the widget through the full-screen dialog factory, not with new.
      return module.providesParkingRulesWidget();
    }
  }

  /**
   * Retypes VehicleReportPresenterImpl as VehicleReportPresenter and adds no scope of its own.
   */
  public static final class ProvidesVehicleReportPresenterProvidesAdapter extends ProvidesBinding<VehicleReportPresenter> {
    private final ApplicationModule module;
    private Binding<VehicleReportPresenterImpl> vehicleReportPresenter;

    public ProvidesVehicleReportPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesVehicleReportPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      vehicleReportPresenter = (Binding<VehicleReportPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(vehicleReportPresenter);
    }

    @Override
    public VehicleReportPresenter get() {
      // Each request returns whatever the implementation binding yields at that call.
      return module.providesVehicleReportPresenter(vehicleReportPresenter.get());
    }
  }

  /**
   * Retypes ReportProblemPresenterImpl as ReportProblemPresenter, unscoped.
   */
  public static final class ProvidesReportProblemPresenterProvidesAdapter extends ProvidesBinding<ReportProblemPresenter> {
    private final ApplicationModule module;
    private Binding<ReportProblemPresenterImpl> reportProblemPresenter;

    public ProvidesReportProblemPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesReportProblemPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The key must match the implementation's binary name exactly, or the linker cannot find its
      // binding.
      reportProblemPresenter = (Binding<ReportProblemPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(reportProblemPresenter);
    }

    @Override
    public ReportProblemPresenter get() {
      return module.providesReportProblemPresenter(reportProblemPresenter.get());
    }
  }

  /**
   * Retypes PaymentMethodPresenterImpl as PaymentMethodPresenter, unscoped.
   */
  public static final class ProvidesPaymentMethodPresenterProvidesAdapter extends ProvidesBinding<PaymentMethodPresenter> {
    private final ApplicationModule module;
    private Binding<PaymentMethodPresenterImpl> paymentMethodPresenter;

    public ProvidesPaymentMethodPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.account.PaymentMethodPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesPaymentMethodPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      paymentMethodPresenter = (Binding<PaymentMethodPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.account.PaymentMethodPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(paymentMethodPresenter);
    }

    @Override
    public PaymentMethodPresenter get() {
      // Instance sharing between injections is decided by the implementation's binding, not here.
      return module.providesPaymentMethodPresenter(paymentMethodPresenter.get());
    }
  }

  /**
   * Retypes SearchFilterPresenterImpl as SearchFilterPresenter, unscoped.
   */
  public static final class ProvidesSearchFilterPresenterProvidesAdapter extends ProvidesBinding<SearchFilterPresenter> {
    private final ApplicationModule module;
    private Binding<SearchFilterPresenterImpl> searchFilterPresenter;

    public ProvidesSearchFilterPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.search.SearchFilterPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesSearchFilterPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      searchFilterPresenter = (Binding<SearchFilterPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.search.SearchFilterPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(searchFilterPresenter);
    }

    @Override
    public SearchFilterPresenter get() {
      // Pass-through, like the other presenter bindings.
      return module.providesSearchFilterPresenter(searchFilterPresenter.get());
    }
  }

  /**
   * Retypes LocationsPresenterImpl as LocationsPresenter, unscoped and with one linked dependency.
   */
  public static final class ProvidesLocationsPresenterProvidesAdapter extends ProvidesBinding<LocationsPresenter> {
    private final ApplicationModule module;
    private Binding<LocationsPresenterImpl> locationsPresenter;

    public ProvidesLocationsPresenterProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.ui.shared.location.LocationsPresenter", false, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providesLocationsPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      locationsPresenter = (Binding<LocationsPresenterImpl>) linker.requestBinding("com.dranoza.dranoza.ui.shared.location.LocationsPresenterImpl", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locationsPresenter);
    }

    @Override
    public LocationsPresenter get() {
      // Each request asks the implementation binding anew.
      return module.providesLocationsPresenter(locationsPresenter.get());
    }
  }

  /**
   * Provides the permissions helper as a singleton with no dependencies. The module returns a
   * shared INSTANCE, so the scope adds no further sharing.
   */
  public static final class ProvidePermissionHelperProvidesAdapter extends ProvidesBinding<PermissionsHelper> {
    private final ApplicationModule module;

    public ProvidePermissionHelperProvidesAdapter(ApplicationModule module) {
      super("com.dranoza.dranoza.shared.PermissionsHelper", true, "com.dranoza.dranoza.shared.injection.ApplicationModule", "providePermissionHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PermissionsHelper get() {
      return module.providePermissionHelper();
    }
  }
}
