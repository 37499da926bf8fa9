/*
 * Binds a CouponsFragment to its inflated layout: the constructor stores a tab segment and a view
 * pager in the fragment's fields and sends back-icon clicks to onClickViewed. unbind clears these
 * fields and the listener.
 */
package com.gartenix.app.fragment.earn.reward;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  private View view7f0901ec;

  public CouponsFragment_ViewBinding(final CouponsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tb_rewardFun, "field 'mTabSegment'", QMUITabSegment.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_rewardFun, "field 'vp_container'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CouponsFragment target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.vp_container = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
