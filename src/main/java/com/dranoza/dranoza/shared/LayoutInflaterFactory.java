/*
 * Wraps LayoutInflater.from in an injectable singleton, so callers get a context's inflater from
 * an instance rather than the static method.
 */
package com.dranoza.dranoza.shared;

import android.content.Context;
import android.view.LayoutInflater;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LayoutInflaterFactory {

    @Inject
    public LayoutInflaterFactory() {
        // used by injector
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
