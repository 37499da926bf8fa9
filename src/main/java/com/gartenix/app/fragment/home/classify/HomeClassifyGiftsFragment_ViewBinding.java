/*
 * Binds the views of a HomeClassifyGiftsFragment's layout into that fragment's fields, wires its
 * back button, and later releases both. The constructor looks up each id under the given source
 * view, checks the view's class and writes the result straight into the fragment. The fragment's
 * view fields are therefore usable only between construction and unbind. Only the back button gets
 * a listener, and it is kept in a field so unbind can detach it. unbind may run only once per
 * instance.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeClassifyGiftsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private HomeClassifyGiftsFragment target;

  /**
   * Holds the back button so unbind can still remove its click listener after the fragment's own
   * field has been cleared.
   */
  private View view7f080344;

  /**
   * Every lookup here is required: an id missing from source, or a view of another class, makes
   * the lookup fail instead of leaving a null field. The string argument only names the field or
   * method in that failure message.
   */
  public HomeClassifyGiftsFragment_ViewBinding(final HomeClassifyGiftsFragment target,
      View source) {
    this.target = target;

    View view;
    target.srl_freeGift = Utils.findRequiredViewAsType(source, R.id.srl_freeGift, "field 'srl_freeGift'", SmartRefreshLayout.class);
    target.rlv_popular = Utils.findRequiredViewAsType(source, R.id.rlv_popular, "field 'rlv_popular'", NestedScrollView.class);
    target.rv_free_gift_title = Utils.findRequiredViewAsType(source, R.id.rv_free_gift_title, "field 'rv_free_gift_title'", RelativeLayout.class);
    target.iv_free_gife_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_free_gife_top_bg, "field 'iv_free_gife_top_bg'", QMUIRadiusImageView2.class);
    target.tv_choose_free_gift_title = Utils.findRequiredViewAsType(source, R.id.tv_choose_free_gift_title, "field 'tv_choose_free_gift_title'", TextView.class);
    target.rlv_gifts = Utils.findRequiredViewAsType(source, R.id.rlv_gifts, "field 'rlv_gifts'", AutoLoadRecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    // The back button is fetched untyped first, so the same view serves both the typed field and
    // the listener below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f080344 = view;
    // Taps are debounced before they reach onClickViewed, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.cl_cart_count = Utils.findRequiredViewAsType(source, R.id.cl_cart_count, "field 'cl_cart_count'", ConstraintLayout.class);
    target.tv_alBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_alBuyCount, "field 'tv_alBuyCount'", TextView.class);
    target.rlv_gift_influencer = Utils.findRequiredViewAsType(source, R.id.rlv_gift_influencer, "field 'rlv_gift_influencer'", RecyclerView.class);
    target.ll_giftRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_giftRecommendContainer, "field 'll_giftRecommendContainer'", LinearLayout.class);
    target.ll_inflateStateBar = Utils.findRequiredViewAsType(source, R.id.ll_inflateStateBar, "field 'll_inflateStateBar'", LinearLayout.class);
    target.rv_gift_coupon = Utils.findRequiredViewAsType(source, R.id.rv_gift_coupon, "field 'rv_gift_coupon'", RecyclerView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", QMUIRoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeClassifyGiftsFragment target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw rather than clear the
    // fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_freeGift = null;
    target.rlv_popular = null;
    target.rv_free_gift_title = null;
    target.iv_free_gife_top_bg = null;
    target.tv_choose_free_gift_title = null;
    target.rlv_gifts = null;
    target.tv_topTitle = null;
    target.iv_back = null;
    target.cl_cart_count = null;
    target.tv_alBuyCount = null;
    target.rlv_gift_influencer = null;
    target.ll_giftRecommendContainer = null;
    target.ll_inflateStateBar = null;
    target.rv_gift_coupon = null;
    target.ll_coupon = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    view7f080344.setOnClickListener(null);
    view7f080344 = null;
  }
}
