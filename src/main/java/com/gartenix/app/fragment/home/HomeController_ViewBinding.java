/*
 * Binds HomeController's tab segment and non-scrolling view pager to views found by id under a
 * root view, which defaults to the controller itself; unbind clears both fields and throws
 * IllegalStateException if called a second time.
 */
package com.gartenix.app.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.NoScrollViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  public HomeController_ViewBinding(HomeController target) {
    this(target, target);
  }

  public HomeController_ViewBinding(HomeController target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails at binding time.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.qmts_home, "field 'mTabSegment'", QMUITabSegment.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.vp_home = null;
  }
}
