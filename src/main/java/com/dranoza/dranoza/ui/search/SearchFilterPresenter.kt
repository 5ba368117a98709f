/*
 * Contract between the search filter screen and its logic: the view forwards user actions and
 * lifecycle calls in, and renders each SearchFilterViewState the returned LiveData emits. The view
 * reads searchCriteria back when it returns its result.
 */
package com.dranoza.dranoza.ui.search

import android.arch.lifecycle.LiveData

import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.ui.mvp.MVPPresenter

import org.joda.time.LocalDateTime

interface SearchFilterPresenter : MVPPresenter {

    fun viewState(): LiveData<SearchFilterViewState>
    fun initialise(searchCriteria: SearchCriteria)
    fun updateTimes(newStartTime: LocalDateTime, newEndTime: LocalDateTime)
    fun selectLocation()
    fun selectVehicleFilter()
    fun browseByDaySelected(isChecked: Boolean)
    val searchCriteria: SearchCriteria
    fun selectServiceType(serviceType: ServiceType)
    fun searchTriggered()
    fun onResume()
    fun onPause()
}
