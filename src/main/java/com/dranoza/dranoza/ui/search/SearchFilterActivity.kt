/*
 * Screen where the user edits a search's service type, location, start and end times, vehicle
 * filter and browse-by-day option, then returns the edited criteria to the caller. It receives the
 * criteria in an intent extra and hands them to the presenter once, on first creation. After that,
 * every tap, switch change and picked time goes to the presenter. The presenter publishes a view
 * state as LiveData, and each emission redraws the whole form. Pressing search finishes with
 * RESULT_OK and the presenter's current criteria under the same extra key.
 */
package com.dranoza.dranoza.ui.search

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.TimeHelper
import com.dranoza.dranoza.model.ServiceType
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.book.DateTimePickerHelper
import com.dranoza.dranoza.ui.mvp.BaseView

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.android.synthetic.main.activity_search_filter.*

import org.joda.time.LocalDateTime

class SearchFilterActivity : BaseView<SearchFilterPresenter>() {

    override fun getPresenterProvider(): Provider<SearchFilterPresenter> = provider

    @Inject lateinit var provider: Provider<SearchFilterPresenter>
    @Inject lateinit var timeHelper: TimeHelper
    private lateinit var dateTimePickerHelper: DateTimePickerHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_filter)
        // Only on a fresh start, so a recreated activity does not reset the presenter from the
        // original extra. The cast throws if the extra is missing or of another type.
        if (savedInstanceState == null) {
            presenter().initialise(intent.getSerializableExtra("SEARCH_CRITERIA_EXTRA") as SearchCriteria)
        }

        toolbar.setTitle(R.string.search)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must be assigned before startObservingPresenter, because updateView reaches this
        // lateinit field through updateDates. Picked times are not stored here but passed to the
        // presenter as a start/end pair.
        dateTimePickerHelper =
            DateTimePickerHelper(this, object : DateTimePickerHelper.DateTimePickerListener {
                override fun updateStartEndTimes(startTime: LocalDateTime, endTime: LocalDateTime) {
                    presenter().updateTimes(startTime, endTime)
                }
            }, Tracker.TrackingContext.SEARCH)

        addInputListeners()

        presenter().setTrackingContext(Tracker.TrackingContext.SEARCH)
        startObservingPresenter()
    }

    override fun onResume() {
        super.onResume()
        presenter().onResume()
    }

    override fun onPause() {
        presenter().onPause()
        super.onPause()
    }

    override fun onUpPressed() = presenter().navigateUp()

    /**
     * Redraws everything from one state. If the state changes the switch's checked value, the
     * switch's change listener fires and reports browseByDaySelected back to the presenter.
     */
    fun updateView(viewState: SearchFilterViewState) {
        browseByDaySwitch.isChecked = viewState.browseByDay

        updateTextDisplayed(viewState)
        updateDates(viewState)
        setFieldVisibility(viewState)
        setFieldsEnabledState(viewState)
        serviceSelector.setServiceAvailability(viewState.serviceTypesAvailable)
        serviceSelector.setSelectedService(viewState.selectedServiceType)

        setSearchButtonColor(viewState)
    }

    private fun setSearchButtonColor(state: SearchFilterViewState) {
        ViewCompat.setBackground(searchButton, ColorDrawable(ContextCompat.getColor(this, state.searchButtonColor)))
    }

    /**
     * Keeps the picker helper in step with the presenter's start and end times.
     */
    private fun updateDates(state: SearchFilterViewState) =
        dateTimePickerHelper.setTimes(state.startDateTime, state.endDateTime, false)

    private fun updateTextDisplayed(state: SearchFilterViewState) {
        // The location is shown as a hint, not as editable text.
        locationText.hint = state.locationText
        startDateItem.setText(state.startDateText)
        startTimeItem.setText(state.startTimeText)
        endDateItem.setText(state.endDateText)
        endTimeItem.setText(state.endTimeText)
        vehicleFilterItem.setText(state.carTypeText)
    }

    private fun setFieldVisibility(state: SearchFilterViewState) {
        serviceSelector.visibility = if (state.serviceSelectorVisible) View.VISIBLE else View.GONE
        startDateItem.visibility = if (state.startDateVisible) View.VISIBLE else View.GONE
        startTimeItem.visibility = if (state.startTimeVisible) View.VISIBLE else View.GONE
        endGroup.visibility = if (state.endDateVisible) View.VISIBLE else View.GONE
        vehicleFilterGroup.visibility = if (state.vehicleFilterVisible) View.VISIBLE else View.GONE
        browseByDayItem.visibility = if (state.browseByDayVisible) View.VISIBLE else View.GONE
        // The divider above the times follows startDateVisible. The divider below stays visible if
        // either the end group or the vehicle filter is shown, e.g. with the end hidden and the
        // filter shown.
        beforeTimesDivider.visibility = if (state.startDateVisible) View.VISIBLE else View.GONE
        afterTimesDivider.visibility =
            if (state.endDateVisible.or(state.vehicleFilterVisible)) View.VISIBLE else View.GONE
    }

    private fun setFieldsEnabledState(state: SearchFilterViewState) {
        startTimeItem.isEnabled = state.startTimeEditable
        startDateItem.isEnabled = state.startDateEditable
    }

    private fun addInputListeners() {
        serviceSelector.serviceSelectedData.observe(this, Observer<ServiceType> {
            // Null emissions from the selector are ignored.
            it?.let { presenter().selectServiceType(it) }
        })

        searchButton.setOnClickListener {
            presenter().searchTriggered()
            // The criteria are read after searchTriggered, so the result carries the presenter's
            // state as it stands after that call.
            doFinish(presenter().searchCriteria)
        }

        browseByDaySwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter().browseByDaySelected(isChecked)
        }

        // The field is never edited directly: ACTION_DOWN hands over to selectLocation and is
        // consumed by returning true. Other actions return false and keep default handling.
        locationText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onLocationTextInput()
            } else {
                false
            }
        }
        locationText.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_BACK) {
                onLocationTextInput()
            } else {
                false
            }
        }
        vehicleFilterItem.setOnClickListener { presenter().selectVehicleFilter() }
        startDateItem.setOnClickListener { dateTimePickerHelper.showStartDateSelector() }
        endDateItem.setOnClickListener { dateTimePickerHelper.showEndDateSelector() }
        startTimeItem.setOnClickListener { dateTimePickerHelper.showStartTimeSelector() }
        endTimeItem.setOnClickListener { dateTimePickerHelper.showEndTimeSelector() }
    }

    private fun onLocationTextInput(): Boolean {
        presenter().selectLocation()
        return true
    }

    private fun startObservingPresenter() {
        presenter().viewState().observe(this, Observer<SearchFilterViewState> {
            it?.let { updateView(it) }
        })
    }

    private fun doFinish(criteria: SearchCriteria) {
        // Replaces the activity's intent with a new one that holds only the result criteria.
        intent = Intent()
        intent.putExtra("SEARCH_CRITERIA_EXTRA", criteria)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * If searchCriteria is never called, the extra is null, and the cast in onCreate then fails on
     * first creation.
     */
    class IntentBuilder(val context: Context) {
        private var searchCriteria: SearchCriteria? = null

        fun searchCriteria(searchCriteria: SearchCriteria): IntentBuilder {
            this.searchCriteria = searchCriteria
            return this
        }

        fun build(): Intent {
            return Intent(context, SearchFilterActivity::class.java).apply {
                putExtra("SEARCH_CRITERIA_EXTRA", searchCriteria)
            }
        }
    }
}
