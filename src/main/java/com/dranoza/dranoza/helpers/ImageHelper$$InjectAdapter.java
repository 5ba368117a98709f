/*
 * Dagger binding for the singleton ImageHelper. attach resolves the application-qualified Context,
 * PicassoFactory and ImageFileHelper, and getDependencies declares all three as constructor
 * dependencies. Building the helper also runs PicassoFactory.createInstance inside the
 * constructor.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ImageHelper$$InjectAdapter extends Binding<ImageHelper> {
  private Binding<android.content.Context> context;
  private Binding<com.dranoza.dranoza.shared.PicassoFactory> picassoFactory;
  private Binding<com.dranoza.dranoza.helpers.ImageFileHelper> imageFileHelper;

  public ImageHelper$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton on ImageHelper.
    super("com.dranoza.dranoza.helpers.ImageHelper", "members/com.dranoza.dranoza.helpers.ImageHelper", true, com.dranoza.dranoza.helpers.ImageHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.helpers.ImageHelper.class, getClass().getClassLoader());
    picassoFactory = (Binding<com.dranoza.dranoza.shared.PicassoFactory>) linker.requestBinding("com.dranoza.dranoza.shared.PicassoFactory", com.dranoza.dranoza.helpers.ImageHelper.class, getClass().getClassLoader());
    imageFileHelper = (Binding<com.dranoza.dranoza.helpers.ImageFileHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageFileHelper", com.dranoza.dranoza.helpers.ImageHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(picassoFactory);
    getBindings.add(imageFileHelper);
  }

  @Override
  public com.dranoza.dranoza.helpers.ImageHelper get() {
    // The ImageFileHelper binding is not singleton, so this helper gets its own ImageFileHelper
    // instance.
    return new com.dranoza.dranoza.helpers.ImageHelper(context.get(), picassoFactory.get(), imageFileHelper.get());
  }

}
