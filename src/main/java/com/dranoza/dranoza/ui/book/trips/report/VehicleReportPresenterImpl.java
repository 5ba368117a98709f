/*
 * Presenter whose two click methods each fire the matching LiveAction. Each action is created once
 * per presenter, and the accessors return that same instance, so a view that observes an action
 * sees every call the click methods make on it.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

import javax.inject.Inject;

public class VehicleReportPresenterImpl extends BasePresenter implements VehicleReportPresenter {
    private final LiveAction actionReportAccident = new LiveAction();
    private final LiveAction actionReportDamage = new LiveAction();

    @Inject
    VehicleReportPresenterImpl(BasePresenterTools tools) {
        super(tools);
    }

    @Override
    public LiveAction actionReportDamage() {
        return actionReportDamage;
    }

    @Override
    public LiveAction actionReportAccident() {
        return actionReportAccident;
    }

    @Override
    public void onClickReportDamage() {
        actionReportDamage.call();
    }

    @Override
    public void onClickReportAccident() {
        actionReportAccident.call();
    }
}
