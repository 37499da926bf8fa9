/*
 * Binds a DeliverDoubleFragment to its layout. The constructor looks up each required view by id
 * in source and stores most of them in the fragment's fields. It attaches debouncing click
 * listeners to the back button and to the iv_shipCart_fs view, and both forward to onClickViewed.
 * unbind reverses this once by nulling the fragment's fields and removing the two listeners, and
 * calling it again throws.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeliverDoubleFragment_ViewBinding implements Unbinder {
  private DeliverDoubleFragment target;

  private View ivBackView;

  private View ivShipCartFsView;

  public DeliverDoubleFragment_ViewBinding(final DeliverDoubleFragment target, View source) {
    this.target = target;

    View view;
    // Some field names differ from their ids; for example, srl_deliver is read from
    // R.id.srl_deliverDouble. The quoted text names the field, not the id, in the error thrown
    // when the view is absent or of another type.
    target.srl_deliver = Utils.findRequiredViewAsType(source, R.id.srl_deliverDouble, "field 'srl_deliver'", SmartRefreshLayout.class);
    target.rv_goodItems = Utils.findRequiredViewAsType(source, R.id.rv_actionGetDoubleGoods, "field 'rv_goodItems'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.ll_deliver_double_bg = Utils.findRequiredViewAsType(source, R.id.ll_deliver_double_bg, "field 'll_deliver_double_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.rl_deliver_double_title = Utils.findRequiredViewAsType(source, R.id.rl_deliver_double_title, "field 'rl_deliver_double_title'", RelativeLayout.class);
    // This view gets only a listener and no fragment field. ivShipCartFsView is therefore the only
    // reference the binding keeps, and the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_shipCart_fs, "method 'onClickViewed'");
    ivShipCartFsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverDoubleFragment target = this.target;
    // A null target marks a finished unbind. A repeat call throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_deliver = null;
    target.rv_goodItems = null;
    target.emptyView = null;
    target.tv_topTitle = null;
    target.fl_inflate = null;
    target.ll_deliver_double_bg = null;
    target.iv_back = null;
    target.rl_deliver_double_title = null;

    // Both listeners hold the target captured by the constructor, so they are removed to let the
    // fragment be released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShipCartFsView.setOnClickListener(null);
    ivShipCartFsView = null;
  }
}
