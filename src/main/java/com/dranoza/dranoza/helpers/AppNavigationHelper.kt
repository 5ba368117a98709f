/*
 * Starts the app's screens for callers holding an Activity, Context or Fragment. Each method
 * builds an Intent, either through the target screen's own builder or by putting extras under the
 * keys from AppNavigationHelperKt, and then launches it. Screens whose outcome the caller needs
 * are started with startActivityForResult and one of the shared request codes, so the result comes
 * back to the caller's onActivityResult tagged with that code. The two methods that animate a
 * vehicle image pass the Intent and a shared-element options bundle to the injected
 * StartActivityHelper instead of starting it directly. navigate maps NavigationRequest objects
 * onto the same launch methods.
 */
package com.dranoza.dranoza.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.widget.ImageView

import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.model.TripLocation
import com.dranoza.dranoza.model.VehicleFilter
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.account.PaymentMethodActivity
import com.dranoza.dranoza.ui.book.SearchListActivity
import com.dranoza.dranoza.ui.book.SearchListActivityData
import com.dranoza.dranoza.ui.book.filter.VehicleTypesAndModelsActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.MemoActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails
import com.dranoza.dranoza.ui.book.trips.cancel.createCancelIntent
import com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity
import com.dranoza.dranoza.ui.book.trips.report.ReportType
import com.dranoza.dranoza.ui.book.trips.report.VehicleReportActivity
import com.dranoza.dranoza.ui.book.trips.tripdetail.CancelTripNavigationRequest
import com.dranoza.dranoza.ui.book.trips.tripdetail.EditTripNavigationRequest
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity
import com.dranoza.dranoza.ui.book.update.UpdateReservationActivity
import com.dranoza.dranoza.ui.estimate.EstimateDetails
import com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity
import com.dranoza.dranoza.ui.home.HomeActivity
import com.dranoza.dranoza.ui.mvp.NavigationRequest
import com.dranoza.dranoza.ui.search.LocationFilterNavigationRequest
import com.dranoza.dranoza.ui.search.SearchCriteria
import com.dranoza.dranoza.ui.search.SearchFilterActivity
import com.dranoza.dranoza.ui.search.VehicleFilterNavigationRequest
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity

import javax.inject.Inject

/**
 * Keeps no state of its own beyond the injected StartActivityHelper; every method works only on
 * the arguments it is given.
 */
class AppNavigationHelper @Inject constructor(private val startActivityHelper: StartActivityHelper) {

    /**
     * Reuses HomeActivity with its DRIVE target screen rather than a separate activity;
     * goToReserveScreen differs only in asking for RESERVE.
     */
    fun goToDriveScreen(context: Context) {
        context.startActivity(HomeActivity.IntentBuilder(context)
                .targetScreen(HomeActivity.TargetScreen.DRIVE)
                .build())
    }

    fun goToReserveScreen(context: Context) {
        context.startActivity(HomeActivity.IntentBuilder(context)
                .targetScreen(HomeActivity.TargetScreen.RESERVE)
                .build())
    }

