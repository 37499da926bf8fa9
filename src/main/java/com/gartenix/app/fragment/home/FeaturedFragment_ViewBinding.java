/*
 * Binds FeaturedFragment's views by id and sends clicks on the back image and the cart icon to the
 * fragment's onClickViewed. The two clicked views are kept in view7f0901ec and view7f090248 so
 * unbind can detach their listeners. unbind clears every field and may run only once; a second
 * call throws.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  private View view7f0901ec;

  private View view7f090248;

  public FeaturedFragment_ViewBinding(final FeaturedFragment target, View source) {
    this.target = target;

    // This local is reused for both views that also get click handlers.
    View view;
    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.srl_featured = Utils.findRequiredViewAsType(source, R.id.srl_featured, "field 'srl_featured'", SmartRefreshLayout.class);
    target.rv_featured = Utils.findRequiredViewAsType(source, R.id.rv_featured, "field 'rv_featured'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    // iv_back is both stored in a field and given a click handler; castView checks its type apart
    // from the lookup, which only requires the view to exist.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0901ec = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click has been
    // passed on, so a quick double tap calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ll_featured_bg = Utils.findRequiredViewAsType(source, R.id.ll_featured_bg, "field 'll_featured_bg'", LinearLayout.class);
    // The cart icon is kept in no fragment field; only its click is bound, and onClickViewed tells
    // the two views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_shipCart_fs, "method 'onClickViewed'");
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_inflate = null;
    target.srl_featured = null;
    target.rv_featured = null;
    target.iv_back = null;
    target.tv_topTitle = null;
    target.rl_title = null;
    target.ll_featured_bg = null;

    // Listeners are removed so the views no longer keep the fragment reachable through their click
    // handlers.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}
