package com.dranoza.dranoza.ui.mvp;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import javax.inject.Provider;

/**
 * Implements MVVM for a {@link BaseActivity}
 *
 * @param <T> The MVVM presenter type
 */
public abstract class BaseView<T extends MVPPresenter> extends BaseActivity {
    @BindView(R.id.loading_view) public FrameLayout loadingView;

    private T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before bindBaseActions, which dereferences the presenter. After a
        // configuration change it returns the retained presenter instead of a new one.
        presenter = getPresenter();
        bindBaseActions();
        Log.d("Presenters", describe(presenter) + " " + describe(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the result has no Intent, the presenter gets null extras.
        Bundle extras = data == null ? null : data.getExtras();
        // A true return means the presenter consumed the result, so the activity's default
        // handling is skipped.
        if (!presenter.onNavigationResult(requestCode, resultCode, extras)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @CallSuper
    protected void onUpPressed() {
        presenter.navigateUp();
    }

    /**
     * Get the presenter associated with this view.
     * @return The presenter associated with this view
     */
    protected T presenter() {
        return presenter;
    }

    /**
     * Set the loading indicator visibility.
     * @param show True to show the loading indicator, False to hide it
     */
    protected void showLoadingIndicator(boolean show) {
        // loading_view is bound as optional, so layouts without it leave this field null.
        if (loadingView == null) {
            throw new IllegalStateException(
                    "The loading indicator cannot be set for views of type "
                            + this.getClass().getSimpleName()
                            + " which does not define a loading indicator in its layout");
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bindBaseActions() {
        presenter.actionShowMessage().observe(this, this::showMessage);
        presenter.actionShowMessageById().observe(this, this::showMessage);
        presenter.actionShowLoadingIndicator().observe(this, this::showLoadingIndicator);
        presenter.actionNavigate().observe(this, this::navigate);
        presenter.actionOpenCustomTabsUrl().observe(this, this::openCustomTabsUrl);
        presenter.actionFinishWithResult().observe(this, this::finishWithResult);
        presenter.actionFinish().observeAction(this, this::finish);
    }

    private T getPresenter() {
        // The factory runs only when this activity has no stored presenter yet. The provider is
        // then asked for one instance.
        ViewModelProvider presenterProvider = ViewModelProviders.of(this,
                new SingleThingFactory<>(getPresenterProvider()));

        // The ViewModel.class key allows one presenter per activity, whatever its real type. The
        // cast is unchecked.
        return (T) presenterProvider.get(ViewModel.class);
    }

    private String describe(Object instance) {
        // The hash in the log shows whether a recreated activity got the same presenter instance.
        return instance.getClass().getSimpleName() + " instance: " + Integer.toHexString(instance.hashCode());
    }

    @Override
    @CallSuper
    protected void trackScreenView() {
        // getClass() gives the concrete subclass, so each screen is tracked under its own type.
        presenter().trackScreenView(getClass());
    }

    /**
     * Return a non-null provider for presenting this view.
     *
     * This method is called during onCreate(), so it must be ready to supply
     * the presenter at any time after onCreate() has started running.
     *
     * @return provider for presenting this view
     */
    @NonNull
    protected abstract Provider<T> getPresenterProvider();

    private static class SingleThingFactory<S> implements ViewModelProvider.Factory {
        private final Provider<S> provider;

        SingleThingFactory(Provider<S> provider) {
            this.provider = provider;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and whatever the provider returns is handed back as the
            // ViewModel.
            S presenter = provider.get();
            return (T) presenter;
        }
    }
}
