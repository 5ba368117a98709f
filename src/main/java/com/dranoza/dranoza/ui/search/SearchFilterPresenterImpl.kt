/*
 * Holds the search filter screen's criteria and publishes a view state each time the criteria or
 * the list of available service types is reassigned. initialise cleans the incoming criteria,
 * remembers its service type as the preferred one, and fetches features for the search location.
 * When the features arrive, they decide whether the preferred type or DEFAULT_SERVICE_TYPE is
 * used. Results from the location and vehicle filter screens replace parts of the criteria, and a
 * new location starts a fresh fetch. Between onResume and onPause, a scheduled task re-cleans the
 * times just after the one-way start and then reschedules itself.
 */
package com.dranoza.dranoza.ui.search

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.support.annotation.VisibleForTesting

import com.dranoza.dranoza.events.search.SearchTrackingSource
import com.dranoza.dranoza.helpers.BookingHelper
import com.dranoza.dranoza.helpers.REQUEST_SELECT_LOCATION_FOR_SEARCH
import com.dranoza.dranoza.helpers.REQUEST_TYPES_MODELS
import com.dranoza.dranoza.helpers.RESULT_UP
import com.dranoza.dranoza.helpers.ResourceHelper
import com.dranoza.dranoza.helpers.at
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.model.ALL_VEHICLE_TYPES
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.model.VehicleFilter
import com.dranoza.dranoza.model.serviceTypesFromFeatures
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.mvp.BasePresenter
import com.dranoza.dranoza.ui.mvp.BasePresenterTools
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity

import java.util.concurrent.ScheduledFuture

import javax.inject.Inject

import kotlin.properties.Delegates

import org.joda.time.LocalDateTime

import rx.Subscription
import rx.subscriptions.Subscriptions

