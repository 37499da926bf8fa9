/*
 * Binds a Re_dashboardFragment to its layout: the constructor stores two TextViews, a tab segment
 * and a view pager in the fragment's fields. unbind nulls all four and may run only once.
 */
package com.gartenix.app.fragment.earn.reward;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class Re_dashboardFragment_ViewBinding implements Unbinder {
  private Re_dashboardFragment target;

  public Re_dashboardFragment_ViewBinding(Re_dashboardFragment target, View source) {
    this.target = target;

    target.tv_db_point = Utils.findRequiredViewAsType(source, R.id.tv_db_point, "field 'tv_db_point'", TextView.class);
    // These ids match the ones CouponsFragment binds, so both fragments' layouts must contain
    // them.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tb_rewardFun, "field 'mTabSegment'", QMUITabSegment.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_rewardFun, "field 'vp_container'", ViewPager.class);
    target.tv_updateEarnT = Utils.findRequiredViewAsType(source, R.id.tv_updateEarnT, "field 'tv_updateEarnT'", TextView.class);
  }

  @Override
  public void unbind() {
    Re_dashboardFragment target = this.target;
    // The target field is cleared before the views, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_db_point = null;
    target.mTabSegment = null;
    target.vp_container = null;
    target.tv_updateEarnT = null;
  }
}
