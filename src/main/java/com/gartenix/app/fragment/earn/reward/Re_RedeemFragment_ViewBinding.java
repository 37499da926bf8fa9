/*
 * Binds a Re_RedeemFragment to its layout by storing a RecyclerView and a TextView in its fields,
 * and clears them on unbind.
 */
package com.gartenix.app.fragment.earn.reward;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class Re_RedeemFragment_ViewBinding implements Unbinder {
  private Re_RedeemFragment target;

  public Re_RedeemFragment_ViewBinding(Re_RedeemFragment target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or the view is of the wrong type.
    target.rlv_redeem = Utils.findRequiredViewAsType(source, R.id.rlv_redeem, "field 'rlv_redeem'", RecyclerView.class);
    target.tv_fullPoint = Utils.findRequiredViewAsType(source, R.id.tv_fullPoint, "field 'tv_fullPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    Re_RedeemFragment target = this.target;
    // unbind may run once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_redeem = null;
    target.tv_fullPoint = null;
  }
}
