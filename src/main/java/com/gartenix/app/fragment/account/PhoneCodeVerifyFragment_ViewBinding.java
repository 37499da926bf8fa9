/*
 * Connects PhoneCodeVerifyFragment's fields to the views of its inflated layout. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it. It also routes
 * clicks on iv_back, btn_resend and btn_confirm to the fragment's onViewClicked. unbind reverses
 * all of this and may be called only once.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class PhoneCodeVerifyFragment_ViewBinding implements Unbinder {
  private PhoneCodeVerifyFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment
   * fields are cleared.
   */
  private View ivBackView;
  private View btnResendView;
  private View btnConfirmView;

  public PhoneCodeVerifyFragment_ViewBinding(final PhoneCodeVerifyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that come too soon after another, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.send_code_hint_tv = Utils.findRequiredViewAsType(source, R.id.send_code_hint_tv, "field 'send_code_hint_tv'", TextView.class);
    target.area_code_tv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'area_code_tv'", TextView.class);
    target.phone_number_tv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phone_number_tv'", TextView.class);
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onViewClicked'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", Button.class);
    btnResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCodeVerifyFragment target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeat call hits the guard above.
    this.target = null;

    target.iv_back = null;
    target.send_code_hint_tv = null;
    target.area_code_tv = null;
    target.phone_number_tv = null;
    target.tv_down_time = null;
    target.code_et = null;
    target.btn_resend = null;
    target.btn_confirm = null;

    // Listeners are removed so the views no longer call back into the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
