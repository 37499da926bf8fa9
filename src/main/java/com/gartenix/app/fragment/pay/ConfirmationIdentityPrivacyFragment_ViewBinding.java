/*
 * Connects ConfirmationIdentityPrivacyFragment to its inflated layout. The constructor stores the
 * RecyclerView in the fragment's field and routes iv_back clicks to onClickViewed through a
 * debouncing listener, and unbind undoes both.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class ConfirmationIdentityPrivacyFragment_ViewBinding implements Unbinder {
  private ConfirmationIdentityPrivacyFragment target;

  private View view7f0901ec;

  public ConfirmationIdentityPrivacyFragment_ViewBinding(final ConfirmationIdentityPrivacyFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the layout lacks this id or the view is not a
    // RecyclerView.
    target.rv_confirmation_privacy = Utils.findRequiredViewAsType(source, R.id.rv_confirmation_privacy, "field 'rv_confirmation_privacy'", RecyclerView.class);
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
    ConfirmationIdentityPrivacyFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_confirmation_privacy = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
