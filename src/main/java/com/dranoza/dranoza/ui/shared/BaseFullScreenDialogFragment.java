/*
 * Gives full-screen dialogs a shared layout of loading, retry and content views. Only
 * requestContent, offerRetry and resultReceived switch between these states. The resultShown flag
 * stops a resume after a successful load from posting the request again. Members are injected from
 * the host activity in onAttach, and the fragment is on the bus only between onResume and onPause,
 * so responses posted while it is paused do not reach it.
 */
package com.dranoza.dranoza.ui.shared;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.LayoutInflaterFactory;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.Tracker;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * A full-screen dialog that loads its content through the bus: it posts its request when shown
 * and on retry, and the subclass's handlers call resultReceived or offerRetry.
 */
public abstract class BaseFullScreenDialogFragment extends DialogFragment {

    /**
     * Bundle key for the dialog style passed to newInstance. Keeping it in the arguments makes it
     * survive recreation of the fragment.
     */
    private static final String STYLE_ARGUMENT = "STYLE_ARGUMENT";

    @Inject Bus bus;
    @Inject LayoutInflaterFactory layoutInflaterFactory;
    @Inject Tracker tracker;

    @BindView(com.zc.avancar.R.id.toolbar) Toolbar toolbar;
    @BindView(com.zc.avancar.R.id.loading_indicator) ProgressBar loadingIndicator;
    @BindView(R.id.loading_message) View loadingContainer;
    @BindView(R.id.retry_container) View retryContainer;
    @BindView(com.zc.avancar.R.id.recyclerview) View contentContainer;

    private Unbinder unbinder;
    private boolean resultShown;

    /**
     * Uses the class's no-argument constructor, which the framework also needs to recreate the
     * fragment. A class without an accessible one gives an IllegalArgumentException wrapping the
     * reflective error.
     */
    public static <T extends BaseFullScreenDialogFragment> T newInstance(Class<T> fragmentClass, int style) {
        try {
            T fragment = fragmentClass.newInstance();
            Bundle arguments = new Bundle();
            arguments.putInt(STYLE_ARGUMENT, style);
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a CanInject host injects the fragment. Under any other host, bus and the other
        // injected fields stay null, and onResume throws NullPointerException.
        if (context instanceof CanInject) {
            ((CanInject) context).inject(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-floating theme makes the dialog's window fill the screen.
        setStyle(getArguments().getInt(STYLE_ARGUMENT), R.style.AppTheme_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because onCreateView must return a view the framework attaches
        // itself.
        View view = inflater.inflate(R.layout.fragment_full_screen_dialog, container, false);
        // The unbinder is kept so onDestroyView can drop view references, since the fragment can
        // outlive its view.
        unbinder = ButterKnife.bind(this, view);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // getToolbarNavigationListener is asked on each click, not once. The default closes the
        // dialog.
        toolbar.setNavigationOnClickListener(v -> getToolbarNavigationListener().run());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize runs before onResume, so it always comes before the first request is posted.
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // Once content has been shown, resuming does not reload it. After a failed or unfinished
        // load the request is posted again on each resume: a load that fails, is left and is
        // returned to reloads on its own. resultShown is not saved in the instance state, so a
        // recreated fragment loads again.
        if (!resultShown) {
            requestContent();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super, mirroring the register after super in onResume.
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    /**
     * Called once the view exists, before the request is posted.
     */
    protected abstract void initialize();

    /**
     * The event posted on the bus to load the content.
     */
    protected abstract Object getRequestObject();

    protected Runnable getToolbarNavigationListener() {
        return this::dismiss;
    }

    protected void setTitle(@StringRes int title) {
        toolbar.setTitle(title);
    }

    protected void resultReceived() {
        // Marks success so later resumes skip reloading. It hides both the loading and retry views
        // and shows the content.
        resultShown = true;
        loadingContainer.setVisibility(View.GONE);
        retryContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    protected void offerRetry() {
        // Leaves the content's visibility as it is and only swaps the loading view for the retry
        // view.
        loadingContainer.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    void onRetryButtonSelected() {
        // Posts a fresh request from getRequestObject. Nothing stops repeated taps from posting
        // several requests.
        requestContent();
    }

    /**
     * Called only while the fragment is registered, from onResume or the retry button, so its own
     * handlers can receive a response posted straight back on this thread.
     */
    private void requestContent() {
        loadingContainer.setVisibility(View.VISIBLE);
        retryContainer.setVisibility(View.GONE);
        bus.post(getRequestObject());
    }
}
