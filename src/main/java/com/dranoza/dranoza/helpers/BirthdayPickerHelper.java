/*
 * Shows a spinner birthdate picker whose allowed range and default date come from the current year
 * supplied by TimeHelper; the dialog is already showing when it is returned.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import com.tsongkha.spinnerdatepicker.BirthdatePickerDialog;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDate;

@Singleton
public class BirthdayPickerHelper {
    private final TimeHelper timeHelper;

    @Inject
    public BirthdayPickerHelper(TimeHelper timeHelper) {
        this.timeHelper = timeHelper;
    }

    public BirthdatePickerDialog showBirthdayPicker(Context context,
                                                    BirthdatePickerDialog.OnBirthdateSetListener callBack,
                                                    LocalDate birthdate) {
        BirthdatePickerDialog dialog =
                new BirthdatePickerDialog(context,
                        callBack,
                        defaultBirthdate(birthdate),
                        oldestBirthdate(),
                        yougestBirthdate());
        dialog.show();
        return dialog;
    }

    /**
     * For current year Y the range runs from 1 January of Y-110 to 31 December of Y-16, so anyone
     * born at any point in Y-16 can still be selected.
     */
    LocalDate oldestBirthdate() {
        return new LocalDate(getCurrentYear() - 110, 1, 1);
    }

    LocalDate defaultBirthdate(LocalDate birthdate) {
        // A null birthdate defaults to 15 June of Y-30. A given birthdate is passed through
        // unchanged, even if it lies outside the range.
        return birthdate == null ?
                new LocalDate(getCurrentYear() - 30, 6, 15) :
                birthdate;
    }

    LocalDate yougestBirthdate() {
        return new LocalDate(getCurrentYear() - 16, 12, 31);
    }

    private int getCurrentYear() {
        return timeHelper.getCurrentLocalDate().getYear();
    }
}
