/*
 * Binds a ScHistoryFragment to its layout: a RecyclerView, a RecycerLoadMoreScrollView and a
 * QMUIEmptyView are looked up by id and stored in the fragment's fields. unbind nulls the same
 * three fields and may run once.
 */
package com.gartenix.app.fragment.earn.sc_c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class ScHistoryFragment_ViewBinding implements Unbinder {
  private ScHistoryFragment target;

  public ScHistoryFragment_ViewBinding(ScHistoryFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw before any later field is
    // set.
    target.rlv_historyCs = Utils.findRequiredViewAsType(source, R.id.rlv_historyCs, "field 'rlv_historyCs'", RecyclerView.class);
    target.rlm_moreCsHistory = Utils.findRequiredViewAsType(source, R.id.rlm_moreCsHistory, "field 'rlm_moreCsHistory'", RecycerLoadMoreScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    ScHistoryFragment target = this.target;
    // Calling unbind twice throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_historyCs = null;
    target.rlm_moreCsHistory = null;
    target.emptyView = null;
  }
}
