/*
 * Wires a GoodsSizeChartFragment to the views under a layout root. The constructor looks up each
 * required view by id, stores most of them in the fragment's fields, and sends clicks on five of
 * them to the fragment's single onClickViewed method. unbind reverses this: it clears the
 * fragment's view fields and detaches the click listeners, and it may run only once after
 * construction.
 */
package com.gartenix.app.fragment.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.SizeChartView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsSizeChartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, where it is set to null; that null also marks the bindings as
   * already cleared.
   */
  private GoodsSizeChartFragment target;

  /**
   * References to the clickable views are kept here so unbind can detach their listeners. For
   * iv_back and iv_top_cart these are the only references, since the fragment has no field for
   * them.
   */
  private View tvToggleCmView;

  private View tvToggleInchView;

  private View llLocalSizeView;

  private View ivBackView;

  private View ivTopCartView;

  /**
   * Each lookup goes through ButterKnife's required-view helpers, which throw if the id is absent
   * from source. The quoted description strings appear only in that error message.
   */
  public GoodsSizeChartFragment_ViewBinding(final GoodsSizeChartFragment target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.srf_sizeChart = Utils.findRequiredViewAsType(source, R.id.srf_sizeChart, "field 'srf_sizeChart'", SmartRefreshLayout.class);
    // The view is looked up once as a plain View and then cast, so the same instance backs the
    // field, the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.tv_toggle_cm, "field 'tv_toggle_cm' and method 'onClickViewed'");
    target.tv_toggle_cm = Utils.castView(view, R.id.tv_toggle_cm, "field 'tv_toggle_cm'", TextView.class);
    tvToggleCmView = view;
    // The debouncing listener drops further clicks until the main thread re-enables clicking, so a
    // fast double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view itself, which lets one handler serve all five
        // clickable views.
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toggle_inch, "field 'tv_toggle_inch' and method 'onClickViewed'");
    target.tv_toggle_inch = Utils.castView(view, R.id.tv_toggle_inch, "field 'tv_toggle_inch'", TextView.class);
    tvToggleInchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The field name and the layout id differ here: ll_table is filled from R.id.sizeChart as a
    // SizeChartView.
    target.ll_table = Utils.findRequiredViewAsType(source, R.id.sizeChart, "field 'll_table'", SizeChartView.class);
    view = Utils.findRequiredView(source, R.id.ll_local_size, "field 'll_local_size' and method 'onClickViewed'");
    target.ll_local_size = Utils.castView(view, R.id.ll_local_size, "field 'll_local_size'", LinearLayout.class);
    llLocalSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_local_size = Utils.findRequiredViewAsType(source, R.id.tv_local_size, "field 'tv_local_size'", TextView.class);
    target.ll_size_chart_measure = Utils.findRequiredViewAsType(source, R.id.ll_size_chart_measure, "field 'll_size_chart_measure'", LinearLayout.class);
    target.iv_size_chart_down = Utils.findRequiredViewAsType(source, R.id.iv_size_chart_down, "field 'iv_size_chart_down'", ImageView.class);
    // Despite the similar names, rv_product_size is a RelativeLayout and rlv_product_size is the
    // RecyclerView.
    target.rv_product_size = Utils.findRequiredViewAsType(source, R.id.rv_product_size, "field 'rv_product_size'", RelativeLayout.class);
    target.rlv_product_size = Utils.findRequiredViewAsType(source, R.id.rlv_product_size, "field 'rlv_product_size'", RecyclerView.class);
    target.iv_fit_type = Utils.findRequiredViewAsType(source, R.id.iv_fit_type, "field 'iv_fit_type'", ImageView.class);
    target.iv_stretch = Utils.findRequiredViewAsType(source, R.id.iv_stretch, "field 'iv_stretch'", ImageView.class);
    target.ll_attributes = Utils.findRequiredViewAsType(source, R.id.ll_attributes, "field 'll_attributes'", LinearLayout.class);
    target.ll_fit_type = Utils.findRequiredViewAsType(source, R.id.ll_fit_type, "field 'll_fit_type'", LinearLayout.class);
    target.ll_stretch = Utils.findRequiredViewAsType(source, R.id.ll_stretch, "field 'll_stretch'", LinearLayout.class);
    // Bound for its click only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_cart, "method 'onClickViewed'");
    ivTopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsSizeChartFragment target = this.target;
    // A second call finds target already null and throws, so unbind must pair with exactly one
    // construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call fails the check above.
    this.target = null;

    // Nulling every field leaves the fragment holding no references into the destroyed view
    // hierarchy.
    target.emptyView = null;
    target.srf_sizeChart = null;
    target.tv_toggle_cm = null;
    target.tv_toggle_inch = null;
    target.ll_table = null;
    target.ll_local_size = null;
    target.tv_local_size = null;
    target.ll_size_chart_measure = null;
    target.iv_size_chart_down = null;
    target.rv_product_size = null;
    target.rlv_product_size = null;
    target.iv_fit_type = null;
    target.iv_stretch = null;
    target.ll_attributes = null;
    target.ll_fit_type = null;
    target.ll_stretch = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    tvToggleCmView.setOnClickListener(null);
    tvToggleCmView = null;
    tvToggleInchView.setOnClickListener(null);
    tvToggleInchView = null;
    llLocalSizeView.setOnClickListener(null);
    llLocalSizeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTopCartView.setOnClickListener(null);
    ivTopCartView = null;
  }
}
