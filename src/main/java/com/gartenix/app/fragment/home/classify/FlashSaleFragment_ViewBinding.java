/*
 * Binds a FlashSaleFragment to the views under a root view. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It attaches debounced click listeners to
 * three views, and all three forward to the fragment's onClickView. The target and those three
 * views are kept so that unbind can later null every bound field and detach the listeners. unbind
 * must follow construction and may run only once.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FlashSaleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FlashSaleFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View flashTomorrowView;
  private View comeMyCartView;
  private View backView;

  public FlashSaleFragment_ViewBinding(final FlashSaleFragment target, View source) {
    this.target = target;

    // A required lookup throws with this description when the id is missing from source or the
    // view has another type.
    target.tv_buyNum = Utils.findRequiredViewAsType(source, R.id.tv_buyNum, "field 'tv_buyNum'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_flashTomorrow, "field 'll_flashTomorrow' and method 'onClickView'");
    target.ll_flashTomorrow = Utils.castView(view, R.id.ll_flashTomorrow, "field 'll_flashTomorrow'", LinearLayout.class);
    // The same view object backs both the field and the listener, so one reference covers the
    // later detach.
    flashTomorrowView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tv_fsTomorrowTime = Utils.findRequiredViewAsType(source, R.id.tv_fsTomorrowTime, "field 'tv_fsTomorrowTime'", TextView.class);
    target.tv_fsTomorrowStatus = Utils.findRequiredViewAsType(source, R.id.tv_fsTomorrowStatus, "field 'tv_fsTomorrowStatus'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.cl_comeMyCart, "field 'cl_comeMyCart' and method 'onClickView'");
    target.cl_comeMyCart = Utils.castView(view2, R.id.cl_comeMyCart, "field 'cl_comeMyCart'", ConstraintLayout.class);
    comeMyCartView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.v_hasCart = Utils.findRequiredView(source, R.id.v_hasCart, "field 'v_hasCart'");
    target.ll_flashSaleDownCount = Utils.findRequiredViewAsType(source, R.id.ll_flashSaleDownCount, "field 'll_flashSaleDownCount'", LinearLayout.class);
    target.tv_flashSaleHour = Utils.findRequiredViewAsType(source, R.id.tv_flashSaleHour, "field 'tv_flashSaleHour'", TextView.class);
    target.tv_flashSaleMinute = Utils.findRequiredViewAsType(source, R.id.tv_flashSaleMinute, "field 'tv_flashSaleMinute'", TextView.class);
    target.tv_flashSaleSecond = Utils.findRequiredViewAsType(source, R.id.tv_flashSaleSecond, "field 'tv_flashSaleSecond'", TextView.class);
    target.rlv_flash_tag = Utils.findRequiredViewAsType(source, R.id.rlv_flash_tag, "field 'rlv_flash_tag'", RecyclerView.class);
    target.ll_inflateTp = Utils.findRequiredViewAsType(source, R.id.ll_inflateTp, "field 'll_inflateTp'", LinearLayout.class);
    // The field name differs from the layout id srl_fsGoods; the description uses the field name.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_fsGoods, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.rlv_fsGoods = Utils.findRequiredViewAsType(source, R.id.rlv_fsGoods, "field 'rlv_fsGoods'", RecyclerView.class);
    // The back button has no field on the fragment, so backView is the only reference kept to it.
    View view3 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FlashSaleFragment target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_buyNum = null;
    target.ll_flashTomorrow = null;
    target.tv_fsTomorrowTime = null;
    target.tv_fsTomorrowStatus = null;
    target.cl_comeMyCart = null;
    target.v_hasCart = null;
    target.ll_flashSaleDownCount = null;
    target.tv_flashSaleHour = null;
    target.tv_flashSaleMinute = null;
    target.tv_flashSaleSecond = null;
    target.rlv_flash_tag = null;
    target.ll_inflateTp = null;
    target.mSwipeRefresh = null;
    target.rlv_fsGoods = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    flashTomorrowView.setOnClickListener(null);
    flashTomorrowView = null;
    comeMyCartView.setOnClickListener(null);
    comeMyCartView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
