/*
 * Binds the views of HomePopularClassifyFragment's layout to its fields, routes five clickable
 * views to its single onViewClicked method, and undoes both on unbind. Lookups run against the
 * given source view in constructor order, and each one is required, so a missing id or a wrong
 * view class stops binding at that point. Each clickable view is also kept in a private field,
 * which unbind uses to detach the listeners after clearing the fragment's fields. Some fields are
 * bound to ids with different names, for example srl_home to srf_classify.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.hb.basemodel.uicomponent.roundimageview.GifRoundedImageView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePopularClassifyFragment_ViewBinding implements Unbinder {
  private HomePopularClassifyFragment target;

  /**
   * These five view fields keep the clickable views for unbind. ll_homeSearch is held only here,
   * because the fragment has no field for it.
   */
  private View view7f08062a;

  private View view7f080062;

  private View view7f080304;

  private View view7f0802d9;

  private View view7f0802e4;

  public HomePopularClassifyFragment_ViewBinding(final HomePopularClassifyFragment target,
      View source) {
    this.target = target;

    View view;
    // Field and id names differ here: ll_inflateBar takes the view whose id is ll_inflateStateBar.
    target.ll_inflateBar = Utils.findRequiredViewAsType(source, R.id.ll_inflateStateBar, "field 'll_inflateBar'", LinearLayout.class);
    target.ll_home_top = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'll_home_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_top_wish_iv, "field 'home_top_wish_iv' and method 'onViewClicked'");
    target.home_top_wish_iv = Utils.castView(view, R.id.home_top_wish_iv, "field 'home_top_wish_iv'", ImageView.class);
    view7f08062a = view;
    // All five listeners forward the tapped view to the same onViewClicked, so that view is the
    // only thing telling the handler which control fired. Taps are debounced on the way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top_cart_iv, "field 'home_top_cart_iv' and method 'onViewClicked'");
    target.home_top_cart_iv = Utils.castView(view, R.id.home_top_cart_iv, "field 'home_top_cart_iv'", ImageView.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tabCartCount = Utils.findRequiredViewAsType(source, R.id.tv_tabCartCount, "field 'tv_tabCartCount'", TextView.class);
    // The refresh layout comes from id srf_classify, while its field is named srl_home.
    target.srl_home = Utils.findRequiredViewAsType(source, R.id.srf_classify, "field 'srl_home'", SmartRefreshLayout.class);
    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", AutoLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_floatUp, "field 'iv_floatUp' and method 'onViewClicked'");
    target.iv_floatUp = Utils.castView(view, R.id.iv_floatUp, "field 'iv_floatUp'", ImageView.class);
    view7f080304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_service, "field 'll_message_service' and method 'onViewClicked'");
    target.ll_message_service = Utils.castView(view, R.id.ll_message_service, "field 'll_message_service'", LinearLayout.class);
    view7f0802d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_message_service = Utils.findRequiredViewAsType(source, R.id.iv_message_service, "field 'iv_message_service'", GifRoundedImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    // ll_homeSearch only gets a listener. Nothing casts it into a field, so it is found without a
    // type check.
    view = Utils.findRequiredView(source, R.id.ll_homeSearch, "method 'onViewClicked'");
    view7f0802e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePopularClassifyFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_inflateBar = null;
    target.ll_home_top = null;
    target.home_top_wish_iv = null;
    target.home_top_cart_iv = null;
    target.tv_tabCartCount = null;
    target.srl_home = null;
    target.rv_classify = null;
    target.iv_floatUp = null;
    target.ll_message_service = null;
    target.iv_message_service = null;
    target.emptyView = null;

    // Listeners are removed in the same order they were set. The stored views are used because the
    // fragment's fields are already null.
    view7f08062a.setOnClickListener(null);
    view7f08062a = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f080304.setOnClickListener(null);
    view7f080304 = null;
    view7f0802d9.setOnClickListener(null);
    view7f0802d9 = null;
    view7f0802e4.setOnClickListener(null);
    view7f0802e4 = null;
  }
}
