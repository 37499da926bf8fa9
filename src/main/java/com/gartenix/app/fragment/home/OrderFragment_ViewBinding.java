/*
 * Binds an OrderFragment's tab segment, pager, title, tip text and back image from a source view
 * hierarchy into its fields, and sends clicks on the back and iv_whats images to its
 * onClickViewed. The constructor does all the binding at once, and Utils throws if any required id
 * is absent. unbind reverses it: it clears the fragment's fields and both listeners, and it may
 * run only once.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * Holds the iv_back view so that unbind can detach its listener after the fragment's field has
   * been nulled.
   */
  private View view1;

  /**
   * iv_whats has no field on the fragment, so this is the only reference unbind has for removing
   * its listener.
   */
  private View view2;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.ts_order, "field 'mTabSegment'", QMUITabSegment2.class);
    target.vp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vp_order'", ViewPager2.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view1 = view;
    // The debouncing listener ignores further clicks until the one being handled is processed, so
    // a fast double tap calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_activityTip = Utils.findRequiredViewAsType(source, R.id.tv_activityTip, "field 'tv_activityTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_whats, "method 'onClickViewed'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind finds target already null and fails loudly instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.vp_order = null;
    target.tv_topTitle = null;
    target.iv_back = null;
    target.tv_activityTip = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment, so
    // the views no longer keep it reachable.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
