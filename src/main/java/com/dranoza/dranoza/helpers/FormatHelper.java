/*
 * Turns vehicle, rate, cost, trip-time and charge data into display strings, mostly filled into
 * string resources through the application Context. Rate text is the central path: getRateTimeUnit
 * maps a unit code to a suffix, and the shared currencyFormat is set to the rate's currency and
 * formatted into format_vehicle_rate. Styled variants then wrap that string in TextAppearance
 * spans from ResourceHelper, split at its '/'. As a Singleton, one instance and its formatters
 * serve every caller.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.model.Rate;
import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Duration;

@Singleton
public class FormatHelper {

    /**
     * Bullet with a space on each side, placed between rates in both plain and spanned text.
     */
    static final String SEPARATOR = " \u2022 ";
    private final Context context;
    private final TimeHelper timeHelper;
    private final LoggingHelper loggingHelper;
    private final ResourceHelper resourceHelper;
    /**
     * Locale-default currency formatter shared by the rate methods; each of them sets its currency
     * from the rate just before formatting.
     */
    private final NumberFormat currencyFormat;
    private final NumberFormat numberFormat;

    @Inject public FormatHelper(
            @ForApplication Context context,
            TimeHelper timeHelper,
            LoggingHelper loggingHelper,
            ResourceHelper resourceHelper) {
        this.context = context;
        this.timeHelper = timeHelper;
        this.loggingHelper = loggingHelper;
        this.resourceHelper = resourceHelper;

        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.numberFormat = NumberFormat.getNumberInstance();
    }

    public String formatVehicleMakeModel(Vehicle vehicle) {
        return context.getString(R.string.format_vehicle_make_model, vehicle.getMake(), vehicle.getModel());
    }

    public String formatFullVehicleName(Vehicle vehicle) {
        return context.getString(R.string.format_full_vehicle_name, vehicle.getMake(), vehicle.getModel(), vehicle.getName());
    }

    public String formatFullVehicleInfo(Vehicle vehicle) {
        return context.getString(R.string.format_vehicle_full_info, vehicle.getMake(), vehicle.getModel(), vehicle.getName(), vehicle.getLicensePlate());
    }

    /**
     * Assumes the full name begins with the make-and-model text followed by one character. The
     * first span covers that prefix and the second starts one past it, so the gap character stays
     * unstyled.
     */
    public SpannableString formatSpannableFullVehicleName(Vehicle vehicle) {
        String fullVehicleName = formatFullVehicleName(vehicle);
        int makeAndModelStringLength = formatVehicleMakeModel(vehicle).length();
        int fullVehicleNameLength = fullVehicleName.length();

        SpannableString spannableFullName = new SpannableString(fullVehicleName);
        spannableFullName.setSpan(resourceHelper.getTextAppearance(R.style.CharcoalGreySmallToMediumText), 0, makeAndModelStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableFullName.setSpan(resourceHelper.getTextAppearance(R.style.DarkGreySmallToMediumText), makeAndModelStringLength + 1, fullVehicleNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableFullName;
    }

    /**
     * Looks up the rate for the service type and returns the unavailable text when there is none.
     */
    public String getFormattedRate(Vehicle vehicle, ServiceType serviceType) {
        Rate rate = vehicle.getRate(serviceType);
        if (rate != null) {
            String timeUnit = getRateTimeUnit(rate);
            // Currency.getInstance throws IllegalArgumentException for an ISO code it does not
            // know.
            currencyFormat.setCurrency(Currency.getInstance(rate.getCurrencyIso()));
            return context.getString(R.string.format_vehicle_rate, currencyFormat.format(rate.getPrice()), timeUnit);
        }
        return context.getString(R.string.unavailable);
    }

    public String getFormattedCost(Cost cost) {
        if (cost.currency().isPresent()) {
            return getFormattedMonetaryValue(cost.currency().get(), cost.price());
        }
        return context.getString(R.string.unavailable);
    }

    /**
     * Uses a fresh formatter on each call instead of the shared currencyFormat, so this path does
     * not touch shared state.
     */
    public String getFormattedMonetaryValue(Currency currency, float amount) {
        NumberFormat moneyFormat = NumberFormat.getCurrencyInstance();
        moneyFormat.setCurrency(currency);
        return moneyFormat.format(amount);
    }

    /**
     * Picks one of four outcomes. Both times give a start-end range, and pick-up alone gives a
     * today-at or a day-and-time text. Neither time, but an expiration, gives a held-until text.
     * Any other mix, including drop-off without pick-up, gives an empty string.
     */
    public String getHumanReadableTripTime(SerializableOptional<DateTime> pickUpTime, SerializableOptional<DateTime> dropOffTime, SerializableOptional<DateTime> offerExpirationTime) {
        if (bothPickUpAndDropOffTimePresent(pickUpTime, dropOffTime)) {
            return timeHelper.friendlyFormatStartEndTime(pickUpTime.get(), dropOffTime.get());
        } else if (pickupTimePresent(pickUpTime, dropOffTime)) {
            if (timeHelper.isToday(pickUpTime.get().toLocalDateTime()))
                return context.getString(R.string.my_trips_today_at, timeHelper.formatTime(pickUpTime.get().toLocalTime()));
            else
                return timeHelper.friendlyDayTimeFormat(pickUpTime.get().toLocalDateTime());
        } else if (onlyExpirationTimePresent(pickUpTime, dropOffTime, offerExpirationTime)) {
            return context.getString(R.string.my_trips_held_until, timeHelper.friendlyDayTimeFormat(offerExpirationTime.get().toLocalDateTime()));
        } else {
            return "";
        }
    }

    /**
     * Maps the transmission value to a string resource id; any other value returns 0, which is no
     * usable resource id, so callers must check for it.
     */
    public int getTransmissionSymbol(@NonNull String transmissionSymbol) {
        switch (transmissionSymbol) {
            case "automatic":
                return R.string.automatic_transmission_symbol;
            case "manual":
                return R.string.manual_transmission_symbol;
            default:
                return 0;
        }
    }

    public String formatFuelLevel(String percentageString) {
        // Expects a fraction, not a percent: "0.756" becomes 75.6 and rounds to 76.
        // Float.parseFloat throws NumberFormatException on text that is not a number.
        float percentageFloat = Float.parseFloat(percentageString);
        int rounded = Math.round(100 * percentageFloat);
        return context.getString(R.string.format_percentage, rounded);
    }

    public SpannableString getRateTextForRoundTrip(Rate rate) {
        return getGreenSpannableStringForRate(rate);
    }

    public SpannableString getRateTextForOneWay(Rate rate) {
        return getBlueSpannableStringForRate(rate);
    }

    /**
     * Each rate becomes one dark grey spanned entry; the output keeps the input order and is empty
     * for an empty list.
     */
    public List<CharSequence> getRateTextListForFloating(List<Rate> rateList) {
        List<CharSequence> ratesAsText = new ArrayList<>();

        for (Rate rate : rateList) {
            ratesAsText.add(new SpannableStringBuilder().append(getDarkGreySpannableStringForRate(rate)));
        }

        return ratesAsText;
    }

    /**
     * Formats at most the first three rates and joins them with SEPARATOR, as in A • B • C. An
     * empty list gives an empty Optional, and a single rate is returned alone.
     */
    public Optional<String> getCostTextForFloating(List<Rate> rateList) {
        return StreamSupport.stream(rateList).limit(3)
            .map(this::getFormattedRate)
            .reduce(this::addRateWithSeparator);
    }

    private String addRateWithSeparator(String rateOne, String rateTwo) {
        return rateOne + SEPARATOR + rateTwo;
    }

    /**
     * Two or more rates show only the first two, in blue with a separator; otherwise the first
     * rate is shown alone, so the list must hold at least one rate or get(0) throws.
     */
    public CharSequence getRateTextForFloating(List<Rate> rateList) {
        return rateList.size() > 1 ?
                getRatesForFloating(rateList) :
                new SpannableStringBuilder().append(getBlueSpannableStringForRate(rateList.get(0)));
    }

    /**
     * E.g. 79.97 and "12 km" fill charge_and_range with "80" and the range text unchanged.
     */
    public String formatChargeAndRange(float electricityLeftOnRange, String range) {
        return context.getString(R.string.charge_and_range,
                formatChargeLevel(electricityLeftOnRange),
                range);
    }

    public String abbreviateDuration(Duration duration) {
        float hours = duration.getStandardMinutes() / 60f;
        // The cast binds before the division, so fractional hours are dropped first: 26.5 hours
        // give 26 / 24 = 1 day, with 2.5 hours remaining.
        int days = (int) hours / 24;
        float remainingHours = hours % 24;

        // 1,560 minutes are 26 hours, which gives 1 day with 2 hours left and uses the long
        // format. 24 hours give 1 day with 0 left and use the days-only format. 90 minutes give 0
        // days and the hours-only format with 1.5.
        if (days > 0) {
            if (remainingHours > 0) {
                return context.getString(R.string.long_duration_abbreviation_format, days, numberFormat.format(remainingHours));
            } else {
                return context.getString(R.string.just_days_duration_abbreviation_format, days);
            }
        } else {
            return context.getString(R.string.just_hours_duration_abbreviation_format, numberFormat.format(remainingHours));
        }
    }

    @NonNull SpannableString styleText(String pricingText, @StyleRes int style) {
        SpannableString styledText = new SpannableString(pricingText);
        styledText.setSpan(resourceHelper.getTextAppearance(style), 0, pricingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    private String formatChargeLevel(float chargeLevel) {
        // A local formatter, separate from the numberFormat field, so the fraction-digit limit set
        // here does not carry over into abbreviateDuration.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        // E.g. 79.97 is within 0.05 of 80 and prints "80"; 79.9 is not and prints "79.9".
        if (isApproximatelyInteger(chargeLevel)) {
            numberFormat.setMaximumFractionDigits(0);
        } else {
            numberFormat.setMaximumFractionDigits(1);
        }

        return numberFormat.format(chargeLevel);
    }

    private boolean isApproximatelyInteger(float chargeLevel) {
        float threshold = 0.05f;
        float approximateChargeLevel = Math.round(chargeLevel);
        return Math.abs(approximateChargeLevel - chargeLevel) < threshold;
    }

    /**
     * Used for spanned and floating rate text. Unlike the public overload, it takes the Rate
     * directly and has no unavailable fallback.
     */
    private String getFormattedRate(Rate rate) {
        String timeUnit = getRateTimeUnit(rate);
        currencyFormat.setCurrency(Currency.getInstance(rate.getCurrencyIso()));
        return context.getString(R.string.format_vehicle_rate, currencyFormat.format(rate.getPrice()), timeUnit);
    }

    private CharSequence getRatesForFloating(List<Rate> rateList) {
        SpannableString rateOne = getBlueSpannableStringForRate(rateList.get(0));
        SpannableString rateTwo = getBlueSpannableStringForRate(rateList.get(1));

        SpannableString separatorSpan = new SpannableString(SEPARATOR);
        separatorSpan.setSpan(resourceHelper.getTextAppearance(R.style.BlueTextAppearance_RobotoLight),
                0, separatorSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableStringBuilder().append(rateOne).append(separatorSpan).append(rateTwo);
    }

    /**
     * The same style is passed for both parts, as in the blue and dark grey variants, so both
     * spans look alike.
     */
    private SpannableString getGreenSpannableStringForRate(Rate rate) {
        return getColouredRateString(rate,
                R.style.GreenTextAppearance_RobotoMedium,
                R.style.GreenTextAppearance_RobotoMedium);
    }

    private SpannableString getBlueSpannableStringForRate(Rate rate) {
        return getColouredRateString(rate,
                R.style.BlueTextAppearance_RobotoMedium,
                R.style.BlueTextAppearance_RobotoMedium);
    }

    private SpannableString getDarkGreySpannableStringForRate(Rate rate) {
        return getColouredRateString(rate,
                R.style.DarkGreyAppearance_RobotoMedium,
                R.style.DarkGreyAppearance_RobotoMedium);
    }

    private SpannableString getColouredRateString(Rate rate, int dollarColour, int timeUnitColour) {
        String rateDisplayName = getFormattedRate(rate);
        // Splits at the first '/', which the rate format is expected to contain. The price span
        // ends just before it and the unit span starts at it, so the slash takes the unit style.
        // Without a '/', indexOf returns -1 and setSpan rejects the range.
        int unitStartingIndex = rateDisplayName.indexOf('/');
        int unitEndingIndex = rateDisplayName.length();

        SpannableString spannableRateDisplayName = new SpannableString(rateDisplayName);
        spannableRateDisplayName.setSpan(resourceHelper.getTextAppearance(dollarColour),
                0, unitStartingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRateDisplayName.setSpan(resourceHelper.getTextAppearance(timeUnitColour),
                unitStartingIndex, unitEndingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableRateDisplayName;
    }

    private String getRateTimeUnit(Rate rate) {
        String rateTimeUnit;
        // Known codes map to localized per-unit suffixes. Any other code is logged as an exception
        // but still shown, lower-cased in the default locale, so "WEEK" becomes "week".
        switch (rate.getUnitCode()) {
            case "MIN":
                rateTimeUnit = context.getString(R.string.per_minute_rate_time_unit);
                break;
            case "HALF_HOUR":
                rateTimeUnit = context.getString(R.string.per_30_minute_rate_time_unit);
                break;
            case "HOUR":
                rateTimeUnit = context.getString(R.string.per_hour_rate_time_unit);
                break;
            case "DAY":
                rateTimeUnit = context.getString(R.string.per_day_rate_time_unit);
                break;
            default:
                loggingHelper.logException(new RuntimeException("Unrecognised time unit: " + rate.getUnitCode()));
                rateTimeUnit = rate.getUnitCode().toLowerCase(Locale.getDefault());
                break;
        }
        return rateTimeUnit;
    }

    /**
     * The three presence tests are mutually exclusive, so their order in getHumanReadableTripTime
     * does not change the result.
     */
    private boolean onlyExpirationTimePresent(SerializableOptional<DateTime> pickUpTime, SerializableOptional<DateTime> dropOffTime, SerializableOptional<DateTime> offerExpirationTime) {
        return !pickUpTime.isPresent() && !dropOffTime.isPresent() && offerExpirationTime.isPresent();
    }

    private boolean pickupTimePresent(SerializableOptional<DateTime> pickUpTime, SerializableOptional<DateTime> dropOffTime) {
        return pickUpTime.isPresent() && !dropOffTime.isPresent();
    }

    private boolean bothPickUpAndDropOffTimePresent(SerializableOptional<DateTime> pickUpTime, SerializableOptional<DateTime> dropOffTime) {
        return pickUpTime.isPresent() && dropOffTime.isPresent();
    }

}
