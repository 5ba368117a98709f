/*
 * Picks display text for a reservation estimate: the pre-formatted cost string when it is
 * non-empty, otherwise the numeric cost formatted with its currency code through LocaleHelper.
 */
package com.dranoza.dranoza.helpers;

import android.text.TextUtils;

import com.dranoza.dranoza.model.ReservationEstimate;

public class ReservationEstimateHelper {
    private ReservationEstimateHelper() { }

    public static String getFormattedValue(LocaleHelper localeHelper, ReservationEstimate estimate) {
        // TextUtils.isEmpty treats null like an empty string, so both cases fall through to
        // formatting.
        if (!TextUtils.isEmpty(estimate.getEstimatedCostFm())) {
            return estimate.getEstimatedCostFm();
        }

        return localeHelper.getFormattedValue(estimate.getEstimatedCost(), estimate.getCurrencyISO());
    }
}
