/*
 * Shows a confirmation dialog for ending a trip and reports the user's choice as one Boolean
 * through an Observable. Callers create it with newInstance, then subscribe to observe, which
 * stores a result consumer and shows the fragment. Cancel, the toolbar close icon, confirm and the
 * host pausing all go through dismiss, and onDismiss hands endTripConfirmed to that consumer. Only
 * onConfirmClick sets the flag, so every other path reports false.
 */
package com.dranoza.dranoza.ui.shared;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.Tracker;

import java8.util.function.Consumer;

import javax.inject.Inject;

import rx.AsyncEmitter;
import rx.Observable;

public class EndTripDialogFragment extends DialogFragment {
    private static final String KNOWN_TO_BE_IN_ZONE = "KNOWN_TO_BE_IN_ZONE";

    @Inject Tracker tracker;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.parked_textview) View parkedView;

    /**
     * Stays false unless the confirm button was pressed before dismissal.
     */
    private boolean endTripConfirmed;
    private Dialog dialog;
    private Consumer<Boolean> confirmConsumer;

    /**
     * The flag travels in the arguments Bundle so it survives recreation; when true, the parked
     * hint is shown.
     */
    public static EndTripDialogFragment newInstance(boolean knownToBeInZone) {
        EndTripDialogFragment endTripDialogFragment = new EndTripDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KNOWN_TO_BE_IN_ZONE, knownToBeInZone);
        endTripDialogFragment.setArguments(bundle);

        return endTripDialogFragment;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Builds the dialog here instead of using the superclass result, which is why getDialog is
        // overridden to return this same instance.
        dialog = new Dialog(getActivity(), R.style.ToolbarTheme);
        dialog.setContentView(R.layout.end_trip_dialog);

        ButterKnife.bind(this, dialog);

        parkedView.setVisibility(getArguments().getBoolean(KNOWN_TO_BE_IN_ZONE) ? View.VISIBLE : View.GONE);
        setToolbar();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        confirmConsumer.accept(endTripConfirmed);
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CanInject)context).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.trackScreenView(getClass());
    }

    /**
     * Dismissing here means leaving the screen counts as a decision, so the observer receives the
     * current flag.
     */
    @Override
    public void onPause() {
        dismiss();
        super.onPause();
    }

    /**
     * The emitter body runs on each subscription, so subscribing is what shows the dialog. The
     * stored consumer emits once and completes, and BUFFER holds the value if the subscriber has
     * not requested it yet.
     */
    public Observable<Boolean> observe(FragmentManager fragmentManager, String tag) {
        return Observable.fromEmitter(emitter -> {
            confirmConsumer = confirmed -> { emitter.onNext(confirmed); emitter.onCompleted(); };
            show(fragmentManager, tag);
        }, AsyncEmitter.BackpressureMode.BUFFER);
    }

    @OnClick(R.id.end_trip_cancel) void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.end_trip_confirm) void onConfirmClick() {
        tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.CONFIRM_END_ACTION);

        endTripConfirmed = true;
        dismiss();
    }

    private void setToolbar() {
        toolbar.setTitle(R.string.end_trip_dialog_title);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(view -> dismiss());
    }
}
