package com.dranoza.dranoza.ui.shared;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.Tracker;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment with useful functions defined for common tasks.
 */

@Instrumented
public class BaseFragment<T> extends Fragment implements TraceFieldInterface {

    private Snackbar snackbar;

    @Inject
    protected LoggingHelper loggingHelper;

    @Inject
    protected Tracker tracker;

    /**
     * Left package-visible so the inject adapter can assign it.
     */
    @Inject Bus bus;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Members are injected only when the host implements CanInject. Otherwise they stay null,
        // which is why logging and bus use are checked for null.
        if (activity instanceof CanInject) {
            ((CanInject) activity).inject(this);
        }

        logLifecycleEvent(LoggingHelper.LifecycleEvent.ATTACHED);
    }

    @Override
    public void onStart() {
        // Here the New Relic monitor is told before super.onStart; in onStop it is told after
        // super.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        logLifecycleEvent(LoggingHelper.LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();

        logLifecycleEvent(LoggingHelper.LifecycleEvent.RESUME);
        // The screen view is tracked on every resume, including returns from other screens.
        trackScreenView();

        // The fragment is registered only while resumed, so bus events reach it only then. Keep
        // this paired with the unregister in onPause.
        if(bus != null) {
            bus.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        logLifecycleEvent(LoggingHelper.LifecycleEvent.PAUSE);

        // The snackbar is indefinite, so it is dismissed here or it would stay after the fragment
        // pauses.
        hideSnackbar();

        if(bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        logLifecycleEvent(LoggingHelper.LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Dispatches the onActivityResult callback called to the appropriate fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Child requests are started by the outermost BaseFragment, so the result arrives here and
        // is passed down to visible, non-removing BaseFragment children.
        for (Fragment fragment : findChildFragments())
        {
            if(isActiveFragment(fragment))
            {
                //Check if it is a base fragment, if so call back to that fragment,
                //else the caller fragment is calling back directly, so no need to call again
                if(fragment instanceof BaseFragment)
                {
                	fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Overrides startActivityForResult so that the activity reference is always the
     * topmost activity and not the activity at the lowest in the hierarchy,
     * resulting in the result being dispersed to the top most fragment.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Each BaseFragment parent passes the request up again, so the outermost BaseFragment
        // starts it. The method is final to keep this routing intact.
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            parent.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    public Bus getBus() {
        return bus;
    }

    public void post(Object activationMessage) {
        // Requires the bus to have been injected.
        bus.post(activationMessage);
    }

    public void showMessage(String message) {
        makeToast(message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(int stringId) {
        makeToast(stringId, Toast.LENGTH_LONG).show();
    }

    public void showQuickMessage(String message) {
        makeToast(message, Toast.LENGTH_SHORT).show();
    }

    protected void trackScreenView() {
        if (tracker != null) {
            tracker.trackScreenView(getClass());
        }
    }

    /**
     *
     * @deprecated
     * Use assertHostImplements instead which will traverse the full parent chain
     */
    @Deprecated
    protected void assertActivityImplements(Class<?> interfaceClass) {
        FragmentHostHelper.assertActivityImplements(this, interfaceClass);
    }

    /**
     * @deprecated must use assertHostImplements to reliably check as fragments can be nested
     * within multiple fragments leading to the host not implementing the interface within
     * the hierarchy
     */
    @Deprecated
    protected void assertParentFragmentImplements(Class<?> interfaceClass) {
        FragmentHostHelper.assertParentFragmentImplements(this, interfaceClass);
    }

    /**
     * Checks to ensure the fragment, activity are the fragments activity or any fragment in the parent
     * fragment hierarchy implements the specified interfaceClass.
     *
     * @param interfaceClass the interface that should be implemented
     */
    protected void assertHostImplements(Class<?> interfaceClass) {
        FragmentHostHelper.assertHostImplements(this, interfaceClass);
    }

    protected void assertArgumentsSet() {
        if(getArguments() == null) {
            throw new IllegalStateException("Arguments are not set");
        }
    }

    /**
     * Returns null when the fragment has no view. An action id of 0 or less shows no action
     * button. The snackbar is kept so hideSnackbar and onPause can dismiss it; a new one replaces
     * the reference.
     */
    protected Snackbar showSnackbar(int message, int action, View.OnClickListener listener) {
        View layout = getView();

        if (layout != null) {
            snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_INDEFINITE);

            if(action > 0) {
                snackbar.setAction(action, listener);
            }

            snackbar.show();

            return snackbar;
        }

        return null;
    }

    protected void hideSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Makes a toast that is displayed at the top of the screen, below the action bar
     * @param message String to show in toast message
     * @return Toast shown to the user
     */
    protected Toast showMessageTop(String message) {
        Toast toast = makeToast(message, Toast.LENGTH_LONG);
        // The host must be an AppCompatActivity with a support action bar. The y offset equals the
        // bar's height, so the toast sits just below it.
        toast.setGravity(Gravity.TOP, 0, ((AppCompatActivity)this.getActivity()).getSupportActionBar().getHeight());
        toast.show();
        return toast;
    }

    /**
     * The host activity must implement ProgressBarView, or the cast fails.
     */
    protected void hideActionBarLoadingIndicator() {
        ((ProgressBarView) getActivity()).hideActionBarLoadingIndicator();
    }

    protected void showActionBarLoadingIndicator() {
        ((ProgressBarView) getActivity()).showActionBarLoadingIndicator();
    }

    /**
     * @return the PArentFragment if it exists; otherwise will return the hostActivity
     */
    protected T getHostActivityOrFragment(){
        // Unchecked cast: the caller's T must fit whichever host is returned, parent fragment
        // first.
        return (T) (getParentFragment() == null ? getHostActivity() : getParentFragment());
    }

    /**
     * @return the hostActivity
     */
    protected T getHostActivity(){
        return (T) getActivity();
    }


    protected void dismissDialogFragment(String tag){
        android.support.v4.app.Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // Only the child fragment manager is searched. Nothing happens if the tag is missing or
        // the fragment is not a DialogFragment.
        if(fragment instanceof DialogFragment){
            ((DialogFragment)fragment).dismiss();

        }
    }


    private Toast makeToast(String message, int duration) {
        return Toast.makeText(getActivity(), message, duration);
    }

    private Toast makeToast(int stringId, int duration) {
        return Toast.makeText(getActivity(), stringId, duration);
    }

    private List<Fragment> findChildFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        // getFragments may return null, so it is turned into an empty list and the loop in
        // onActivityResult needs no check.
        if (fragments == null || fragments.isEmpty()) {
            fragments = Collections.emptyList();
        }

        return fragments;
    }

    private boolean isActiveFragment(Fragment fragment) {
        // Null, hidden or removing children are skipped.
        return fragment != null && !fragment.isHidden() && !fragment.isRemoving();
    }

    private void logLifecycleEvent(final LoggingHelper.LifecycleEvent event) {
        if (loggingHelper != null) {
            loggingHelper.logEvent(this, event);
        }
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
public void onStop() {
    super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
}
}
