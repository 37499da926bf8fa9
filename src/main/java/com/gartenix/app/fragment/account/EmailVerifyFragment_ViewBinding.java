/*
 * Wires an EmailVerifyFragment to its layout. The constructor finds the back icon, email row and
 * text, countdown text, two inputs and two buttons in the source view and stores them in the
 * fragment's fields. The back icon, send-code button and confirm button all share one handler,
 * onViewClicked, which tells them apart by view id. unbind clears the fields and listeners and
 * throws if it is called twice.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.view.DelEditView;

public class EmailVerifyFragment_ViewBinding implements Unbinder {
  private EmailVerifyFragment target;

  private View ivBackView;

  private View btnSendCodeView;

  private View qrbConfirmView;

  public EmailVerifyFragment_ViewBinding(final EmailVerifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description naming the field and method when the id is
    // absent from the source view, so a layout missing any of these ids breaks binding at once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // tv_down_time is bound without a listener; the fragment shows its countdown there when
    // emailBind is false.
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
    target.dev_email = Utils.findRequiredViewAsType(source, R.id.dev_email, "field 'dev_email'", DelEditView.class);
    target.dev_code = Utils.findRequiredViewAsType(source, R.id.dev_code, "field 'dev_code'", DelEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onViewClicked'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrb_confirm, "field 'qrb_confirm' and method 'onViewClicked'");
    // The confirm and send-code views are cast to plain Button, matching the fragment's field
    // types.
    target.qrb_confirm = Utils.castView(view, R.id.qrb_confirm, "field 'qrb_confirm'", Button.class);
    qrbConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmailVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind call hit the exception above instead of nulling
    // the fields again.
    this.target = null;

    target.iv_back = null;
    target.ll_email = null;
    target.tv_email = null;
    target.tv_down_time = null;
    target.dev_email = null;
    target.dev_code = null;
    target.btn_send_code = null;
    target.qrb_confirm = null;

    // Removing the listeners stops each of the three views from keeping the fragment reachable
    // through its click callback.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    qrbConfirmView.setOnClickListener(null);
    qrbConfirmView = null;
  }
}
