/*
 * Wires EditCardPayFragment to its inflated layout. The constructor looks up ten views into the
 * fragment's fields and puts a debouncing click listener on the five views that handle taps, each
 * forwarding to onClickViewed. unbind clears all of it. Each clickable view is also kept in its
 * own field here, only so unbind can detach that view's listener.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EditCardPayFragment_ViewBinding implements Unbinder {
  private EditCardPayFragment target;

  private View view7f0901ec;

  private View view7f090659;

  private View view7f0902f5;

  private View view7f090657;

  private View view7f090096;

  public EditCardPayFragment_ViewBinding(final EditCardPayFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, then cast and stored in the field, and the same view gets the
    // click listener. The message names both uses, so a missing id or wrong type reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0901ec = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the view to onClickViewed so that its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one call; a missing view or
    // wrong class throws.
    target.et_ipaylinks_card_number = Utils.findRequiredViewAsType(source, R.id.et_ipaylinks_card_number, "field 'et_ipaylinks_card_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ipaylink_expire_date, "field 'tv_ipaylink_expire_date' and method 'onClickViewed'");
    target.tv_ipaylink_expire_date = Utils.castView(view, R.id.tv_ipaylink_expire_date, "field 'tv_ipaylink_expire_date'", TextView.class);
    view7f090659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ipaylink_security_code, "field 'll_ipaylink_security_code' and method 'onClickViewed'");
    target.ll_ipaylink_security_code = Utils.castView(view, R.id.ll_ipaylink_security_code, "field 'll_ipaylink_security_code'", LinearLayout.class);
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.et_ipaylink_security_code = Utils.findRequiredViewAsType(source, R.id.et_ipaylink_security_code, "field 'et_ipaylink_security_code'", EditText.class);
    target.tv_name_on_card = Utils.findRequiredViewAsType(source, R.id.tv_name_on_card, "field 'tv_name_on_card'", TextView.class);
    target.et_ipaylinks_name = Utils.findRequiredViewAsType(source, R.id.et_ipaylinks_name, "field 'et_ipaylinks_name'", EditText.class);
    target.tv_installment_name = Utils.findRequiredViewAsType(source, R.id.tv_installment_name, "field 'tv_installment_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_installment_value, "field 'tv_installment_value' and method 'onClickViewed'");
    target.tv_installment_value = Utils.castView(view, R.id.tv_installment_value, "field 'tv_installment_value'", TextView.class);
    view7f090657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The pay button also goes through onClickViewed, where the fragment applies its own throttle
    // on top of this debouncing.
    view = Utils.findRequiredView(source, R.id.btn_pm_confirmPay, "field 'btn_pm_confirmPay' and method 'onClickViewed'");
    target.btn_pm_confirmPay = Utils.castView(view, R.id.btn_pm_confirmPay, "field 'btn_pm_confirmPay'", QMUIRoundButton.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCardPayFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the view tree after unbind; any later
    // use of them meets null.
    target.iv_back = null;
    target.et_ipaylinks_card_number = null;
    target.tv_ipaylink_expire_date = null;
    target.ll_ipaylink_security_code = null;
    target.et_ipaylink_security_code = null;
    target.tv_name_on_card = null;
    target.et_ipaylinks_name = null;
    target.tv_installment_name = null;
    target.tv_installment_value = null;
    target.btn_pm_confirmPay = null;

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the fragment through the anonymous listeners.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f090659.setOnClickListener(null);
    view7f090659 = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
    view7f090657.setOnClickListener(null);
    view7f090657 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
