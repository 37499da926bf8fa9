/*
 * Looks up the progress bar, web view, title text and back image in a root view, stores them in a
 * WebExplorerFragment's fields, and sends debounced back-image clicks to its onClickViewed. unbind
 * clears those fields and the listener.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.hb.basemodel.view.NumberProgressBar;

public class WebExplorerFragment_ViewBinding implements Unbinder {
  private WebExplorerFragment target;

  /**
   * Holds the back view so unbind can remove its listener after the fragment's field is cleared.
   */
  private View view17f6;

  public WebExplorerFragment_ViewBinding(final WebExplorerFragment target, View source) {
    this.target = target;

    View view;
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
    target.wb_explore = Utils.findRequiredViewAsType(source, R.id.wb_explore, "field 'wb_explore'", WebView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    // Throws if the id is missing; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view17f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WebExplorerFragment target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressBar = null;
    target.wb_explore = null;
    target.tv_topTitle = null;
    target.iv_back = null;

    view17f6.setOnClickListener(null);
    view17f6 = null;
  }
}
