/*
 * Builds and fills a ReviewAndReserveActivity for the dependency-injection framework. The steps
 * run in a fixed order: attach first looks up one binding per injected field by its key string
 * through the Linker, and getDependencies reports all of them as members-injection dependencies.
 * Only after that can get or injectMembers use them. get creates the activity with its no-argument
 * constructor and hands it to injectMembers. injectMembers copies each binding's value into the
 * matching activity field, then lets the BaseActivity binding fill the inherited fields. The
 * binding fields stay null until attach has run.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.BirthdayPickerHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.ui.book.LocalDatePickerDialog;
import com.dranoza.dranoza.ui.book.LocalTimePickerDialog;
import com.dranoza.dranoza.ui.shared.BaseActivity;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ReviewAndReserveActivity$$InjectAdapter extends Binding<ReviewAndReserveActivity> {
    private Binding<ReviewAndReserveContract.Presenter> presenter;
    private Binding<ImageHelper> imageHelper;
    private Binding<FormatHelper> formatHelper;
    private Binding<TimeHelper> timeHelper;
    private Binding<Provider<ParkingRulesWidget>> parkingRulesWidgetProvider;
    private Binding<DialerHelper> dialerHelper;
    private Binding<LocalDatePickerDialog> datePicker;
    private Binding<LocalTimePickerDialog> timePicker;
    private Binding<AccountManager> accountManager;
    private Binding<BirthdayPickerHelper> birthdayPickerDialogHelper;
    private Binding<BaseActivity> supertype;

    public ReviewAndReserveActivity$$InjectAdapter() {
        // The first key says how to provide the activity and the second ("members/...") how to
        // inject an existing instance; false marks the binding as not a singleton.
        super("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity", false, ReviewAndReserveActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup passes ReviewAndReserveActivity as the requester, which the linker can name
        // when a dependency cannot be resolved.
        presenter = (Binding<ReviewAndReserveContract.Presenter>) linker.requestBinding("com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveContract$Presenter", ReviewAndReserveActivity.class, getClass().getClassLoader());
        imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", ReviewAndReserveActivity.class, getClass().getClassLoader());
        formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", ReviewAndReserveActivity.class, getClass().getClassLoader());
        timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", ReviewAndReserveActivity.class, getClass().getClassLoader());
        // The key is for a Provider rather than the widget, so the activity gets a factory it can
        // ask for a widget at each use instead of one instance fixed at injection.
        parkingRulesWidgetProvider = (Binding<Provider<ParkingRulesWidget>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget>", ReviewAndReserveActivity.class, getClass().getClassLoader());
        dialerHelper = (Binding<DialerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.DialerHelper", ReviewAndReserveActivity.class, getClass().getClassLoader());
        datePicker = (Binding<LocalDatePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalDatePickerDialog", ReviewAndReserveActivity.class, getClass().getClassLoader());
        timePicker = (Binding<LocalTimePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalTimePickerDialog", ReviewAndReserveActivity.class, getClass().getClassLoader());
        accountManager = (Binding<AccountManager>) linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", ReviewAndReserveActivity.class, getClass().getClassLoader());
        birthdayPickerDialogHelper = (Binding<BirthdayPickerHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.BirthdayPickerHelper", ReviewAndReserveActivity.class, getClass().getClassLoader());
        // The "members/" key resolves to BaseActivity's member injector rather than to a way of
        // constructing a BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", ReviewAndReserveActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding, including the superclass one, is reported only as a members-injection
        // dependency, since the values go into fields and not into constructor arguments.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(imageHelper);
        injectMembersBindings.add(formatHelper);
        injectMembersBindings.add(timeHelper);
        injectMembersBindings.add(parkingRulesWidgetProvider);
        injectMembersBindings.add(dialerHelper);
        injectMembersBindings.add(datePicker);
        injectMembersBindings.add(timePicker);
        injectMembersBindings.add(accountManager);
        injectMembersBindings.add(birthdayPickerDialogHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReviewAndReserveActivity get() {
        ReviewAndReserveActivity result = new ReviewAndReserveActivity();
        // The activity is built bare and then filled in by injectMembers, so both entry points set
        // the same fields.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReviewAndReserveActivity object) {
        // Direct assignment needs the activity's @Inject fields to be visible from this package,
        // which is why they are not private there.
        object.presenter = presenter.get();
        object.imageHelper = imageHelper.get();
        object.formatHelper = formatHelper.get();
        object.timeHelper = timeHelper.get();
        object.parkingRulesWidgetProvider = parkingRulesWidgetProvider.get();
        object.dialerHelper = dialerHelper.get();
        object.datePicker = datePicker.get();
        object.timePicker = timePicker.get();
        object.accountManager = accountManager.get();
        object.birthdayPickerDialogHelper = birthdayPickerDialogHelper.get();
        // The superclass fields are filled last, after every field declared on the activity
        // itself.
        supertype.injectMembers(object);
    }
}
