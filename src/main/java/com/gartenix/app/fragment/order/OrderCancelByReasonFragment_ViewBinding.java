/*
 * Connects OrderCancelByReasonFragment's cancel-type text and note input to views found by id in
 * the given root. It routes clicks on the submit button, the refund-type row and the back icon to
 * its single onClickViewed handler. unbind clears both fields and all three listeners, and it may
 * run only once.
 */
package com.gartenix.app.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class OrderCancelByReasonFragment_ViewBinding implements Unbinder {
  private OrderCancelByReasonFragment target;

  /**
   * Each clickable view is stored only so unbind can detach its listener.
   */
  private View btnPostRefundView;

  private View llChoiceRefundTypeView;

  private View ivBackView;

  @UiThread
  public OrderCancelByReasonFragment_ViewBinding(final OrderCancelByReasonFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_cancelType = Utils.findRequiredViewAsType(source, R.id.tv_cancelType, "field 'tv_cancelType'", TextView.class);
    target.et_reNote = Utils.findRequiredViewAsType(source, R.id.et_reNote, "field 'et_reNote'", EditText.class);
    // The three clickable views have no fragment fields, so onClickViewed must tell them apart by
    // the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_postRefund, "method 'onClickViewed'");
    btnPostRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choiceRefundType, "method 'onClickViewed'");
    llChoiceRefundTypeView = view;
    // Debouncing filters rapid repeat taps, so a double tap opens the type choice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelByReasonFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancelType = null;
    target.et_reNote = null;

    // Removing the listeners drops their references to the fragment held by the captured target.
    btnPostRefundView.setOnClickListener(null);
    btnPostRefundView = null;
    llChoiceRefundTypeView.setOnClickListener(null);
    llChoiceRefundTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
