/*
 * Binds SelectRegionFragment's four annotated views from the inflated layout into its fields and
 * routes back-button clicks to onClickViewed. The constructor does the lookups and wiring; unbind
 * nulls the same fields and removes the listener, and it can run only once.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class SelectRegionFragment_ViewBinding implements Unbinder {
  private SelectRegionFragment target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view7f090261;

  public SelectRegionFragment_ViewBinding(final SelectRegionFragment target, View source) {
    this.target = target;

    View view;
    // A required-view lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_country, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.rlv_country = Utils.findRequiredViewAsType(source, R.id.rlv_country, "field 'rlv_country'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_tb_back, "field 'iv_tb_back' and method 'onClickViewed'");
    target.iv_tb_back = Utils.castView(view, R.id.iv_tb_back, "field 'iv_tb_back'", ImageView.class);
    view7f090261 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap pops
    // back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.region_tv = Utils.findRequiredViewAsType(source, R.id.region_tv, "field 'region_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectRegionFragment target = this.target;
    // Calling unbind a second time throws, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.rlv_country = null;
    target.iv_tb_back = null;
    target.region_tv = null;

    view7f090261.setOnClickListener(null);
    view7f090261 = null;
  }
}
