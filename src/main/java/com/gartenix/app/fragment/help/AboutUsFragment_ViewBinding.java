/*
 * Binds an AboutUsFragment's views to its fields and routes the back button's clicks to its
 * onClickViewed method. unbind undoes the binding: it clears those fields and detaches the click
 * listener.
 */
package com.gartenix.app.fragment.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * The back view is kept here so that unbind can remove its click listener after the fragment's
   * field is cleared.
   */
  private View viewIvBack;

  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.version = Utils.findRequiredViewAsType(source, R.id.aboutus_version, "field 'version'", TextView.class);
    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.ll_version_update, "field 'versionUpdate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener ignores repeated taps that come in quick succession, so a
    // double tap sends one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_cashBackDescribe = Utils.findRequiredViewAsType(source, R.id.tv_cashBackDescribe, "field 'tv_cashBackDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // Bindings are single-use: a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.versionUpdate = null;
    target.iv_back = null;
    target.tv_cashBackDescribe = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