class SearchFilterPresenterImpl @Inject constructor(val tools: BasePresenterTools,
                                                    private val viewStateConverter: SearchFilterViewStateConverter,
                                                    val resourceHelper: ResourceHelper,
                                                    val timeHelper: TimeHelper,
                                                    val bookingHelper: BookingHelper,
                                                    private val featuresRepository: FeaturesRepository)
    : BasePresenter(tools), SearchFilterPresenter {

    /**
     * Written with postValue, so the state can be published from whichever thread the features
     * callback or the scheduled clean runs on.
     */
    private val viewState: MutableLiveData<SearchFilterViewState> = MutableLiveData()

    /**
     * Starts already unsubscribed, so fetchServiceTypesAvailable and onCleared can call
     * unsubscribe without a null check.
     */
    private var featuresSubscription: Subscription = Subscriptions.unsubscribed()

    /**
     * Handle of the pending re-clean; each run of clean() replaces it with the next one.
     */
    private var oneWayTimeChanger: ScheduledFuture<*>? = null

    /**
     * Every assignment posts a new view state, even when the list is unchanged.
     */
    var serviceTypesAvailable: List<ServiceType> by Delegates.observable(listOf()){ _, _, _ -> updateViewState() }
    /**
     * The service type the screen was opened with. Feature refreshes never overwrite it, so a
     * later location that offers it gets it back.
     */
    private var preferredServiceType: ServiceType = DEFAULT_SERVICE_TYPE
    /**
     * Each reassignment posts a view state, so a method that assigns twice in a row posts twice.
     */
    override var searchCriteria by Delegates.observable(SearchCriteria()) { _, _, _ -> updateViewState() }
    /**
     * One second after the one-way start moves on (BookingHelper keeps it for a minute past its
     * half hour), or null when there is none. The one-way times are re-cleaned once at this
     * moment, so that the start never stays in the past and the next run lies in the future.
     */
    private var justAfterOneWayStartTime: LocalDateTime? = null
        get() = if (searchCriteria.oneWayStart != null) searchCriteria.oneWayStart!!.plusMinutes(1).plusSeconds(1) else null

    /**
     * The fetch only runs when the location has a position; otherwise serviceTypesAvailable stays
     * empty.
     */
    override fun initialise(searchCriteria: SearchCriteria) {
        this.searchCriteria = cleanCriteria(searchCriteria)
        preferredServiceType = searchCriteria.serviceType
        fetchServiceTypesAvailable()
    }

    override fun onResume() {
        oneWayTimeChanger = setupOneWayTimeChanger()
    }

    override fun onPause() {
        // Passing true also interrupts the re-clean if it is running at that moment.
        oneWayTimeChanger?.cancel(true)
    }

    override fun onCleared() {
        super.onCleared()
        featuresSubscription.unsubscribe()

    }

    override fun selectServiceType(serviceType: ServiceType) {
        searchCriteria = searchCriteria.copy(serviceType = serviceType)
    }

    override fun browseByDaySelected(startLater: Boolean) {
        // Has no effect unless the current criteria are a round trip.
        if(searchCriteria.isRoundTrip()) searchCriteria = searchCriteria.copy(isFlexible = startLater)
    }

    override fun selectVehicleFilter() {
        doNavigationRequest(VehicleFilterNavigationRequest(searchCriteria.searchLocation.position, searchCriteria.vehicleFilter))
    }

    override fun selectLocation() {
        doNavigationRequest(LocationFilterNavigationRequest(Tracker.TrackingContext.SEARCH, searchCriteria.searchLocation))
    }

    /**
     * Only the active mode's fields take the new times. The whole criteria are then cleaned, so
     * the stored values may differ from start and end.
     */
    override fun updateTimes(start: LocalDateTime, end: LocalDateTime) {
        searchCriteria = cleanCriteria(searchCriteria.run {
            when {
                isBrowseByDay() -> copy(bbdStart = start)
                isRoundTrip() -> copy(roundTripStart = start, roundTripEnd = end)
                isOneWay() -> copy(oneWayStart = start, oneWayEnd = end)
                else -> this
            }
        })
    }

    /**
     * Returns true when the result was consumed, either by applying it or by finishing on
     * RESULT_UP; any other code returns false.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: Int, result: Bundle?): Boolean {
        when (resultCode) {
            Activity.RESULT_OK -> handleNavigationResult(requestCode, result)
            RESULT_UP -> finish()
            else -> return false
        }
        return true
    }

    override fun viewState(): LiveData<SearchFilterViewState> {
        return viewState
    }

    override fun searchTriggered() {
        searchCriteria = searchCriteria.copyWithSearchSource(SearchTrackingSource.FILTERED)
    }

    override fun navigateUp() {
        track(Tracker.TrackableAction.TAPPED_UP_IN_SEARCH_INPUTS, EventAttribute.Attribute.TAPPED_UP_FROM_SEARCH_INPUTS)
        super.navigateUp()
    }

    private fun handleNavigationResult(requestCode: Int, result: Bundle?) {
        when (requestCode) {
            REQUEST_SELECT_LOCATION_FOR_SEARCH -> {
                val newLocation = LocationSearchActivity.retrieveSelectedLocation(result)
                // An unchanged location is ignored, which avoids a redundant features fetch.
                if (newLocation != searchCriteria.searchLocation) {
                    searchCriteria = searchCriteria.copyWithLocation(newLocation)
                    fetchServiceTypesAvailable()
                }
            }
            REQUEST_TYPES_MODELS -> {
                // A missing bundle or extra falls back to ALL_VEHICLE_TYPES.
                val newVehicleFilter = (result?.getSerializable("VEHICLE_FILTER_EXTRA") ?: ALL_VEHICLE_TYPES) as VehicleFilter
                if (newVehicleFilter != searchCriteria.vehicleFilter) {
                    searchCriteria = searchCriteria.copy(vehicleFilter = newVehicleFilter)
                }
            }
        }
    }

    private fun fetchServiceTypesAvailable() {
        searchCriteria.searchLocation.position?.let {
            // The previous request is dropped, so a slow response for an earlier location cannot
            // overwrite the newer one.
            featuresSubscription.unsubscribe()
            featuresSubscription = featuresRepository.getFeatures(it).subscribe(
                            { handleFeaturesReceived(it) },
                            {
                                // On error the available types are cleared and the service type is
                                // reset, while preferredServiceType is kept.
                                handleNoFeatures()
                                showMessage(resourceHelper.getGenericFailureMessage())
                            })
        }
    }

    private fun handleNoFeatures() {
        serviceTypesAvailable = listOf()
        searchCriteria = searchCriteria.copy(
                serviceType = DEFAULT_SERVICE_TYPE
        )
    }

    private fun handleFeaturesReceived(features: List<String>?) {
        serviceTypesAvailable = serviceTypesFromFeatures(features)

        // For example, if the preferred type is missing from the parsed features,
        // DEFAULT_SERVICE_TYPE is used for now. A later location whose features include it
        // switches back.
        val newServiceType = if(preferredServiceTypeIsAvailable()) {
            preferredServiceType
        } else {
            DEFAULT_SERVICE_TYPE
        }
        searchCriteria = searchCriteria.copy(
                serviceType = newServiceType
        )
    }

    private fun preferredServiceTypeIsAvailable() = serviceTypesAvailable.contains(preferredServiceType)

    @VisibleForTesting internal fun updateViewState() {
        viewState.postValue(viewStateConverter.convert(searchCriteria, serviceTypesAvailable))
    }

    /**
     * Assigns only when cleaning changed something, which avoids posting an identical view state.
     * It always reschedules for the current one-way start.
     */
    private fun clean() {
        val cleaned = cleanCriteria(searchCriteria)
        if (searchCriteria != cleaned) searchCriteria = cleaned
        oneWayTimeChanger = setupOneWayTimeChanger()
    }

    private fun setupOneWayTimeChanger(): ScheduledFuture<*>? {
        return timeHelper.at(justAfterOneWayStartTime) { clean() }
    }

    /**
     * The round-trip end and the one-way end are each cleaned against their already cleaned start,
     * so the starts must be computed first.
     */
    private fun cleanCriteria(criteria: SearchCriteria): SearchCriteria {
        val roundTripStart = bookingHelper.cleanRoundTripStart(criteria.roundTripStart)

        // Takes nothing from criteria; the one-way start is always what BookingHelper returns at
        // call time.
        val oneWayStart = bookingHelper.cleanOneWayStart()

        return criteria.copy(
                roundTripStart = roundTripStart,
                roundTripEnd = bookingHelper.cleanRoundTripEnd(roundTripStart, criteria.roundTripEnd),
                oneWayStart = oneWayStart,
                oneWayEnd = bookingHelper.cleanOneWayEnd(oneWayStart, criteria.oneWayEnd),
                bbdStart = bookingHelper.cleanBrowseByDayStart(criteria.bbdStart)
        )

    }



}

/**
 * Used when features fail to load or do not include the preferred service type.
 */
val DEFAULT_SERVICE_TYPE: ServiceType = ServiceType.ROUND_TRIP
