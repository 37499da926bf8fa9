/*
 * Looks up four views by resource id in a fragment's inflated layout and stores them in that
 * fragment's fields, then sets those fields back to null on unbind. The constructor has to run
 * before the fragment reads the fields. Unbind works only once: a second call finds no target and
 * throws IllegalStateException.
 */
package com.gartenix.app.fragment.earn.crecode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CouponRecodePFragment_ViewBinding implements Unbinder {
  private CouponRecodePFragment target;

  public CouponRecodePFragment_ViewBinding(CouponRecodePFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source, and the message names the field, so a
    // layout missing one of these ids fails at bind time.
    target.rlv_useCoupon = Utils.findRequiredViewAsType(source, R.id.rlv_useCoupon, "field 'rlv_useCoupon'", RecyclerView.class);
    target.rlv_moreAvailableC = Utils.findRequiredViewAsType(source, R.id.rlv_moreAvailableC, "field 'rlv_moreAvailableC'", RecycerLoadMoreScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.srl_dashboard = Utils.findRequiredViewAsType(source, R.id.srl_dashboard, "field 'srl_dashboard'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponRecodePFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.rlv_useCoupon = null;
    target.rlv_moreAvailableC = null;
    target.emptyView = null;
    target.srl_dashboard = null;
  }
}
