/*
 * Binds SelectCityFragment's views by id and removes those bindings again. The constructor finds
 * each required view in source and assigns it to the fragment's field, failing with the quoted
 * field name if a view is missing. It also hooks a debounced click listener on the back arrow that
 * calls onClickViewed. unbind clears those fields and the listener, and calling it a second time
 * throws.
 */
package com.gartenix.app.fragment.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.indexbar.IndexBar;

public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  /**
   * Kept so unbind can remove the back arrow's click listener.
   */
  private View viewIvTbBack;

  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title_pc = Utils.findRequiredViewAsType(source, R.id.tv_title_pc, "field 'tv_title_pc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tb_back, "field 'iv_tb_back' and method 'onClickViewed'");
    target.iv_tb_back = Utils.castView(view, R.id.iv_tb_back, "field 'iv_tb_back'", ImageView.class);
    viewIvTbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.rlv_pc = Utils.findRequiredViewAsType(source, R.id.rlv_pc, "field 'rlv_pc'", RecyclerView.class);
    target.index_bar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'index_bar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_pc = null;
    target.iv_tb_back = null;
    target.rlv_pc = null;
    target.index_bar = null;
    target.tvSideBarHint = null;

    // The listener refers to the fragment, so it is detached here along with the fields.
    viewIvTbBack.setOnClickListener(null);
    viewIvTbBack = null;
  }
}
