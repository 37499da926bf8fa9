/*
 * Binds LauncherCountryActivity's views for ButterKnife. The constructor looks up each view in the
 * given root, stores it in the activity's matching field, and wires the Next button to
 * onClickViewed. A required id that is missing from the layout makes the lookup throw at bind time
 * rather than leave a null field. unbind reverses all of this and may run only once.
 */
package com.gartenix.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LauncherCountryActivity_ViewBinding implements Unbinder {
  private LauncherCountryActivity target;

  private View btnNextView;

  public LauncherCountryActivity_ViewBinding(LauncherCountryActivity target) {
    // With no explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LauncherCountryActivity_ViewBinding(final LauncherCountryActivity target, View source) {
    this.target = target;

    target.ll_inflateSb = Utils.findRequiredViewAsType(source, R.id.ll_inflateSb, "field 'll_inflateSb'", LinearLayout.class);
    target.srl_country = Utils.findRequiredViewAsType(source, R.id.srl_country, "field 'srl_country'", SmartRefreshLayout.class);
    target.rlv_country = Utils.findRequiredViewAsType(source, R.id.rlv_country, "field 'rlv_country'", RecyclerView.class);
    target.ev_loading = Utils.findRequiredViewAsType(source, R.id.ev_loading, "field 'ev_loading'", QMUIEmptyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickViewed'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", QMUIRoundButton.class);
    btnNextView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables after a click, so a
    // fast double tap on Next calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LauncherCountryActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_inflateSb = null;
    target.srl_country = null;
    target.rlv_country = null;
    target.ev_loading = null;
    target.btn_next = null;

    // Removing the listener also drops the anonymous listener's captured reference to the
    // activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
