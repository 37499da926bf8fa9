/*
 * Wires FeedController's annotated fields to views found by id under a root view, and routes taps
 * on the cart and message icons to onClickViewed through debouncing listeners that drop rapid
 * repeat taps. The clicked views are kept so unbind can detach their listeners. unbind then nulls
 * every bound field and may run only once; a second call throws IllegalStateException.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedController_ViewBinding implements Unbinder {
  private FeedController target;

  private View cartView;

  private View messageView;

  public FeedController_ViewBinding(FeedController target) {
    // Uses the controller itself as the root to search for views.
    this(target, target);
  }

  public FeedController_ViewBinding(final FeedController target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view is of another type, with the
    // quoted text naming the field in the message.
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.srl_feed = Utils.findRequiredViewAsType(source, R.id.srl_feed, "field 'srl_feed'", SmartRefreshLayout.class);
    target.rlv_feed = Utils.findRequiredViewAsType(source, R.id.rv_feed, "field 'rlv_feed'", RecyclerView.class);
    target.tv_reviews = Utils.findRequiredViewAsType(source, R.id.tv_reviews, "field 'tv_reviews'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_feed_cart, "field 'iv_feed_cart' and method 'onClickViewed'");
    target.iv_feed_cart = Utils.castView(view, R.id.iv_feed_cart, "field 'iv_feed_cart'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feed_message, "field 'iv_feed_message' and method 'onClickViewed'");
    target.iv_feed_message = Utils.castView(view, R.id.iv_feed_message, "field 'iv_feed_message'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_inflate = null;
    target.srl_feed = null;
    target.rlv_feed = null;
    target.tv_reviews = null;
    target.iv_feed_cart = null;
    target.iv_feed_message = null;

    // Listeners are removed before the references are dropped, so the icons no longer call back
    // into the controller.
    cartView.setOnClickListener(null);
    cartView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
