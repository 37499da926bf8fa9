/*
 * Connects PhoneVerifyFragment's fields to its layout's views. iv_back, btn_next and the region
 * row are routed to onViewClicked through debouncing click listeners. The region row is clickable
 * but gets no field. unbind nulls the fields, detaches the listeners and may be called only once.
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

public class PhoneVerifyFragment_ViewBinding implements Unbinder {
  private PhoneVerifyFragment target;

  private View ivBackView;
  private View btnNextView;
  /**
   * Keeps the region row only so unbind can remove its listener. The fragment has no field for it.
   */
  private View regionLayoutView;

  public PhoneVerifyFragment_ViewBinding(final PhoneVerifyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Debouncing drops clicks arriving too soon after another, avoiding double calls to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.region_tv = Utils.findRequiredViewAsType(source, R.id.region_tv, "field 'region_tv'", TextView.class);
    target.phone_verification_area_code_tv = Utils.findRequiredViewAsType(source, R.id.phone_verification_area_code_tv, "field 'phone_verification_area_code_tv'", TextView.class);
    // EditText fields are found and cast in one step, because they carry no click handler here.
    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because this view is bound for clicks and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.phone_verification_region_ll, "method 'onViewClicked'");
    regionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneVerifyFragment target = this.target;
    // A repeated unbind fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.region_tv = null;
    target.phone_verification_area_code_tv = null;
    target.phone_number_et = null;
    target.btn_next = null;

    // Listeners are cleared so the views stop calling into the fragment after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    regionLayoutView.setOnClickListener(null);
    regionLayoutView = null;
  }
}
