/*
 * Fills AuthenticationFragment's view fields from the inflated layout and routes clicks on the
 * continue, foreigner and back views to onClickViewed. unbind undoes both, after which the binding
 * cannot be reused.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners it set.
   */
  private View qmuiContinueView;

  private View qmuiForeignerView;

  private View ivBackView;

  @UiThread
  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    this.target = target;

    View view;
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.include_step1 = Utils.findRequiredViewAsType(source, R.id.include_step1, "field 'include_step1'", LinearLayout.class);
    target.include_step2 = Utils.findRequiredViewAsType(source, R.id.include_step2, "field 'include_step2'", LinearLayout.class);
    target.iv_idcard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'iv_idcard'", QMUIRadiusImageView2.class);
    target.tv_front = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tv_front'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.include_step3 = Utils.findRequiredViewAsType(source, R.id.include_step3, "field 'include_step3'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", QMUIRadiusImageView2.class);
    target.include_step4 = Utils.findRequiredViewAsType(source, R.id.include_step4, "field 'include_step4'", LinearLayout.class);
    target.iv_avatar_error = Utils.findRequiredViewAsType(source, R.id.iv_avatar_error, "field 'iv_avatar_error'", QMUIRadiusImageView2.class);
    target.include_step5 = Utils.findRequiredViewAsType(source, R.id.include_step5, "field 'include_step5'", LinearLayout.class);
    target.iv_avatar_success = Utils.findRequiredViewAsType(source, R.id.iv_avatar_success, "field 'iv_avatar_success'", QMUIRadiusImageView2.class);
    // The view is looked up once and used both for the field and for the click listener, so both
    // refer to the same button.
    view = Utils.findRequiredView(source, R.id.qmui_continue, "field 'qmui_continue' and method 'onClickViewed'");
    target.qmui_continue = Utils.castView(view, R.id.qmui_continue, "field 'qmui_continue'", QMUIButton.class);
    qmuiContinueView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap cannot run initStepClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmui_foreigner, "field 'qmui_foreigner' and method 'onClickViewed'");
    target.qmui_foreigner = Utils.castView(view, R.id.qmui_foreigner, "field 'qmui_foreigner'", QMUIButton.class);
    qmuiForeignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The back view has no field in the fragment; it only gets a listener.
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
    AuthenticationFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.include_step1 = null;
    target.include_step2 = null;
    target.iv_idcard = null;
    target.tv_front = null;
    target.tv_desc = null;
    target.include_step3 = null;
    target.iv_avatar = null;
    target.include_step4 = null;
    target.iv_avatar_error = null;
    target.include_step5 = null;
    target.iv_avatar_success = null;
    target.qmui_continue = null;
    target.qmui_foreigner = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    qmuiContinueView.setOnClickListener(null);
    qmuiContinueView = null;
    qmuiForeignerView.setOnClickListener(null);
    qmuiForeignerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
