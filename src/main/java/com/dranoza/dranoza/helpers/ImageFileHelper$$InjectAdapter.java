/*
 * Dagger binding that creates a new ImageFileHelper for each request, passing the
 * application-qualified Context resolved in attach. The false flag means the linker keeps no
 * single shared instance.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ImageFileHelper$$InjectAdapter extends Binding<ImageFileHelper> {
  private Binding<android.content.Context> context;

  public ImageFileHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.ImageFileHelper", "members/com.dranoza.dranoza.helpers.ImageFileHelper", false, com.dranoza.dranoza.helpers.ImageFileHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.helpers.ImageFileHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under getBindings because the Context is passed through the constructor, not a field.
    getBindings.add(context);
  }

  @Override
  public com.dranoza.dranoza.helpers.ImageFileHelper get() {
    return new com.dranoza.dranoza.helpers.ImageFileHelper(context.get());
  }

}
