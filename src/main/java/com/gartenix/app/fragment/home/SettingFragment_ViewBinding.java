/*
 * Binds a SettingFragment's title, back image and settings RecyclerView into its fields, and
 * routes back-image clicks to onClickViewed. unbind nulls those fields and detaches the listener,
 * and it throws if called twice.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view1;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Saved because unbind needs the view itself to remove the click listener.
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.rlv_setting = Utils.findRequiredViewAsType(source, R.id.rlv_setting, "field 'rlv_setting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tv_topTitle = null;
    target.iv_back = null;
    target.rlv_setting = null;

    // Detaching the listener releases its captured reference to the fragment.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
