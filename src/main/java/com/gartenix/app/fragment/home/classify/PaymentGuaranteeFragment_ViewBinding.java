/*
 * Binds PaymentGuaranteeFragment's six annotated fields to views in its layout and sends taps on
 * the ship button and back arrow to onClickViewed. unbind reverses this, and only once. Each
 * lookup is required, so the layout must contain every listed id with a matching view class.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PaymentGuaranteeFragment_ViewBinding implements Unbinder {
  private PaymentGuaranteeFragment target;

  /**
   * Stored clickable views, kept so unbind can remove their listeners after the fragment's fields
   * are set to null.
   */
  private View view7f0800d0;

  private View view7f080344;

  public PaymentGuaranteeFragment_ViewBinding(final PaymentGuaranteeFragment target, View source) {
    this.target = target;

    View view;
    target.ll_inflateStateBar = Utils.findRequiredViewAsType(source, R.id.ll_inflateStateBar, "field 'll_inflateStateBar'", LinearLayout.class);
    target.ns_payment_guarantee = Utils.findRequiredViewAsType(source, R.id.ns_payment_guarantee, "field 'ns_payment_guarantee'", NestedScrollView.class);
    target.rl_payment_guarantee_title = Utils.findRequiredViewAsType(source, R.id.rl_payment_guarantee_title, "field 'rl_payment_guarantee_title'", RelativeLayout.class);
    target.iv_payment_guarantee = Utils.findRequiredViewAsType(source, R.id.iv_payment_guarantee, "field 'iv_payment_guarantee'", ImageView.class);
    // The ship button is both a field and a click source, so it is found untyped once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_to_ship, "field 'btn_to_ship' and method 'onClickViewed'");
    target.btn_to_ship = Utils.castView(view, R.id.btn_to_ship, "field 'btn_to_ship'", QMUIRoundButton.class);
    view7f0800d0 = view;
    // Taps are debounced before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    // iv_back gets only a listener, since the fragment declares no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view7f080344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentGuaranteeFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_inflateStateBar = null;
    target.ns_payment_guarantee = null;
    target.rl_payment_guarantee_title = null;
    target.iv_payment_guarantee = null;
    target.btn_to_ship = null;
    target.tv_topTitle = null;

    // Removing the listeners drops their references to the fragment.
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f080344.setOnClickListener(null);
    view7f080344 = null;
  }
}
