/*
 * Binds views from a layout into a CategoryController's fields and routes clicks on three of them
 * to its onClickViewed method, then undoes all of it in unbind. The constructor finds each view by
 * resource id in the source view and fails if one is missing or of the wrong type. Calls must run
 * in order: construct once, then unbind once; a second unbind throws.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CategoryController_ViewBinding implements Unbinder {
  private CategoryController target;

  private View view7f0902dd;

  private View view7f090416;

  private View view7f090417;

  /**
   * The one-argument form searches the controller itself, so the controller must be a View whose
   * hierarchy holds every id below.
   */
  public CategoryController_ViewBinding(CategoryController target) {
    this(target, target);
  }

  public CategoryController_ViewBinding(final CategoryController target, View source) {
    this.target = target;

    View view;
    target.rv_cGoods = Utils.findRequiredViewAsType(source, R.id.rv_cGoods, "field 'rv_cGoods'", RecyclerView.class);
    target.rlv_categoryMenu = Utils.findRequiredViewAsType(source, R.id.rlv_categoryMenu, "field 'rlv_categoryMenu'", RecyclerView.class);
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.ll_wrapNoGoods = Utils.findRequiredViewAsType(source, R.id.ll_wrapNoGoods, "field 'll_wrapNoGoods'", LinearLayout.class);
    target.cl_noNet = Utils.findRequiredViewAsType(source, R.id.cl_noNet, "field 'cl_noNet'", ConstraintLayout.class);
    // ll_goSearch both fills a field and gets a listener, so it is found once as a plain View and
    // then cast, keeping one reference for both uses.
    view = Utils.findRequiredView(source, R.id.ll_goSearch, "field 'll_goSearch' and method 'onClickViewed'");
    target.ll_goSearch = Utils.castView(view, R.id.ll_goSearch, "field 'll_goSearch'", LinearLayout.class);
    // Kept so unbind can remove this listener even though the target's own field is nulled
    // separately.
    view7f0902dd = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so
    // onClickViewed does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // qrb_refreshAgain and qrb_refreshNet have no field in the controller, so these stored
    // references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.qrb_refreshAgain, "method 'onClickViewed'");
    view7f090416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrb_refreshNet, "method 'onClickViewed'");
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a repeated unbind hits the null check
    // and throws instead of clearing twice.
    CategoryController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cGoods = null;
    target.rlv_categoryMenu = null;
    target.fl_inflate = null;
    target.emptyView = null;
    target.ll_category = null;
    target.ll_wrapNoGoods = null;
    target.cl_noNet = null;
    target.ll_goSearch = null;

    // The listeners capture target, so they are removed as well as the view references to stop the
    // views from keeping the controller reachable.
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
  }
}
