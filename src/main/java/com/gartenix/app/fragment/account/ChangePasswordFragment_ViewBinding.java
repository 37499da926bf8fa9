/*
 * Wires a ChangePasswordFragment to its layout. The constructor finds the back icon, refresh
 * layout, three password inputs and save button inside the source view and stores them in the
 * fragment's fields. Clicks on the back icon and the save button both go to the fragment's
 * onViewClicked. unbind reverses this and may be called only once per binding, after which the
 * fragment's view fields are null.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept so unbind can still reach the back icon and detach its listener after the fragment's
   * field has been nulled.
   */
  private View ivBackView;

  private View qrbSaveView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on back does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.et_changePassword_oldPassword = Utils.findRequiredViewAsType(source, R.id.et_changePassword_oldPassword, "field 'et_changePassword_oldPassword'", DelEditView.class);
    target.et_changePassword_newPassword = Utils.findRequiredViewAsType(source, R.id.et_changePassword_newPassword, "field 'et_changePassword_newPassword'", DelEditView.class);
    target.et_changePassword_confirmPassword = Utils.findRequiredViewAsType(source, R.id.et_changePassword_confirmPassword, "field 'et_changePassword_confirmPassword'", DelEditView.class);
    view = Utils.findRequiredView(source, R.id.qrb_changePassword_save, "field 'qrb_changePassword_save' and method 'onViewClicked'");
    target.qrb_changePassword_save = Utils.castView(view, R.id.qrb_changePassword_save, "field 'qrb_changePassword_save'", QMUIRoundButton.class);
    qrbSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.srl_refresh = null;
    target.et_changePassword_oldPassword = null;
    target.et_changePassword_newPassword = null;
    target.et_changePassword_confirmPassword = null;
    target.qrb_changePassword_save = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    qrbSaveView.setOnClickListener(null);
    qrbSaveView = null;
  }
}
