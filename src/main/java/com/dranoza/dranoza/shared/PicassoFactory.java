/*
 * Builds a new default Picasso from the injected application context on each createInstance call;
 * the context field must be injected first.
 */
package com.dranoza.dranoza.shared;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PicassoFactory {

    @ForApplication @Inject
    Context context;

    public Picasso createInstance() {
        return new Picasso.Builder(context).build();
    }

}
