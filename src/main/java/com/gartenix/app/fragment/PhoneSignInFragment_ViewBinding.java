/*
 * Connects PhoneSignInFragment's annotated fields to views in the inflated layout and forwards
 * next-button clicks to onClickViewed. The constructor finds each view by id. If one is missing or
 * has the wrong type, it fails with a message naming the field. unbind nulls the fields and
 * detaches the listener, so the fragment no longer holds the views.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.hb.basemodel.view.DelEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

/**
 * Binds PhoneSignInFragment's views and routes their clicks to onClickViewed; unbind may run only once.
 */
public class PhoneSignInFragment_ViewBinding implements Unbinder {
  private PhoneSignInFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View view_btn_phoneSignIn_next;

  public PhoneSignInFragment_ViewBinding(final PhoneSignInFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_phoneSignIn_next, "field 'btn_phoneSignIn_next' and method 'onClickViewed'");
    target.btn_phoneSignIn_next = Utils.castView(view, R.id.btn_phoneSignIn_next, "field 'btn_phoneSignIn_next'", Button.class);
    view_btn_phoneSignIn_next = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so one tap opens one verify screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_phoneSignIn_areaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneSignIn_areaCode, "field 'tv_phoneSignIn_areaCode'", TextView.class);
    target.et_phoneSignIn_phone = Utils.findRequiredViewAsType(source, R.id.et_phoneSignIn_phone, "field 'et_phoneSignIn_phone'", DelEditView.class);
  }

  @Override
  public void unbind() {
    PhoneSignInFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of touching views
    // it has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phoneSignIn_areaCode = null;
    target.et_phoneSignIn_phone = null;
    target.btn_phoneSignIn_next = null;

    view_btn_phoneSignIn_next.setOnClickListener(null);
    view_btn_phoneSignIn_next = null;
  }
}

