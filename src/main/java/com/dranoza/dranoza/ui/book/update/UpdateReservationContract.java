/*
 * Defines the update-reservation MVP contract. The presenter takes a trip and edits to its times,
 * memo and drop-off location, runs the update and exposes view state as LiveData. It also exposes
 * one-shot LiveAction events that the screen observes to finish, to confirm leaving without
 * updating or to confirm an update without costs. The View side only shows an update-failed
 * dialog.
 */
package com.dranoza.dranoza.ui.book.update;

import android.arch.lifecycle.LiveData;

import com.dranoza.dranoza.events.update.UpdateReservationSuccess;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.book.availability.AvailabilityPresenter;
import com.dranoza.dranoza.ui.mvp.MVPPresenter;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;
import com.dranoza.dranoza.ui.mvp.livedata.LiveActionWithValue;

import org.joda.time.LocalDateTime;

public interface UpdateReservationContract {

    /**
     * Also extends AvailabilityPresenter, so a single presenter object serves both this contract
     * and the availability calls.
     */
    interface Presenter extends MVPPresenter, AvailabilityPresenter {
        void setView(View view);
        void requestViewUpdate();

        LiveData<UpdateReservationViewState> viewState();
        void updateTimes(LocalDateTime start, LocalDateTime end);
        void updateMemo(String memo);
        void updateDropOffLocation(LocationDetails dropoff);
        void updateReservation();
        void seeMorePolicy();
        void confirm();
        void requestExit();
        void setTrip(Trip trip);
        void setTrackingSource(String source);

        LiveActionWithValue<UpdateReservationSuccess> editCompleted();

        LiveAction actionDoFinish();

        LiveAction requestConfirmationToLeaveWithoutUpdating();

        LiveAction requestConfirmationForUpdateWithoutCosts();
    }

    interface View {

        void showUpdateFailedDialog(String zipUniqueCode);

    }
}
