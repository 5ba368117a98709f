/*
 * Connects TermsDialog's two link views to its click handlers. The constructor finds the contract
 * and privacy views in the inflated panel and fails if either is missing. It then sets debouncing
 * listeners that call openContractLink and openPrivacyLink. unbind clears the target and both
 * listeners and may run only once.
 */
package com.dranoza.dranoza.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TermsDialog_ViewBinding implements Unbinder {
  private TermsDialog target;

  private View view2131296379;

  private View view2131296688;

  public TermsDialog_ViewBinding(final TermsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source view, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.contract_link, "method 'openContractLink'");
    view2131296379 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openContractLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_link, "method 'openPrivacyLink'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openPrivacyLink();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
