/*
 * Gives every activity a shared lifecycle. onCreate builds a per-activity graph by extending the
 * application's graph with ActivityModule. onResume registers the activity and its logout listener
 * on the bus and starts shake detection, and onPause undoes these in reverse order. Subclasses get
 * helpers for posting events, toasts, navigation, custom-tab links and an optional action-bar
 * spinner, and fragments inject themselves through inject. Because bus registration lasts only
 * from resume to pause, events posted while an activity is paused do not reach it.
 */
package com.dranoza.dranoza.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.seismic.ShakeDetector;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.shared.CustomTabsHelper;
import com.dranoza.dranoza.shared.injection.ActivityModule;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.shared.injection.ObjectGraphRoot;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.dranoza.ui.mvp.NavigationRequest;

import javax.inject.Inject;

import butterknife.ButterKnife;
import dagger.ObjectGraph;

/**
 * Base of every activity: builds the activity's object graph and injects itself, is on the bus
 * while resumed, and goes back to the start when the user is logged out. A shake opens the
 * developer settings.
 */
public class BaseActivity extends AppCompatActivity implements CanInject, ProgressBarView, ShakeDetector.Listener {

    @Inject public AppNavigationHelper appNavigationHelper;
    @Inject protected WebRedirectHelper webRedirectHelper;
    @Inject protected LoggingHelper loggingHelper;
    @Inject protected Tracker tracker;
    @Inject protected CustomTabsHelper customTabsHelper;
    @Inject protected Bus bus;

    private ObjectGraph activityGraph;
    private ShakeDetector shakeDetector;
    private ProgressBar actionBarLoadingIndicator;

    /**
     * Registered beside the activity itself, because the bus only finds the handlers declared by
     * the registered object's own class.
     */
    private final Object logoutListener = new Object() {
        // Clearing the task removes every activity in it, and finish ends this one. The listener
        // is registered only while resumed, so only the foreground activity reacts to a
        // LogoutEvent.
        @Subscribe
        public void onLogout(LogoutEvent event) {
            startActivity(new Intent(BaseActivity.this, LauncherActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    };

    /**
     * The application must implement ObjectGraphRoot, as DranozaApplication does. Its graph must
     * already exist, which holds once Application.onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so subclasses and restored fragments find their members set.
        activityGraph = ((ObjectGraphRoot) getApplication()).getObjectGraph().plus(new ActivityModule(this));
        activityGraph.inject(this);
        super.onCreate(savedInstanceState);
        // Created here, but it only listens to the sensor between onResume and onPause, so it
        // stays off in the background.
        shakeDetector = new ShakeDetector(this);
    }

    /**
     * Binds the activity's views and click handlers (its generated _ViewBinding) once the layout
     * is set.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // super must run first so the views exist when ButterKnife looks them up. Content set
        // through the View overload of setContentView is not bound here.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This must stay paired with the unregister in onPause, because Otto throws
        // IllegalArgumentException when asked to unregister handlers that are not registered.
        bus.register(this);
        bus.register(logoutListener);
        shakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        // Runs on every resume, so returning to this activity from another one counts as a new
        // screen view. Subclasses can override trackScreenView.
        trackScreenView();
    }

    @Override
    protected void onPause() {
        // Undoes onResume in reverse order before the framework pauses the activity.
        shakeDetector.stop();
        bus.unregister(logoutListener);
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public void inject(Object injectionTarget) {
        // Targets injected here get the ActivityModule bindings as well as the application's.
        activityGraph.inject(injectionTarget);
    }

    public Bus getBus() {
        return bus;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(@StringRes int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
    }

    public void navigate(NavigationRequest navigationRequest) {
        appNavigationHelper.navigate(this, navigationRequest);
    }

    public void openCustomTabsUrl(String url) {
        webRedirectHelper.openUrl(this, true, null, getSupportFragmentManager(), url);
    }

    public void finishWithResult(Integer result) {
        // The result must not be null, because it is unboxed to an int for setResult.
        setResult(result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow goes to onUpPressed and is reported as handled. By default
        // that just finishes; subclasses override onUpPressed to do something else.
        if (item.getItemId() == android.R.id.home) {
            onUpPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onUpPressed() {
        finish();
    }

    protected void trackScreenView() {
        tracker.trackScreenView(getClass());
    }

    /**
     * Activities that show a loading indicator in the action bar return true.
     */
    protected boolean usesActionbarLoadingIndicator() {
        return false;
    }

    public void showActionBarLoadingIndicator(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing unless the subclass opts in through usesActionbarLoadingIndicator and the
        // activity has an action bar.
        if (!usesActionbarLoadingIndicator() || actionBar == null) {
            return;
        }
        // The spinner is created once and attached as the custom view, aligned to the end. Later
        // calls only toggle whether the custom view is shown.
        if (actionBarLoadingIndicator == null) {
            actionBarLoadingIndicator = new ProgressBar(this);
            actionBar.setCustomView(actionBarLoadingIndicator, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
        actionBar.setDisplayShowCustomEnabled(show);
    }

    @Override
    public void showActionBarLoadingIndicator() {
        showActionBarLoadingIndicator(true);
    }

    @Override
    public void hideActionBarLoadingIndicator() {
        showActionBarLoadingIndicator(false);
    }

    @Override
    public void hearShake() {
        // In every activity built on this class, each shake starts a new developer info screen.
        startActivity(new Intent(this, DeveloperInfoActivity.class));
    }
}
