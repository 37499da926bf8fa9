/*
 * Wires SignInWithPhoneFragment's four fields and its three clickable views. iv_back and the
 * region row are looked up only for their clicks, so they get no fragment field, only a private
 * reference here. The next button is both a field and a click source. A missing or mistyped view
 * fails in the constructor with a message naming what needed it. unbind nulls the fields, detaches
 * all three listeners, and throws if called a second time.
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
 * Binds SignInWithPhoneFragment's views and routes their clicks to onClickViewed; unbind may run only once.
 */
public class SignInWithPhoneFragment_ViewBinding implements Unbinder {
  private SignInWithPhoneFragment target;

  /**
   * Private references to the clicked views. unbind uses them to remove each listener, including
   * on views the fragment never stores.
   */
  private View view_iv_back;
  private View view_ll_signInPhone_region;
  private View view_btn_signInPhone_next;

  public SignInWithPhoneFragment_ViewBinding(final SignInWithPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Looked up only for its click, so the view is checked to exist but not cast to a type.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signInPhone_region, "method 'onClickViewed'");
    view_ll_signInPhone_region = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signInPhone_next, "field 'btn_signInPhone_next' and method 'onClickViewed'");
    // The same view serves as a field and as a click source, which is why its lookup message names
    // both.
    target.btn_signInPhone_next = Utils.castView(view, R.id.btn_signInPhone_next, "field 'btn_signInPhone_next'", Button.class);
    view_btn_signInPhone_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // Typed lookups fail here if the layout holds a different view class under that id.
    target.tv_signInPhone_region = Utils.findRequiredViewAsType(source, R.id.tv_signInPhone_region, "field 'tv_signInPhone_region'", TextView.class);
    target.tv_signInPhone_areaCode = Utils.findRequiredViewAsType(source, R.id.tv_signInPhone_areaCode, "field 'tv_signInPhone_areaCode'", TextView.class);
    target.et_signInPhone_phone = Utils.findRequiredViewAsType(source, R.id.et_signInPhone_phone, "field 'et_signInPhone_phone'", DelEditView.class);
  }

  @Override
  public void unbind() {
    SignInWithPhoneFragment target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_signInPhone_region = null;
    target.tv_signInPhone_areaCode = null;
    target.et_signInPhone_phone = null;
    target.btn_signInPhone_next = null;

    // Each listener is cleared on the same view it was set on, so the layout stops calling into
    // the fragment.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_ll_signInPhone_region.setOnClickListener(null);
    view_ll_signInPhone_region = null;
    view_btn_signInPhone_next.setOnClickListener(null);
    view_btn_signInPhone_next = null;
  }
}

