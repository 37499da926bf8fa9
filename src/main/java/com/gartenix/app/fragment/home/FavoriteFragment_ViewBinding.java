/*
 * Binds a FavoriteFragment to its inflated layout. The constructor looks up three views into the
 * fragment's fields and routes clicks from the back and wish-to-cart views to onClickViewed.
 * unbind later undoes all of this, and it may run only once.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Kept only so that unbind can detach the listener set on it.
   */
  private View backView;

  private View wishToCartView;

  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.srl_favorite = Utils.findRequiredViewAsType(source, R.id.srl_favorite, "field 'srl_favorite'", SmartRefreshLayout.class);
    // The field name differs from the layout id rv_favorite. Each lookup fails at bind time if
    // source lacks the id.
    target.rlv_favorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rlv_favorite'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks. Both views pass the clicked view to the
    // same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wish_to_cart_iv, "method 'onClickViewed'");
    wishToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_inflate = null;
    target.srl_favorite = null;
    target.rlv_favorite = null;

    backView.setOnClickListener(null);
    backView = null;
    wishToCartView.setOnClickListener(null);
    wishToCartView = null;
  }
}
