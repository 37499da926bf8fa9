/*
 * Binds LauncherGenderActivity's views for ButterKnife and wires both the Next button and the skip
 * text to the same onClickViewed, which tells them apart by view id. A required id missing from
 * the layout makes the lookup throw at bind time. unbind clears the fields and both listeners and
 * may run only once.
 */
package com.gartenix.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LauncherGenderActivity_ViewBinding implements Unbinder {
  private LauncherGenderActivity target;

  private View btnNextView;

  private View tvGenderSkipView;

  public LauncherGenderActivity_ViewBinding(LauncherGenderActivity target) {
    // With no explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LauncherGenderActivity_ViewBinding(final LauncherGenderActivity target, View source) {
    this.target = target;

    target.ll_inflateSb = Utils.findRequiredViewAsType(source, R.id.ll_inflateSb, "field 'll_inflateSb'", LinearLayout.class);
    target.srl_country = Utils.findRequiredViewAsType(source, R.id.srl_country, "field 'srl_country'", SmartRefreshLayout.class);
    target.rlv_country = Utils.findRequiredViewAsType(source, R.id.rlv_country, "field 'rlv_country'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickViewed'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", QMUIRoundButton.class);
    btnNextView = view;
    // The debouncing listener drops taps that arrive before it re-enables after a click, so a fast
    // double tap on Next runs the save-and-leave step once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    // The same local view variable is reused for the second lookup, and tvGenderSkipView keeps the
    // skip text so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_gender_skip, "field 'tv_gender_skip' and method 'onClickViewed'");
    target.tv_gender_skip = Utils.castView(view, R.id.tv_gender_skip, "field 'tv_gender_skip'", TextView.class);
    tvGenderSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LauncherGenderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_inflateSb = null;
    target.srl_country = null;
    target.rlv_country = null;
    target.btn_next = null;
    target.tv_gender_skip = null;

    // Both listeners are removed so the anonymous listeners no longer hold the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvGenderSkipView.setOnClickListener(null);
    tvGenderSkipView = null;
  }
}
