/*
 * Supplies the Dagger graph with the BaseActivity it was built for, exposed as a singleton Context
 * under the @ForActivity qualifier.
 */
package com.dranoza.dranoza.shared.injection;

import android.content.Context;

import com.dranoza.dranoza.shared.annotations.ForActivity;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import javax.inject.Singleton;

public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @ForActivity
    @Singleton
    Context provideActivityContext() {
        return activity;
    }
}
