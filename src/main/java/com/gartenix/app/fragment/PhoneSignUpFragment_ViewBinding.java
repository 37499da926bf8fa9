/*
 * Connects PhoneSignUpFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it, and for the resend button, the submit button and the region row installs a debounced
 * listener that forwards to onClickViewed. unbind() reverses that work and can succeed only once
 * per binding.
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
import com.hb.basemodel.view.DelEditView;

public class PhoneSignUpFragment_ViewBinding implements Unbinder {
  private PhoneSignUpFragment target;

  /**
   * These three keep the clickable views so unbind() can remove their listeners after the fragment
   * fields are cleared.
   */
  private View btnResendView;

  private View btnRegisterPostView;

  private View llRegionView;

  public PhoneSignUpFragment_ViewBinding(final PhoneSignUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.et_registerPhone = Utils.findRequiredViewAsType(source, R.id.et_registerPhone, "field 'et_registerPhone'", DelEditView.class);
    target.et_registerCode = Utils.findRequiredViewAsType(source, R.id.et_registerCode, "field 'et_registerCode'", DelEditView.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", DelEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onClickViewed'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", TextView.class);
    btnResendView = view;
    // The debouncing listener drops further debounced clicks until a task posted to the main
    // thread re-enables them, so a quick double tap reaches onClickViewed once.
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
    target.tv_login_phone_area_code = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_area_code, "field 'tv_login_phone_area_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'll_region' and method 'onClickViewed'");
    target.ll_region = Utils.castView(view, R.id.ll_region, "field 'll_region'", LinearLayout.class);
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.ll_register_coupon = Utils.findRequiredViewAsType(source, R.id.ll_register_coupon, "field 'll_register_coupon'", LinearLayout.class);
    target.tv_register_coupon = Utils.findRequiredViewAsType(source, R.id.tv_register_coupon, "field 'tv_register_coupon'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneSignUpFragment target = this.target;
    // A second unbind() finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_registerPhone = null;
    target.et_registerCode = null;
    target.et_invite_code = null;
    target.btn_resend = null;
    target.btn_registerPost = null;
    target.tv_login_phone_area_code = null;
    target.ll_region = null;
    target.ll_register_coupon = null;
    target.tv_register_coupon = null;

    // Removing the listeners stops the views from keeping the fragment reachable through these
    // anonymous classes.
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnRegisterPostView.setOnClickListener(null);
    btnRegisterPostView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
  }
}
