/*
 * Copies three views from a layout root into an OrderClassifyFragment's fields, and unbind clears
 * them again; unbind may run only once.
 */
package com.gartenix.app.fragment.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderClassifyFragment_ViewBinding implements Unbinder {
  private OrderClassifyFragment target;

  @UiThread
  public OrderClassifyFragment_ViewBinding(OrderClassifyFragment target, View source) {
    this.target = target;

    // Each lookup casts the view with that id to the given type; the quoted text names the field
    // in the error if the view is missing.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.rlv_order = Utils.findRequiredViewAsType(source, R.id.rlv_order, "field 'rlv_order'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    OrderClassifyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.rlv_order = null;
    target.emptyView = null;
  }
}
