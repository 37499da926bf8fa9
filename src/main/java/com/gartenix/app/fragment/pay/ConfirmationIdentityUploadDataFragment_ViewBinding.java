/*
 * Routes iv_back clicks of ConfirmationIdentityUploadDataFragment to its onClickViewed through a
 * debouncing listener. No fragment fields are bound, so unbind only guards against a repeat call
 * and detaches that listener.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class ConfirmationIdentityUploadDataFragment_ViewBinding implements Unbinder {
  private ConfirmationIdentityUploadDataFragment target;

  private View view7f0901ec;

  public ConfirmationIdentityUploadDataFragment_ViewBinding(
      final ConfirmationIdentityUploadDataFragment target, View source) {
    this.target = target;

    View view;
    // The view is kept only so its listener can be cleared later; the fragment gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
