/*
 * Routes ButterKnife view binding through an injectable singleton, so callers bind a target's
 * annotated fields to a View or Dialog through an instance rather than the static call.
 */
package com.dranoza.dranoza.shared;

import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ButterKnifeWrapper {
    @Inject
    public ButterKnifeWrapper() {}

    public void bind(Object target, View source) {
        ButterKnife.bind(target, source);
    }

    public void bind(Object target, Dialog source) {
        ButterKnife.bind(target, source);
    }
}
