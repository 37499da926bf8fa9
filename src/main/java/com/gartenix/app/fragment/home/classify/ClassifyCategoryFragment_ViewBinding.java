/*
 * Connects a ClassifyCategoryFragment to the views of its inflated layout. The constructor finds
 * each required view by id inside source, casts it and stores it in a field of the fragment. It
 * also gives five of those views a debouncing click listener, and every listener forwards the tap
 * to the fragment's onClickViewed. Those five clickable views are kept here as well, so that
 * unbind can detach their listeners later. unbind can run only once after construction: it clears
 * the fragment's view fields and the listeners, and a second call throws.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyCategoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind call is
   * detected.
   */
  private ClassifyCategoryFragment target;

  /**
   * This field and the next four hold the clickable views, so unbind can remove their listeners
   * after the fragment's own fields have been cleared.
   */
  private View ivBackView;

  private View ivFloatUpView;

  private View llSearchSortView;

  private View llSearchPopularView;

  private View llSearchFreeShippingView;

  public ClassifyCategoryFragment_ViewBinding(final ClassifyCategoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested type.
    // The quoted text names the field in that error.
    target.srl_category = Utils.findRequiredViewAsType(source, R.id.srl_category, "field 'srl_category'", SmartRefreshLayout.class);
    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    // Clickable views are first found as a plain View and then cast, so the same reference can be
    // stored in the fragment and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that follow a handled click until the main thread
    // re-enables clicks, so a quick double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler. p0 is the tapped view, so onClickViewed can
        // tell them apart by its id.
        target.onClickViewed(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_floatUp, "field 'iv_floatUp' and method 'onClickViewed'");
    target.iv_floatUp = Utils.castView(view, R.id.iv_floatUp, "field 'iv_floatUp'", ImageView.class);
    ivFloatUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.ll_search_filter = Utils.findRequiredViewAsType(source, R.id.ll_search_filter, "field 'll_search_filter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_sort, "field 'll_search_sort' and method 'onClickViewed'");
    target.ll_search_sort = Utils.castView(view, R.id.ll_search_sort, "field 'll_search_sort'", LinearLayout.class);
    llSearchSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_popular, "field 'll_search_popular' and method 'onClickViewed'");
    target.ll_search_popular = Utils.castView(view, R.id.ll_search_popular, "field 'll_search_popular'", LinearLayout.class);
    llSearchPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_free_shipping, "field 'll_search_free_shipping' and method 'onClickViewed'");
    target.ll_search_free_shipping = Utils.castView(view, R.id.ll_search_free_shipping, "field 'll_search_free_shipping'", LinearLayout.class);
    llSearchFreeShippingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // These icons and labels are bound without listeners and are only stored in the fragment.
    target.iv_search_sort = Utils.findRequiredViewAsType(source, R.id.iv_search_sort, "field 'iv_search_sort'", ImageView.class);
    target.iv_search_popular = Utils.findRequiredViewAsType(source, R.id.iv_search_popular, "field 'iv_search_popular'", ImageView.class);
    target.iv_search_free_shipping = Utils.findRequiredViewAsType(source, R.id.iv_search_free_shipping, "field 'iv_search_free_shipping'", ImageView.class);
    target.tv_search_sort = Utils.findRequiredViewAsType(source, R.id.tv_search_sort, "field 'tv_search_sort'", TextView.class);
    target.tv_search_popular = Utils.findRequiredViewAsType(source, R.id.tv_search_popular, "field 'tv_search_popular'", TextView.class);
    target.tv_search_free_shipping = Utils.findRequiredViewAsType(source, R.id.tv_search_free_shipping, "field 'tv_search_free_shipping'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassifyCategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no reference to the views of a layout that is
    // being torn down.
    target.srl_category = null;
    target.rv_classify = null;
    target.tv_topTitle = null;
    target.iv_back = null;
    target.emptyView = null;
    target.ll_endNoData = null;
    target.iv_floatUp = null;
    target.ll_search_filter = null;
    target.ll_search_sort = null;
    target.ll_search_popular = null;
    target.ll_search_free_shipping = null;
    target.iv_search_sort = null;
    target.iv_search_popular = null;
    target.iv_search_free_shipping = null;
    target.tv_search_sort = null;
    target.tv_search_popular = null;
    target.tv_search_free_shipping = null;

    // Each anonymous listener captures the final target parameter, so it is removed here.
    // Otherwise a view that outlives the binding would keep the fragment reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFloatUpView.setOnClickListener(null);
    ivFloatUpView = null;
    llSearchSortView.setOnClickListener(null);
    llSearchSortView = null;
    llSearchPopularView.setOnClickListener(null);
    llSearchPopularView = null;
    llSearchFreeShippingView.setOnClickListener(null);
    llSearchFreeShippingView = null;
  }
}