    /**
     * The Context must be an Activity, because it is cast to one for the transition; any other
     * Context makes the cast throw ClassCastException. The image view is paired with the
     * vehicle_image_display_name string as its shared-element name, so the detail screen needs a
     * view with that same transition name for the image to animate across.
     */
    fun goToTripDetailScreen(context: Context, trip: Trip, imageView: ImageView) {
        val intent = buildTripDetailActivityIntent(context, trip)
        val activity = context as Activity
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, imageView,
                context.getString(R.string.vehicle_image_display_name))
        startActivityHelper.startActivity(activity, intent, options.toBundle())
    }

    /**
     * Builds the same detail Intent as the overload above but starts it plainly, with no
     * shared-element animation and no result expected.
     */
    fun goToTripDetailScreen(context: Context, trip: Trip) {
        context.startActivity(buildTripDetailActivityIntent(context, trip))
    }

    fun goToSearchListActivity(activity: Activity, searchListActivityData: SearchListActivityData) {
        // Both goToReviewAndReserveActivity overloads also use REQUEST_RESERVATION_CONFIRMATION,
        // so an onActivityResult handler cannot tell these launches apart by request code alone.
        activity.startActivityForResult(SearchListActivity.IntentBuilder(activity, searchListActivityData)
                .build(), REQUEST_RESERVATION_CONFIRMATION)
    }

    fun goToOneWayDropOffActivity(
            activity: Activity,
            searchLocation: SearchLocation,
            pickUpLocationId: String,
            userAccountId: String
    ) {
        // Only the position of the search location is passed on, not the whole SearchLocation; the
        // chosen drop-off comes back under REQUEST_SELECTED_DROP_OFF_LOCATION.
        activity.startActivityForResult(OneWayDropOffLocationsActivity.IntentBuilder()
                    .context(activity)
                    .searchPosition(searchLocation.position)
                    .pickupLocationId(pickUpLocationId)
                    .accountId(userAccountId)
                    .build(), REQUEST_SELECTED_DROP_OFF_LOCATION)
    }

    fun goToLocationSearchActivity(
            activity: Activity,
            context: Tracker.TrackingContext?,
            searchLocation: SearchLocation? = null
    ) {
        // Both extras are optional and are added only when non-null, so the search screen must
        // treat a missing key as no tracking context or no current location.
        val intent = Intent(activity, LocationSearchActivity::class.java)
        if(context != null) {
            intent.putExtra(TRACKING_CONTEXT_EXTRA, context)
        }
        if(searchLocation != null) {
            intent.putExtra(CURRENT_SEARCH_LOCATION_EXTRA, searchLocation)
        }
        activity.startActivityForResult(intent, REQUEST_SELECT_LOCATION_FOR_SEARCH)
    }

    fun goToCancelTripScreen(activity: Activity, trip: Trip) {
        // The cancel Intent comes from the Trip extension createCancelIntent, and this helper adds
        // no extras of its own.
        activity.startActivityForResult(trip.createCancelIntent(activity), REQUEST_CANCEL_TRIP)
    }

    fun goToSearchFilter(activity: Activity, searchCriteria: SearchCriteria) {
        activity.startActivityForResult(SearchFilterActivity.IntentBuilder(activity)
                .searchCriteria(searchCriteria)
                .build(), REQUEST_SEARCH_FILTER)
    }

    /**
     * Reads back the SearchCriteria stored under SEARCH_CRITERIA_EXTRA. The cast is to a non-null
     * type, so it throws if the extra is missing or of another type; call this only on an Intent
     * known to carry the criteria.
     */
    fun searchCriteriaFromIntent(intent: Intent): SearchCriteria {
        return intent.getSerializableExtra(SEARCH_CRITERIA_EXTRA) as SearchCriteria
    }

    fun goToMemoActivity(activity: Activity, memo: String) {
        // The current memo text is handed to the memo screen through its builder, and the screen's
        // result returns under REQUEST_CREATE_MEMO.
        activity.startActivityForResult(MemoActivity
                .IntentBuilder()
                .context(activity)
                .memo(memo)
                .createStartingIntent(), REQUEST_CREATE_MEMO)
    }

    fun goToLocationDetailsActivity(context: Context, location: TripLocation) {
        context.startActivity(LocationDetailsActivity.IntentBuilder(context)
                .location(location)
                .build())
    }

    fun goToUpdateReservationActivity(activity: Activity, request: EditTripNavigationRequest) {
        // The trip and the tracking source are both taken from the request and stored under
        // RESERVATION_TRIP_EXTRA and SOURCE_VIEW_EXTRA.
        val intent = Intent(activity, UpdateReservationActivity::class.java)
        intent.putExtra(RESERVATION_TRIP_EXTRA, request.trip)
        intent.putExtra(SOURCE_VIEW_EXTRA, request.trackingSource)
        activity.startActivityForResult(intent, REQUEST_UPDATE_RESERVATION)
    }

    fun goToEstimateDetailsActivity(activity: Activity, estimate: EstimateDetails) {
        activity.startActivity(EstimateDetailsActivity.callingIntent(activity, estimate))
    }

    fun goToVehicleReportActivity(activity: Activity, trip: Trip) {
        // Started without a request code, so the caller gets no result back from the vehicle
        // report screen.
        val intent = Intent(activity, VehicleReportActivity::class.java)
        intent.putExtra(RESERVATION_TRIP_EXTRA, trip)
        activity.startActivity(intent)
    }

    fun goToVehicleTypesAndModelsActivity(fragment: Fragment,
                                                          searchPosition: GeoPosition?,
                                                          vehicleFilter: VehicleFilter) {
        // Launched from the Fragment, so the result goes to the fragment's own onActivityResult
        // with REQUEST_TYPES_MODELS. The private Activity overload below builds the same Intent
        // but delivers the result to the activity.
        val intent = Intent(fragment.context, VehicleTypesAndModelsActivity::class.java)
        intent.putExtra(SEARCH_POSITION_EXTRA, searchPosition)
        intent.putExtra(VEHICLE_FILTER_REQUEST_EXTRA, vehicleFilter)
        fragment.startActivityForResult(intent, REQUEST_TYPES_MODELS)
    }

    fun goToReportProblemActivity(activity: Activity, trip: Trip, reportType: ReportType) {
        val intent = Intent(activity, ReportProblemActivity::class.java)
        intent.putExtra(RESERVATION_TRIP_EXTRA, trip)
        intent.putExtra(REPORT_TYPE_EXTRA, reportType)
        // The request code is read from the report type rather than a fixed constant, so the value
        // onActivityResult receives depends on which ReportType was passed.
        activity.startActivityForResult(intent, reportType.requestCode)
    }

    fun goToPaymentMethodActivity(context: Context, billingOption: BillingOption) {
        context.startActivity(PaymentMethodActivity.IntentBuilder(context)
                .billingOption(billingOption)
                .build())
    }

    /**
     * Dispatches on the concrete request type; a request that matches none of the four branches
     * starts nothing.
     */
    fun navigate(activity: Activity, navigationRequest: NavigationRequest) {
        when (navigationRequest) {
            is VehicleFilterNavigationRequest -> navigationRequest.apply {
                // Inside apply, searchPosition and currentFilter are the request's own
                // properties. The Activity argument picks the private overload, not the Fragment
                // one.
                goToVehicleTypesAndModelsActivity(activity, searchPosition, currentFilter)
            }
            is LocationFilterNavigationRequest -> navigationRequest.apply {
                // The request's source fills the tracking-context slot and previousLocation fills
                // the optional current location; either may be null, and a null value is then left
                // out of the Intent.
                goToLocationSearchActivity(activity, source, previousLocation)
            }
            is CancelTripNavigationRequest -> goToCancelTripScreen(activity, navigationRequest.trip)
            is EditTripNavigationRequest -> goToUpdateReservationActivity(activity, navigationRequest)
        }
    }

    fun goToReviewAndReserveActivity(
            activity: Activity,
            selectionDetails: SearchSelectionDetails,
            sourceContext: Tracker.TrackingContext
    ) {
        // Plain start with no transition; the overload below adds the shared vehicle image.
        activity.startActivityForResult(ReviewAndReserveActivity.IntentBuilder(activity, selectionDetails, sourceContext).build(), REQUEST_RESERVATION_CONFIRMATION)
    }

    fun goToReviewAndReserveActivity(
            activity: Activity,
            selectionDetails: SearchSelectionDetails,
            sourceContext: Tracker.TrackingContext,
            imageView: ImageView
    ) {
        // Builds the Intent exactly as the overload above does. Only the launch differs: it goes
        // through StartActivityHelper with the same request code and a shared-element bundle for
        // the image view.
        val intent = ReviewAndReserveActivity.IntentBuilder(activity, selectionDetails, sourceContext)
                .build()
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView,
                activity.getString(R.string.vehicle_image_display_name))
        startActivityHelper.startActivityForResult(activity, intent,
                REQUEST_RESERVATION_CONFIRMATION, options.toBundle())
    }

    private fun goToVehicleTypesAndModelsActivity(activity: Activity, position: GeoPosition?,
                                                  vehicleFilterRequest: VehicleFilter) {
        val intent = Intent(activity, VehicleTypesAndModelsActivity::class.java)
        intent.putExtra(SEARCH_POSITION_EXTRA, position)
        intent.putExtra(VEHICLE_FILTER_REQUEST_EXTRA, vehicleFilterRequest)
        activity.startActivityForResult(intent, REQUEST_TYPES_MODELS)
    }

    /**
     * Shared by both goToTripDetailScreen overloads, so the animated and the plain launch build
     * the detail Intent the same way.
     */
    private fun buildTripDetailActivityIntent(context: Context, trip: Trip): Intent {
        return TripDetailActivity.IntentBuilder(context)
                .trip(trip)
                .build()
    }
}
