/*
 * Creates and fills UpdateReservationActivity instances for Dagger's runtime linker. attach looks
 * up one binding per injected field, plus the BaseView members binding, by string key.
 * getDependencies reports all seven of these to the linker as members-injection dependencies.
 * injectMembers copies each binding's value into the activity's fields and then hands the same
 * object to the supertype binding. attach must run before get or injectMembers, because both read
 * the bindings it stores.
 */
package com.dranoza.dranoza.ui.book.update;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.ui.mvp.BaseView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the members of {@link UpdateReservationActivity}.
 */
public final class UpdateReservationActivity$$InjectAdapter extends Binding<UpdateReservationActivity> {
  /**
   * Null until attach runs; get() on this binding yields the Provider itself, which is stored in
   * the activity rather than a presenter instance.
   */
  private Binding<Provider<UpdateReservationContract.Presenter>> presenterProvider;
  private Binding<TimeHelper> timeHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<AccountManager> accountManager;
  private Binding<ImageHelper> imageHelper;
  private Binding<ResourceHelper> resourceHelper;

  /**
   * Members-injection binding for the BaseView superclass, used so that fields declared there are
   * filled as well.
   */
  private Binding<BaseView> supertype;

  public UpdateReservationActivity$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key. The false
    // marks the binding as not singleton, so each call to get builds a new activity.
    super("com.dranoza.dranoza.ui.book.update.UpdateReservationActivity", "members/com.dranoza.dranoza.ui.book.update.UpdateReservationActivity", false, UpdateReservationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names, and the nested Presenter type is written with '$' in
    // its key string. Requesting a Provider lets the activity obtain presenter instances on demand
    // instead of receiving one fixed at injection time.
    presenterProvider = (Binding<Provider<UpdateReservationContract.Presenter>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.ui.book.update.UpdateReservationContract$Presenter>", UpdateReservationActivity.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", UpdateReservationActivity.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", UpdateReservationActivity.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("com.dranoza.dranoza.shared.AccountManager", UpdateReservationActivity.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", UpdateReservationActivity.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", UpdateReservationActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for BaseView's members injector rather than a way to construct
    // it. The trailing false and true are Dagger's mustHaveInjections and library flags.
    supertype = (Binding<BaseView>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BaseView", UpdateReservationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are members-injection dependencies; none is added to getBindings, because
    // this class is only injected into, not constructed from, other bindings.
    injectMembersBindings.add(presenterProvider);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(formatHelper);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(resourceHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateReservationActivity get() {
    UpdateReservationActivity result = new UpdateReservationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateReservationActivity object) {
    object.presenterProvider = presenterProvider.get();
    object.timeHelper = timeHelper.get();
    object.formatHelper = formatHelper.get();
    object.accountManager = accountManager.get();
    object.imageHelper = imageHelper.get();
    object.resourceHelper = resourceHelper.get();
    // The subclass's own fields are set first, then BaseView's injected fields are filled on the
    // same object.
    supertype.injectMembers(object);
  }

}
