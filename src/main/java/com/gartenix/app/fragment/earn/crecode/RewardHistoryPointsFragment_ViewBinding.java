package com.gartenix.app.fragment.earn.crecode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Finds four views by id in the history fragment's layout and assigns them to its bound fields,
 * then sets them to null on unbind. The fields are usable only after the constructor has run. A
 * second unbind throws IllegalStateException because the target has already been cleared.
 */
public class RewardHistoryPointsFragment_ViewBinding implements Unbinder {
  private RewardHistoryPointsFragment target;

  public RewardHistoryPointsFragment_ViewBinding(RewardHistoryPointsFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source, and the message names the field, so the layout must
    // contain all four ids.
    target.rlv_moreHistoryPoints = Utils.findRequiredViewAsType(source, R.id.rlv_moreHistoryPoints, "field 'rlv_moreHistoryPoints'", RecycerLoadMoreScrollView.class);
    target.rlv_historyPoints = Utils.findRequiredViewAsType(source, R.id.rlv_historyPoints, "field 'rlv_historyPoints'", RecyclerView.class);
    target.srl_dashboardHistory = Utils.findRequiredViewAsType(source, R.id.srl_dashboardHistory, "field 'srl_dashboardHistory'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    RewardHistoryPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.rlv_moreHistoryPoints = null;
    target.rlv_historyPoints = null;
    target.srl_dashboardHistory = null;
    target.emptyView = null;
  }
}
