/*
 * Finds four views in the source layout and assigns them to a FavoriteController's fields, then
 * clears those fields in unbind; no listeners are attached.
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

public class FavoriteController_ViewBinding implements Unbinder {
  private FavoriteController target;

  /**
   * The controller itself is the search root here, so it must contain all four ids.
   */
  public FavoriteController_ViewBinding(FavoriteController target) {
    this(target, target);
  }

  public FavoriteController_ViewBinding(FavoriteController target, View source) {
    this.target = target;

    target.qmTopBar = Utils.findRequiredViewAsType(source, R.id.qmTopBar, "field 'qmTopBar'", QMUITopBarLayout.class);
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.srl_favorite = Utils.findRequiredViewAsType(source, R.id.srl_favorite, "field 'srl_favorite'", SmartRefreshLayout.class);
    // The field rlv_favorite is filled from the id rv_favorite; the names differ, so a rename must
    // follow the id, not the field.
    target.rlv_favorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rlv_favorite'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoriteController target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmTopBar = null;
    target.fl_inflate = null;
    target.srl_favorite = null;
    target.rlv_favorite = null;
  }
}
