/*
 * Connects DailyBonusFragment to its layout. The constructor finds the refresh layout and the
 * recommendation list by id, failing if either is missing, and routes back-button taps to
 * onClickViewed through a debouncing listener. unbind clears those fields and the listener, and
 * may run only once.
 */
package com.gartenix.app.fragment.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DailyBonusFragment_ViewBinding implements Unbinder {
  private DailyBonusFragment target;

  private View ivBackView;

  public DailyBonusFragment_ViewBinding(final DailyBonusFragment target, View source) {
    this.target = target;

    target.srl_daily_bonus = Utils.findRequiredViewAsType(source, R.id.srl_daily_bonus, "field 'srl_daily_bonus'", SmartRefreshLayout.class);
    target.rv_daily_recommend = Utils.findRequiredViewAsType(source, R.id.rv_daily_recommend, "field 'rv_daily_recommend'", AutoLoadRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DailyBonusFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_daily_bonus = null;
    target.rv_daily_recommend = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
