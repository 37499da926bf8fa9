/*
 * Finds the fragment's refresh layout, list, empty view and float-up image in a root view, stores
 * them on the fragment, and sends the image's clicks to its onClickViewed method; unbind later
 * clears those references and the click listener, and may run only once.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeClassifyFragment_ViewBinding implements Unbinder {
  private HomeClassifyFragment target;

  /**
   * Kept so that unbind can detach the click listener from the float-up image.
   */
  private View view7f090217;

  public HomeClassifyFragment_ViewBinding(final HomeClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.srl_home = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srl_home'", SmartRefreshLayout.class);
    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    // If this view is absent, the lookup fails with a message that names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_floatUp, "field 'iv_floatUp' and method 'onClickViewed'");
    target.iv_floatUp = Utils.castView(view, R.id.iv_floatUp, "field 'iv_floatUp'", ImageView.class);
    view7f090217 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps don't call onClickViewed several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeClassifyFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_home = null;
    target.rv_classify = null;
    target.emptyView = null;
    target.iv_floatUp = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps the
    // fragment reachable.
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
  }
}
