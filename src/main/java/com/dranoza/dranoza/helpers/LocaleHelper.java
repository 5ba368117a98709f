/*
 * Formats locales as language or language-country codes, and formats money amounts. The static
 * methods and getLocale read the JVM default locale, while getCurrentLocaleCode reads the
 * Context's resource configuration, so the two can differ.
 */
package com.dranoza.dranoza.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

public class LocaleHelper {

    private final Context context;

    @Inject
    public LocaleHelper(@ForApplication Context context) {
        this.context = context;
    }

    public static String format(Locale locale) {
        // A locale with no country yields only the language, such as "fr". Otherwise the result is
        // a hyphenated pair such as "en-US".
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }

        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    public static String formatDefaultLocale() {
        return format(Locale.getDefault());
    }

    public static String getSystemCurrencyISO() {
        // Currency.getInstance throws IllegalArgumentException when the default locale's country
        // is not supported.
        Currency currency = Currency.getInstance(Locale.getDefault());
        return currency.getCurrencyCode();
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getCurrentLocaleCode() {
        return format(getCurrentLocale());
    }

    public String getFormattedValue(float value, String currencyISO) {
        // Number style comes from the default locale and the symbol from the given code. For
        // example, 12.5f with "EUR" under Locale.US gives "€12.50".
        NumberFormat formatter = NumberFormat.getCurrencyInstance(getLocale());
        Currency currency = Currency.getInstance(currencyISO);
        formatter.setCurrency(currency);
        return formatter.format(value);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Locale getCurrentLocale() {
        // From Android N, the first entry of the locale list is used. Earlier versions have only
        // the single locale field.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }
}
