/*
 * Base for yes/no alert dialogs. The caller sets the message, title and button labels through the
 * setters before the dialog is shown, and onCreateDialog builds an AlertDialog from those fields.
 * The positive button calls the subclass's handleAction, and the optional negative button calls
 * handleNegativeAction. The same five values are written to the saved state and read back in
 * onCreateDialog after recreation, so setter values survive a configuration change. onStart and
 * onStop also report to the ApplicationStateMonitor.
 */
package com.dranoza.dranoza.ui.shared;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.dranoza.dranoza.R;

@Instrumented
public abstract class BaseDialogFragment extends DialogFragment implements TraceFieldInterface {

    private static final String BUNDLE_MESSAGE = "message";
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_AFFIRMATIVE_OPTION = "affirmative";
    private static final String BUNDLE_DISMISSIVE_OPTION = "dismissive";
    private static final String BUNDLE_DISMISSIVE_WANTED_OPTION = "dismissiveWanted";

    /**
     * String resource ids for the button labels, which stay the yes/no strings until
     * setAffirmative or setDismissive change them.
     */
    private int affirmative = R.string.dialog_yes;
    private int dismissive = R.string.dialog_no;
    private boolean dismissiveWanted = true;

    private String message;
    private String title;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs only on recreation, where the saved values replace the fields because a recreated
        // instance starts from the defaults.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString(BUNDLE_MESSAGE);
            title = savedInstanceState.getString(BUNDLE_TITLE);
            affirmative = savedInstanceState.getInt(BUNDLE_AFFIRMATIVE_OPTION);
            dismissive = savedInstanceState.getInt(BUNDLE_DISMISSIVE_OPTION);
            dismissiveWanted = savedInstanceState.getBoolean(BUNDLE_DISMISSIVE_WANTED_OPTION);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setTitle(title);

        // The positive button is always added; the negative one is added only while
        // dismissiveWanted is true.
        builder.setPositiveButton(affirmative, (dialog, which) -> handleAction());

        if (dismissiveWanted) {
            builder.setNegativeButton(dismissive, (dialog, which) -> handleNegativeAction());
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BUNDLE_MESSAGE, message);
        outState.putSerializable(BUNDLE_TITLE, title);
        outState.putInt(BUNDLE_AFFIRMATIVE_OPTION, affirmative);
        outState.putInt(BUNDLE_DISMISSIVE_OPTION, dismissive);
        outState.putBoolean(BUNDLE_DISMISSIVE_WANTED_OPTION, dismissiveWanted);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setting a label also turns the negative button back on, so hideNegativeButton only takes
     * effect if it is called after this.
     */
    public void setDismissive(int dismiss) {
        this.dismissive = dismiss;
        dismissiveWanted = true;
    }

    public void setAffirmative(int affirm) {
        this.affirmative = affirm;
    }

    public void hideNegativeButton() {
        dismissiveWanted = false;
    }

    protected abstract void handleAction();

    /**
     * Does nothing by default, so subclasses override it only when the negative button needs an
     * action.
     */
    protected void handleNegativeAction() {
        //No Op
    }


public Trace _nr_trace;

  @Override
  public void _nr_setTrace(Trace trace) {
      try {
          _nr_trace = trace;
      } catch (Exception e) {
          //Ignore
      }
  }
@Override
public void onStart() {
    super.onStart();
        // Reports the start to the monitor after the fragment's own start, and onStop reports the
        // matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
}

@Override
public void onStop() {
    super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
}
}
