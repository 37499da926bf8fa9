/*
 * Wires a fragment's refresh layout and list to views found by id under a root view; unbind later
 * drops those references and may run only once.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FlashSaleClassifyFragment_ViewBinding implements Unbinder {
  private FlashSaleClassifyFragment target;

  public FlashSaleClassifyFragment_ViewBinding(FlashSaleClassifyFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong class, makes this lookup throw with the quoted field
    // name in its message.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_fsGoods, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.rlv_fsGoods = Utils.findRequiredViewAsType(source, R.id.rlv_fsGoods, "field 'rlv_fsGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlashSaleClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mSwipeRefresh = null;
    target.rlv_fsGoods = null;
  }
}
