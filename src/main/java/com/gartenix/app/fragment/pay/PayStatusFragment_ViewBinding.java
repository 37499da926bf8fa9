/*
 * Wires a pay-status fragment's views and click handling to the fragment's fields after its layout
 * is inflated, then releases them on unbind. The constructor looks up six views in the given
 * source view, assigns them to the fragment, and routes clicks on both clickable text views to the
 * same handler. The two clickable views are also kept here so unbind can detach their listeners.
 * Unbind must come after construction and may run only once.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class PayStatusFragment_ViewBinding implements Unbinder {
  private PayStatusFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View lookOtherOrderView;

  private View paySBackHomeView;

  public PayStatusFragment_ViewBinding(final PayStatusFragment target, View source) {
    this.target = target;

    target.tv_payDetailDescribe = Utils.findRequiredViewAsType(source, R.id.tv_payDetail_describe, "field 'tv_payDetailDescribe'", TextView.class);
    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_lookOtherOrder, "field 'tv_lookOtherOrder' and method 'onClickViewed'");
    target.tv_lookOtherOrder = Utils.castView(view, R.id.tv_lookOtherOrder, "field 'tv_lookOtherOrder'", TextView.class);
    lookOtherOrderView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paySBackHome, "field 'tv_paySBackHome' and method 'onClickViewed'");
    target.tv_paySBackHome = Utils.castView(view, R.id.tv_paySBackHome, "field 'tv_paySBackHome'", TextView.class);
    paySBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    target.rlv_cartMightLike = Utils.findRequiredViewAsType(source, R.id.rlv_cartMightLike, "field 'rlv_cartMightLike'", RecyclerView.class);
    target.tv_cashBackDescribe = Utils.findRequiredViewAsType(source, R.id.tv_cashBackDescribe, "field 'tv_cashBackDescribe'", TextView.class);
    target.tv_targetEmail = Utils.findRequiredViewAsType(source, R.id.tv_targetEmail, "field 'tv_targetEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    PayStatusFragment target = this.target;
    // Clearing target first makes any second unbind call fail here rather than null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_payDetailDescribe = null;
    target.tv_lookOtherOrder = null;
    target.tv_paySBackHome = null;
    target.rlv_cartMightLike = null;
    target.tv_cashBackDescribe = null;
    target.tv_targetEmail = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    lookOtherOrderView.setOnClickListener(null);
    lookOtherOrderView = null;
    paySBackHomeView.setOnClickListener(null);
    paySBackHomeView = null;
  }
}
