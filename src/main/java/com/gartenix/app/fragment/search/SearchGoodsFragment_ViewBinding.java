/*
 * Binds the search-goods screen's views and click handlers onto a SearchGoodsFragment, using
 * Butterknife's lookup helpers over a root view. The constructor finds each view by resource id,
 * casts it to the field's declared type and stores it on the fragment. Six of those views also get
 * a debouncing click listener that forwards to the fragment's single onClickViewed method. The
 * same six views are kept here so that unbind can detach their listeners after it has nulled every
 * fragment field; unbind works once per binding and throws if called again.
 */
package com.gartenix.app.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.RecentSearchsGroup;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchGoodsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; it stays set until unbind, and null here means the bindings are
   * already cleared.
   */
  private SearchGoodsFragment target;

  /**
   * Clickable views are held here as well as on the fragment, because unbind nulls the fragment
   * fields before it removes these listeners.
   */
  private View boundCancelSearch;
  private View boundBack;
  private View boundRefresh;
  private View boundSort;
  private View boundPopular;
  private View boundFreeShipping;

  /**
   * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
   * another type, throws here and the fragment is left part-bound.
   */
  public SearchGoodsFragment_ViewBinding(final SearchGoodsFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the lookup fails.
    target.ll_inflateBar = Utils.findRequiredViewAsType(source, R.id.ll_inflateStateBar, "field 'll_inflateBar'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", DelEditView.class);
    // One local is reused for each clickable view, so the same object can be cast to the field,
    // kept for unbind and given a listener.
    View view;
    // The plain lookup comes before the cast so the raw View can be kept in boundCancelSearch for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancelSearch, "field 'tv_cancelSearch' and method 'onClickViewed'");
    target.tv_cancelSearch = Utils.castView(view, R.id.tv_cancelSearch, "field 'tv_cancelSearch'", TextView.class);
    boundCancelSearch = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one, so a quick double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call this same method, so onClickViewed must tell the buttons apart,
        // for example by the id of v.
        target.onClickViewed(v);
      }
    });
    // Fields without a click handler are bound in one step, with lookup and type check together.
    target.ns_searchHistory = Utils.findRequiredViewAsType(source, R.id.ns_searchHistory, "field 'ns_searchHistory'", NestedScrollView.class);
    target.rlv_searchGoods = Utils.findRequiredViewAsType(source, R.id.rlv_searchGoods, "field 'rlv_searchGoods'", RecyclerView.class);
    target.srf_search = Utils.findRequiredViewAsType(source, R.id.srf_search, "field 'srf_search'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    boundBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.rl_searchNoData = Utils.findRequiredViewAsType(source, R.id.rl_searchNoData, "field 'rl_searchNoData'", RelativeLayout.class);
    // This is the third clickable view, bound in the same three steps as tv_cancelSearch and
    // iv_back.
    view = Utils.findRequiredView(source, R.id.qmb_refresh, "field 'qmb_refresh' and method 'onClickViewed'");
    target.qmb_refresh = Utils.castView(view, R.id.qmb_refresh, "field 'qmb_refresh'", QMUIRoundButton.class);
    boundRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.ll_hot_search = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'll_hot_search'", LinearLayout.class);
    target.ll_recentBranch = Utils.findRequiredViewAsType(source, R.id.ll_recentBranch, "field 'll_recentBranch'", LinearLayout.class);
    target.group_recent = Utils.findRequiredViewAsType(source, R.id.group_recent, "field 'group_recent'", RecentSearchsGroup.class);
    target.ll_search_filter = Utils.findRequiredViewAsType(source, R.id.ll_search_filter, "field 'll_search_filter'", LinearLayout.class);
    // The sort, popular and free-shipping rows are the clickable parts of the filter bar; their
    // icons and labels below are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_search_sort, "field 'll_search_sort' and method 'onClickViewed'");
    target.ll_search_sort = Utils.castView(view, R.id.ll_search_sort, "field 'll_search_sort'", LinearLayout.class);
    boundSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_popular, "field 'll_search_popular' and method 'onClickViewed'");
    target.ll_search_popular = Utils.castView(view, R.id.ll_search_popular, "field 'll_search_popular'", LinearLayout.class);
    boundPopular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_free_shipping, "field 'll_search_free_shipping' and method 'onClickViewed'");
    target.ll_search_free_shipping = Utils.castView(view, R.id.ll_search_free_shipping, "field 'll_search_free_shipping'", LinearLayout.class);
    boundFreeShipping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // Binding these icons and texts separately from their rows lets the fragment restyle each
    // filter without looking the views up again.
    target.iv_search_sort = Utils.findRequiredViewAsType(source, R.id.iv_search_sort, "field 'iv_search_sort'", ImageView.class);
    target.iv_search_popular = Utils.findRequiredViewAsType(source, R.id.iv_search_popular, "field 'iv_search_popular'", ImageView.class);
    target.iv_search_free_shipping = Utils.findRequiredViewAsType(source, R.id.iv_search_free_shipping, "field 'iv_search_free_shipping'", ImageView.class);
    target.tv_search_sort = Utils.findRequiredViewAsType(source, R.id.tv_search_sort, "field 'tv_search_sort'", TextView.class);
    target.tv_search_popular = Utils.findRequiredViewAsType(source, R.id.tv_search_popular, "field 'tv_search_popular'", TextView.class);
    target.tv_search_free_shipping = Utils.findRequiredViewAsType(source, R.id.tv_search_free_shipping, "field 'tv_search_free_shipping'", TextView.class);
    target.rlv_hot_search = Utils.findRequiredViewAsType(source, R.id.rlv_hot_search, "field 'rlv_hot_search'", RecyclerView.class);
    target.rlv_search_classification = Utils.findRequiredViewAsType(source, R.id.rlv_search_classification, "field 'rlv_search_classification'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared at once while the fields below are still
    // reached through the copy.
    SearchGoodsFragment target = this.target;
    // A second unbind on the same binding ends here with IllegalStateException instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding its old view tree after the views
    // are destroyed.
    target.ll_inflateBar = null;
    target.ll_delete = null;
    target.tv_cancelSearch = null;
    target.ns_searchHistory = null;
    target.rlv_searchGoods = null;
    target.srf_search = null;
    target.iv_back = null;
    target.rl_searchNoData = null;
    target.qmb_refresh = null;
    target.ll_hot_search = null;
    target.ll_recentBranch = null;
    target.group_recent = null;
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
    target.rlv_hot_search = null;
    target.rlv_search_classification = null;

    // Listeners are removed only after the fragment fields are cleared, and they are reached
    // through the views held here, not through the fragment.
    boundCancelSearch.setOnClickListener(null);
    boundCancelSearch = null;
    boundBack.setOnClickListener(null);
    boundBack = null;
    boundRefresh.setOnClickListener(null);
    boundRefresh = null;
    boundSort.setOnClickListener(null);
    boundSort = null;
    boundPopular.setOnClickListener(null);
    boundPopular = null;
    boundFreeShipping.setOnClickListener(null);
    boundFreeShipping = null;
  }
}
