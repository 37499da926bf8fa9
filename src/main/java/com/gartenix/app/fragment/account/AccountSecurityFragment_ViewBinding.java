/*
 * Wires AccountSecurityFragment's list and Facebook login button fields and sends back-icon clicks
 * to onClickViewed. A lookup fails in the constructor if a view is absent or has the wrong type.
 * unbind clears both fields and the listener, and a second call throws.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.login.widget.LoginButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

/**
 * Binds AccountSecurityFragment's views and routes their clicks to onClickViewed; unbind may run only once.
 */
public class AccountSecurityFragment_ViewBinding implements Unbinder {
  private AccountSecurityFragment target;

  /**
   * The back icon has no fragment field, so its view is kept here only for unbind to detach the
   * listener.
   */
  private View view_iv_back;

  public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.rlv_accountSecurity = Utils.findRequiredViewAsType(source, R.id.rlv_accountSecurity, "field 'rlv_accountSecurity'", RecyclerView.class);
    target.mFacebookLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mFacebookLogin'", LoginButton.class);
  }

  @Override
  public void unbind() {
    AccountSecurityFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views it has already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_accountSecurity = null;
    target.mFacebookLogin = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}

