/*
 * Looks up MemoActivity's required text entry in a source view, the activity's decor view by
 * default, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  public MemoActivity_ViewBinding(MemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemoActivity_ViewBinding(MemoActivity target, View source) {
    this.target = target;

    // Fails with the field's name if the id is missing or the view is not an EditText.
    target.memoTextEntry = Utils.findRequiredViewAsType(source, R.id.memo_text_entry, "field 'memoTextEntry'", EditText.class);
  }

  @Override
  public void unbind() {
    MemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memoTextEntry = null;
  }
}
