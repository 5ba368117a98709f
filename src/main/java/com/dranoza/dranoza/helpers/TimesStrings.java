/*
 * Supplies the localized words and abbreviations used to show times and durations. Each accessor
 * looks up one string resource through ResourceHelper on every call, so nothing is cached. The
 * accessors are protected, so only subclasses and code in this package can read them.
 */
package com.dranoza.dranoza.helpers;

import com.dranoza.dranoza.R;

import javax.inject.Inject;

public class TimesStrings {

    private final ResourceHelper resourceHelper;

    @Inject
    public TimesStrings(ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    protected String zeroTime() {
        return resourceHelper.getString(R.string.zero_time);
    }

    /**
     * The singular/plural pairs let callers choose a word from the count, for example "day" for 1
     * and "days" otherwise.
     */
    protected String pluralDays() {
        return resourceHelper.getString(R.string.plural_days);
    }

    protected String singularDay() {
        return resourceHelper.getString(R.string.singular_day);
    }

    protected String pluralHours() {
        return resourceHelper.getString(R.string.plural_hours);
    }

    protected String singularHour() {
        return resourceHelper.getString(R.string.singular_hour);
    }

    protected String pluralMinutes() {
        return resourceHelper.getString(R.string.plural_minutes);
    }

    protected String singularMinute() {
        return resourceHelper.getString(R.string.singular_minute);
    }

    /**
     * The short forms pair with shortMinutes for compact hour-and-minute displays.
     */
    protected String shortHours() {
        return resourceHelper.getString(R.string.hours_short);
    }

    protected String shortMinutes() {
        return resourceHelper.getString(R.string.minutes_short);
    }

}
