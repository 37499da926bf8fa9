/*
 * Connects NotifyCenterFragment's bound fields to views found in the given root view by id, and
 * sends clicks on the settings text and the back icon to its onClickView. The click listeners are
 * debouncing, so rapid repeat taps are filtered. unbind reverses every assignment and clears the
 * listeners; it may run only once per binding.
 */
package com.gartenix.app.fragment.notify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NotifyCenterFragment_ViewBinding implements Unbinder {
  private NotifyCenterFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvOpenNotificationSettingView;

  private View ivBackView;

  @UiThread
  public NotifyCenterFragment_ViewBinding(final NotifyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or has
    // another type.
    target.rlv_notification = Utils.findRequiredViewAsType(source, R.id.rlv_notification, "field 'rlv_notification'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.srl_dashboard = Utils.findRequiredViewAsType(source, R.id.srl_dashboard, "field 'srl_dashboard'", SmartRefreshLayout.class);
    // This view is found once, then used both as the cast field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_open_notification_setting, "field 'tv_open_notification_setting' and method 'onClickView'");
    target.tv_open_notification_setting = Utils.castView(view, R.id.tv_open_notification_setting, "field 'tv_open_notification_setting'", TextView.class);
    tvOpenNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The back icon has only a click binding and no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCenterFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_notification = null;
    target.emptyView = null;
    target.srl_dashboard = null;
    target.tv_open_notification_setting = null;

    // Removing the listeners drops their references to the fragment held by the captured target.
    tvOpenNotificationSettingView.setOnClickListener(null);
    tvOpenNotificationSettingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
