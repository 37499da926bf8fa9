/*
 * Fills the fragment's fields from the given root view at construction and keeps the clickable
 * views, so that unbind can detach their listeners and clear the fields again.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.Button;
import com.hb.basemodel.view.DelEditView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

/**
 * Binds ForgetPasswordFragment's views and routes their clicks to onClickViewed; unbind may run only once.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  /**
   * iv_back is not a field of the fragment, so its view is kept only here for unbind.
   */
  private View view_iv_back;
  private View view_btn_forgetSend;

  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names what
    // needed it in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view_iv_back = view;
    // DebouncingOnClickListener drops clicks that arrive before the first has been handled, so a
    // fast double tap on send calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetSend, "field 'btn_forgetSend' and method 'onClickViewed'");
    target.btn_forgetSend = Utils.castView(view, R.id.btn_forgetSend, "field 'btn_forgetSend'", Button.class);
    view_btn_forgetSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.et_forgetEmail = Utils.findRequiredViewAsType(source, R.id.et_forgetEmail, "field 'et_forgetEmail'", DelEditView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_forgetEmail = null;
    target.btn_forgetSend = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_btn_forgetSend.setOnClickListener(null);
    view_btn_forgetSend = null;
  }
}

