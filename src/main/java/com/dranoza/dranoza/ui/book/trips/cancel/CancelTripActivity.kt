/*
 * Shows a trip cancellation screen for the trip carried in the launching intent, with its vehicle
 * details, trip time, three cost rows and an optional policy notice, and passes every button tap
 * on to a presenter. onCreate binds the layout and click listeners before setupPresenter, which
 * hands the trip to the presenter and subscribes to its view state and to two confirmation
 * requests. Each view-state update redraws button enablement, the cost rows, their error and
 * refresh styling, and the notice. A confirmation request opens one of two dialogs, and both are
 * dismissed in onPause.
 */
package com.dranoza.dranoza.ui.book.trips.cancel

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.FormatHelper
import com.dranoza.dranoza.helpers.ImageHelper
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.ui.mvp.BaseView
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction
import com.dranoza.dranoza.widgets.ScreenListItem
import kotlinx.android.synthetic.main.activity_cancel_trip.*
import javax.inject.Inject
import javax.inject.Provider

class CancelTripActivity : BaseView<CancelTripPresenter>(), ConfirmCancelTripDialogListener {
    /**
     * Read from the intent on every access rather than cached, and a missing or non-Trip extra
     * makes the cast throw.
     */
    private val trip: Trip
        get() = intent.getSerializableExtra(TRIP_EXTRA) as Trip

    @Inject
    internal lateinit var imageHelper: ImageHelper
    @Inject
    internal lateinit var formatHelper: FormatHelper
    @Inject
    internal lateinit var presenterProvider: Provider<CancelTripPresenter>

    /**
     * Kept only so that onPause can dismiss the dialog, and replaced each time that dialog is
     * shown.
     */
    private var confirmCancelTripDialog: DialogFragment? = null
    private var confirmCancelTripWithoutCostsDialog: DialogFragment? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.cancel_trip_title)
        setContentView(R.layout.activity_cancel_trip)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        setClickListeners()
        setCarDetails()
        // Runs after setContentView and setCarDetails because the observers it registers write
        // straight into the views.
        setupPresenter()
    }

    private fun setupPresenter() {
        presenter().setTrip(trip)
        presenter().viewState().observe(this, UpdateViewObserver())
        // The presenter decides which confirmation to ask for, and the one without an estimate
        // uses a dialog that cancels through its own callback.
        presenter().actionRequestConfirmationForCancelWithoutEstimate().observeAction(this, object : LiveAction.ActionObserver {
            override fun onCall() {
                showCancelWithoutCostsDialog()
            }
        })
        // This dialog reports back through cancelTripConfirmed, because it is given this activity.
        presenter().actionRequestConfirmationForCancel().observeAction(this, object : LiveAction.ActionObserver {
            override fun onCall() {
                showCancelDialog()
            }
        })
    }

    private fun setClickListeners() {
        negative_button.setOnClickListener { presenter().neverMind() }
        positive_button.setOnClickListener { presenter().requestCancelTrip() }
        notice.setOnClickListener { presenter().seeMorePolicy() }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here clears any open dialog on pause, while the fields still refer to the
        // dismissed instances.
        confirmCancelTripDialog?.dismiss()
        confirmCancelTripWithoutCostsDialog?.dismiss()
    }

    override fun cancelTripConfirmed(confirmed: Boolean) {
        if (confirmed) {
            presenter().doCancelTrip()
        } else {
            presenter().neverMind()
        }
    }

    override fun getPresenterProvider(): Provider<CancelTripPresenter> {
        return presenterProvider
    }

    private fun setCarDetails() {
        trip.vehicle?.let {
            imageHelper.loadImage(vehicleImage, it.imageUrl, R.drawable.vehicle_placeholder_large)
            vehicleMakeModel.text = formatHelper.formatVehicleMakeModel(it)
            vehicleName.text = it.name
        }

        tripDuration.text = formatHelper.getHumanReadableTripTime(trip.startTime(), trip.endTime(), trip.holdExpirationTime())
    }

    /**
     * Null states are skipped, so a null update leaves the screen as it was.
     */
    internal fun updateView(state: CancelTripViewState?) {
        if (state != null) {
            showLoadingIndicator(state.isLoading)
            positive_button.isEnabled = state.isConfirmAllowed
            originalCostView.text = state.originalCost
            changeView.text = state.change
            updatedCostView.text = state.updatedCost
            // Unavailable costs turn all three rows into refresh targets, and available costs undo
            // that.
            setRefreshState(state)
            updatePolicyLayout(state)
        }
    }

    private fun showCancelDialog() {
        // A new dialog is created for each request and shown without a tag, so repeated requests
        // can stack dialogs.
        confirmCancelTripDialog = ConfirmCancelTripDialog.newInstance(this)
        confirmCancelTripDialog?.show(supportFragmentManager, null)
    }

    private fun showCancelWithoutCostsDialog() {
        confirmCancelTripWithoutCostsDialog = CancelWithoutCostsDialog.newInstance(
                positiveAction = {
                    presenter().doCancelTrip()
                }
        )

        confirmCancelTripWithoutCostsDialog?.show(supportFragmentManager, null)
    }

    private fun setRefreshState(state: CancelTripViewState) {
        if (state.areCostsUnavailable()) {
            showErrorStates(originalCostView, changeView, updatedCostView)
        } else {
            clearErrorStates(originalCostView, changeView, updatedCostView)
        }
    }

    private fun showErrorStates(vararg items: ScreenListItem) {
        items.forEach {
            it.setValueTextColor(ContextCompat.getColor(this, R.color.faded_orange))
            it.setRefreshVisible(true)
            // The tapped row is passed along but ignored, so tapping any of the three rows asks
            // for the same estimate refresh.
            it.setOnClickListener { view -> refreshEstimate(view) }
        }
    }

    private fun clearErrorStates(vararg items: ScreenListItem) {
        items.forEach {
            it.revertValueTextColor()
            it.setRefreshVisible(false)
            // Removing the listener stops the rows from triggering refreshes once costs are
            // available again.
            it.setOnClickListener(null)
        }
    }

    private fun refreshEstimate(view: View) {
        presenter().refreshEstimate()
    }

    private fun updatePolicyLayout(state: CancelTripViewState) {
        if (state.hasPolicyMessage()) {
            notice.visibility = View.VISIBLE
            noticeMessage.text = state.policyMessage
        } else {
            // With GONE the old message text stays in noticeMessage but takes no space.
            notice.visibility = View.GONE
        }
    }

    inner class UpdateViewObserver : Observer<CancelTripViewState> {
        override fun onChanged(t: CancelTripViewState?) {
            // The null check here and the one in updateView both ignore empty emissions.
            if (t != null) {
                updateView(t)
            }
        }
    }
}
