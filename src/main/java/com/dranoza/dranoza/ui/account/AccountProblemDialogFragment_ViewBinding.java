/*
 * Binds the fragment's three view fields from a source view and wires the resolve button to the
 * fragment's resolveProblem. unbind clears those fields and the button's listener, and can run
 * only once.
 */
package com.dranoza.dranoza.ui.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class AccountProblemDialogFragment_ViewBinding implements Unbinder {
  private AccountProblemDialogFragment target;

  /**
   * Keeps the button so unbind can remove its listener after the target fields have been cleared.
   */
  private View view2131296714;

  public AccountProblemDialogFragment_ViewBinding(final AccountProblemDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the layout lacks the id.
    target.problemDescription = Utils.findRequiredViewAsType(source, R.id.problem_description, "field 'problemDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resolve_problem_button, "field 'resolveProblemButton' and method 'resolveProblem'");
    target.resolveProblemButton = Utils.castView(view, R.id.resolve_problem_button, "field 'resolveProblemButton'", Button.class);
    view2131296714 = view;
    // A debouncing listener ignores rapid repeated clicks, so one tap runs resolveProblem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resolveProblem();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.zc.avancar.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AccountProblemDialogFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemDescription = null;
    target.resolveProblemButton = null;
    target.toolbar = null;

    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
