package com.dranoza.dranoza.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

/**
 * Not a singleton, but every instance opens the same private DranozaPrefs file.
 */
public class SharedPreferencesProvider {

    @ForApplication @Inject
    Context context;

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE);
    }
}
