/*
 * Binds a ContactUsFragment's contact list field and routes the back button's clicks to
 * onClickViewed. unbind clears that field and detaches the listener.
 */
package com.gartenix.app.fragment.help;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View viewIvBack;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.rlv_contact = Utils.findRequiredViewAsType(source, R.id.rlv_contact, "field 'rlv_contact'", RecyclerView.class);
    // iv_back is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_contact = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
