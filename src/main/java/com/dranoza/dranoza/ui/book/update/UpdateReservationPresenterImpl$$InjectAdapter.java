/*
 * Supplies Dagger with a binding that builds UpdateReservationPresenterImpl. attach looks up a
 * binding for each of the seven constructor dependencies and for BasePresenter's member injection,
 * getDependencies reports them to the object graph, and get builds the presenter from those values
 * and then runs BasePresenter's member injection on it. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.dranoza.dranoza.ui.book.update;

import com.dranoza.dranoza.helpers.BookingHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding Binding} from Dagger as used by injector.
 */
public final class UpdateReservationPresenterImpl$$InjectAdapter extends Binding<UpdateReservationPresenterImpl> {
	private Binding<BasePresenterTools> tools;
	private Binding<AccountManager> accountManager;
	private Binding<ReservationHelper> reservationHelper;
	private Binding<FormatHelper> formatHelper;
	private Binding<ResourceHelper> resourceHelper;
	private Binding<TimeHelper> timeHelper;
	private Binding<BookingHelper> bookingHelper;
	private Binding<BasePresenter> supertype;

	/**
	 * {@link dagger.internal.Binding Binding} constructor.
	 */
	public UpdateReservationPresenterImpl$$InjectAdapter() {
		// The first key is used for constructor lookups and the "members/" key for member
		// injection. The false flag leaves the binding unscoped, so each get call builds a new
		// presenter.
		super("com.dranoza.dranoza.ui.book.update.UpdateReservationPresenterImpl", "members/com.dranoza.dranoza.ui.book.update.UpdateReservationPresenterImpl", false, UpdateReservationPresenterImpl.class);
	}

	/**
	 * Attach {@link dagger.internal.Binding Binding} to linker.
	 */
	@Override
	public void attach(Linker linker) {
		tools = (Binding<BasePresenterTools>)linker.requestBinding("com.dranoza.dranoza.ui.mvp.BasePresenterTools", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		accountManager = (Binding<AccountManager>)linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		reservationHelper = (Binding<ReservationHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.ReservationHelper", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		formatHelper = (Binding<FormatHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		resourceHelper = (Binding<ResourceHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		timeHelper = (Binding<TimeHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		bookingHelper = (Binding<BookingHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.BookingHelper", UpdateReservationPresenterImpl.class, getClass().getClassLoader());
		// The "members/" key asks only for BasePresenter's member injection, not for an instance.
		// The two extra flags relax the requirement that the type have injectable members.
		supertype = (Binding<BasePresenter>)linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BasePresenter", UpdateReservationPresenterImpl.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Register {@link dagger.internal.Binding Binding} dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(tools);
		getBindings.add(accountManager);
		getBindings.add(reservationHelper);
		getBindings.add(formatHelper);
		getBindings.add(resourceHelper);
		getBindings.add(timeHelper);
		getBindings.add(bookingHelper);
		// supertype goes in the members set rather than the get set because it only fills fields
		// of an existing object and never provides one.
		injectMembersBindings.add(supertype);
	}

	/**
	 * Get instance with injections.
	 * @return injected instance.
	 */
	@Override
	public UpdateReservationPresenterImpl get() {
		// The arguments follow the presenter constructor's parameter order, so adding or
		// reordering a constructor parameter must be mirrored here and in attach.
		UpdateReservationPresenterImpl result = new UpdateReservationPresenterImpl(tools.get(), accountManager.get(), reservationHelper.get(), formatHelper.get(), resourceHelper.get(), timeHelper.get(), bookingHelper.get());
		injectMembers(result);
		return result;
	}

	/**
	 * Inject instance.
	 * @param object object to inject.
	 */
	@Override
	public void injectMembers(UpdateReservationPresenterImpl object) {
		// Only BasePresenter's members are injected, since this presenter declares no @Inject
		// fields of its own.
		supertype.injectMembers(object);
	}
}
