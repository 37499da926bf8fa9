/*
 * Connects the layout's views to FeedDetailFragment. The constructor looks up each bound view in
 * source and assigns it to the matching field. It also routes clicks on four views to
 * onClickViewed, and unbind undoes all of this. It keeps its own references to the clickable views
 * so that unbind can still remove their listeners after the fragment's fields are cleared.
 */
package com.gartenix.app.fragment.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.uicomponent.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class FeedDetailFragment_ViewBinding implements Unbinder {
  private FeedDetailFragment target;

  private View ivFeedAddCartView;

  private View ivBackView;

  private View llFeedGoodView;

  private View ivFeedShareView;

  public FeedDetailFragment_ViewBinding(final FeedDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the view is absent or of the wrong type, so
    // the layout must contain every one of these ids.
    target.vp_gallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vp_gallery'", ViewPager2.class);
    target.tv_tagPadding = Utils.findRequiredViewAsType(source, R.id.tv_tagPadding, "field 'tv_tagPadding'", TextView.class);
    target.tv_feed_content = Utils.findRequiredViewAsType(source, R.id.tv_feed_content, "field 'tv_feed_content'", TextView.class);
    target.iv_feed_goods = Utils.findRequiredViewAsType(source, R.id.iv_feed_goods, "field 'iv_feed_goods'", QMUIRadiusImageView2.class);
    target.tv_feed_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_feed_goods_title, "field 'tv_feed_goods_title'", TextView.class);
    target.tv_feed_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_feed_goods_price, "field 'tv_feed_goods_price'", TextView.class);
    target.riv_feed_head = Utils.findRequiredViewAsType(source, R.id.riv_feed_head, "field 'riv_feed_head'", RoundedImageView.class);
    target.tv_feed_name = Utils.findRequiredViewAsType(source, R.id.tv_feed_name, "field 'tv_feed_name'", TextView.class);
    // The add-cart view is both a bound field and a click source, so it is looked up once, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_feed_add_cart, "field 'iv_feed_add_cart' and method 'onClickViewed'");
    target.iv_feed_add_cart = Utils.castView(view, R.id.iv_feed_add_cart, "field 'iv_feed_add_cart'", ImageView.class);
    ivFeedAddCartView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onClickViewed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_good, "method 'onClickViewed'");
    llFeedGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feed_share, "method 'onClickViewed'");
    ivFeedShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_gallery = null;
    target.tv_tagPadding = null;
    target.tv_feed_content = null;
    target.iv_feed_goods = null;
    target.tv_feed_goods_title = null;
    target.tv_feed_goods_price = null;
    target.riv_feed_head = null;
    target.tv_feed_name = null;
    target.iv_feed_add_cart = null;

    // Removing the listeners keeps late clicks from reaching a fragment whose view fields are now
    // null.
    ivFeedAddCartView.setOnClickListener(null);
    ivFeedAddCartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llFeedGoodView.setOnClickListener(null);
    llFeedGoodView = null;
    ivFeedShareView.setOnClickListener(null);
    ivFeedShareView = null;
  }
}
