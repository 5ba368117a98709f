/*
 * Contract between the report screen and its presenter: each click method fires the matching
 * LiveAction, which the view observes.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.ui.mvp.MVPPresenter;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

public interface VehicleReportPresenter extends MVPPresenter {
    LiveAction actionReportDamage();
    LiveAction actionReportAccident();

    void onClickReportDamage();
    void onClickReportAccident();
}
