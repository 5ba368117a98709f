/*
 * Dagger binding that fills CameraTrampolineActivity's injected fields. attach requests bindings
 * for CameraHelper, ImageFileHelper and ImageHelper, plus the members binding of BaseActivity.
 * getDependencies lists all four as member dependencies. injectMembers assigns the three fields
 * and then delegates to BaseActivity's members injection. get builds the activity with its
 * no-argument constructor and then injects it.
 */
package com.dranoza.dranoza.helpers;

import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CameraTrampolineActivity$$InjectAdapter extends Binding<CameraTrampolineActivity> {
  private Binding<CameraHelper> cameraHelper;
  private Binding<ImageFileHelper> fileHelper;
  private Binding<ImageHelper> imageHelper;
  private Binding<BaseActivity> supertype;

  public CameraTrampolineActivity$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.CameraTrampolineActivity", "members/com.dranoza.dranoza.helpers.CameraTrampolineActivity", false, CameraTrampolineActivity.class);
    }

  @Override
  public void attach(Linker linker) {
    cameraHelper = (Binding<CameraHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.CameraHelper", CameraTrampolineActivity.class, getClass().getClassLoader());
    fileHelper = (Binding<ImageFileHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageFileHelper", CameraTrampolineActivity.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", CameraTrampolineActivity.class, getClass().getClassLoader());
    // The members-only key resolves the superclass's @Inject fields. The trailing flags are
    // mustHaveInjections false and library true, so BaseActivity need not have injectable members
    // of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", CameraTrampolineActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraHelper);
    injectMembersBindings.add(fileHelper);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CameraTrampolineActivity get() {
    CameraTrampolineActivity result = new CameraTrampolineActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CameraTrampolineActivity object) {
    object.cameraHelper = cameraHelper.get();
    object.fileHelper = fileHelper.get();
    object.imageHelper = imageHelper.get();
    // Superclass fields are injected last, after this class's own three.
    supertype.injectMembers(object);
  }
}
