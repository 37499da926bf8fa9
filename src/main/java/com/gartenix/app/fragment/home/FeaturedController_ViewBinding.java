/*
 * Wires FeaturedController's four view fields to views found by id in a source view, and clears
 * those fields again on unbind.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeaturedController_ViewBinding implements Unbinder {
  private FeaturedController target;

  /**
   * With one argument, the controller itself is searched; this works because it inflates its
   * layout into itself.
   */
  public FeaturedController_ViewBinding(FeaturedController target) {
    this(target, target);
  }

  public FeaturedController_ViewBinding(FeaturedController target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in its message.
    target.qmTopBar = Utils.findRequiredViewAsType(source, R.id.qmTopBar, "field 'qmTopBar'", QMUITopBarLayout.class);
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.srl_featured = Utils.findRequiredViewAsType(source, R.id.srl_featured, "field 'srl_featured'", SmartRefreshLayout.class);
    target.rv_featured = Utils.findRequiredViewAsType(source, R.id.rv_featured, "field 'rv_featured'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturedController target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmTopBar = null;
    target.fl_inflate = null;
    target.srl_featured = null;
    target.rv_featured = null;
  }
}
