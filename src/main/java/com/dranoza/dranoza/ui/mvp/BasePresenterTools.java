/*
 * Bundles the Bus and Tracker that BasePresenter reads, so presenter subclasses inject a single
 * parameter.
 */
package com.dranoza.dranoza.ui.mvp;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.tracking.Tracker;

import javax.inject.Inject;

public class BasePresenterTools {
    final Bus bus;
    final Tracker tracker;

    @Inject
    public BasePresenterTools(Bus bus, Tracker tracker) {
        this.bus = bus;
        this.tracker = tracker;
    }
}
