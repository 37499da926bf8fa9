/*
 * Connects SignUpFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields and routes clicks on the resend and register buttons to onClickViewed. It
 * keeps the two clickable views so unbind can remove their listeners and null every field
 * afterwards.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.hb.basemodel.view.DelEditView;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * These two views are kept only so that unbind can detach their click listeners.
   */
  private View btnResendView;
  private View btnRegisterPostView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    // The required lookups throw an exception when the id is missing or has the wrong type, so a
    // layout mismatch fails when the binding is created.
    target.et_registerEmail = Utils.findRequiredViewAsType(source, R.id.et_registerEmail, "field 'et_registerEmail'", AutoCompleteDelEditView.class);
    target.et_registerPassword = Utils.findRequiredViewAsType(source, R.id.et_registerPassword, "field 'et_registerPassword'", DelEditView.class);
    target.et_registerCode = Utils.findRequiredViewAsType(source, R.id.et_registerCode, "field 'et_registerCode'", DelEditView.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", DelEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onClickViewed'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", TextView.class);
    btnResendView = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not call onClickViewed
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registerPost, "field 'btn_registerPost' and method 'onClickViewed'");
    target.btn_registerPost = Utils.castView(view, R.id.btn_registerPost, "field 'btn_registerPost'", Button.class);
    btnRegisterPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.register_min_8 = Utils.findRequiredViewAsType(source, R.id.register_min_8, "field 'register_min_8'", TextView.class);
    target.register_least_one_letter = Utils.findRequiredViewAsType(source, R.id.register_least_one_letter, "field 'register_least_one_letter'", TextView.class);
    target.register_least_one_number = Utils.findRequiredViewAsType(source, R.id.register_least_one_number, "field 'register_least_one_number'", TextView.class);
    target.ll_register_coupon = Utils.findRequiredViewAsType(source, R.id.ll_register_coupon, "field 'll_register_coupon'", LinearLayout.class);
    target.tv_register_coupon = Utils.findRequiredViewAsType(source, R.id.tv_register_coupon, "field 'tv_register_coupon'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_registerEmail = null;
    target.et_registerPassword = null;
    target.et_registerCode = null;
    target.et_invite_code = null;
    target.btn_resend = null;
    target.btn_registerPost = null;
    target.register_min_8 = null;
    target.register_least_one_letter = null;
    target.register_least_one_number = null;
    target.ll_register_coupon = null;
    target.tv_register_coupon = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnRegisterPostView.setOnClickListener(null);
    btnRegisterPostView = null;
  }
}
